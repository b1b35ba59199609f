/*
 * Turns a planned drive path into map objects and keeps them so they can be removed. addToMap
 * builds one polyline from every step's points in order and adds markers through addMarker, which
 * records each one; removeFromMap takes off the line and every recorded marker, so calling it
 * before another addToMap avoids duplicates. zoomToSpan does not depend on addToMap and fits
 * start, end and all step points.
 */
package com.obrazo.driver.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.obrazo.driver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one planned drive on the map: the path as a line, start and end markers, a marker at each
 * pass-through point and, unless switched off, at the start of each further step.
 */
public class DrivingRouteOverlay {

	private static final float LINE_WIDTH = 12;
	private static final int PADDING = 50;
	private final Context context;
	private final AMap aMap;
	private final DrivePath path;
	private final LatLonPoint start, end;
	private final List<LatLonPoint> throughPoints;
	private boolean nodeIconVisible = true;
	/**
	 * Every marker addMarker creates, so removeFromMap can remove them all.
	 */
	private final List<Marker> markers = new ArrayList<Marker>();
	private Polyline line;

	public DrivingRouteOverlay(Context context, AMap aMap, DrivePath path, LatLonPoint start, LatLonPoint end,
			List<LatLonPoint> throughPoints) {
		this.context = context;
		this.aMap = aMap;
		this.path = path;
		this.start = start;
		this.end = end;
		this.throughPoints = throughPoints;
	}

	/** Whether the step markers are drawn; set before addToMap. */
	public void setNodeIconVisibility(boolean visible) {
		nodeIconVisible = visible;
	}

	public void addToMap() {
		PolylineOptions options = new PolylineOptions().color(context.getResources().getColor(R.color.blue))
				.width(LINE_WIDTH);
		List<DriveStep> steps = path.getSteps();
		for (int i = 0; i < steps.size(); i++) {
			List<LatLonPoint> points = steps.get(i).getPolyline();
			for (LatLonPoint point : points) {
				options.add(latLng(point));
			}
			// i > 0 leaves the first step to the start marker, so a path of 5 steps gets 4 step
			// markers.
			if (nodeIconVisible && i > 0) {
				// points.get(0) throws on a step with an empty polyline while step markers are on.
				addMarker(points.get(0), R.drawable.gps_point_blue);
			}
		}
		// The returned polyline is kept so removeFromMap can take it off.
		line = aMap.addPolyline(options);
		addMarker(start, R.drawable.gps_start);
		addMarker(end, R.drawable.gps_end);
		// Pass-through points are optional; null adds no extra markers.
		if (throughPoints != null) {
			for (LatLonPoint point : throughPoints) {
				addMarker(point, R.drawable.gps_point_blue);
			}
		}
	}

	/** Removes the line and markers this overlay added. */
	public void removeFromMap() {
		if (line != null) {
			line.remove();
			// Cleared so a second removeFromMap skips the line.
			line = null;
		}
		for (Marker marker : markers) {
			marker.remove();
		}
		markers.clear();
	}

	/** Moves the camera so that the whole drive is in view. */
	public void zoomToSpan() {
		// Including start and end first keeps the bounds buildable even when the path has no
		// steps.
		LatLngBounds.Builder bounds = new LatLngBounds.Builder().include(latLng(start)).include(latLng(end));
		for (DriveStep step : path.getSteps()) {
			for (LatLonPoint point : step.getPolyline()) {
				bounds.include(latLng(point));
			}
		}
		// moveCamera jumps to the fitted bounds without animation.
		aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), PADDING));
	}

	private void addMarker(LatLonPoint point, int icon) {
		markers.add(aMap.addMarker(new MarkerOptions().position(latLng(point))
				.icon(BitmapDescriptorFactory.fromResource(icon))));
	}

	private static LatLng latLng(LatLonPoint point) {
		return new LatLng(point.getLatitude(), point.getLongitude());
	}
}
