/*
 * Adds letter section bars to a vertical contact list: getItemOffsets reserves bar height above
 * each item whose adapter position is a key of the headers map, onDraw paints the bar in that gap
 * beneath the items, and onDrawOver paints the bar of the first visible item's group on top of
 * everything. The headers map is shared with the caller and read on every layout and draw, so it
 * must change together with the adapter's data. The layout manager must be a LinearLayoutManager.
 */
package com.obrazo.driver.contacts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obrazo.driver.R;

import java.util.Map;

/**
 * Draws the initial letter as a bar above the first contact of each group, and keeps the bar of
 * the group at the top floating there until the next group's bar pushes it up.
 */
public class FloatingBarItemDecoration extends RecyclerView.ItemDecoration {
	/** List position of each group's first contact → its letter. */
	private Map<Integer, String> headers;
	private int barHeight;
	private int textLeft;
	private Paint barPaint = new Paint();
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float textBaseline;

	public FloatingBarItemDecoration(Context context, Map<Integer, String> headers) {
		this.headers = headers;
		float density = context.getResources().getDisplayMetrics().density;
		// Sizes are dp turned into pixels, e.g. density 3 gives a 72 px bar and a 45 px text
		// inset.
		barHeight = (int) (24 * density);
		textLeft = (int) (15 * density);
		barPaint.setColor(context.getResources().getColor(R.color.line));
		textPaint.setColor(context.getResources().getColor(R.color.heihui));
		textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// Centres the text vertically: fm.top is negative and fm.bottom positive, e.g. barHeight
		// 72, top -40, bottom 10 gives a baseline of (72 - 10 + 40) / 2 = 51.
		textBaseline = (barHeight - fm.bottom - fm.top) / 2;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// Only group starts get a top inset; it pushes the item down so onDraw has room for the
		// bar above it.
		outRect.set(0, headers.containsKey(parent.getChildAdapterPosition(view)) ? barHeight : 0, 0, 0);
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			String letter = headers.get(parent.getChildAdapterPosition(child));
			if (letter != null) {
				// child.getTop() excludes the inset, so a bar starting barHeight higher fills
				// exactly the reserved gap.
				drawBar(c, parent, child.getTop() - barHeight, letter);
			}
		}
	}

	@Override
	public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
		int first = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
		if (first == RecyclerView.NO_POSITION) {
			return;
		}
		// groupLetter walks back to the nearest header, so items before the first header get no
		// floating bar.
		String letter = groupLetter(first);
		if (letter == null) {
			return;
		}
		int top = parent.getPaddingTop();
		// 下一组的标题到顶时把当前标题推上去
		RecyclerView.ViewHolder holder = parent.findViewHolderForAdapterPosition(first);
		// When the next item starts a new group and the first item's bottom is above the floating
		// bar's bottom, the bar moves up to end at that bottom; e.g. top 0, bar 72, item bottom 50
		// draws it from -22, as if pushed by the incoming bar.
		if (headers.containsKey(first + 1) && holder != null && holder.itemView.getBottom() < top + barHeight) {
			top = holder.itemView.getBottom() - barHeight;
		}
		drawBar(c, parent, top, letter);
	}

	/** The letter of the group the given position belongs to. */
	private String groupLetter(int position) {
		// Linear scan back to the group start, repeated on every frame.
		for (int i = position; i >= 0; i--) {
			if (headers.containsKey(i)) {
				return headers.get(i);
			}
		}
		return null;
	}

	private void drawBar(Canvas c, RecyclerView parent, int top, String letter) {
		c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + barHeight, barPaint);
		c.drawText(letter, parent.getPaddingLeft() + textLeft, top + textBaseline, textPaint);
	}
}
