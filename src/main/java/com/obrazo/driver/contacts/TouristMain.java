/*
 * Host activity for tourist mode. A bottom RadioGroup switches four fragments (Dial, MailList,
 * CallRecord, RechargeTourist) inside one FrameLayout, and the first tab also opens and closes a
 * CallDialog whose confirm button starts CallView. Views, the fragment list and the dialog are
 * kept in static fields so static helpers such as call and setShowImg, and other screens checking
 * touristContext, can reach the live instance; these hold from onCreate until onDestroy clears
 * them. Back must be pressed twice within two seconds to finish every tracked activity and end the
 * process. Activity results are forwarded to every fragment and its children.
 */
package com.obrazo.driver.contacts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrazo.driver.BaseActivity;
import com.obrazo.driver.BaseApplication;
import com.obrazo.driver.R;
import com.obrazo.driver.view.CallDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TouristMain extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Indexed by tab: position i holds the fragment for radio child i, in the order initView adds
     * them.
     */
    public static List<Fragment> fragmentArry;
    /**
     * Starts as a blank Fragment so the first showFragment has something to hide; afterwards it is
     * the fragment currently shown.
     */
    public static Fragment currentFragment = new Fragment();
    public static RadioGroup radioGroup;
    public static RadioButton firstTab;
    public static FragmentManager manager;
    public static FragmentTransaction transaction;
    /**
     * Index of the checked tab, 0 to 3, written by onCheckedChanged and read by showFragment.
     */
    private static int selectType = 0;
    public static Activity touristContext = null;
    @BindView(R.id.framelayout)
    FrameLayout framelayout;
    public static CallDialog callDialog = null;
    /**
     * True for two seconds after the first back press.
     */
    private Boolean isExit = false;
    public Dial dial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_tourist_main);
        ButterKnife.bind(this);
        // setShowImg, called from the tab and dialog handlers, reads resources through
        // touristContext, so it is set before initView.
        touristContext = this;
        initView();
    }

    /**
     * Usable only after initView has run and before onDestroy, which nulls firstTab and
     * callDialog.
     */
    public static void call(String phone, String name) {
        // Checking the first tab fires onCheckedChanged, which brings the Dial fragment forward
        // before the dialog is shown with the number.
        firstTab.setChecked(true);
        callDialog.show(phone, name);
    }

    public static void setShowImg(int img) {
        // Needs a live touristContext, so it works only while this activity exists.
        Drawable top = touristContext.getResources().getDrawable(img);
        top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());//必须设置图片大小，否则不显示
        firstTab.setCompoundDrawables(null, top, null, null);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Each child is cast to RadioButton, so the first four children of the group must be radio
        // buttons; if none is checked, selectType keeps its last value.
        if (((RadioButton) radioGroup.getChildAt(0)).isChecked()) {
            selectType = 0;
        } else if (((RadioButton) radioGroup.getChildAt(1)).isChecked()) {
            selectType = 1;
        } else if (((RadioButton) radioGroup.getChildAt(2)).isChecked()) {
            selectType = 2;
        } else if (((RadioButton) radioGroup.getChildAt(3)).isChecked()) {
            selectType = 3;
        }

        // Any tab other than the first sets tourist_main_9 on the first tab. Returning to the
        // first tab switches it to tourist_main_0 only while the dialog is open; otherwise the
        // icon stays as it was.
        if (selectType != 0) {
            setShowImg(R.drawable.tourist_main_9);
        } else if (callDialog.isShow) {
            setShowImg(R.drawable.tourist_main_0);
        }

        showFragment();
    }

    private void initView() {

        dial = new Dial();

        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);//获取RadioGroup

        manager = getSupportFragmentManager();
        // Reset here since the static field can still hold an earlier instance's fragment.
        currentFragment = new Fragment();
        //添加fragment
        fragmentArry = new ArrayList<>();
        fragmentArry.add(dial);
        fragmentArry.add(new MailList());
        fragmentArry.add(new CallRecord());
        fragmentArry.add(new RechargeTourist());

        callDialog = new CallDialog(TouristMain.this);
        callDialog.setClickOK(new CallDialog.OnClick() {
            @Override
            public void onClick(String phoneNumber, String name) {
                startActivity(new Intent(TouristMain.this, CallView.class).putExtra("phone", phoneNumber).putExtra("name", name));
                callDialog.dismiss();
            }
        });

        // The listener, manager, fragment list and dialog are all in place before setChecked
        // below, because checking the tab triggers onCheckedChanged and showFragment right away.
        radioGroup.setOnCheckedChangeListener(this);
        firstTab = (RadioButton) radioGroup.getChildAt(0);
        firstTab.setChecked(true);
        // Fires on every tap, even when the tab is already checked, so tapping toggles the dialog:
        // hiding it sets tourist_main_8, showing it sets tourist_main_0.
        firstTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callDialog.isShow) {
                    callDialog.dismiss();
                    setShowImg(R.drawable.tourist_main_8);
                } else {
                    callDialog.show();
                    setShowImg(R.drawable.tourist_main_0);
                }
            }
        });
        // The dialog is open from the start.
        callDialog.show();

    }

    /**
     * Each fragment is added once, tagged with its index (e.g. "2" for CallRecord), and later only
     * shown or hidden, so tab switches reuse the same fragment instances.
     */
    public static void showFragment() {
        /**
         * 切换fragment
         */
        FragmentTransaction transaction = manager.beginTransaction();
        //判断fragment是否已经添加。add()只能执行一次
        if (!fragmentArry.get(selectType).isAdded()) {
            transaction
                    .hide(currentFragment)
                    .add(R.id.framelayout, fragmentArry.get(selectType), "" + selectType);
        } else {
            transaction
                    .hide(currentFragment)
                    .show(fragmentArry.get(selectType));
        }
        currentFragment = fragmentArry.get(selectType);
        // commitAllowingStateLoss lets the switch commit even after the activity state was saved.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the statics keeps them from outliving the activity; after this, call and
        // setShowImg cannot be used.
        callDialog = null;
        touristContext = null;
        firstTab = null;
    }

    /**
     * 拦截手机back事件，用户可以这样两次点击返回键退出系统
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exitBy2Click();
                break;
        }
        return false;
    }

    /**
     * 双击返回键退出系统
     */
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true;
            BaseActivity.showToast(this, "再按一次退出程序");
            // The Timer runs the reset on its own background thread after 2000 ms.
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);

        } else {
            // Finishes every activity in the application's stack, then this one, and ends the
            // process with System.exit(0).
            if (BaseApplication.mActivitiesStack != null && BaseApplication.mActivitiesStack.size() > 0) {
                int ams = BaseApplication.mActivitiesStack.size();
                for (int i = 0; i < ams; i++) {
                    BaseApplication.mActivitiesStack.get(i).finish();
                }
            }
            finish();
            System.exit(0);
        }
    }


    @SuppressLint("RestrictedApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        FragmentManager fragmentManager = getSupportFragmentManager();

        // Covers every fragment in the manager, including hidden tabs, and skips null entries.
        for (int indext = 0; indext < fragmentManager.getFragments().size(); indext++) {
            Fragment fragment = fragmentManager.getFragments().get(indext);
            if (fragment != null) {
                handleResult(fragment, requestCode, resultCode, data);
            }
        }
    }


    /**
     * Depth-first: the fragment receives the result first, then each non-null child fragment,
     * recursively.
     */
    @SuppressLint("RestrictedApi")
    private void handleResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        fragment.onActivityResult(requestCode, resultCode, data);
        List<Fragment> childFragment = fragment.getChildFragmentManager().getFragments();
        if (childFragment != null) {
            for (Fragment f : childFragment) {
                if (f != null) {
                    handleResult(f, requestCode, resultCode, data);
                }
            }
        }
    }
}
