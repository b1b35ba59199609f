/*
 * Shows the redeemable options passed in the "data" extra as a grid, lets the user pick one whose
 * "pointNum" cost fits the "score" balance, and submits the exchange. Tapping the exchange button
 * posts message 1 to mHandler, which builds a request from the login token and the selected
 * option's "id" and passes it to send with mHandler as the reply target. Replies come back to the
 * same handler as OkHttp.SUCCESS, ERROR or TIMEOUT messages; a success opens ExchangeSuccess. The
 * static en field exposes the running instance so ExchangeSuccess can close this screen.
 */
package com.obrazo.driver.contacts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrazo.driver.BaseActivity;
import com.obrazo.driver.R;
import com.obrazo.driver.adapter.ExchangeNextAdapter;
import com.obrazo.driver.utils.OkHttp;
import com.obrazo.driver.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeNext extends BaseActivity {

    @BindView(R.id.gridview)
    GridView gridview;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.exchangeMoney)
    TextView exchangeMoney;
    @BindView(R.id.exchangeScore)
    TextView exchangeScore;
    @BindView(R.id.exchange)
    TextView exchange;
    /**
     * Options parsed from the "data" extra; stays an empty array if that extra is not valid JSON.
     */
    private JSONArray datalist = new JSONArray();
    /**
     * Index into datalist of the option that will be submitted; starts at the first option.
     */
    private int selectItem = 0;
    private ExchangeNextAdapter adapter;
    /**
     * Points balance parsed from the "score" extra; options costing more than this cannot be
     * selected.
     */
    private int fen;
    /**
     * Holds the live instance from onCreate until onDestroy nulls it, so other screens can finish
     * this one only while it exists.
     */
    public static Activity en;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_exchange_next);
        ButterKnife.bind(this);
        en = this;
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        en = null;
    }

    @OnClick(R.id.exchange)
    public void onViewClicked() {
        // Nothing is sent when checkNetworkInfo reports false.
        if (checkNetworkInfo())
            mHandler.sendEmptyMessage(1);
    }

    private void initView() {
        phone.setText(Utils.getData("callLogin"));
        try {
            datalist = new JSONArray(getIntent().getStringExtra("data"));
            // The "score" extra must be a decimal integer string.
            fen = Integer.parseInt(getIntent().getStringExtra("score"));
            adapter = new ExchangeNextAdapter(this, datalist, fen);
            gridview.setAdapter(adapter);
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A missing "pointNum" reads as 0 and so counts as affordable. With fen 500,
                    // an option costing 300 becomes selected and an option costing 800 is ignored.
                    if (datalist.optJSONObject(position).optInt("pointNum") <= fen) {
                        selectItem = position;
                        adapter.setSelect(position);
                        adapter.notifyDataSetChanged();
                        exchangeMoney.setText("兑换金额：" + datalist.optJSONObject(position).optString("denomination") + "元");
                        exchangeScore.setText("将消耗" + datalist.optJSONObject(position).optString("pointNum") + "积分");
                    }
                }
            });
            // At start only the first option is checked; the exchange button is enabled here only
            // if that option is affordable.
            if (datalist.length() > 0)
                if (datalist.optJSONObject(selectItem).optInt("pointNum") <= fen) {
                    exchangeMoney.setText("兑换金额：" + datalist.optJSONObject(selectItem).optString("denomination") + "元");
                    exchangeScore.setText("将消耗" + datalist.optJSONObject(selectItem).optString("pointNum") + "积分");
                    exchange.setBackgroundColor(getResources().getColor(R.color.blue));
                    exchange.setEnabled(true);
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        // The dialog is shown before the request is built, so the catch below
                        // dismisses it when building fails, for example when datalist is empty and
                        // optJSONObject returns null.
                        loadingDialog.show();
                        JSONObject json = new JSONObject();
                        json.put("token", getCallLogin().optString("token"));
                        json.put("pointSettingId", datalist.optJSONObject(selectItem).optString("id"));
                        send("充值接口", mHandler, "/pc/PointController/moneyExchange?", json, 1, 0, 3);
                    } catch (Exception e) {
                        loadingDialog.dismiss();
                        Log.e("error", e.toString());
                    }
                    break;
                case OkHttp.SUCCESS:
                    try {
                        // Only replies with arg1 equal to 1 are handled.
                        if (msg.arg1 == 1) {
                            // A body that is not valid JSON throws before openActivity, so the
                            // success screen opens only for parseable replies.
                            JSONObject obj = new JSONObject(msg.obj.toString());
                            openActivity(ExchangeSuccess.class, "content", "兑换成功");
                        }
                    } catch (Exception e) {
                    }
                    loadingDialog.dismiss();
                    break;
                case OkHttp.ERROR:
                    try {
                        // Shows the reply's "msg" field; a body that is not JSON is swallowed and
                        // no toast appears.
                        JSONObject obj = new JSONObject(msg.obj.toString());
                        Toast(obj.opt("msg"));
                    } catch (Exception e) {
                    }
                    loadingDialog.dismiss();
                    break;
                case OkHttp.TIMEOUT:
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
