/*
 * Shows a three-page swipeable introduction of full-size images and a start button that leads to
 * the login screen. onCreate builds one ImageView per drawable into a SparseArray keyed by page
 * index and hands that array to ViewPagerAdapter. The page-change listener and mHandler share
 * selectId to decide when the start button is visible. The button is meant for the last page,
 * index 2, and that index is hard-coded in three checks, so changing the number of pictures means
 * changing all three.
 */
package com.obrazo.driver.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrazo.driver.BaseActivity;
import com.obrazo.driver.R;
import com.obrazo.driver.adapter.ViewPagerAdapter;
import com.obrazo.driver.utils.Utils;

public class GuiDe extends BaseActivity {
    // views
    private ViewPager vp;
    private SparseArray<View> views;
    private ViewPagerAdapter vpAdapter;
    private TextView aGuiDe_goHome;
    private int selectId = 0;// 选中的位置，最后一个的时候才会显示“开始”按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.MIUISetStatusBarLightMode(this, true, getResources().getColor(R.color.bai));
        setContentView(R.layout.a_guide);
        aGuiDe_goHome = (TextView) findViewById(R.id.aGuiDe_goHome);
        aGuiDe_goHome.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the login screen, stores "1" under the isGuiDe key, then finishes so Back
                // does not return to the guide.
                openActivity(Login.class);
                Utils.setData("isGuiDe", "1");
                finish();
            }
        });
        views = new SparseArray<View>();
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int[] pics = {R.drawable.guide1, R.drawable.guide2, R.drawable.guide3};
        ImageView iv;
        for (int i = 0; i < pics.length; i++) {
            iv = new ImageView(this);
            iv.setLayoutParams(mParams);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setImageResource(pics[i]);
            // Keys 0, 1 and 2 are appended in order, so the SparseArray the adapter receives is
            // already in page order.
            views.append(i, iv);
        }
        vp = (ViewPager) findViewById(R.id.viewpager);
        vpAdapter = new ViewPagerAdapter(views);
        vp.setAdapter(vpAdapter);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                selectId = position;
                // Selecting the last page shows the button after a 100 ms delay. The delayed
                // message rechecks selectId, so a swipe away within that delay keeps the button
                // hidden.
                if (position == 2) {
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(1);
                        }
                    }, 100);
                } else {
                    aGuiDe_goHome.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the left-hand page of the scroll. While dragging from page 1 toward
                // page 2 it is still 1, so the button stays hidden until page 2 is the left page.
                if (position == 2) {
                    aGuiDe_goHome.setVisibility(View.VISIBLE);
                } else {
                    aGuiDe_goHome.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        // Handles only what == 1 from the delayed runnable, reading selectId at delivery time
        // rather than when the message was posted.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (selectId == 2) {
                        aGuiDe_goHome.setVisibility(View.VISIBLE);
                    } else {
                        aGuiDe_goHome.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        };
    };
}
