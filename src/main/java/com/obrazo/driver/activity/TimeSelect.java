/*
 * Lets the user pick a filter period, either one year-month or a start/end day range, bounded from
 * year 2000 up to the current date held in bigTime, and stores the choice through Utils.setData
 * when OK is tapped. Three WheelView groups back the three values (month, start day, end day).
 * Each group is built once by an initView method and then kept in step with its text view by a
 * self-rescheduling 100 ms Handler loop, which also trims the month and day lists so nothing later
 * than bigTime can be picked. The loops share the fields pattern, tab and delete1 to delete3 with
 * onClick: pattern selects the visible mode and stops every loop once it is 0, the delete flags
 * mark a value as cleared, and tab records which range end was edited last. initData keeps the
 * click listeners off until loading settles.
 */
package com.obrazo.driver.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrazo.driver.BaseActivity;
import com.obrazo.driver.BaseApplication;
import com.obrazo.driver.R;
import com.obrazo.driver.utils.Utils;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Results leave only through the Utils.setData keys qdTimeType, qdTime, qdTime1 and qdTime2;
 * finish is called without setting an Intent result.
 */
public class TimeSelect extends BaseActivity implements View.OnClickListener {
    private TextView aTimeSelect_ok;
    private ImageView aTimeSelect_check;
    /**
     * show1 holds the month text and time1 the month wheels, both used in pattern 1; show2 holds
     * the start and end texts, whose wheel panels are time2 and time3, used in pattern 2.
     */
    private LinearLayout aTimeSelect_show1;
    private TextView aTimeSelect_time;
    private LinearLayout aTimeSelect_show2;
    private TextView aTimeSelect_startTime;
    private TextView aTimeSelect_endTime;
    private ImageView aTimeSelect_delete;

    private LinearLayout aTimeSelect_time1;
    private WheelView aTimeSelect_year, aTimeSelect_month;
    /**
     * The wheels receive these same list objects, so later code clears and refills them in place
     * and then passes them to setWheelData again to refresh the wheel.
     */
    private List<String> yearList, monthList;

    private LinearLayout aTimeSelect_time2;
    private WheelView aTimeSelect_year2, aTimeSelect_month2, aTimeSelect_day2;
    private List<String> yearList2, monthList2, dayList2;

    private LinearLayout aTimeSelect_time3;
    private WheelView aTimeSelect_year3, aTimeSelect_month3, aTimeSelect_day3;
    private List<String> yearList3, monthList3, dayList3;

    // 1.月份 2自定义时间
    private int pattern = 1;
    /**
     * 1 means the start wheels were opened last and 2 the end wheels; the mode toggle uses it to
     * decide which range panel to reopen.
     */
    private int tab = 1;
    /**
     * A true flag means that value is cleared: its text shows a gray placeholder, its wheels are
     * hidden, and OK stores an empty string or nothing for it.
     */
    private boolean delete1 = false;
    private boolean delete2 = false;
    /**
     * The end date starts out cleared, so a fresh range has only a start date until the end text
     * is tapped.
     */
    private boolean delete3 = true;

    /**
     * Only the year part is read, and the year lists start at the literal 2000.
     */
    private String miniTime = "2000-01-01";// 最小可选时间
    /**
     * The code reads characters 0-4, 5-7 and 8-10 of this value as year, month and day, so it must
     * keep that layout; it is read once, when the activity is created.
     */
    private String bigTime = BaseApplication.getSystemTime(2);// 当前时间，最大可选时间
    /**
     * Counts the one-second retries in initData, capped at 5.
     */
    private int timeLoad = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_time_select);

        //==========加载动画========
        loadingDialog.show();
        //==========查控件=========
        findId();
        //==========加载控件==========
        initView();
        // findId has to run before these, because they fill the lists and wheels it creates; each
        // initView call also starts its own polling loop.
        initView2();
        initView3();

        //==========加载数据=========
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Zero stops the three polling loops also when the screen is left without OK.
        pattern = 0;
    }

    /**
     * Waits in one-second steps until the start text equals bigTime, or until five retries have
     * run, so setup completes after 1 to 6 seconds; only then does the screen accept taps and the
     * loading dialog close.
     */
    private void initData() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // initView2 set the start text to bigTime and setData2 rewrites it from the
                // wheels, so a match shows that the start wheels have settled on the current date.
                if (!aTimeSelect_startTime.getText().toString().equals(bigTime) && timeLoad < 5) {
                    timeLoad++;
                    initData();
                } else {
                    // The screen opens in month mode (pattern 1), so both range panels are hidden
                    // before the user sees the screen.
                    aTimeSelect_time2.setVisibility(View.GONE);
                    aTimeSelect_time3.setVisibility(View.GONE);
                    //========加载动画==========
                    findViewById(R.id.aTimeSelect_load).setVisibility(View.GONE);
                    // Listeners are attached only here, so taps made while loading do nothing.
                    aTimeSelect_ok.setOnClickListener(TimeSelect.this);
                    aTimeSelect_check.setOnClickListener(TimeSelect.this);
                    aTimeSelect_time.setOnClickListener(TimeSelect.this);
                    aTimeSelect_startTime.setOnClickListener(TimeSelect.this);
                    aTimeSelect_endTime.setOnClickListener(TimeSelect.this);
                    aTimeSelect_delete.setOnClickListener(TimeSelect.this);

                    loadingDialog.dismiss();
                }
            }
        }, 1000);
    }

    /**
     * Also creates the eight backing lists, which the initView methods fill.
     */
    private void findId() {
        aTimeSelect_ok = findViewById(R.id.aTimeSelect_ok);
        aTimeSelect_check = findViewById(R.id.aTimeSelect_check);
        aTimeSelect_show1 = findViewById(R.id.aTimeSelect_show1);
        aTimeSelect_time = findViewById(R.id.aTimeSelect_time);
        aTimeSelect_show2 = findViewById(R.id.aTimeSelect_show2);
        aTimeSelect_startTime = findViewById(R.id.aTimeSelect_startTime);
        aTimeSelect_endTime = findViewById(R.id.aTimeSelect_endTime);
        aTimeSelect_delete = findViewById(R.id.aTimeSelect_delete);

        aTimeSelect_time1 = findViewById(R.id.aTimeSelect_time1);
        aTimeSelect_year = findViewById(R.id.aTimeSelect_year);
        aTimeSelect_month = findViewById(R.id.aTimeSelect_month);

        aTimeSelect_time2 = findViewById(R.id.aTimeSelect_time2);
        aTimeSelect_year2 = findViewById(R.id.aTimeSelect_year2);
        aTimeSelect_month2 = findViewById(R.id.aTimeSelect_month2);
        aTimeSelect_day2 = findViewById(R.id.aTimeSelect_day2);

        aTimeSelect_time3 = findViewById(R.id.aTimeSelect_time3);
        aTimeSelect_year3 = findViewById(R.id.aTimeSelect_year3);
        aTimeSelect_month3 = findViewById(R.id.aTimeSelect_month3);
        aTimeSelect_day3 = findViewById(R.id.aTimeSelect_day3);

        yearList = new ArrayList<>();
        monthList = new ArrayList<>();

        yearList2 = new ArrayList<>();
        monthList2 = new ArrayList<>();
        dayList2 = new ArrayList<>();

        yearList3 = new ArrayList<>();
        monthList3 = new ArrayList<>();
        dayList3 = new ArrayList<>();
    }

    //============加载控件============
    private void initView() {
        // For example, when bigTime's year is 24 years after 2000, years is 24 and the loop adds
        // 25 entries, from 2000 up to the current year.
        int years = Integer.parseInt(bigTime.substring(0, 4)) - Integer.parseInt(miniTime.substring(0, 4));

        for (int i = 0; i <= years; i++) {
            yearList.add((2000 + i) + "");
        }
        for (int i = 1; i <= 12; i++) {
            monthList.add(i < 10 ? "0" + i : "" + i);
        }

        // The wheel is first filled with all twelve months, then narrowed below once the current
        // year is selected.
        initTime(aTimeSelect_year, yearList);
        initTime(aTimeSelect_month, monthList);

        int yue = Integer.parseInt(bigTime.substring(5, 7));

        // The last entry is the current year, so only months up to bigTime's month are valid for
        // it.
        aTimeSelect_year.setSelection(yearList.size() - 1);

        // With bigTime's month at 05, the list becomes 01..05 and index 4 (month 05) is selected.
        monthList.clear();
        for (int i = 1; i <= yue; i++) {
            monthList.add(i < 10 ? "0" + i : "" + i);
        }
        aTimeSelect_month.setWheelData(monthList);
        aTimeSelect_month.setSelection(yue - 1);

        // The first seven characters give the year-month text, which matches what setData writes
        // on each tick.
        aTimeSelect_time.setText(bigTime.substring(0, 7));
        setData();
    }

    /**
     * Same setup as initView plus a day wheel; the start selection lands on bigTime itself.
     */
    private void initView2() {
        int years = Integer.parseInt(bigTime.substring(0, 4)) - Integer.parseInt(miniTime.substring(0, 4));

        for (int i = 0; i <= years; i++) {
            yearList2.add((2000 + i) + "");
        }
        for (int i = 1; i <= 12; i++) {
            monthList2.add(i < 10 ? "0" + i : "" + i);
        }
        for (int i = 1; i <= 31; i++) {
            dayList2.add(i < 10 ? "0" + i : "" + i);
        }
        initTime(aTimeSelect_year2, yearList2);
        initTime(aTimeSelect_month2, monthList2);
        initTime(aTimeSelect_day2, dayList2);

        int yue = Integer.parseInt(bigTime.substring(5, 7));

        aTimeSelect_year2.setSelection(yearList2.size() - 1);

        monthList2.clear();
        for (int i = 1; i <= yue; i++) {
            monthList2.add(i < 10 ? "0" + i : "" + i);
        }
        aTimeSelect_month2.setWheelData(monthList2);
        aTimeSelect_month2.setSelection(yue - 1);

        // With bigTime's day at 17, the day list becomes 01..17 and index 16 is selected.
        int tian = Integer.parseInt(bigTime.substring(8, 10));

        dayList2.clear();
        for (int i = 1; i <= tian; i++) {
            dayList2.add(i < 10 ? "0" + i : "" + i);
        }
        aTimeSelect_day2.setWheelData(dayList2);
        aTimeSelect_day2.setSelection(tian - 1);

        // initData waits for this exact text, and setData2 leaves the day list alone for as long
        // as the text still equals bigTime.
        aTimeSelect_startTime.setText(bigTime);
        setData2();
    }

    /**
     * Mirrors initView2, but the end text gets its placeholder because delete3 starts true; while
     * it stays cleared, setData3 keeps resetting these wheels to the current date.
     */
    private void initView3() {
        int years = Integer.parseInt(bigTime.substring(0, 4)) - Integer.parseInt(miniTime.substring(0, 4));

        for (int i = 0; i <= years; i++) {
            yearList3.add((2000 + i) + "");
        }
        for (int i = 1; i <= 12; i++) {
            monthList3.add(i < 10 ? "0" + i : "" + i);
        }
        for (int i = 1; i <= 31; i++) {
            dayList3.add(i < 10 ? "0" + i : "" + i);
        }
        initTime(aTimeSelect_year3, yearList3);
        initTime(aTimeSelect_month3, monthList3);
        initTime(aTimeSelect_day3, dayList3);

        int yue = Integer.parseInt(bigTime.substring(5, 7));

        aTimeSelect_year3.setSelection(yearList3.size() - 1);

        monthList3.clear();
        for (int i = 1; i <= yue; i++) {
            monthList3.add(i < 10 ? "0" + i : "" + i);
        }
        aTimeSelect_month3.setWheelData(monthList3);
        aTimeSelect_month3.setSelection(yue - 1);

        int tian = Integer.parseInt(bigTime.substring(8, 10));

        dayList3.clear();
        for (int i = 1; i <= tian; i++) {
            dayList3.add(i < 10 ? "0" + i : "" + i);
        }
        aTimeSelect_day3.setWheelData(dayList3);
        aTimeSelect_day3.setSelection(tian - 1);

        aTimeSelect_endTime.setText("结束时间");
        setData3();
    }

    //=========监听=========
    @Override
    public void onClick(View v) {
        // Each case changes the visible panels and the flags that the polling loops read on their
        // next 100 ms tick.
        switch (v.getId()) {
            case R.id.aTimeSelect_check: {
                // Switches from month mode to range mode; the range panel named by tab is reopened
                // unless its value was cleared.
                if (pattern == 1) {
                    pattern = 2;
                    aTimeSelect_check.setImageResource(R.drawable.anrixuanze);
                    aTimeSelect_show1.setVisibility(View.GONE);
                    aTimeSelect_time1.setVisibility(View.GONE);

                    aTimeSelect_show2.setVisibility(View.VISIBLE);
                    if (tab == 1) {
                        if(!delete2){
                            aTimeSelect_time2.setVisibility(View.VISIBLE);
                        }
                        aTimeSelect_time3.setVisibility(View.GONE);
                    } else {
                        aTimeSelect_time2.setVisibility(View.GONE);
                        if(!delete3){
                            aTimeSelect_time3.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (pattern == 2) {
                    // Switches back to month mode; the month wheels reappear only if the month
                    // value was not cleared.
                    pattern = 1;
                    aTimeSelect_check.setImageResource(R.drawable.anyuexuanze);
                    if(!delete1){
                        aTimeSelect_time1.setVisibility(View.VISIBLE);
                    }
                    aTimeSelect_show1.setVisibility(View.VISIBLE);

                    aTimeSelect_time2.setVisibility(View.GONE);
                    aTimeSelect_show2.setVisibility(View.GONE);

                    aTimeSelect_time3.setVisibility(View.GONE);
                }
            }
            break;
            case R.id.aTimeSelect_delete: {
                // Clearing the month also resets its wheels to the current year and month, so
                // tapping the month text again starts there.
                if (pattern == 1) {
                    if (!delete1) {
                        delete1 = true;
                        aTimeSelect_time.setText("选择月份");
                        aTimeSelect_time.setTextColor(getResources().getColor(R.color.gray));
                        findViewById(R.id.aTimeSelect_view).setBackgroundColor(getResources().getColor(R.color.gray));
                        aTimeSelect_time1.setVisibility(View.GONE);

                        aTimeSelect_year.setSelection(yearList.size()-1);
                        monthList.clear();
                        for (int i = 1; i <= Integer.parseInt(bigTime.substring(5, 7)); i++) {
                            monthList.add(i < 10 ? "0" + i : "" + i);
                        }
                        aTimeSelect_month.setWheelData(monthList);
                        aTimeSelect_month.setSelection(Integer.parseInt(bigTime.substring(5, 7))-1);
                    }
                } else if (pattern == 2) {
                    // In range mode a single delete clears both ends together, even if only one of
                    // them was set.
                    if (!delete2 || !delete3) {
                        delete2 = true;
                        delete3 = true;
                        aTimeSelect_startTime.setText("开始时间");
                        aTimeSelect_startTime.setTextColor(getResources().getColor(R.color.gray));
                        findViewById(R.id.aTimeSelect_startView).setBackgroundColor(getResources().getColor(R.color.gray));
                        aTimeSelect_time2.setVisibility(View.GONE);

                        aTimeSelect_endTime.setText("结束时间");
                        aTimeSelect_endTime.setTextColor(getResources().getColor(R.color.gray));
                        findViewById(R.id.aTimeSelect_endView).setBackgroundColor(getResources().getColor(R.color.gray));
                        aTimeSelect_time3.setVisibility(View.GONE);
                    }
                }
            }
            break;
            case R.id.aTimeSelect_ok: {
                // The month text is stored as shown, in year-month form, because the loop writes
                // it from the wheels.
                if (pattern == 1) {
                    if (delete1) {
                        Utils.setData("qdTime", "");
                    }else{
                        Utils.setData("qdTime", Utils.getString(aTimeSelect_time.getText()));
                    }
                } else {
                    // Both ends cleared means an empty range: both keys are written as empty
                    // strings.
                    if (delete2 && delete3) {
                        Utils.setData("qdTime1", "");
                        Utils.setData("qdTime2", "");
                    }else {
                        if(!delete2) {
                            Utils.setData("qdTime1", Utils.getString(aTimeSelect_startTime.getText()));
                            if (!delete3) {
                                // Both ends set: when Utils.timeBiJiao returns a negative value
                                // for start then end, the dates are stored swapped, so qdTime1 and
                                // qdTime2 follow that comparison rather than which field the user
                                // edited.
                                if (Utils.timeBiJiao(aTimeSelect_startTime.getText() + " 00:00:00", aTimeSelect_endTime.getText() + " 00:00:00") >= 0) {
                                    Utils.setData("qdTime2", Utils.getString(aTimeSelect_endTime.getText()));
                                }else{
                                    Utils.setData("qdTime1", Utils.getString(aTimeSelect_endTime.getText()));
                                    Utils.setData("qdTime2", Utils.getString(aTimeSelect_startTime.getText()));
                                }
                            }
                        }else if(!delete3){
                            // Only the end is set, so it is stored as qdTime1 and qdTime2 is not
                            // written.
                            Utils.setData("qdTime1", Utils.getString(aTimeSelect_endTime.getText()));
                        }
                    }
                }
                // Stores "1" or "2", telling the reader which keys to use.
                Utils.setData("qdTimeType", "" + pattern);
                // Setting 0 before finish ends all three loops at their next check.
                pattern = 0;
                finish();
            }
            break;
            case R.id.aTimeSelect_time: {//月份
                // Acts only while the month is cleared; the full bigTime text shown here is
                // replaced by the year-month text on the next setData tick, at most 100 ms later.
                if (delete1) {
                    delete1 = false;
                    aTimeSelect_time.setText(bigTime);
                    aTimeSelect_time.setTextColor(getResources().getColor(R.color.blue));
                    findViewById(R.id.aTimeSelect_view).setBackgroundColor(getResources().getColor(R.color.blue));
                    aTimeSelect_time1.setVisibility(View.VISIBLE);
                }
            }
            break;
            case R.id.aTimeSelect_startTime: {
                // Tapping start while its wheels are already open does nothing.
                if (aTimeSelect_time2.getVisibility() == View.GONE) {
                    // A cleared or placeholder start is restored to bigTime; the wheels already
                    // show that date because setData2 resets them while delete2 is true.
                    if (delete2 || aTimeSelect_startTime.getText().toString().equals("开始时间")) {
                        aTimeSelect_startTime.setText(bigTime);
                    }
                    delete2 = false;
                    aTimeSelect_time3.setVisibility(View.GONE);

                    aTimeSelect_endTime.setTextColor(getResources().getColor(R.color.gray));
                    findViewById(R.id.aTimeSelect_endView).setBackgroundColor(getResources().getColor(R.color.gray));
                    aTimeSelect_startTime.setTextColor(getResources().getColor(R.color.blue));
                    findViewById(R.id.aTimeSelect_startView).setBackgroundColor(getResources().getColor(R.color.blue));
                    aTimeSelect_time2.setVisibility(View.VISIBLE);
                    // Remembered so that toggling modes reopens the start wheels.
                    tab = 1;
                }
            }
            break;
            case R.id.aTimeSelect_endTime: {
                // Mirrors the start case: ignored while the end wheels are open, and otherwise
                // restores a cleared end to bigTime and hides the start wheels.
                if (aTimeSelect_time3.getVisibility() == View.GONE) {
                    if (delete3 || aTimeSelect_endTime.getText().toString().equals("结束时间")) {
                        aTimeSelect_endTime.setText(bigTime);
                    }
                    delete3 = false;
                    aTimeSelect_time2.setVisibility(View.GONE);

                    aTimeSelect_startTime.setTextColor(getResources().getColor(R.color.gray));
                    findViewById(R.id.aTimeSelect_startView).setBackgroundColor(getResources().getColor(R.color.gray));
                    aTimeSelect_endTime.setTextColor(getResources().getColor(R.color.blue));
                    findViewById(R.id.aTimeSelect_endView).setBackgroundColor(getResources().getColor(R.color.blue));
                    aTimeSelect_time3.setVisibility(View.VISIBLE);

                    // Remembered so that toggling modes reopens the end wheels.
                    tab = 2;
                }
            }
            break;
        }
    }

    //===========日历=============
    private void initTime(WheelView wheelView, List<String> lists) {
        // Shared setup for all eight wheels: three visible rows, text adapter, no skin, and the
        // selected item drawn larger (18 versus 15) in R.color.hei, with the others in gray.
        wheelView.setWheelSize(3);
        wheelView.setWheelAdapter(new ArrayWheelAdapter(this)); // 文本数据源
        wheelView.setSkin(WheelView.Skin.None); // 无皮肤
        wheelView.setWheelData(lists);  // 数据集合
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextSize = 18;
        style.selectedTextColor = getResources().getColor(R.color.hei);
        style.textSize = 15;
        style.textColor = getResources().getColor(R.color.gray);
        wheelView.setStyle(style);
    }

    //=====月份，每100毫秒同步一次滚轮选择==========
    private void setData() {
        // Each run posts one delayed task that calls setData again, so the loop lasts until
        // pattern becomes 0.
        if (pattern != 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // While the month is cleared nothing is synced, but the loop keeps running so
                    // it resumes once the month is tapped again.
                    if (!delete1) {
                        int nian = Integer.parseInt(aTimeSelect_year.getSelectionItem().toString());
                        int yue = Integer.parseInt(aTimeSelect_month.getSelectionItem().toString());
                        String Yue = aTimeSelect_month.getSelectionItem().toString();

                        int bigMonth = 12;//最大值
                        monthList.clear();
                        // Only the current year is capped: its months stop at bigTime's month (for
                        // example 01..05), while every earlier year gets all twelve.
                        if (nian == Integer.parseInt(bigTime.substring(0, 4))) {
                            bigMonth = Integer.parseInt(bigTime.substring(5, 7));
                        }
                        for (int i = 1; i <= bigMonth; i++) {
                            monthList.add(i < 10 ? "0" + i : "" + i);
                        }
                        aTimeSelect_month.setWheelData(monthList);

                        // The month part comes from the wheel's own zero-padded string, so the
                        // text stays in year-month form.
                        aTimeSelect_time.setText(nian + "-" + Yue);
                    }
                    setData();
                }
            }, 100);
        }
    }

    private void setData2() {
        // Same loop pattern as setData, for the start wheels, adding a day list that follows the
        // month length.
        if (pattern != 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!delete2) {
                        int nian = Integer.parseInt(aTimeSelect_year2.getSelectionItem().toString());
                        int yue = Integer.parseInt(aTimeSelect_month2.getSelectionItem().toString());
                        String Yue = aTimeSelect_month2.getSelectionItem().toString();

                        int bigMonth = 12;//最大月份
                        monthList2.clear();
                        if (nian == Integer.parseInt(bigTime.substring(0, 4))) {
                            bigMonth = Integer.parseInt(bigTime.substring(5, 7));
                        }
                        for (int i = 1; i <= bigMonth; i++) {
                            monthList2.add(i < 10 ? "0" + i : "" + i);
                        }
                        aTimeSelect_month2.setWheelData(monthList2);//数据集合

                        String ri = aTimeSelect_day2.getSelectionItem().toString();
                        // While the start text still equals bigTime, the day list built in
                        // initView2 (1 up to today) is kept and only the text is rewritten; once
                        // the wheels move away from that date, this branch rebuilds the days on
                        // each tick.
                        if (!aTimeSelect_startTime.getText().toString().equals(bigTime)) {
                            // Month length: 31 by default, 30 for April, June, September and
                            // November, and February gets 29 when the year is divisible by 4 and
                            // 28 otherwise.
                            int tian = 31;
                            if (yue == 2) {
                                if (nian % 4 == 0) {
                                    tian = 29;
                                } else {
                                    tian = 28;
                                }
                            } else if (yue == 4 || yue == 6 || yue == 9 || yue == 11) {
                                tian = 30;
                            }
                            dayList2.clear();
                            // In the current year and month the list stops at bigTime's day, so a
                            // future day cannot be chosen.
                            if (nian == Integer.parseInt(bigTime.substring(0, 4)) && yue == Integer.parseInt(bigTime.substring(5, 7))) {
                                tian = Integer.parseInt(bigTime.substring(8, 10));
                            }
                            for (int i = 1; i <= tian; i++) {
                                dayList2.add(i < 10 ? "0" + i : "" + i);
                            }
                            aTimeSelect_day2.setWheelData(dayList2);

                            if (!aTimeSelect_startTime.getText().toString().equals("开始时间")) {
                                // The selected day is kept if it fits the new month, otherwise the
                                // last valid day is used; for example day 31 with the month moved
                                // to 04 gives tian 30 and the text ends in -30.
                                if(Integer.parseInt(ri)<=tian){
                                    aTimeSelect_startTime.setText(nian + "-" + Yue + "-" + ri);
                                }else {
                                    aTimeSelect_startTime.setText(nian + "-" + Yue + "-" + tian);
                                }
                            }
                        } else if (!aTimeSelect_startTime.getText().toString().equals("开始时间")) {
                            aTimeSelect_startTime.setText(nian + "-" + Yue + "-" + ri);
                        }
                    } else {
                        // While the start is cleared, each tick snaps the wheels back to the
                        // current date, so restoring the start shows bigTime on both the text and
                        // the wheels.
                        int tian;
                        int yue = Integer.parseInt(bigTime.substring(5, 7));

                        aTimeSelect_year2.setSelection(yearList2.size() - 1);

                        monthList2.clear();
                        for (int i = 1; i <= yue; i++) {
                            monthList2.add(i < 10 ? "0" + i : "" + i);
                        }
                        aTimeSelect_month2.setWheelData(monthList2);
                        aTimeSelect_month2.setSelection(yue - 1);

                        tian = Integer.parseInt(bigTime.substring(8, 10));

                        dayList2.clear();
                        for (int i = 1; i <= tian; i++) {
                            dayList2.add(i < 10 ? "0" + i : "" + i);
                        }
                        aTimeSelect_day2.setWheelData(dayList2);
                        aTimeSelect_day2.setSelection(tian - 1);
                    }
                    setData2();
                }
            }, 100);
        }
    }

    /**
     * Same as setData2 for the end wheels, except that the day list is rebuilt only when the year,
     * month and day on the wheels differ from the start of the end text.
     */
    private void setData3() {
        if (pattern != 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!delete3) {
                        int nian = Integer.parseInt(aTimeSelect_year3.getSelectionItem().toString());
                        int yue = Integer.parseInt(aTimeSelect_month3.getSelectionItem().toString());
                        String Yue = aTimeSelect_month3.getSelectionItem().toString();

                        int bigMonth = 12;//最大月份
                        monthList3.clear();
                        if (nian == Integer.parseInt(bigTime.substring(0, 4))) {
                            bigMonth = Integer.parseInt(bigTime.substring(5, 7));
                        }
                        for (int i = 1; i <= bigMonth; i++) {
                            monthList3.add(i < 10 ? "0" + i : "" + i);
                        }
                        aTimeSelect_month3.setWheelData(monthList3);//数据集合

                        String ri = aTimeSelect_day3.getSelectionItem().toString();
                        // When the wheels show the same year, month and day as the text, the
                        // prefix matches and only the text is rewritten, with no rebuild of the
                        // day list.
                        if (!aTimeSelect_endTime.getText().toString().startsWith(nian + "-" + Yue + "-" + ri)) {
                            int tian = 31;
                            if (yue == 2) {
                                if (nian % 4 == 0) {
                                    tian = 29;
                                } else {
                                    tian = 28;
                                }
                            } else if (yue == 4 || yue == 6 || yue == 9 || yue == 11) {
                                tian = 30;
                            }
                            dayList3.clear();
                            if (nian == Integer.parseInt(bigTime.substring(0, 4)) && yue == Integer.parseInt(bigTime.substring(5, 7))) {
                                tian = Integer.parseInt(bigTime.substring(8, 10));
                            }
                            for (int i = 1; i <= tian; i++) {
                                dayList3.add(i < 10 ? "0" + i : "" + i);
                            }
                            aTimeSelect_day3.setWheelData(dayList3);

                            // The placeholder is never overwritten; the end text changes only
                            // after endTime has been tapped and set to a date.
                            if (!aTimeSelect_endTime.getText().toString().equals("结束时间")) {
                                if(Integer.parseInt(ri)<=tian){
                                    aTimeSelect_endTime.setText(nian + "-" + Yue + "-" + ri);
                                }else {
                                    aTimeSelect_endTime.setText(nian + "-" + Yue + "-" + tian);
                                }
                            }
                        } else if (!aTimeSelect_endTime.getText().toString().equals("结束时间")) {
                            aTimeSelect_endTime.setText(nian + "-" + Yue + "-" + ri);
                        }
                    } else {
                        // While the end is cleared, each tick resets the wheels to bigTime's year,
                        // month and day, matching the text that the end tap restores.
                        int tian;
                        int yue = Integer.parseInt(bigTime.substring(5, 7));

                        aTimeSelect_year3.setSelection(yearList3.size() - 1);

                        monthList3.clear();
                        for (int i = 1; i <= yue; i++) {
                            monthList3.add(i < 10 ? "0" + i : "" + i);
                        }
                        aTimeSelect_month3.setWheelData(monthList3);
                        aTimeSelect_month3.setSelection(yue - 1);

                        tian = Integer.parseInt(bigTime.substring(8, 10));

                        dayList3.clear();
                        for (int i = 1; i <= tian; i++) {
                            dayList3.add(i < 10 ? "0" + i : "" + i);
                        }
                        aTimeSelect_day3.setWheelData(dayList3);
                        aTimeSelect_day3.setSelection(tian - 1);
                    }
                    // Reschedules itself; the pattern check at the top ends the loop once OK or
                    // onDestroy has set pattern to 0.
                    setData3();
                }
            }, 100);
        }
    }
}
