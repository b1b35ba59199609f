/* Stand-in for the AMap maps SDK (not available here): a line kept by the map as an object. */
package com.amap.api.maps.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class Polyline {

	private final List<Polyline> owner;
	private final View view;
	private final List<LatLng> points;
	private final int color;
	private final float width;
	private final boolean dottedLine;

	/** Made by the map: owner is the map's line list, view the map view to redraw. */
	public Polyline(PolylineOptions options, List<Polyline> owner, View view) {
		this.owner = owner;
		this.view = view;
		points = new ArrayList<LatLng>(options.points);
		color = options.color;
		width = options.width;
		dottedLine = options.dottedLine;
	}

	public List<LatLng> getPoints() {
		return points;
	}

	public int getColor() {
		return color;
	}

	public float getWidth() {
		return width;
	}

	public boolean isDottedLine() {
		return dottedLine;
	}

	public void remove() {
		owner.remove(this);
		view.postInvalidate();
	}
}
