/* Stand-in for the AMap maps SDK (not available here): a plain view that draws its map's lines and
 * markers (no map tiles) and reports taps on markers and on the map. */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

import java.util.List;

public class MapView extends View {

	private static final int BACKGROUND = 0xFFF2EFE9, DEFAULT_MARKER = 0xFFE53935, TEXT = 0xFF333333;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density = getResources().getDisplayMetrics().density;
	private AMap map;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public synchronized AMap getMap() {
		if (map == null) {
			map = new AMap(this);
		}
		return map;
	}

	// The map lives in memory only: the lifecycle calls have nothing to create, save or release.
	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onDestroy() {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(BACKGROUND);
		if (map == null) {
			return;
		}
		paint.setStyle(Paint.Style.STROKE);
		for (Polyline line : map.polylines()) {
			paint.setColor(line.getColor());
			paint.setStrokeWidth(line.getWidth());
			paint.setPathEffect(line.isDottedLine()
					? new DashPathEffect(new float[] { line.getWidth() * 2, line.getWidth() * 2 }, 0) : null);
			Path path = new Path();
			List<LatLng> points = line.getPoints();
			for (int i = 0; i < points.size(); i++) {
				PointF p = map.toScreen(points.get(i));
				if (i == 0) {
					path.moveTo(p.x, p.y);
				} else {
					path.lineTo(p.x, p.y);
				}
			}
			canvas.drawPath(path, paint);
		}
		paint.setPathEffect(null);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(14 * density);
		for (Marker marker : map.getMapScreenMarkers()) {
			if (!marker.isVisible()) {
				continue;
			}
			RectF bounds = bounds(marker);
			Bitmap icon = icon(marker);
			if (icon != null) {
				canvas.drawBitmap(icon, null, bounds, null);
			} else {
				paint.setColor(DEFAULT_MARKER);
				canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 2, paint);
			}
			if (marker.isInfoWindowShown()) {
				paint.setColor(TEXT);
				canvas.drawText(marker.getTitle(), bounds.centerX(), bounds.top - 4 * density, paint);
			}
		}
	}

	/** A tap goes to the topmost marker under it, otherwise to the map. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (map == null) {
			return super.onTouchEvent(event);
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			List<Marker> markers = map.getMapScreenMarkers();
			for (int i = markers.size() - 1; i >= 0; i--) {
				Marker marker = markers.get(i);
				if (marker.isVisible() && bounds(marker).contains(event.getX(), event.getY())) {
					map.markerTapped(marker);
					return true;
				}
			}
			map.mapTapped(event.getX(), event.getY());
		}
		return true;
	}

	private Bitmap icon(Marker marker) {
		return marker.getIcon() == null ? null : marker.getIcon().getBitmap(getContext());
	}

	/** Where the marker's icon is drawn: its bottom centre sits on the marker's position. */
	private RectF bounds(Marker marker) {
		PointF p = map.toScreen(marker.getPosition());
		Bitmap icon = icon(marker);
		float width = icon != null ? icon.getWidth() : 16 * density;
		float height = icon != null ? icon.getHeight() : 16 * density;
		return new RectF(p.x - width / 2, p.y - height, p.x + width / 2, p.y);
	}
}
