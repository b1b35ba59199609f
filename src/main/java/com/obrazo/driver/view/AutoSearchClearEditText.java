/*
 * Text field that shows a clear icon at its right end while it holds text, and empties itself when
 * that icon is tapped. Each edit runs afterTextChanged, which toggles the icon and restarts a
 * delayed task on the view's queue that passes the current text to the listener once typing pauses
 * for SEARCH_DELAY ms.
 */
package com.obrazo.driver.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.obrazo.driver.R;

/**
 * EditText with a clear icon on the right while it has text. Typing pauses of 300 ms hand the
 * current text to the OnAutoSearchListener.
 */
public class AutoSearchClearEditText extends EditText implements TextWatcher {
	private static final int SEARCH_DELAY = 300;
	private Drawable clearIcon;
	private OnAutoSearchListener listener;

	private final Runnable searchTask = new Runnable() {
		@Override
		public void run() {
			if (listener != null) {
				listener.search(getText().toString());
			}
		}
	};

	public AutoSearchClearEditText(Context context) {
		super(context);
		init();
	}

	public AutoSearchClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		clearIcon = getResources().getDrawable(R.drawable.x);
		int size = (int) getTextSize();
		// setCompoundDrawables draws at the drawable's own bounds, so they are set here, sized to
		// the text height.
		clearIcon.setBounds(0, 0, size, size);
		showClearIcon(false);
		addTextChangedListener(this);
	}

	private void showClearIcon(boolean show) {
		Drawable[] d = getCompoundDrawables();
		// Only the right drawable is swapped; the left, top and bottom ones stay as they were.
		setCompoundDrawables(d[0], d[1], show ? clearIcon : null, d[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 点在清除图标上时清空
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getTotalPaddingRight()) {
			// Reached only on a release inside the right padding, where the icon sits; this edit
			// in turn hides the icon and schedules a search for "".
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		showClearIcon(s.length() > 0);
		// Dropping the pending task first means only the last edit in a 300 ms burst searches,
		// e.g. typing "abc" quickly gives one search for "abc".
		removeCallbacks(searchTask);
		postDelayed(searchTask, SEARCH_DELAY);
	}

	public void setOnAutoSearchListener(OnAutoSearchListener listener) {
		this.listener = listener;
	}

	public interface OnAutoSearchListener {
		void search(String s);
	}
}
