/*
 * Draws a scanning overlay over the camera preview and repaints it about every 30 ms to animate
 * the scan line. onSizeChanged sets the square frame, setCrop gives the size and rotation of the
 * decoded area, and addPossibleResultPoint, run on the decoder thread, collects points that onDraw
 * maps from decode coordinates into the frame. The points list and its timestamp are shared by
 * those two threads and guarded by the list's lock.
 */
package com.obrazo.driver.ercode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.obrazo.driver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Viewfinder over the camera preview: a square frame centred in the view with the outside dimmed,
 * a scan line running down the frame, and the possible result points the decoder reports.
 */
public class ErcodeScanView extends View {
	/** 扫描框边长占视图短边的比例；预览帧按同一比例取中间的正方形解码 */
	public static final float FRAME_RATIO = 0.7f;
	private static final long POINT_LIFE = 500; // 可疑点显示时长（毫秒）
	private static final long LINE_PERIOD = 2000; // 扫描线走完一遍的时间

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Rect frame = new Rect();
	private final List<ResultPoint> points = new ArrayList<>();
	/**
	 * Uptime of the newest point; it decides both when a new point starts a fresh batch and when
	 * drawn points expire.
	 */
	private long pointsTime;
	/**
	 * Starts at 1 so the scale division has a non-zero divisor before setCrop is called.
	 */
	private int cropSide = 1;
	private int rotation = 0;

	public ErcodeScanView(Context context) {
		super(context);
	}

	public ErcodeScanView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param side 解码区域边长（预览像素），可疑点的坐标以它为准
	 * @param degrees 预览画面顺时针旋转的角度
	 */
	public void setCrop(int side, int degrees) {
		cropSide = side;
		rotation = degrees;
	}

	/** 解码线程调用 */
	public void addPossibleResultPoint(ResultPoint point) {
		synchronized (points) {
			long now = SystemClock.uptimeMillis();
			// A point arriving after a pause longer than POINT_LIFE starts a new batch, so the
			// list only holds the latest burst.
			if (now - pointsTime > POINT_LIFE) {
				points.clear();
			}
			pointsTime = now;
			points.add(point);
		}
		// postInvalidate is used because this runs off the UI thread.
		postInvalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// E.g. a 1080×1920 view gives side 756 and frame (162, 582, 918, 1338).
		int side = (int) (Math.min(w, h) * FRAME_RATIO);
		frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		// 框外变暗
		paint.setColor(Color.parseColor("#60000000"));
		// Four rectangles cover everything outside the frame without overlap: full-width strips
		// above and below, and side strips at the frame's height.
		canvas.drawRect(0, 0, w, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, w, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, w, h, paint);

		// 四角
		int blue = getResources().getColor(R.color.blue);
		paint.setColor(blue);
		// Corner length is a tenth of the frame and thickness a sixth of that, at least 4 px; e.g.
		// frame 756 gives len 75, thick 12.
		int len = frame.width() / 10, thick = Math.max(4, len / 6);
		canvas.drawRect(frame.left, frame.top, frame.left + len, frame.top + thick, paint);
		canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + len, paint);
		canvas.drawRect(frame.right - len, frame.top, frame.right, frame.top + thick, paint);
		canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + len, paint);
		canvas.drawRect(frame.left, frame.bottom - thick, frame.left + len, frame.bottom, paint);
		canvas.drawRect(frame.left, frame.bottom - len, frame.left + thick, frame.bottom, paint);
		canvas.drawRect(frame.right - len, frame.bottom - thick, frame.right, frame.bottom, paint);
		canvas.drawRect(frame.right - thick, frame.bottom - len, frame.right, frame.bottom, paint);

		// 扫描线
		long now = SystemClock.uptimeMillis();
		// The line runs from top to bottom every LINE_PERIOD ms and jumps back; e.g. 500 ms into
		// the cycle on a 756 px frame puts it 189 px below the top.
		float lineY = frame.top + frame.height() * (now % LINE_PERIOD) / (float) LINE_PERIOD;
		canvas.drawRect(frame.left + thick, lineY, frame.right - thick, lineY + 3, paint);

		// 可疑点：从解码区域坐标旋转、缩放到扫描框
		paint.setColor(getResources().getColor(R.color.chengse));
		float scale = frame.width() / (float) cropSide;
		synchronized (points) {
			// Points are drawn only while the newest is younger than POINT_LIFE, so all of them
			// vanish half a second after reports stop.
			if (now - pointsTime < POINT_LIFE) {
				for (ResultPoint p : points) {
					float x = p.getX(), y = p.getY();
					// Each pass turns the point 90° clockwise inside the cropSide square, (x, y) →
					// (side − y, x); e.g. side 400, point (100, 50), 90 degrees gives (350, 100).
					// Angles between multiples of 90 round up to the next turn.
					for (int r = 0; r < rotation; r += 90) {
						float t = x;
						x = cropSide - y;
						y = t;
					}
					canvas.drawCircle(frame.left + x * scale, frame.top + y * scale, 6, paint);
				}
			}
		}

		// 提示文字
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
		canvas.drawText("将二维码放入框内，即可自动扫描", w / 2f, frame.bottom + paint.getTextSize() * 2, paint);

		// Schedules the next redraw of the frame's rectangle in 30 ms, which keeps the scan line
		// moving as long as the view keeps drawing.
		postInvalidateDelayed(30, frame.left, frame.top, frame.right, frame.bottom);
	}
}
