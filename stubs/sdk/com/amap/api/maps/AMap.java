/* Stand-in for the AMap maps SDK (not available here): the map behind a MapView. It keeps markers,
 * lines and the camera as objects, projects them (Web Mercator) for the view, and passes taps on. */
package com.amap.api.maps;

import android.graphics.PointF;
import android.location.Location;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AMap {

	/** Locate once and centre the map there. */
	public static final int LOCATION_TYPE_LOCATE = 1;
	private static final double TILE = 256;
	private static final float MIN_ZOOM = 3, MAX_ZOOM = 19;

	private final MapView view;
	private final UiSettings uiSettings = new UiSettings();
	// Callers add markers and lines from worker threads too.
	private final List<Marker> markers = Collections.synchronizedList(new ArrayList<Marker>());
	private final List<Polyline> polylines = Collections.synchronizedList(new ArrayList<Polyline>());
	private volatile CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10);
	private LocationSource locationSource;
	private int myLocationType = LOCATION_TYPE_LOCATE;
	private OnMapClickListener mapClickListener;
	private OnMarkerClickListener markerClickListener;

	private final LocationSource.OnLocationChangedListener myLocationListener = new LocationSource.OnLocationChangedListener() {
		@Override
		public void onLocationChanged(Location location) {
			if (myLocationType == LOCATION_TYPE_LOCATE) {
				moveCamera(CameraUpdateFactory.newLatLngZoom(
						new LatLng(location.getLatitude(), location.getLongitude()), camera.zoom));
			}
		}
	};

	AMap(MapView view) {
		this.view = view;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options, markers, view);
		markers.add(marker);
		view.postInvalidate();
		return marker;
	}

	public Polyline addPolyline(PolylineOptions options) {
		Polyline polyline = new Polyline(options, polylines, view);
		polylines.add(polyline);
		view.postInvalidate();
		return polyline;
	}

	/** Removes every marker and line. */
	public void clear() {
		markers.clear();
		polylines.clear();
		view.postInvalidate();
	}

	/**
	 * Returns a copy of every marker added, wherever the camera points, unlike the AMap SDK, which
	 * returns only the markers inside the map's visible area.
	 */
	public List<Marker> getMapScreenMarkers() {
		synchronized (markers) {
			return new ArrayList<Marker>(markers);
		}
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	public void moveCamera(CameraUpdate update) {
		CameraPosition old = camera;
		LatLng target = update.target != null ? update.target : old.target;
		float zoom = update.zoom != null ? update.zoom : old.zoom;
		if (update.bounds != null) {
			double west = worldX(update.bounds.southwest.longitude), east = worldX(update.bounds.northeast.longitude);
			double south = worldY(update.bounds.southwest.latitude), north = worldY(update.bounds.northeast.latitude);
			target = new LatLng(latitude((south + north) / 2), longitude((west + east) / 2));
			int width = view.getWidth() - 2 * update.padding, height = view.getHeight() - 2 * update.padding;
			// Before layout the view has no size: then only the centre moves.
			if (width > 0 && height > 0) {
				zoom = (float) Math.min(log2(width / (east - west)), log2(height / (south - north)));
			}
		}
		camera = new CameraPosition(target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)));
		view.postInvalidate();
	}

	/** Enabling the location layer activates the location source, disabling deactivates it. */
	public void setLocationSource(LocationSource source) {
		locationSource = source;
	}

	public void setMyLocationEnabled(boolean enabled) {
		if (locationSource == null) {
			return;
		}
		if (enabled) {
			locationSource.activate(myLocationListener);
		} else {
			locationSource.deactivate();
		}
	}

	public void setMyLocationType(int type) {
		myLocationType = type;
	}

	/** The stand-in draws no own-position icon, so there is nothing to turn. */
	public void setMyLocationRotateAngle(float angle) {
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	List<Polyline> polylines() {
		synchronized (polylines) {
			return new ArrayList<Polyline>(polylines);
		}
	}

	/** Unless the listener handles the tap, the marker's info window opens. */
	void markerTapped(Marker marker) {
		if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
			marker.showInfoWindow();
		}
	}

	void mapTapped(float x, float y) {
		if (mapClickListener != null) {
			mapClickListener.onMapClick(fromScreen(x, y));
		}
	}

	PointF toScreen(LatLng point) {
		CameraPosition c = camera;
		double scale = Math.pow(2, c.zoom);
		return new PointF((float) ((worldX(point.longitude) - worldX(c.target.longitude)) * scale + view.getWidth() / 2.0),
				(float) ((worldY(point.latitude) - worldY(c.target.latitude)) * scale + view.getHeight() / 2.0));
	}

	private LatLng fromScreen(float x, float y) {
		CameraPosition c = camera;
		double scale = Math.pow(2, c.zoom);
		return new LatLng(latitude(worldY(c.target.latitude) + (y - view.getHeight() / 2.0) / scale),
				longitude(worldX(c.target.longitude) + (x - view.getWidth() / 2.0) / scale));
	}

	private static double worldX(double longitude) {
		return (longitude + 180) / 360 * TILE;
	}

	private static double worldY(double latitude) {
		double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
		return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * TILE;
	}

	private static double longitude(double worldX) {
		return worldX / TILE * 360 - 180;
	}

	private static double latitude(double worldY) {
		return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY / TILE))));
	}

	private static double log2(double x) {
		return Math.log(x) / Math.log(2);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}
}
