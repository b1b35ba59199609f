/* Stand-in for the AMap location SDK (not available here): receives the location client's fixes. */
package com.amap.api.location;

public interface AMapLocationListener {

	void onLocationChanged(AMapLocation location);
}
