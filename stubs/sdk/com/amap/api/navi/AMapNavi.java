/* Stand-in for the AMap navigation SDK (not available here): one engine per app. It calculates a route
 * as straight segments between the given points and, in GPS navigation, follows the phone's GPS fixes
 * to announce the distance left and the arrival. Events reach the listeners through the main looper. */
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {

	/** startNavi type of real (GPS) navigation; simulated navigation is not run by the stand-in. */
	private static final int GPS_NAVI = 1;
	/** onCalculateRouteFailure code when the start or the end is missing. */
	private static final int NO_START_OR_END = 2;
	/** onGetNavigationText type of spoken guidance. */
	private static final int GUIDANCE_TEXT = 1;
	private static final int ARRIVE_DISTANCE = 50;
	private static AMapNavi instance;

	private final LocationManager locationManager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<AMapNaviListener> listeners = new ArrayList<AMapNaviListener>();
	private AMapNaviPath naviPath;
	private int routeId;
	/** Whole kilometres left at the last announcement. */
	private int kmLeft;

	private final LocationListener gpsListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location fix) {
			AMapLocation here = new AMapLocation(fix);
			NaviLatLng end = naviPath.getCoordList().get(naviPath.getCoordList().size() - 1);
			int left = Math.round(AMapUtils.calculateLineDistance(new LatLng(here.getLatitude(), here.getLongitude()),
					new LatLng(end.getLatitude(), end.getLongitude())));
			if (left <= ARRIVE_DISTANCE) {
				stopNavi();
				speak("已到达目的地附近，本次导航结束");
				send(new Event() {
					@Override
					public void to(AMapNaviListener l) {
						l.onArriveDestination();
					}
				});
			} else if (left / 1000 < kmLeft) {
				kmLeft = left / 1000;
				speak("距离目的地还有" + distance(left));
			}
		}
	};

	private AMapNavi(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		send(new Event() {
			@Override
			public void to(AMapNaviListener l) {
				l.onInitNaviSuccess();
			}
		});
	}

	public static synchronized AMapNavi getInstance(Context context) {
		if (instance == null) {
			instance = new AMapNavi(context.getApplicationContext());
		}
		return instance;
	}

	public void addAMapNaviListener(AMapNaviListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeAMapNaviListener(AMapNaviListener listener) {
		listeners.remove(listener);
	}

	/** Start and end are the first points of from and to; the strategy does not change straight segments. */
	public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints,
			int strategy) {
		if (from == null || from.isEmpty() || to == null || to.isEmpty()) {
			send(new Event() {
				@Override
				public void to(AMapNaviListener l) {
					l.onCalculateRouteFailure(NO_START_OR_END);
				}
			});
			return false;
		}
		List<NaviLatLng> points = new ArrayList<NaviLatLng>();
		points.add(from.get(0));
		if (wayPoints != null) {
			points.addAll(wayPoints);
		}
		points.add(to.get(0));
		naviPath = new AMapNaviPath(points);
		final int[] ids = { ++routeId };
		send(new Event() {
			@Override
			public void to(AMapNaviListener l) {
				l.onCalculateRouteSuccess(ids);
			}
		});
		return true;
	}

	public AMapNaviPath getNaviPath() {
		return naviPath;
	}

	public boolean isGpsReady() {
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/** Only simulated navigation has a speed, and the stand-in runs none. */
	public void setEmulatorNaviSpeed(int speed) {
	}

	/** GPS navigation along the calculated route; false without a route or for another type. */
	public boolean startNavi(final int type) {
		if (naviPath == null || type != GPS_NAVI) {
			return false;
		}
		try {
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, gpsListener,
					Looper.getMainLooper());
		} catch (SecurityException e) {
			return false;
		}
		kmLeft = naviPath.getAllLength() / 1000;
		send(new Event() {
			@Override
			public void to(AMapNaviListener l) {
				l.onStartNavi(type);
			}
		});
		speak("开始导航，全程约" + distance(naviPath.getAllLength()));
		return true;
	}

	public void stopNavi() {
		locationManager.removeUpdates(gpsListener);
	}

	/** Ends the engine; the next getInstance makes a new one. */
	public void destroy() {
		stopNavi();
		listeners.clear();
		handler.removeCallbacksAndMessages(null);
		synchronized (AMapNavi.class) {
			if (instance == this) {
				instance = null;
			}
		}
	}

	private void speak(final String text) {
		send(new Event() {
			@Override
			public void to(AMapNaviListener l) {
				l.onGetNavigationText(GUIDANCE_TEXT, text);
			}
		});
	}

	private static String distance(int metres) {
		return metres >= 1000 ? Math.round(metres / 100f) / 10f + "公里" : metres + "米";
	}

	private void send(final Event event) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (AMapNaviListener l : new ArrayList<AMapNaviListener>(listeners)) {
					event.to(l);
				}
			}
		});
	}

	private interface Event {
		void to(AMapNaviListener l);
	}
}
