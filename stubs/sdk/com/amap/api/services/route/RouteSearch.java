/* Stand-in for the AMap search SDK (not available here): plans a driving route as straight legs from
 * the start through the passed points to the end, its time at an average town speed, and answers
 * through the main looper (1000 = success). */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Plans a driving route without any network request and answers with exactly one path holding one
 * straight step per leg, so its distance is a straight-line sum, whereas the AMap SDK sends the
 * query to its online route service and returns paths that follow roads.
 */
public class RouteSearch {

	private static final int SUCCESS = 1000, INVALID_PARAMETER = 1901;
	/** Metres per second (30 km/h). */
	private static final float AVERAGE_SPEED = 30 / 3.6f;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnRouteSearchListener listener;

	public RouteSearch(Context context) {
	}

	public void setRouteSearchListener(OnRouteSearchListener listener) {
		this.listener = listener;
	}

	public void calculateDriveRouteAsyn(DriveRouteQuery query) {
		FromAndTo fromAndTo = query.fromAndTo;
		if (fromAndTo == null || fromAndTo.from == null || fromAndTo.to == null) {
			answer(null, INVALID_PARAMETER);
			return;
		}
		List<LatLonPoint> points = new ArrayList<LatLonPoint>();
		points.add(fromAndTo.from);
		if (query.passedByPoints != null) {
			points.addAll(query.passedByPoints);
		}
		points.add(fromAndTo.to);
		List<DriveStep> steps = new ArrayList<DriveStep>();
		float distance = 0;
		for (int i = 1; i < points.size(); i++) {
			LatLonPoint a = points.get(i - 1), b = points.get(i);
			steps.add(new DriveStep(Arrays.asList(a, b)));
			distance += AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()),
					new LatLng(b.getLatitude(), b.getLongitude()));
		}
		List<DrivePath> paths = new ArrayList<DrivePath>();
		paths.add(new DrivePath(strategyName(query.mode), distance, Math.round(distance / AVERAGE_SPEED), steps));
		answer(new DriveRouteResult(fromAndTo.from, fromAndTo.to, paths), SUCCESS);
	}

	private void answer(final DriveRouteResult result, final int code) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onDriveRouteSearched(result, code);
				}
			}
		});
	}

	private static String strategyName(int mode) {
		switch (mode) {
		case 2:
			return "距离最短";
		case 4:
			return "躲避拥堵";
		default:
			return "速度最快";
		}
	}

	public static class FromAndTo {
		private final LatLonPoint from, to;

		public FromAndTo(LatLonPoint from, LatLonPoint to) {
			this.from = from;
			this.to = to;
		}
	}

	public static class DriveRouteQuery {
		private final FromAndTo fromAndTo;
		private final int mode;
		private final List<LatLonPoint> passedByPoints;

		/** The stand-in knows no roads, so areas and roads to avoid are not looked at. */
		public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
				List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
			this.fromAndTo = fromAndTo;
			this.mode = mode;
			this.passedByPoints = passedByPoints;
		}
	}

	public interface OnRouteSearchListener {
		void onBusRouteSearched(BusRouteResult result, int rCode);

		void onDriveRouteSearched(DriveRouteResult result, int rCode);

		void onWalkRouteSearched(WalkRouteResult result, int rCode);

		void onRideRouteSearched(RideRouteResult result, int rCode);
	}
}
