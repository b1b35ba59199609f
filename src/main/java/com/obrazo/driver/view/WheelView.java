/*
 * Shows the integers min..max as a vertical wheel of two-digit labels, with the chosen row drawn
 * between two lines at the centre. A finger drag goes from onTouchEvent into doScroll, which adds
 * pixels to scrollOffset and moves current by one index for each whole row. On release a Scroller
 * fling starts, and computeScroll feeds each frame's movement to the same doScroll. When the fling
 * ends, computeScroll starts a 300 ms scroll to the nearest row and then reports that scrolling
 * has finished. A non-null velocityTracker means a finger is down, and computeScroll does nothing
 * while it is set.
 */
package com.obrazo.driver.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import com.obrazo.driver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical number wheel over the range min..max. Dragged or flung, it settles on the item in the
 * centre band; changes go to OnWheelChangedListener, drags to OnWheelScrollListener.
 */
public class WheelView extends View {
	/** 可见行数 */
	private static final int VISIBLE_ITEMS = 5;

	/**
	 * Both ends are inclusive, so count() is max - min + 1; the default 0..0 holds a single value.
	 */
	private int min = 0, max = 0;
	/**
	 * The index is counted from min, so the shown value is min + current and current runs from 0
	 * to count() - 1.
	 */
	private int current = 0; // 当前项下标
	private boolean cyclic = false;
	/**
	 * Set only by setTextSize, which the constructor calls, so it is never zero when doScroll and
	 * onDraw divide by it.
	 */
	private int itemHeight;
	/**
	 * Positive values mean the labels are dragged downward; doScroll subtracts whole rows, so the
	 * value stays below one row in either direction.
	 */
	private int scrollOffset = 0; // 拖动中未满一行的偏移

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	private final int selectedColor, normalColor;

	private final Scroller scroller;
	private VelocityTracker velocityTracker;
	private int lastScrollY;
	private float lastTouchY;
	/**
	 * scrolling runs from ACTION_DOWN until computeScroll finds nothing left to animate;
	 * justifying marks the snap-to-row animation so it starts only once.
	 */
	private boolean scrolling = false, justifying = false;

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		selectedColor = getResources().getColor(R.color.blue);
		normalColor = getResources().getColor(R.color.heihui);
		linePaint.setColor(getResources().getColor(R.color.line));
		linePaint.setStrokeWidth(2);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// Converts 18 sp to pixels, so the text scales with the user's font setting.
		setTextSize((int) (18 * getResources().getDisplayMetrics().scaledDensity));
	}

	/** 字号（像素），行高随之变化 */
	public void setTextSize(int px) {
		textPaint.setTextSize(px);
		// Rows are twice the text size: 18 sp at a scaled density of 2 is 36 px text, 72 px rows
		// and a 360 px tall wheel of five rows.
		itemHeight = px * 2;
		requestLayout();
		invalidate();
	}

	/** 可选数值范围，当前值保持在范围内 */
	public void setRange(int min, int max) {
		// Reads the value under the old min so the same number stays selected when it is still in
		// range; value 7 with a new range of 10..20 clamps to 10, which is index 0.
		int value = getValue();
		this.min = min;
		this.max = max;
		// Assigns current directly instead of calling setCurrent, so changing listeners are not
		// told about a shift caused by the new range.
		current = Math.max(min, Math.min(max, value)) - min;
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public int getValue() {
		return min + current;
	}

	public void setValue(int value) {
		// Stops any fling or snap and drops the partial offset, so the wheel rests exactly on the
		// new row.
		scroller.forceFinished(true);
		scrollOffset = 0;
		setCurrent(Math.max(min, Math.min(max, value)) - min);
	}

	private int count() {
		return max - min + 1;
	}

	private void setCurrent(int index) {
		int old = current;
		current = index;
		invalidate();
		// Listeners hear only real changes, and they get values rather than indexes: with min 1,
		// indexes 2 to 3 are reported as 3 to 4.
		if (old != index) {
			for (OnWheelChangedListener l : changingListeners) {
				l.onChanged(this, min + old, min + index);
			}
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width fits the wider of max and "100" plus one row height of padding, so short ranges
		// still get room for three digits.
		int width = (int) textPaint.measureText(String.valueOf(Math.max(Math.abs(max), 100))) + itemHeight;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		float centerY = getHeight() / 2f;
		// 中间选中行的上下两条线
		canvas.drawLine(0, centerY - itemHeight / 2f, width, centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, width, centerY + itemHeight / 2f, linePaint);

		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// Five visible rows give half = 3, one more row on each side than fits, so a row sliding
		// in from an edge is drawn already.
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = current + i;
			if (cyclic) {
				// Java's % keeps the sign of the dividend, so adding count() before the second %
				// wraps negative indexes; with count 60, index -2 becomes 58.
				index = ((index % count()) + count()) % count();
			} else if (index < 0 || index >= count()) {
				continue;
			}
			// Row i is centred i row heights from the middle, shifted by the drag not yet turned
			// into an index change.
			float y = centerY + i * itemHeight + scrollOffset;
			textPaint.setColor(i == 0 ? selectedColor : normalColor);
			// 离中心越远越淡
			textPaint.setAlpha(Math.max(40, 255 - (int) (Math.abs(y - centerY) * 200 / (itemHeight * half))));
			// "%02d" pads to two digits, and subtracting half of ascent + descent from y centres
			// the glyphs vertically on the row's centre line.
			canvas.drawText(String.format("%02d", min + index), width / 2f, y - (fm.ascent + fm.descent) / 2, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Created on the first event of a gesture and recycled on UP or CANCEL, so its presence
		// tells computeScroll that a finger is down.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Keeps scrolling parents from taking over the vertical drag once it has started on
			// the wheel.
			getParent().requestDisallowInterceptTouchEvent(true);
			// A touch stops a running fling or snap and clears justifying, so that after release
			// the snap can be chosen again.
			scroller.forceFinished(true);
			justifying = false;
			lastTouchY = event.getY();
			if (!scrolling) {
				scrolling = true;
				for (OnWheelScrollListener l : scrollingListeners) {
					l.onScrollingStarted(this);
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// dy is truncated, and only that whole-pixel part is added to lastTouchY, so
			// fractional movement carries over to the next event.
			int dy = (int) (event.getY() - lastTouchY);
			if (dy != 0) {
				lastTouchY += dy;
				doScroll(dy);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			// The fling starts at y 0, and computeScroll measures each frame's delta from
			// lastScrollY, so this resets the base.
			lastScrollY = 0;
			// Velocity is in pixels per second; the y limits are effectively unbounded because
			// doScroll stops the fling at the non-cyclic ends.
			scroller.fling(0, 0, 0, (int) velocityTracker.getYVelocity(), 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
			velocityTracker.recycle();
			velocityTracker = null;
			// Triggers a redraw, which calls computeScroll and drives the fling.
			invalidate();
			break;
		}
		return true;
	}

	/** 按像素滚动：满一行就换当前项，两端不循环时停住 */
	private void doScroll(int delta) {
		scrollOffset += delta;
		// Integer division truncates toward zero: with 72 px rows, an offset of 150 gives rows 2,
		// moves current back by two and leaves 6 px, so a downward drag shows lower indexes.
		int rows = scrollOffset / itemHeight;
		int index = current - rows;
		if (cyclic) {
			index = ((index % count()) + count()) % count();
			scrollOffset -= rows * itemHeight;
		} else if (index < 0 || index >= count()) {
			// Past an end of a non-cyclic wheel, the index is clamped to the first or last row,
			// the partial offset is dropped and any fling stops.
			index = index < 0 ? 0 : count() - 1;
			scrollOffset = 0;
			scroller.forceFinished(true);
		} else {
			scrollOffset -= rows * itemHeight;
		}
		// On the first or last row of a non-cyclic wheel, an offset pulling beyond the end is
		// discarded, so the wheel never shows empty space past its ends.
		if (!cyclic && ((index == 0 && scrollOffset > 0) || (index == count() - 1 && scrollOffset < 0))) {
			scrollOffset = 0;
		}
		setCurrent(index);
	}

	@Override
	public void computeScroll() {
		// While the finger is down the position follows ACTION_MOVE only, and once scrolling has
		// finished there is nothing to animate.
		if (!scrolling || velocityTracker != null) {
			return; // 手指按住时不自动滚动
		}
		// Returns true while either the fling or the snap scroll is still moving.
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			int delta = y - lastScrollY;
			lastScrollY = y;
			if (delta != 0) {
				doScroll(delta);
			}
			invalidate();
		} else if (!justifying && scrollOffset != 0) {
			// 停在最近的一行
			justifying = true;
			lastScrollY = 0;
			// Rounds to the nearest row: with 72 px rows, an offset of 40 scrolls 32 more, which
			// doScroll turns into one index step with offset 0, while an offset of 20 scrolls 20
			// back.
			int delta = scrollOffset > itemHeight / 2 ? itemHeight - scrollOffset
					: scrollOffset < -itemHeight / 2 ? -itemHeight - scrollOffset : -scrollOffset;
			scroller.startScroll(0, 0, 0, delta, 300);
			invalidate();
		} else {
			scrolling = false;
			justifying = false;
			for (OnWheelScrollListener l : scrollingListeners) {
				l.onScrollingFinished(this);
			}
		}
	}
}
