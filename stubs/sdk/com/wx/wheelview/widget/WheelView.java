/* Stand-in for the wheelview library (not available here): a wheel of wheelSize rows whose middle
 * row is the selection. Dragging turns it and it settles on the nearest row when let go; a tap on a
 * row selects that row. The selected row is drawn in the style's selected size and colour. */
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.List;

public class WheelView<T> extends View {
	private static final int ROW_DP = 40;
	private static final int WIDTH_DP = 80;

	/** Looks of a wheel; sizes in sp. */
	public static class WheelViewStyle {
		public int textSize = 16;
		public int textColor = 0xFF999999;
		public int selectedTextSize = 16;
		public int selectedTextColor = 0xFF000000;
	}

	/** Only the plain look is provided: no background or frame around the rows. */
	public enum Skin {
		None
	}

	private final int rowHeight;
	private final int touchSlop;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int wheelSize = 3;
	private ArrayWheelAdapter<T> adapter;
	private WheelViewStyle style = new WheelViewStyle();
	/** Index of the selected item. */
	private int selection;
	/** How far the wheel is turned, in pixels: item i is in the middle at i * rowHeight. */
	private float offset;
	private float downY, lastY;
	private boolean dragging;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		rowHeight = dp(ROW_DP);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		paint.setTextAlign(Paint.Align.CENTER);
	}

	/** Rows shown at once; odd, so one row is in the middle. */
	public void setWheelSize(int wheelSize) {
		this.wheelSize = wheelSize;
		requestLayout();
	}

	public void setWheelAdapter(ArrayWheelAdapter<T> adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public void setSkin(Skin skin) {
		// Skin.None is the only look: nothing to draw.
	}

	/** Replaces the items, keeping the selected index (or the last item, if the list got shorter). */
	public void setWheelData(List<T> data) {
		adapter.setData(data);
		selection = Math.max(0, Math.min(selection, data.size() - 1));
		if (!dragging) {
			offset = selection * rowHeight;
		}
		invalidate();
	}

	public void setStyle(WheelViewStyle style) {
		this.style = style;
		invalidate();
	}

	/** Selects the item at this index and turns it to the middle. */
	public void setSelection(int index) {
		selection = index;
		offset = index * rowHeight;
		invalidate();
	}

	public T getSelectionItem() {
		return adapter.getCount() == 0 ? null : adapter.getItem(selection);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? dp(WIDTH_DP) : MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, wheelSize * rowHeight + getPaddingTop() + getPaddingBottom());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		float centerY = getPaddingTop() + wheelSize * rowHeight / 2f;
		float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
		int first = Math.max(0, (int) (offset / rowHeight) - wheelSize / 2 - 1);
		int last = Math.min(adapter.getCount() - 1, (int) (offset / rowHeight) + wheelSize / 2 + 1);
		canvas.save();
		canvas.clipRect(0, getPaddingTop(), getWidth(), getHeight() - getPaddingBottom());
		for (int i = first; i <= last; i++) {
			boolean selected = i == selection;
			paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
					selected ? style.selectedTextSize : style.textSize, getResources().getDisplayMetrics()));
			paint.setColor(selected ? style.selectedTextColor : style.textColor);
			float rowY = centerY + i * rowHeight - offset;
			canvas.drawText(adapter.getItemText(i), x, rowY - (paint.descent() + paint.ascent()) / 2, paint);
		}
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null || adapter.getCount() == 0) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = lastY = event.getY();
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			case MotionEvent.ACTION_MOVE:
				if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
					dragging = true;
				}
				if (dragging) {
					offset = Math.max(0, Math.min(offset + lastY - event.getY(), (adapter.getCount() - 1) * rowHeight));
					selection = Math.round(offset / rowHeight);
					invalidate();
				}
				lastY = event.getY();
				return true;
			case MotionEvent.ACTION_UP:
				if (!dragging) {
					// A tap: the tapped row, counted from the middle one.
					float centerY = getPaddingTop() + wheelSize * rowHeight / 2f;
					selection = Math.max(0, Math.min(selection + Math.round((event.getY() - centerY) / rowHeight), adapter.getCount() - 1));
					performClick();
				}
				dragging = false;
				setSelection(selection);
				return true;
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				setSelection(selection);
				return true;
			default:
				return true;
		}
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}
}
