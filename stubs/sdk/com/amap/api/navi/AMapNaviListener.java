/* Stand-in for the AMap navigation SDK (not available here): the navigation engine's events. Every
 * method is a default, so a listener overrides only what it uses. The stand-in engine sends
 * onInitNaviSuccess, onCalculateRouteSuccess/Failure, onStartNavi, onGetNavigationText(int, String)
 * and onArriveDestination. */
package com.amap.api.navi;

import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.autonavi.tbt.TrafficFacilityInfo;

/**
 * The SDK's interface declares these methods abstract, so every listener must implement all of
 * them; the defaults here let code build with only some overrides, so an override that is missing
 * goes unnoticed against this stub.
 */
public interface AMapNaviListener {

	default void onInitNaviFailure() {
	}

	default void onInitNaviSuccess() {
	}

	default void onStartNavi(int type) {
	}

	default void onTrafficStatusUpdate() {
	}

	default void onLocationChange(AMapNaviLocation location) {
	}

	default void onGetNavigationText(int type, String text) {
	}

	default void onGetNavigationText(String text) {
	}

	default void onEndEmulatorNavi() {
	}

	default void onArriveDestination() {
	}

	default void onCalculateRouteFailure(int errorInfo) {
	}

	default void onReCalculateRouteForYaw() {
	}

	default void onReCalculateRouteForTrafficJam() {
	}

	default void onArrivedWayPoint(int wayId) {
	}

	default void onGpsOpenStatus(boolean enabled) {
	}

	default void onNaviInfoUpdated(AMapNaviInfo naviInfo) {
	}

	default void updateCameraInfo(AMapNaviCameraInfo[] cameraInfos) {
	}

	default void onServiceAreaUpdate(AMapServiceAreaInfo[] serviceAreaInfos) {
	}

	default void onNaviInfoUpdate(NaviInfo naviInfo) {
	}

	default void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info) {
	}

	default void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) {
	}

	default void OnUpdateTrafficFacility(TrafficFacilityInfo info) {
	}

	default void showCross(AMapNaviCross cross) {
	}

	default void hideCross() {
	}

	default void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {
	}

	default void hideLaneInfo() {
	}

	default void onCalculateRouteSuccess(int[] routeIds) {
	}

	default void notifyParallelRoad(int parallelRoadType) {
	}

	default void updateAimlessModeStatistics(AimLessModeStat stat) {
	}

	default void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo info) {
	}

	default void onPlayRing(int ringType) {
	}
}
