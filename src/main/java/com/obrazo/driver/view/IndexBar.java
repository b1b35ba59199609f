package com.obrazo.driver.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obrazo.driver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Side index: the given letters in equal slots from top to bottom. Touching it reports the start,
 * each change of the letter under the finger, and the end.
 */
public class IndexBar extends View {
	private List<String> navigators = new ArrayList<>();
	private int touchedIndex = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnTouchingLetterChangeListener listener;

	public IndexBar(Context context) {
		this(context, null);
	}

	public IndexBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setNavigators(List<String> navigators) {
		this.navigators = navigators;
		invalidate();
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangeListener listener) {
		this.listener = listener;
	}

	/** 每个字母占的高度，最多按 27 个字母排 */
	private float slot() {
		return (float) getHeight() / Math.max(27, navigators.size());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float slot = slot();
		float top = (getHeight() - slot * navigators.size()) / 2; // 字母少时居中
		Paint.FontMetrics fm = paint.getFontMetrics();
		for (int i = 0; i < navigators.size(); i++) {
			paint.setColor(i == touchedIndex ? getResources().getColor(R.color.blue)
					: getResources().getColor(R.color.heihui));
			float y = top + slot * i + slot / 2 - (fm.ascent + fm.descent) / 2;
			canvas.drawText(navigators.get(i), getWidth() / 2f, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (navigators.isEmpty()) {
			return false;
		}
		float slot = slot();
		float top = (getHeight() - slot * navigators.size()) / 2;
		int index = Math.max(0, Math.min(navigators.size() - 1, (int) ((event.getY() - top) / slot)));
		String letter = navigators.get(index);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touchedIndex = index;
			listener.onTouchingStart(letter);
			listener.onTouchingLetterChanged(letter);
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			if (index != touchedIndex) {
				touchedIndex = index;
				listener.onTouchingLetterChanged(letter);
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touchedIndex = -1;
			listener.onTouchingEnd(letter);
			invalidate();
			break;
		}
		return true;
	}

	public interface OnTouchingLetterChangeListener {
		void onTouchingLetterChanged(String s);

		void onTouchingStart(String s);

		void onTouchingEnd(String s);
	}
}
