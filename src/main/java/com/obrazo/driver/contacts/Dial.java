/*
 * Shows an advert carousel in a ViewPager that advances on its own. On creation, and from refreash
 * while no adverts are loaded, message 1 requests the advert list. A reply with arg1 == 1 is
 * cached under getAdverPic, where CallView reads it. Its call array becomes one full-size
 * ImageView per entry. Tapping an image opens that entry's link in MyWebView, and startUpdate
 * steps through the pages every two seconds.
 */
package com.obrazo.driver.contacts;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrazo.driver.BaseFragment;
import com.obrazo.driver.R;
import com.obrazo.driver.activity.MyWebView;
import com.obrazo.driver.adapter.ViewPagerAdapter;
import com.obrazo.driver.utils.OkHttp;
import com.obrazo.driver.utils.ShowImage;
import com.obrazo.driver.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

//拨号键盘
public class Dial extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private View view = null;
    private SparseArray<View> views;
    private ViewPagerAdapter vpAdapter;
    /**
     * The call array from the last successful reply. It stays null until a reply arrives, which is
     * the condition refreash checks.
     */
    private JSONArray img = null;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.a_guide, null);
        unbinder = ButterKnife.bind(this, view);

        if(checkNetworkInfo()){
            mHandler.sendEmptyMessage(1);
        }

        return view;
    }


    public void refreash() {
        if (checkNetworkInfo()) {
            // Skips the request once adverts are loaded, so repeated calls don't rebuild the
            // pager.
            if (img == null) {
                mHandler.sendEmptyMessage(1);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initView() {
        views = new SparseArray<View>();
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // One page per array entry, with the page index equal to the array index, which
        // OnItemClick relies on.
        for (int i = 0; i < img.length(); i++) {
            ImageView iv = new ImageView(getActivity());
            iv.setLayoutParams(mParams);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            new ShowImage(iv, getHeadUrl() + "/" + img.optJSONObject(i).optString("picUrl"), false);
            iv.setOnClickListener(new OnItemClick(i));
            views.append(i, iv);
        }

        vpAdapter = new ViewPagerAdapter(views);
        viewpager.setAdapter(vpAdapter);
        // Each call to initView starts its own timer chain at page 0.
        startUpdate(0);
    }

    class OnItemClick implements View.OnClickListener {
        /**
         * Index into img fixed when the page was built. img itself is read at click time, so a
         * later reply changes what the page opens.
         */
        private int position;

        public OnItemClick(int pos) {
            position = pos;
        }

        @Override
        public void onClick(View v) {
            startActivity(new Intent(getActivity(), MyWebView.class).putExtra("content", img.optJSONObject(position).optString("link")));
        }
    }

    // 每2秒切换到下一页，到末尾后从头开始
    public void startUpdate(final int index) {
        // With three pages the chain runs 0, 1, 2, 3 and then back to 0. ViewPager clamps 3 to the
        // last page, so that page holds for two ticks. The chain stops once unbind has nulled
        // viewpager.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (viewpager != null) {
                    viewpager.setCurrentItem(index);
                    if (index < views.size()) {
                        startUpdate(index + 1);
                    } else {
                        startUpdate(0);
                    }
                }
            }
        }, 2000);
    }

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        loadingDialog.show();

                        JSONObject json = new JSONObject();
                        // The request body is empty. The reply holds several advert groups: this
                        // screen uses call, and CallView uses talking.
                        send("获取广告详情", mHandler, "/pc/adver/getAdverPic?", json, 1, 0, 4);
                    } catch (Exception e) {
                        loadingDialog.dismiss();
                        Log.e("error", e.toString());
                    }
                    break;
                case OkHttp.SUCCESS:
                    try {
                        if (msg.arg1 == 1) {
                            JSONObject obj = new JSONObject(msg.obj.toString());
                            // The raw reply is stored before its fields are read, so CallView can
                            // parse the whole thing later.
                            Utils.setData("getAdverPic", msg.obj.toString());

                            JSONObject data = obj.optJSONObject("data");
                            img = data.optJSONArray("call");

                            initView();
                        }

                    } catch (Exception e) {
                    }
                    loadingDialog.dismiss();
                    break;
                case OkHttp.ERROR: // 错误信息提示
                    try {
                        JSONObject obj = new JSONObject(msg.obj.toString());
                        Toast(obj.opt("msg"));
                    } catch (Exception e) {
                    }
                    loadingDialog.dismiss();
                    break;
                case OkHttp.TIMEOUT: // 错误信息提示
                    try {
                        JSONObject obj = new JSONObject(msg.obj.toString());
                        Toast(obj.opt("msg"));
                    } catch (Exception e) {
                    }
                    loadingDialog.dismiss();
                    break;
            }
        }
    };
}
