/*
 * Fragment for the tourist account page. It shows the stored login phone, the balance and points
 * fetched from the server, a four-item grid that opens other screens, and a banner loaded from
 * cached advert JSON. onCreateView binds the views, builds the grid and posts REFRESH_INFO.
 * mHandler turns that code into a getMyInfo request and gets the reply back through the same
 * handler as OkHttp.SUCCESS, ERROR or TIMEOUT. When the info reply marks the balance as not
 * fetched, a second REFRESH_JE request fills it in. The reply also sets fen, which the exchange
 * item passes on, and the flag of grid item 0; the banner click reads the link that setImageUrl
 * stored.
 */
package com.obrazo.driver.contacts;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obrazo.driver.BaseFragment;
import com.obrazo.driver.R;
import com.obrazo.driver.activity.MyWebView;
import com.obrazo.driver.adapter.MyAdapter;
import com.obrazo.driver.utils.OkHttp;
import com.obrazo.driver.utils.ShowImage;
import com.obrazo.driver.utils.Utils;
import com.obrazo.driver.view.MyGridView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeTourist extends BaseFragment {
    private View view = null;
    private MyAdapter adapter;
    /**
     * Backing list for MyAdapter. It is replaced once in initView before the adapter is built, and
     * after that is only changed in place, so notifyDataSetChanged redraws the same object the
     * adapter holds.
     */
    private JSONArray datalist = new JSONArray();
    /**
     * Grid labels; a label's index is its grid position, which the click listener in initView maps
     * to a screen.
     */
    private String[] data = new String[]{
            "消息",
            "充值",
            "积分兑换",
            "推荐",
    };
    /**
     * Icons paired with data by index; it must hold at least as many entries as data, since
     * initView reads img[i] for every label.
     */
    private int[] img = new int[]{
            R.drawable.img_tourist11,
            R.drawable.img_tourist14,
            R.drawable.img_tourist7,
            R.drawable.img_tourist10,
    };
    /**
     * Point balance as text; it starts at "0", is overwritten by each info reply and is handed to
     * Exchange under the "score" extra.
     */
    private String fen = "0";
    @BindView(R.id.gridview)
    MyGridView gridview;
    Unbinder unbinder;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.score)
    TextView score;
    @BindView(R.id.bgImg)
    ImageView bgImg;
    /**
     * Banner target, filled by setImageUrl; while it fails Utils.checkNull the banner click does
     * nothing.
     */
    private String link = "";

    private static final int REFRESH_INFO = 1;//刷新充值页信息
    private static final int REFRESH_JE = 2;//刷新金额信息

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.recharge_tourist, null);
        // Binding must come before initView and setImageUrl, which both use the bound views.
        unbinder = ButterKnife.bind(this, view);
        initView();
        setImageUrl();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so balance, points and the message flag refresh whenever the page
        // comes back into view, provided the network check passes.
        if (checkNetworkInfo()) {
            mHandler.sendEmptyMessage(REFRESH_INFO);
        }
    }

    private void initView() {
        // touristContext is set in TouristMain.onCreate and cleared in its onDestroy, so the title
        // bar shows only while that host activity exists.
        if (TouristMain.touristContext != null) {
            view.findViewById(R.id.title).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.title).setVisibility(View.GONE);
        }


        phone.setText(Utils.getData("callLogin"));


        // Each entry becomes {text, img, isShow}. isShow starts false; only item 0 is updated
        // later, from msgCount. A new view starts from a new list.
        datalist = new JSONArray();
        try {
            for (int i = 0; i < data.length; i++) {
                JSONObject obj = new JSONObject();
                obj.put("text", data[i]);
                obj.put("img", img[i]);
                obj.put("isShow", false);
                datalist.put(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adapter = new MyAdapter(getActivity(), datalist);
        gridview.setAdapter(adapter);
        // The position is the index into data, so reordering data or img changes which screen each
        // tile opens.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {//消息
                    openActivity(CallMessageList.class, "title", "消息通知");
                } else if (position == 1) {//充值
                    openActivity(AccountRecharge.class, "phone", Utils.getData("callLogin"));
                } else if (position == 2) {//积分兑换
                    openActivity(Exchange.class, "score", fen);
                } else if (position == 3) {//推荐
                    openActivity(MyRecommend.class);
                }
            }
        });

        if (checkNetworkInfo()) {
            mHandler.sendEmptyMessage(REFRESH_INFO);
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_INFO://刷新个人中心大部分数据
                    try {
                        // Every branch that follows dismisses the dialog again: the reply cases do
                        // so after handling, and the catch does so when building the request
                        // fails.
                        loadingDialog.show();
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("token", getCallLogin().optString("token"));
                        // The fifth argument, 1, is matched against msg.arg1 in the SUCCESS branch;
                        // the balance query uses 2.
                        send("个人中心数据刷新", mHandler, "/app/user/getMyInfo?", jsonObj, 1, 0, 4);
                    } catch (Exception e) {
                        loadingDialog.dismiss();
                        Log.e("error", e.toString());
                    }
                    break;
                case REFRESH_JE://刷新余额信息
                    try {
                        loadingDialog.show();
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("token", getCallLogin().optString("token"));
                        send("查询余额", mHandler, "/app/ipcall/balance?", jsonObj, 2, 0, 4);
                    } catch (Exception e) {
                        loadingDialog.dismiss();
                        Log.e("error", e.toString());
                    }
                    break;

                // SUCCESS carries a reply. arg1 1 is the info request and arg1 2 the balance query.
                case OkHttp.SUCCESS://处理返回数据
                    try {
                        // The reply arrives as JSON text in msg.obj; the fields read below all sit
                        // in its data object.
                        JSONObject jsonObj = new JSONObject(msg.obj.toString());
                        JSONObject data = jsonObj.optJSONObject("data");
                        if (msg.arg1 == 1) {
                            // When isGetted is false the balance is not in this reply, so a
                            // balance query is queued and its reply fills the money label;
                            // otherwise the balance is shown directly, e.g. balance "12.50" gives
                            // "12.50元".
                            if (!data.optBoolean("isGetted")) {
                                mHandler.sendEmptyMessage(REFRESH_JE);
                            } else {
                                money.setText(data.optString("balance") + "元");
                            }
                            fen = data.optString("point");
                            // When Utils.checkNull rejects the point value, fen falls back to "0",
                            // so the label reads "0分" and Exchange still receives a number.
                            if (!Utils.checkNull(fen)) fen = "0";
                            score.setText(fen + "分");
                            // optInt yields 0 when msgCount is missing, so only a positive count,
                            // such as 3, sets the flag that item 0's view reads.
                            datalist.getJSONObject(0).put("isShow", data.optInt("msgCount") > 0 ? true : false);
                            adapter.notifyDataSetChanged();
                        } else if (msg.arg1 == 2) {
                            money.setText(data.optString("balance") + "元");
                        }
                    } catch (Exception ignored) {

                    }
                    // Sits outside the try, so the dialog closes even when the reply cannot be
                    // parsed.
                    loadingDialog.dismiss();
                    break;

                // ERROR and TIMEOUT are handled alike: the server's msg field is shown as a toast.
                case OkHttp.ERROR:
                    try {
                        JSONObject jsonObj = new JSONObject(msg.obj.toString());
                        Toast(jsonObj.opt("msg"));
                    } catch (Exception ignored) {

                    }
                    loadingDialog.dismiss();
                    break;

                case OkHttp.TIMEOUT:
                    try {
                        JSONObject jsonObj = new JSONObject(msg.obj.toString());
                        Toast(jsonObj.opt("msg"));
                    } catch (Exception ignored) {

                    }
                    loadingDialog.dismiss();
                    break;

            }
        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    @OnClick({R.id.phone, R.id.bgImg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bgImg:
                // link starts empty and is only set by setImageUrl, so the web view opens only
                // once a banner link was read.
                if (Utils.checkNull(link))
                    startActivity(new Intent(getActivity(), MyWebView.class).putExtra("content", link));
                break;
            case R.id.phone://个人信息
                openActivity(MyInfo.class);
                break;
        }
    }

    private void setImageUrl() {
        try {
            // Expects cached JSON with data.setting[0] holding link and picUrl; any missing level
            // throws, the catch logs it, and bgImg keeps its layout image.
            JSONObject obj = new JSONObject(Utils.getData("getAdverPic"));
            JSONObject data = obj.optJSONObject("data");
            link = data.optJSONArray("setting").optJSONObject(0).optString("link");
            // The picture path is joined to getHeadUrl with a slash.
            String url = getHeadUrl() + "/" + data.optJSONArray("setting").optJSONObject(0).optString("picUrl");
            new ShowImage(bgImg, url, R.drawable.img_tourist1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
