/* Stand-in for the AMap location SDK (not available here): hands on to Android's LocationManager.
 * Each GPS fix (the last known one first) becomes an AMapLocation with error code 0; with an address
 * asked for, it takes that of the nearest known place within reach. Without location permission the
 * listener gets error code 12. */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PlaceList;
import com.amap.api.services.core.PoiItem;

public class AMapLocationClient {

	private static final int NO_PERMISSION = 12;
	/** Metres within which a known place gives a fix its address. */
	private static final float ADDRESS_REACH = 5000;

	private final LocationManager locationManager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AMapLocationListener listener;
	private AMapLocationClientOption option = new AMapLocationClientOption();
	private boolean started;

	private final LocationListener gpsListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location fix) {
			deliver(fix);
		}
	};

	public AMapLocationClient(Context context) {
		locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
	}

	public void startLocation() {
		started = true;
		try {
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.getInterval(), 0,
					gpsListener, Looper.getMainLooper());
			final Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (last != null) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						deliver(last);
					}
				});
			}
		} catch (final SecurityException e) {
			started = false;
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.onLocationChanged(new AMapLocation(NO_PERMISSION, "缺少定位权限：" + e.getMessage()));
					}
				}
			});
		}
	}

	public void stopLocation() {
		started = false;
		locationManager.removeUpdates(gpsListener);
	}

	public void onDestroy() {
		stopLocation();
		listener = null;
	}

	private void deliver(Location fix) {
		if (!started || listener == null) {
			return;
		}
		if (option.isOnceLocation()) {
			stopLocation();
		}
		AMapLocation location = new AMapLocation(fix);
		if (option.isNeedAddress()) {
			LatLng here = new LatLng(location.getLatitude(), location.getLongitude());
			PoiItem nearest = null;
			float nearestDistance = ADDRESS_REACH;
			for (PoiItem place : PlaceList.get()) {
				float d = AMapUtils.calculateLineDistance(here,
						new LatLng(place.getLatLonPoint().getLatitude(), place.getLatLonPoint().getLongitude()));
				if (d <= nearestDistance) {
					nearest = place;
					nearestDistance = d;
				}
			}
			if (nearest != null) {
				location.setPlace(nearest);
			}
		}
		listener.onLocationChanged(location);
	}
}
