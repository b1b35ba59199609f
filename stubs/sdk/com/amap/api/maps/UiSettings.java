/* Stand-in for the AMap maps SDK (not available here): the map's on-screen controls. The stand-in
 * view draws no compass, scale bar or location button, so these settings change nothing. */
package com.amap.api.maps;

public class UiSettings {

	public void setCompassEnabled(boolean enabled) {
	}

	public void setScaleControlsEnabled(boolean enabled) {
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
	}
}
