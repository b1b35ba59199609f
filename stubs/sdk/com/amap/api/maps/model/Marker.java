/* Stand-in for the AMap maps SDK (not available here): a marker kept by the map as an object. */
package com.amap.api.maps.model;

import android.view.View;

import java.util.List;

public class Marker {

	private final List<Marker> owner;
	private final View view;
	private final BitmapDescriptor icon;
	private final String title;
	private final boolean visible;
	private volatile LatLng position;
	private volatile boolean infoWindowShown;

	/** Made by the map: owner is the map's marker list, view the map view to redraw. */
	public Marker(MarkerOptions options, List<Marker> owner, View view) {
		this.owner = owner;
		this.view = view;
		position = options.position;
		icon = options.icon;
		title = options.title;
		visible = options.visible;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
		view.postInvalidate();
	}

	public String getTitle() {
		return title;
	}

	/** Null for the map's default marker. */
	public BitmapDescriptor getIcon() {
		return icon;
	}

	public boolean isVisible() {
		return visible;
	}

	/** The info window shows the title above the marker. */
	public void showInfoWindow() {
		infoWindowShown = title != null;
		view.postInvalidate();
	}

	public void hideInfoWindow() {
		infoWindowShown = false;
		view.postInvalidate();
	}

	public boolean isInfoWindowShown() {
		return infoWindowShown;
	}

	public void remove() {
		owner.remove(this);
		view.postInvalidate();
	}
}
