/*
 * Image view for a large picture that fits and centres its drawable whenever the drawable or view
 * size changes, then applies touches to one matrix. One finger pans it, two fingers scale it about
 * their midpoint, kept between the fitted scale and four times it. A release with no second finger
 * and no movement past the touch slop dismisses the dialog given through setmActivity.
 */
package com.obrazo.driver.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Large-image view: the image starts fitted and centred, one finger drags it, two fingers zoom it
 * (1x to 4x of the fitted size) around their midpoint, and a tap closes the dialog it sits in.
 */
public class DragImageView extends ImageView {
	private static final float MAX_ZOOM = 4f;
	private final Matrix matrix = new Matrix();
	private final float[] values = new float[9];
	/**
	 * Distance a finger may move from where it went down and still count as a tap.
	 */
	private final int touchSlop;
	private float fitScale = 1f;
	private float lastX, lastY, downX, downY, lastDistance;
	private boolean moved = false;
	private Dialog dialog;

	public DragImageView(Context context) {
		this(context, null);
	}

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// setImageMatrix only takes effect under the MATRIX scale type.
		setScaleType(ScaleType.MATRIX);
	}

	/** activity：显示大图的页面；dialog：点击图片时关闭 */
	public void setmActivity(Activity activity, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	/** 缩放到完整显示并居中 */
	private void fit() {
		Drawable d = getDrawable();
		// Skipped until the view is laid out and the drawable has a real size.
		if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
			return;
		}
		int dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
		// E.g. a 1000x500 image in a 500x800 view: scale min(0.5, 1.6) = 0.5, so it is 500x250 and
		// shifted down by (800 - 250) / 2 = 275.
		fitScale = Math.min((float) getWidth() / dw, (float) getHeight() / dh);
		matrix.setScale(fitScale, fitScale);
		matrix.postTranslate((getWidth() - dw * fitScale) / 2, (getHeight() - dh * fitScale) / 2);
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = event.getX();
			downY = lastY = event.getY();
			moved = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			lastDistance = distance(event);
			// A second finger means this gesture can no longer close the dialog.
			moved = true;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// 剩下的手指接着拖动
			int rest = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(rest);
			lastY = event.getY(rest);
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() >= 2) {
				float distance = distance(event);
				matrix.getValues(values);
				float scale = values[Matrix.MSCALE_X];
				// The factor is clamped so the new scale stays within fitScale to four times it;
				// e.g. fitScale 0.5, scale 1.8 and a pinch ratio of 1.5 give factor 2.0 / 1.8,
				// ending at exactly 2.0.
				float factor = Math.max(fitScale / scale, Math.min(fitScale * MAX_ZOOM / scale, distance / lastDistance));
				matrix.postScale(factor, factor, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				lastDistance = distance;
				setImageMatrix(matrix);
			} else {
				if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
					moved = true;
				}
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				lastX = event.getX();
				lastY = event.getY();
				setImageMatrix(matrix);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!moved && dialog != null) {
				dialog.dismiss();
			}
			break;
		}
		// Every event is consumed so that the move and up events of the gesture keep arriving
		// here.
		return true;
	}

	private static float distance(MotionEvent event) {
		float dx = event.getX(0) - event.getX(1);
		float dy = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}
}
