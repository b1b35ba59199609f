/*
 * Counts down to an end time, shown as hours, minutes and seconds in place of the DigitalClock
 * display. Once attached to a window, a ticker runs on each whole second of uptime. Each tick
 * compares the wall clock with endTime in milliseconds, formats what is left with dealTime and
 * calls the ClockListener hooks for five minutes left and for time up. When endTime is still zero,
 * the ticker reads it from Utils.getData("daojishi"). Detaching stops the ticker, and the display
 * style in type is static, so setEndTime on any instance changes it for all of them.
 */
package com.obrazo.driver.view;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.DigitalClock;

import com.obrazo.driver.utils.Utils;

import java.util.Calendar;

public class CustomDigitalClock extends DigitalClock {

	Calendar mCalendar;
	private final static String m12 = "hh:mm:ss";
	private final static String m24 = "hh:mm:ss";
	private FormatChangeObserver mFormatChangeObserver;
	private Runnable mTicker;
	private Handler mHandler;
	private boolean mTickerStopped = false;
	private String mFormat;
	/**
	 * Static and read by the static dealTime, so it is shared by every instance: 1 selects the
	 * 时/分/秒 labels and anything else uses colons.
	 */
	private static int type;
	/**
	 * Milliseconds since the epoch, compared with System.currentTimeMillis; zero means not set
	 * yet.
	 */
	private long endTime;

	public CustomDigitalClock(Context context) {
		super(context);
		initClock(context);
		this.context = context;
	}

	public CustomDigitalClock(Context context, AttributeSet attrs) {
		super(context, attrs);
		initClock(context);
		this.context = context;
	}

	private void initClock(Context context) {
		if (mCalendar == null) {
			mCalendar = Calendar.getInstance();
		}
		this.context = context;
		mFormatChangeObserver = new FormatChangeObserver();

		setFormat();
	}

	@Override
	protected void onAttachedToWindow() {
		// Cleared on each attach so that a view removed and attached again starts ticking once
		// more.
		mTickerStopped = false;
		super.onAttachedToWindow();
		getContext().getContentResolver().registerContentObserver(
				Settings.System.CONTENT_URI, true, mFormatChangeObserver);
		mHandler = new Handler();

		/**
		 * requests a tick on the next hard-second boundary
		 */
		mTicker = new Runnable() {
			public void run() {
				if (mTickerStopped)
					return;
				long current = System.currentTimeMillis();
				// Fires only in the whole second exactly 300 seconds before endTime, and only
				// when a listener is set.
				if (current / 1000 == endTime / 1000 - 300 && mClockListener != null) {
					mClockListener.remainFiveMinutes();
				}

				// Read on each tick only while endTime is still zero, so a later setEndTime with a
				// non-zero value takes priority over the stored value.
				if (endTime == 0 && Utils.checkNull(Utils.getData("daojishi"))) {
					endTime = Long.parseLong(Utils.getData("daojishi"));
				}
				// Division truncates toward zero, so anything from -999 to 999 ms left gives 0;
				// for example 1500 ms gives 1 and -500 ms gives 0.
				long time = (endTime - current) / 1000;
				if (time == 0) {
					setText(type == 1 ? " 00分00秒" : " 00:00");
					// Calling the detach hook directly stops the ticker and unregisters the
					// observer; the postAtTime below still queues one more run, which returns at
					// the stopped check.
					onDetachedFromWindow();
					if (mClockListener != null)
						mClockListener.timeEnd();
				} else if (time < 0) {
					// Past the end the display stays at zero and ticking goes on, so timeEnd is
					// not called again.
					setText(type == 1 ? " 00分00秒" : " 00:00");
				} else {
					setText(dealTime(time));
				}
				invalidate();
				long now = SystemClock.uptimeMillis();
				// Aligns to the next whole second of uptime: now 12345 gives next 13000.
				long next = now + (1000 - now % 1000);
				mHandler.postAtTime(mTicker, next);
			}

		};
		mTicker.run();
	}

	/**
	 * Example: 3725 seconds is over 3600, giving hour 1, minute 125/60 = 2 and second 5, so
	 * "01:02:05", or "01时02分05秒" with type 1. Exactly 3600 is not over the limit, so it shows
	 * "60:00".
	 */
	public static String dealTime(long time) {
		StringBuffer returnString = new StringBuffer();
		long minute = time / 60;
		long second = time % 60;

		if (time > 3600) {
			long hour = time / 3600;
			String hourStr = String.valueOf(hour);
			hourStr = timeStrFormat(hourStr);
			returnString.append(hourStr + (type == 1 ? "时" : ":"));
			minute = time % 3600 / 60;
			second = time % 3600 % 60;
		}

		String minuteStr = String.valueOf(minute);
		minuteStr = timeStrFormat(minuteStr);
		String secondStr = String.valueOf(second);
		secondStr = timeStrFormat(secondStr);
		returnString.append(minuteStr + (type == 1 ? "分" : ":") + secondStr
				+ (type == 1 ? "秒" : ""));

		return returnString.toString();
	}

	private static String timeStrFormat(String timeStr) {
		// Pads a single digit to two characters; longer strings, such as hours of 100 or more, are
		// returned unchanged.
		switch (timeStr.length()) {
		case 1:
			timeStr = "0" + timeStr;
			break;
		default:
			break;
		}
		return timeStr;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The ticker stops, and its callback already posted is removed.
		mTickerStopped = true;
		mHandler.removeCallbacks(mTicker);
		getContext().getContentResolver().unregisterContentObserver(mFormatChangeObserver);
	}

	/**
	 * endTime 结束时间；type 为 1 时以“时分秒”显示，否则以冒号分隔
	 */
	public void setEndTime(long endTime, int position, int type) {
		this.position = position;
		this.endTime = endTime;
		CustomDigitalClock.type = type;
	}

	/**
	 * Pulls 12/24 mode from system settings
	 */
	private boolean get24HourMode() {
		return DateFormat.is24HourFormat(getContext());
	}

	private void setFormat() {
		if (get24HourMode()) {
			mFormat = m24;
		} else {
			mFormat = m12;
		}
	}

	/**
	 * Registered with descendant notification on Settings.System, so any change under that URI
	 * calls setFormat again.
	 */
	private class FormatChangeObserver extends ContentObserver {
		public FormatChangeObserver() {
			super(new Handler());
		}

		@Override
		public void onChange(boolean selfChange) {
			setFormat();
		}
	}

	public interface ClockListener {
		public void timeEnd(); // 倒计时结束时执行的代码

		public void remainFiveMinutes(); // 剩余5分钟时提醒
	}

	private ClockListener mClockListener;

	public void setClockListener(ClockListener clockListener) {
		this.mClockListener = clockListener;
	}

	public int position;
	public Context context;

	public Integer getPosition() {
		return position;
	}

}
