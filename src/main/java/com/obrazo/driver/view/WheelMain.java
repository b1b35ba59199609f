package com.obrazo.driver.view;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obrazo.driver.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Drives the wheels of the date screen (layout a_date). Type 1 picks a date with the year, month
 * and day wheels; type 2 a date range and type 3 a date and time, with three more wheels that are
 * added to aSelectTime_view1_layout: end year, month, day (type 2) or hour, minute, second
 * (type 3).
 */
public class WheelMain {
	private static final int START_YEAR = 1900;
	public static int END_YEAR = 2100;
	/** 屏幕高度（像素），决定字号 */
	public int screenheight;

	private final int type;
	private final boolean cyclic;
	private final WheelView wvYear, wvMonth, wvDay;
	private WheelView wv4, wv5, wv6;

	/**
	 * @param cyclic 非 0 时月、日、时、分、秒循环滚动
	 * @param type 1 单日 2 多日 3 日期加时间
	 */
	public WheelMain(Activity activity, int cyclic, int type) {
		this.type = type;
		this.cyclic = cyclic != 0;
		wvYear = (WheelView) activity.findViewById(R.id.year);
		wvMonth = (WheelView) activity.findViewById(R.id.month);
		wvDay = (WheelView) activity.findViewById(R.id.day);
		if (type != 1) {
			LinearLayout second = (LinearLayout) activity.findViewById(R.id.aSelectTime_view1_layout);
			wv4 = addWheel(second);
			wv5 = addWheel(second);
			wv6 = addWheel(second);
		}
	}

	private WheelView addWheel(LinearLayout parent) {
		WheelView wheel = new WheelView(parent.getContext());
		parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		return wheel;
	}

	/**
	 * 设置初始值：年月日，以及类型 2 的结束年月日或类型 3 的时分秒
	 */
	public void initDateTimePicker(int year, int month, int day, int v4, int v5, int v6) {
		int textSize = screenheight / 100 * 3;
		setUp(wvYear, START_YEAR, END_YEAR, year, textSize, false);
		setUp(wvMonth, 1, 12, month, textSize, cyclic);
		setUp(wvDay, 1, daysOf(year, month), day, textSize, cyclic);
		new DayUpdater(wvYear, wvMonth, wvDay);
		if (type == 2) {
			setUp(wv4, START_YEAR, END_YEAR, v4, textSize, false);
			setUp(wv5, 1, 12, v5, textSize, cyclic);
			setUp(wv6, 1, daysOf(v4, v5), v6, textSize, cyclic);
			new DayUpdater(wv4, wv5, wv6);
		} else if (type == 3) {
			setUp(wv4, 0, 23, v4, textSize, cyclic);
			setUp(wv5, 0, 59, v5, textSize, cyclic);
			setUp(wv6, 0, 59, v6, textSize, cyclic);
		}
	}

	private void setUp(WheelView wheel, int min, int max, int value, int textSize, boolean cyclic) {
		wheel.setTextSize(textSize);
		wheel.setCyclic(cyclic);
		wheel.setRange(min, max);
		wheel.setValue(value);
	}

	/** 某年某月的天数 */
	public static int daysOf(int year, int month) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, 1);
		return c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/** 年或月变化时更新日的范围 */
	private static class DayUpdater implements OnWheelChangedListener {
		private final WheelView year, month, day;

		DayUpdater(WheelView year, WheelView month, WheelView day) {
			this.year = year;
			this.month = month;
			this.day = day;
			year.addChangingListener(this);
			month.addChangingListener(this);
		}

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			day.setRange(1, daysOf(year.getValue(), month.getValue()));
		}
	}

	/**
	 * 类型 1 "yyyy-MM-dd"，类型 2 "yyyy-MM-dd - yyyy-MM-dd"，类型 3 "yyyy-MM-dd HH:mm:ss"
	 */
	public String getTime() {
		String date = date(wvYear, wvMonth, wvDay);
		if (type == 2) {
			return date + " - " + date(wv4, wv5, wv6);
		} else if (type == 3) {
			return date + String.format(Locale.US, " %02d:%02d:%02d", wv4.getValue(), wv5.getValue(), wv6.getValue());
		}
		return date;
	}

	private static String date(WheelView year, WheelView month, WheelView day) {
		return String.format(Locale.US, "%04d-%02d-%02d", year.getValue(), month.getValue(), day.getValue());
	}
}
