/* Stand-in for the AMap navigation SDK (not available here): the navigation view's events. Every
 * method is a default. The stand-in view sends onNaviViewLoaded and onNaviCancel. */
package com.amap.api.navi;

public interface AMapNaviViewListener {

	default void onNaviSetting() {
	}

	default void onNaviCancel() {
	}

	default boolean onNaviBackClick() {
		return false;
	}

	default void onNaviMapMode(int mapMode) {
	}

	default void onNaviTurnClick() {
	}

	default void onNextRoadClick() {
	}

	default void onScanViewButtonClick() {
	}

	default void onLockMap(boolean isLock) {
	}

	default void onNaviViewLoaded() {
	}
}
