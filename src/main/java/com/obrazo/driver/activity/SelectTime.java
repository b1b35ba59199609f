/*
 * Dialog-style picker that lets the user choose a single date, a date range or a date-time on
 * wheel views, checks the choice against today, and writes it into a TextView the caller supplies.
 * The intent supplies the mode ("timeType"), the preset value ("myTime") and an optional last year
 * ("endYear"). GetTime parses the preset into the year/month/day fields, onCreate shapes the
 * layout for the mode and hands those fields to WheelMain, and confirming runs time() before
 * writing wheelMain.getTime() back.
 */
package com.obrazo.driver.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrazo.driver.BaseActivity;
import com.obrazo.driver.BaseApplication;
import com.obrazo.driver.R;
import com.obrazo.driver.utils.ScreenInfo;
import com.obrazo.driver.utils.Utils;
import com.obrazo.driver.view.WheelMain;
import com.obrazo.driver.view.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint({ "SimpleDateFormat", "NewApi" })
public class SelectTime extends BaseActivity  implements View.OnClickListener
{
	
	private TextView timepicker_no;
	private TextView timepicker_yes;
	// Static target set by the caller before starting this activity; confirm writes the picked
	// text into it and then clears it.
	public static TextView textview;
	//判断是长日期计费还是短日期 
	//1单日  2多日 3预约
	private int timeType = 2;
	
	private WheelView wheelView1,wheelView2,wheelView3;
	private LinearLayout aSelectTime_layout;
	private LinearLayout aSelectTime_title1;
	private LinearLayout aSelectTime_title2;
	private LinearLayout aSelectTime_title3;
	
	private LinearLayout aSelectTime_view1_layout;
	private ImageView aSelectTime_view1;
	private ImageView aSelectTime_view2;
	private ImageView aSelectTime_view3;
	private ImageView aSelectTime_view4;
	private ImageView aSelectTime_view5;
	
	private WheelMain wheelMain;
	// First date from GetTime; in mode 2 the second triple holds the range's end date, and in mode
	// 3 it holds hour, minute and second.
	private int year;
	private int month;
	private int day;
	private int year2;
	private int month2;
	private int day2;
	// Set when an "endYear" extra arrives; it switches validation from "not after today" to "not
	// before today".
	private boolean isSuperDay = false;
	private boolean isSmToDay = false;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		//防止点击外部退出时写点击事件
		setFinishOnTouchOutside(false);
		setContentView(R.layout.a_date);
		
		findViewById();
		//获取屏幕信息
		ScreenInfo screenInfo = new ScreenInfo(this);
		//获取时间类型
		if(Utils.checkNull(getIntent().getStringExtra("timeType")))
		{
			timeType = Integer.parseInt(getIntent().getStringExtra("timeType"));
		}
		GetTime();
		
		if(timeType==1)
		{
			// Single-date mode narrows the dialog to 250dp and splits that width evenly across the
			// three wheels, hiding the range-only titles and images.
			FrameLayout.LayoutParams layoutParams = 
					new FrameLayout.LayoutParams(Utils.dip2px(250), FrameLayout.LayoutParams.WRAP_CONTENT);
			aSelectTime_layout.setLayoutParams(layoutParams);
			
			LinearLayout.LayoutParams ll = 
            		new LinearLayout.LayoutParams(Utils.dip2px(250)/3, LinearLayout.LayoutParams.MATCH_PARENT);
			wheelView1.setLayoutParams(ll);
			wheelView2.setLayoutParams(ll);
			wheelView3.setLayoutParams(ll);
			aSelectTime_title1.setVisibility(View.VISIBLE);
			aSelectTime_title2.setVisibility(View.GONE);
			aSelectTime_view1_layout.setVisibility(View.GONE);
			aSelectTime_view1.setVisibility(View.GONE);
			aSelectTime_view2.setVisibility(View.GONE);
			aSelectTime_view3.setVisibility(View.GONE);
			aSelectTime_view4.setVisibility(View.GONE);
			aSelectTime_view5.setVisibility(View.GONE);
		}else if(timeType == 3)
		{
			aSelectTime_title2.setVisibility(View.GONE);
			aSelectTime_title3.setVisibility(View.VISIBLE);
		}
		//预约时间的结束时间
		//设置年月日
		if(Utils.checkNull(getIntent().getStringExtra("endYear")))
		{
			isSuperDay = true;
			// END_YEAR is a static on WheelMain, so it must be set before the picker is built;
			// without "endYear" it is the current year, taken from the first four characters of
			// today's yyyy-MM-dd text.
			WheelMain.END_YEAR = Integer.parseInt(getIntent().getStringExtra("endYear"));
		}else
		{
			WheelMain.END_YEAR=
					Integer.parseInt(
							Utils.getString(
									new SimpleDateFormat("yyyy-MM-dd").format(
											new Date(System.currentTimeMillis())
											).substring(0, 4)
									)
							);
		}
		wheelMain = new WheelMain(this,0,this.timeType);
		wheelMain.screenheight = screenInfo.getHeight();
		// WheelMain starts from the dates GetTime parsed.
		wheelMain.initDateTimePicker(year,month,day,year2,month2,day2);
	}
	
	public void findViewById() {
		timepicker_no = (TextView) findViewById(R.id.timepicker_no);
		timepicker_no.setOnClickListener(this);
		timepicker_yes = (TextView) findViewById(R.id.timepicker_yes);
		timepicker_yes.setOnClickListener(this);
		wheelView1 = (WheelView) findViewById(R.id.year);
		wheelView2 = (WheelView) findViewById(R.id.month);
		wheelView3 = (WheelView) findViewById(R.id.day);
		
		aSelectTime_layout = (LinearLayout) findViewById(R.id.aSelectTime_layout);
		aSelectTime_title1 = (LinearLayout) findViewById(R.id.aSelectTime_title1);
		aSelectTime_title2 = (LinearLayout) findViewById(R.id.aSelectTime_title2);
		aSelectTime_title3 = (LinearLayout) findViewById(R.id.aSelectTime_title3);
		aSelectTime_view1_layout = (LinearLayout) findViewById(R.id.aSelectTime_view1_layout);
		aSelectTime_view1 = (ImageView) findViewById(R.id.aSelectTime_view1);
		aSelectTime_view2 = (ImageView) findViewById(R.id.aSelectTime_view2);
		aSelectTime_view3 = (ImageView) findViewById(R.id.aSelectTime_view3);
		aSelectTime_view4 = (ImageView) findViewById(R.id.aSelectTime_view4);
		aSelectTime_view5 = (ImageView) findViewById(R.id.aSelectTime_view5);
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId())
		{
			case R.id.timepicker_no:
				// isClick guards against double taps; cancel closes without touching textview.
				if (isClick)
				{
					isClick = false;
					noClick();
					finish();
				}
				break;
			case R.id.timepicker_yes:
				if (isClick)
				{
					isClick = false;
					noClick();
					// time() returns 0 only when every check passes; otherwise a toast has
					// explained the problem and the dialog stays open.
					if(time(wheelMain.getTime())<=0)
					{
						textview.setText(wheelMain.getTime());
						textview = null;
						finish();
					}
				}
			default:
				break;
		}
	}
	
	// Returns 0 when the choice is valid, or 1 to 4 naming the first failed check. Dates are
	// parsed as yyyy-MM-dd, so comparisons are by whole day. Mode 3 is not checked and always
	// yields 0. A ParseException is logged and leaves whatever code was already set.
	public int time(String endTime)
	{
		int type=0;
		SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd");
		String nowTime = BaseApplication.getSystemTime(3);
		if(timeType==2)
		{
			// Range text is "yyyy-MM-dd - yyyy-MM-dd": characters 0 to 9 are the start, 10 to 12
			// are " - ", and the end begins at 13.
			String startTime = endTime.substring(0, 10);
			endTime = endTime.substring(13, endTime.length());
			try 
			{
				// Without isSuperDay neither end may be after today; with it the end may not be
				// before today. In every case the start must not be after the end.
				if ((sdf.parse(startTime).getTime()-sdf.parse(nowTime).getTime())>0&&!isSuperDay) 
				{
					type = 1;
					Toast("开始日期不能大于今天");
				}
				else if ((sdf.parse(endTime).getTime()-sdf.parse(nowTime).getTime())>0&&!isSuperDay)
				{
					type = 2;
					Toast("结束日期不能大于今天");
				}
				else if ((isSuperDay&&!isSmToDay)&&(sdf.parse(endTime).getTime()-sdf.parse(nowTime).getTime())<0)
				{
					type = 3;
					Toast("结束日期不能小于今天");
				}
				else if ((sdf.parse(startTime).getTime()-sdf.parse(endTime).getTime())>0)
				{
					type = 4;
					Toast("开始日期不能大于结束日期");
				}
			} catch (ParseException e)
			{
				Log.e("error", e.toString());
			}
		}else if(timeType==1)
		{
			
			try 
			{
				// Single dates use the same today rules, applied to the one date.
				if ((sdf.parse(endTime).getTime()-sdf.parse(nowTime).getTime())>0&&!isSuperDay) 
				{
					type = 1;
					Toast("日期不能大于今天");
				}
				else if ((isSuperDay&&!isSmToDay)&&(sdf.parse(endTime).getTime()-sdf.parse(nowTime).getTime())<0)
				{
					type = 3;
					Toast("日期不能小于今天");
				}
			} catch (ParseException e)
			{
				Log.e("error", e.toString());
			}
		}
		return type;
	}
	
	
	/**
	 * 获取传过来的时间
	 */
	public void GetTime()
	{
		// A missing, empty or placeholder value is replaced by now: "yyyy-MM-dd HH:mm:ss" in mode
		// 3, otherwise today's date repeated as a "yyyy-MM-dd - yyyy-MM-dd" range.
		String yyyy = getIntent().getStringExtra("myTime");
		if ("请选择".equals(yyyy)||!Utils.checkNull(yyyy)) 
		{
			SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd");
			
			if(timeType==3)
			{
				SimpleDateFormat sdf2 =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				yyyy = sdf2.format(new Date(System.currentTimeMillis()));
			}else
			{
				yyyy = sdf.format(new Date(System.currentTimeMillis()));
				yyyy = yyyy +" - "+yyyy;
			}
		}
		// A date shorter than 10 characters gets one-digit month and day parts zero-padded, so a
		// "1" becomes "01" and the fixed offsets below still line up.
		if(yyyy.length()<10)
		{
			String xin[]=yyyy.split("-");
			yyyy = xin[0]+"-"+(Integer.parseInt(xin[1])<10? ("0"+xin[1]):xin[1])+"-"+(Integer.parseInt(xin[2])<10? ("0"+xin[2]):xin[2]);
		}
		year = Integer.parseInt(yyyy.substring(0, 4));
		month = Integer.parseInt(yyyy.substring(5, 7));
		day = Integer.parseInt(yyyy.substring(8, 10));

		if(timeType==2&&yyyy.length()>10)
		{
			// The end date sits at offsets 13 to 16 (year), 18 to 19 (month) and 21 onward (day)
			// of the range text.
			year2 = Integer.parseInt(yyyy.substring(13, 17));
			month2 = Integer.parseInt(yyyy.substring(18, 20));
			day2 = Integer.parseInt(yyyy.substring(21, yyyy.length()));
		}else if(timeType==3&&yyyy.length()==19)
		{
			// For a 19-character date-time, offsets 11, 14 and 17 start hour, minute and second,
			// which are stored in the second triple.
			year2 = Integer.parseInt(yyyy.substring(11, 13));
			month2 = Integer.parseInt(yyyy.substring(14, 16));
			day2 = Integer.parseInt(yyyy.substring(17, yyyy.length()));
			
		}
		
	}
}
