/*
 * Runs the app's main screen: five bottom tabs, each tied to one fragment in a shared static list
 * indexed 0 to 4 (Home, PlayOrder, GPS, User, Contacts), with selectType holding the index on
 * show. Click handlers, the onResume flags and the static checkTab repaint the tab icons and
 * colors and set selectType. showFragment then hides the current fragment and adds or shows the
 * chosen one, using its index as the fragment tag. That tag lets onCreate find the fragments again
 * after recreation, and restoreFragment rebuilds which one is visible. The static methods need
 * onCreate to have set manager and mainContext first; onDestroy clears that state and stops
 * LocationService.
 */
package com.obrazo.driver.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrazo.driver.BaseActivity;
import com.obrazo.driver.BaseApplication;
import com.obrazo.driver.BaseConfig;
import com.obrazo.driver.Dictionaries;
import com.obrazo.driver.R;
import com.obrazo.driver.fragment.Contacts;
import com.obrazo.driver.fragment.GPS;
import com.obrazo.driver.fragment.Home;
import com.obrazo.driver.fragment.PlayOrder;
import com.obrazo.driver.fragment.User;
import com.obrazo.driver.socket.LocationService;
import com.obrazo.driver.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Also listens for clicks on the five tab containers; onClick maps each container id to a tab
 * index.
 */
public class Main extends BaseActivity implements View.OnClickListener {
    private LinearLayout main_my, main_home, main_gps, main_qd, main_call;
    /**
     * Static so that the static checkTab can repaint tabs without an instance; findId binds them
     * on each creation and onDestroy nulls them.
     */
    private static ImageView myImg, homeImg, gpsImg, qdImg, callImg;
    private static TextView myText, homeText, gpsText, qdText, callText;
    public static FragmentManager manager;
    public static FragmentTransaction transaction;
    public static List<Fragment> fragmentArry;
    /**
     * Starts as a plain Fragment that was never added, so the first showFragment call hides this
     * placeholder before adding the first real tab.
     */
    public static Fragment currentFragment = new Fragment();
    /**
     * Index of the selected tab and of its fragment in fragmentArry: 0 home, 1 play, 2 gps, 3 my,
     * 4 call. Being static, it outlives the activity until onDestroy resets it to 0.
     */
    private static int selectType = 0;
    // 是否点击了离开
    private Boolean isExit = false;
    private Intent startService;
    /**
     * Set in onCreate; the static methods use it for resources and for starting activities.
     */
    public static Activity mainContext;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Static state survives this instance, so the tab index and view references are reset
        // before the next instance is created.
        selectType = 0;
        mainContext = null;
        callImg = null;
        homeImg = null;
        gpsImg = null;
        myImg = null;
        qdImg = null;
        callText = null;
        homeText = null;
        gpsText = null;
        myText = null;
        qdText = null;
        // Location updates stop together with the main screen, and the vehicle key is emptied just
        // as onCreate does.
        Intent stopService = new Intent(this, LocationService.class);
        stopService(stopService);
        Utils.setData("haveVehicleId", "");
        System.gc();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate so that the same tab is selected after recreation.
        outState.putInt("STATE_FRAGMENT_SHOW", selectType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.MIUISetStatusBarLightMode(this, true, getResources().getColor(R.color.bai));
        setContentView(R.layout.main);
        // Must be assigned before any static method such as checkTab or startMessage runs.
        mainContext = this;
        BaseApplication.addActivityStack(this);
        findId();
        // Assigned before either branch, since both the tag lookups and showFragment use it.
        manager = getSupportFragmentManager();
        Utils.setData("haveVehicleId", "");

        if (savedInstanceState != null) {

            // Falls back to tab 0 when the key is missing.
            selectType = savedInstanceState.getInt("STATE_FRAGMENT_SHOW", 0);
            // 当内存不足自动回收已经加载的Fragment重新赋值给集合，否则fragmentArry的size为0
            // A new list, since a process that was killed in the background starts without one.
            fragmentArry = new ArrayList<Fragment>();
            // The tags are the index strings that showFragment passes to add, so each lookup
            // returns that tab's fragment, or null if the tab was never opened.
            fragmentArry.add(manager.findFragmentByTag("0"));
            fragmentArry.add(manager.findFragmentByTag("1"));
            fragmentArry.add(manager.findFragmentByTag("2"));
            fragmentArry.add(manager.findFragmentByTag("3"));
            fragmentArry.add(manager.findFragmentByTag("4"));

            restoreFragment();
        } else {
            // First start: one new fragment per tab in index order. Only the fragment at
            // selectType is added now; the rest are added on their first selection.
            fragmentArry = new ArrayList<Fragment>();
            fragmentArry.add(new Home());
            fragmentArry.add(new PlayOrder());
            fragmentArry.add(new GPS());
            fragmentArry.add(new User());
            fragmentArry.add(new Contacts());

            showFragment();
        }

    }

    /**
     * Binds the tab views to the fields. The view id suffixes do not follow the tab indexes:
     * main_img0 belongs to the call tab (index 4), and main_img5 belongs to the play tab (index
     * 1).
     */
    private void findId() {
        callImg = (ImageView) findViewById(R.id.main_img0);
        homeImg = (ImageView) findViewById(R.id.main_img1);
        qdImg = (ImageView) findViewById(R.id.main_img5);
        gpsImg = (ImageView) findViewById(R.id.main_img3);
        myImg = (ImageView) findViewById(R.id.main_img4);

        callText = (TextView) findViewById(R.id.main_txt0);
        homeText = (TextView) findViewById(R.id.main_txt1);
        qdText = (TextView) findViewById(R.id.main_txt5);
        gpsText = (TextView) findViewById(R.id.main_txt3);
        myText = (TextView) findViewById(R.id.main_txt4);

        main_call = (LinearLayout) findViewById(R.id.main_call);
        main_home = (LinearLayout) findViewById(R.id.main_home);
        main_qd = (LinearLayout) findViewById(R.id.main_play);
        main_gps = (LinearLayout) findViewById(R.id.main_gps);
        main_my = (LinearLayout) findViewById(R.id.main_my);

        // 设置监听
        main_call.setOnClickListener(this);
        main_home.setOnClickListener(this);
        main_qd.setOnClickListener(this);
        main_gps.setOnClickListener(this);
        main_my.setOnClickListener(this);

        Utils.setData("refreshHome", "");
        Utils.setData("refreshOrder", "");
        Utils.setData("refreshUser", "");
    }

    /**
     * Checks three stored flags in this order. Each flag that is present selects a tab and is then
     * emptied, so it acts once. When more than one is set, all of them run and the last one wins;
     * with playOrder and refreashChongzhiUrl both set, the screen ends on tab 4.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Utils.checkNull(Utils.getData("goOrder"))) {
            // 抢单
            qdImg.setImageResource(R.drawable.main9);
            qdText.setTextColor(getResources().getColor(R.color.blue));
            Utils.MIUISetStatusBarLightMode(this, true, getResources().getColor(R.color.top_color));
            callImg.setImageResource(R.drawable.tourist_main_7);
            callText.setTextColor(getResources().getColor(R.color.main_tab));
            homeImg.setImageResource(R.drawable.main2);
            homeText.setTextColor(getResources().getColor(R.color.main_tab));
            gpsImg.setImageResource(R.drawable.main6);
            gpsText.setTextColor(getResources().getColor(R.color.main_tab));
            myImg.setImageResource(R.drawable.main8);
            myText.setTextColor(getResources().getColor(R.color.main_tab));
            selectType = 1;
            // Tab 1 only shows or adds the existing PlayOrder instance, while the other two flags
            // go through replace and get new fragments.
            showFragment();

            // Emptied after use so that the next resume does not switch tabs again.
            Utils.setData("goOrder", "");
        }
        if (Utils.checkNull(Utils.getData("playOrder"))) {
            // 我
            myImg.setImageResource(R.drawable.main7);
            myText.setTextColor(getResources().getColor(R.color.blue));
            callImg.setImageResource(R.drawable.tourist_main_7);
            callText.setTextColor(getResources().getColor(R.color.main_tab));
            homeImg.setImageResource(R.drawable.main2);
            homeText.setTextColor(getResources().getColor(R.color.main_tab));
            qdImg.setImageResource(R.drawable.main10);
            qdText.setTextColor(getResources().getColor(R.color.main_tab));
            gpsImg.setImageResource(R.drawable.main6);
            gpsText.setTextColor(getResources().getColor(R.color.main_tab));

            selectType = 3;
            // replace swaps in fresh fragments for every tab except GPS and then shows tab 3.
            replace();
            Utils.setData("playOrder", "");
        }
        if (Utils.checkNull(Utils.getData("refreashChongzhiUrl"))) {
            // 充值
            callImg.setImageResource(R.drawable.tourist_main_6);
            callText.setTextColor(getResources().getColor(R.color.blue));
            myImg.setImageResource(R.drawable.main7);
            myText.setTextColor(getResources().getColor(R.color.main_tab));
            homeImg.setImageResource(R.drawable.main2);
            homeText.setTextColor(getResources().getColor(R.color.main_tab));
            qdImg.setImageResource(R.drawable.main10);
            qdText.setTextColor(getResources().getColor(R.color.main_tab));
            gpsImg.setImageResource(R.drawable.main6);
            gpsText.setTextColor(getResources().getColor(R.color.main_tab));
            selectType = 4;
            replace();
            Utils.setData("refreashChongzhiUrl", "");
        }
    }

    /**
     * Each case runs only when its tab is not already selected, so tapping the current tab does
     * nothing. Otherwise it highlights the tapped tab and dims the other four. It sets the status
     * bar color (top_color for the play tab, bai for the rest), stores the index and shows that
     * tab's fragment.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_call:
                if (selectType != 4) {
                    callImg.setImageResource(R.drawable.tourist_main_6);
                    callText.setTextColor(getResources().getColor(R.color.blue));
                    Utils.MIUISetStatusBarLightMode(this, true, getResources().getColor(R.color.bai));
                    homeImg.setImageResource(R.drawable.main2);
                    homeText.setTextColor(getResources().getColor(R.color.main_tab));
                    qdImg.setImageResource(R.drawable.main10);
                    qdText.setTextColor(getResources().getColor(R.color.main_tab));
                    gpsImg.setImageResource(R.drawable.main6);
                    gpsText.setTextColor(getResources().getColor(R.color.main_tab));
                    myImg.setImageResource(R.drawable.main8);
                    myText.setTextColor(getResources().getColor(R.color.main_tab));
                    selectType = 4;
                    showFragment();
                }
                break;
            case R.id.main_home:
                if (selectType != 0) {
                    homeImg.setImageResource(R.drawable.main1);
                    homeText.setTextColor(getResources().getColor(R.color.blue));
                    Utils.MIUISetStatusBarLightMode(this, true, getResources().getColor(R.color.bai));
                    callImg.setImageResource(R.drawable.tourist_main_7);
                    callText.setTextColor(getResources().getColor(R.color.main_tab));
                    qdImg.setImageResource(R.drawable.main10);
                    qdText.setTextColor(getResources().getColor(R.color.main_tab));
                    gpsImg.setImageResource(R.drawable.main6);
                    gpsText.setTextColor(getResources().getColor(R.color.main_tab));
                    myImg.setImageResource(R.drawable.main8);
                    myText.setTextColor(getResources().getColor(R.color.main_tab));
                    selectType = 0;
                    showFragment();
                }
                break;
            case R.id.main_my:
                if (selectType != 3) {
                    myImg.setImageResource(R.drawable.main7);
                    myText.setTextColor(getResources().getColor(R.color.blue));
                    Utils.MIUISetStatusBarLightMode(this, true, getResources().getColor(R.color.bai));
                    callImg.setImageResource(R.drawable.tourist_main_7);
                    callText.setTextColor(getResources().getColor(R.color.main_tab));
                    homeImg.setImageResource(R.drawable.main2);
                    homeText.setTextColor(getResources().getColor(R.color.main_tab));
                    qdImg.setImageResource(R.drawable.main10);
                    qdText.setTextColor(getResources().getColor(R.color.main_tab));
                    gpsImg.setImageResource(R.drawable.main6);
                    gpsText.setTextColor(getResources().getColor(R.color.main_tab));

                    selectType = 3;
                    showFragment();
                }
                break;
            case R.id.main_play:
                if (selectType != 1) {
                    qdImg.setImageResource(R.drawable.main9);
                    qdText.setTextColor(getResources().getColor(R.color.blue));
                    Utils.MIUISetStatusBarLightMode(this, true, getResources().getColor(R.color.top_color));
                    callImg.setImageResource(R.drawable.tourist_main_7);
                    callText.setTextColor(getResources().getColor(R.color.main_tab));
                    homeImg.setImageResource(R.drawable.main2);
                    homeText.setTextColor(getResources().getColor(R.color.main_tab));
                    gpsImg.setImageResource(R.drawable.main6);
                    gpsText.setTextColor(getResources().getColor(R.color.main_tab));
                    myImg.setImageResource(R.drawable.main8);
                    myText.setTextColor(getResources().getColor(R.color.main_tab));
                    selectType = 1;
                    showFragment();
                }
                break;
            case R.id.main_gps:
                if (selectType != 2) {
                    gpsImg.setImageResource(R.drawable.main5);
                    gpsText.setTextColor(getResources().getColor(R.color.blue));
                    Utils.MIUISetStatusBarLightMode(this, true, getResources().getColor(R.color.bai));
                    callImg.setImageResource(R.drawable.tourist_main_7);
                    callText.setTextColor(getResources().getColor(R.color.main_tab));
                    homeImg.setImageResource(R.drawable.main2);
                    homeText.setTextColor(getResources().getColor(R.color.main_tab));
                    qdImg.setImageResource(R.drawable.main10);
                    qdText.setTextColor(getResources().getColor(R.color.main_tab));
                    myImg.setImageResource(R.drawable.main8);
                    myText.setTextColor(getResources().getColor(R.color.main_tab));

                    selectType = 2;
                    showFragment();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Repaints the tabs for index but never calls showFragment or changes the status bar. It
     * relies on onCreate having run, because it uses the static views and mainContext. Passing the
     * current index changes nothing. An index outside 0 to 4 dims every tab but is still stored in
     * selectType.
     */
    public static void checkTab(int index) {
        if (selectType != index) {
            callImg.setImageResource(R.drawable.tourist_main_7);
            callText.setTextColor(mainContext.getResources().getColor(R.color.main_tab));
            homeImg.setImageResource(R.drawable.main2);
            homeText.setTextColor(mainContext.getResources().getColor(R.color.main_tab));
            gpsImg.setImageResource(R.drawable.main6);
            gpsText.setTextColor(mainContext.getResources().getColor(R.color.main_tab));
            myImg.setImageResource(R.drawable.main8);
            myText.setTextColor(mainContext.getResources().getColor(R.color.main_tab));
            qdImg.setImageResource(R.drawable.main10);
            qdText.setTextColor(mainContext.getResources().getColor(R.color.main_tab));

            if (index == 0) {
                homeImg.setImageResource(R.drawable.main1);
                homeText.setTextColor(mainContext.getResources().getColor(R.color.blue));
            } else if (index == 1) {
                qdImg.setImageResource(R.drawable.main9);
                qdText.setTextColor(mainContext.getResources().getColor(R.color.blue));
            } else if (index == 2) {
                gpsImg.setImageResource(R.drawable.main5);
                gpsText.setTextColor(mainContext.getResources().getColor(R.color.blue));
            } else if (index == 3) {
                myImg.setImageResource(R.drawable.main7);
                myText.setTextColor(mainContext.getResources().getColor(R.color.blue));
            } else if (index == 4) {
                callImg.setImageResource(R.drawable.tourist_main_6);
                callText.setTextColor(mainContext.getResources().getColor(R.color.blue));
            }
            selectType = index;
        }
    }

    /**
     * Shows fragmentArry[selectType]. It hides currentFragment, then either adds the target with
     * its index as tag or, if already added, shows it, and records the target as currentFragment.
     * Example: moving from tab 0 to tab 3 for the first time hides Home and adds User with tag 3.
     */
    public static void showFragment() {
        FragmentTransaction transaction = manager.beginTransaction();
        if (!fragmentArry.get(selectType).isAdded()) {
            // 隐藏当前的fragment，add下一个到Activity中
            transaction.hide(currentFragment).add(R.id.main_FrameLayout, fragmentArry.get(selectType), "" + selectType);
        } else {
            // 隐藏当前的fragment，显示下一个
            transaction.hide(currentFragment).show(fragmentArry.get(selectType));
        }
        // 将显示的Fragment赋值给currentFragment
        currentFragment = fragmentArry.get(selectType);
        // Allows the commit even after onSaveInstanceState has run; a change committed at that
        // point is not kept in the saved state.
        transaction.commitAllowingStateLoss();

    }

    /**
     * Fills every slot except 2 with new fragments that are not yet added, so GPS keeps its
     * instance. showFragment then adds the new fragment at selectType. The others are added when
     * their tab is next chosen, because isAdded is false for them.
     */
    private void replace() {
        fragmentArry.set(0, new Home());
        fragmentArry.set(1, new PlayOrder());
        fragmentArry.set(3, new User());
        fragmentArry.set(4, new Contacts());
        showFragment();
    }

    /**
     * Acts only when BaseApplication.isBackground returns false. Every newline and space is
     * removed from msg before it is parsed as JSON, and the type field picks the action. optInt
     * gives 0 for a missing type, which matches no branch. Parse errors and other exceptions are
     * caught and printed.
     */
    public static void startMessage(String title, String msg) {
        if (!BaseApplication.isBackground()){
            try {
                JSONObject data = new JSONObject(msg.replace("\n", "").replace(" ", ""));
                if (data.optInt("type") == 1) {
                    BaseConfig.showMsg = true;
                    mainContext.startActivity(new Intent(mainContext, AACS.class));
                } else if (data.optInt("type") == 2) {
                    Utils.setData("tuisongData", data.toString());
                    // optString yields an empty string when wayBillCountTime is absent.
                    Utils.setData("daojishi", data.optString("wayBillCountTime"));
                    int StatusId = data.optInt("wayBillStatusID");
                    // The status id is compared against entries 1, 2 and 7 of
                    // Dictionaries.WaybillStatus; any other id, including 0 for a missing field,
                    // gets the last text.
                    if (StatusId == Dictionaries.WaybillStatus[1]) {
                        Utils.setData("daojishiText", "已到达站点");
                    } else if (StatusId == Dictionaries.WaybillStatus[2]) {
                        Utils.setData("daojishiText", "正在运输中");
                    } else if (StatusId == Dictionaries.WaybillStatus[7]) {
                        Utils.setData("daojishiText", "待命中");
                    } else {
                        Utils.setData("daojishiText", "已到达目的地");
                    }
                    mainContext.startActivity(new Intent(mainContext, AACS.class));
                } else if (data.optInt("type") == 3) {
                    // Sets the countdown key to 0 and marks refreshNext before opening the same
                    // screen as types 1 and 2.
                    Utils.setData("daojishi", "0");
                    Utils.setData("refreshNext", "true");
                    mainContext.startActivity(new Intent(mainContext, AACS.class));
                } else if (data.optInt("type") == 4) {
                    // Passes three message fields as extras; a missing field arrives as an empty
                    // string through optString.
                    mainContext.startActivity(new Intent(mainContext, GoOnOrder.class).putExtra("tradeNumber", data.optString("tradeNumber")).putExtra("carNumber", data.optString("carNumber")).putExtra("name", data.optString("name")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false for every key; only the back key runs the exit logic.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        return false;
    }

    /**
     * 双击退出函数
     */
    private void exitBy2Click() {
        // The first press sets isExit and starts a Timer that clears the flag after 2000 ms on the
        // timer's own thread. A second press inside that window finishes every activity in
        // BaseApplication.mActivitiesStack, then this one, and ends the process with
        // System.exit(0).
        Timer tExit = null;
        if (!isExit) {
            isExit = true; // 准备退出
            showToast(this, "再按一次退出程序");
            tExit = new Timer();
            // 利用timer延迟2秒发布
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000);
        } else {
            if (BaseApplication.mActivitiesStack != null) {
                if (BaseApplication.mActivitiesStack.size() > 0) {
                    // The size is read once before the loop, so it finishes exactly the activities
                    // listed at that moment.
                    int ams = BaseApplication.mActivitiesStack.size();
                    for (int i = 0; i < ams; i++) {
                        BaseApplication.mActivitiesStack.get(i).finish();
                    }
                }
            }
            finish();
            System.exit(0);
        }

    }

    /**
     * Passes the result to every non-null fragment held by the support manager, and through
     * handleResult to their nested children. That way a fragment nested at any depth also receives
     * it.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // 通过FragmentManager 来获取所有Fragment

        FragmentManager fragmentManager = getSupportFragmentManager();

        for (int indext = 0; indext < fragmentManager.getFragments().size(); indext++) {

            Fragment fragment = fragmentManager.getFragments().get(indext);

            if (fragment != null) {

                handleResult(fragment, requestCode, resultCode, data);

            }

        }

    }

    /**
     * Calls the fragment's own onActivityResult first, then recurses depth first into each
     * non-null child; a null child list ends that branch.
     */
    private void handleResult(Fragment fragment, int requestCode, int resultCode, Intent data) {

        fragment.onActivityResult(requestCode, resultCode, data);

        // 通过递归 获取在Fragment中嵌套的Fragment

        List<Fragment> childFragment = fragment.getChildFragmentManager().getFragments();

        if (childFragment != null) {

            for (Fragment f : childFragment) {

                if (f != null) {

                    handleResult(f, requestCode, resultCode, data);

                }

            }

        }

    }

    /**
     * Runs only after recreation, once fragmentArry holds the tag lookups. Null slots get fresh
     * fragments without adding them. Existing fragments are shown if they match selectType and
     * hidden otherwise, so only the saved tab is visible. Example: with selectType 2 and only tags
     * 0 and 2 found, Home is hidden, GPS is shown, and slots 1, 3 and 4 get new fragments.
     */
    private void restoreFragment() {
        FragmentTransaction mBeginTreansaction = manager.beginTransaction();
        // A tab never opened before recreation has no fragment yet; it gets its new one from here,
        // which showFragment adds on its first selection.
        Fragment[] fresh = {new Home(), new PlayOrder(), new GPS(), new User(), new Contacts()};
        for (int i = 0; i < fragmentArry.size(); i++) {
            if (fragmentArry.get(i) == null) {
                fragmentArry.set(i, fresh[i]);
            } else if (i == selectType) {
                mBeginTreansaction.show(fragmentArry.get(i));
            } else {
                mBeginTreansaction.hide(fragmentArry.get(i));
            }
        }
        // A plain commit, since this runs from onCreate; currentFragment is set afterwards so that
        // the next showFragment hides the restored tab.
        mBeginTreansaction.commit();
        // 记录当前已经显示了的Fragment
        currentFragment = fragmentArry.get(selectType);
    }
}
