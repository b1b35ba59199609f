/*
 * Screen for exchanging points. On creation, message 1 requests the exchange rules. A reply with
 * arg1 == 1 is copied into datalist along with a color list of the same length for the two-column
 * grid. initData then shows the score passed in the Intent and binds ExchangeAdapter to both
 * lists. Taps on the grid only show a toast; the exchange button opens ExchangeNext with the rules
 * as a JSON string and the score. The static ex holds the running instance from onCreate until
 * onDestroy.
 */
package com.obrazo.driver.contacts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrazo.driver.BaseActivity;
import com.obrazo.driver.R;
import com.obrazo.driver.adapter.ExchangeAdapter;
import com.obrazo.driver.utils.OkHttp;
import com.obrazo.driver.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//兑换
public class Exchange extends BaseActivity {
    @BindView(R.id.score)
    TextView score;
    @BindView(R.id.gridview)
    GridView gridview;
    @BindView(R.id.exchange)
    FrameLayout exchange;

    /**
     * The live instance, or null once onDestroy has run, so any reader must check for null.
     */
    public static Activity ex;

    /**
     * The score text from the Intent. It is set only in initData, so it stays null until the first
     * successful reply.
     */
    private String fen;

    private ExchangeAdapter adapter;
    private JSONArray datalist = new JSONArray();

    /**
     * One flag per datalist entry at the same index, passed to ExchangeAdapter.
     */
    private List<Boolean> color = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_exchange);
        ButterKnife.bind(this);
        ex = this;
        if (checkNetworkInfo()) {
            mHandler.sendEmptyMessage(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ex = null;
    }

    private void initData() {
        fen = getIntent().getStringExtra("score");
        // The score shown comes from the Intent, not from the reply.
        score.setText(fen + "分");

        // A new adapter is built for each reply, over the rebuilt datalist and color.
        adapter = new ExchangeAdapter(this, datalist, color);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Toast("微信支付功能研发中");
            }
        });
    }

    @OnClick({R.id.exchange})
    public void onViewClicked() {
        // Nothing happens until fen has a value, which is only after initData has run.
        if (Utils.checkNull(fen)) {
            // The rules travel in the Intent as the JSON text of datalist.
            startActivity(new Intent(Exchange.this, ExchangeNext.class).putExtra("data", datalist.toString()).putExtra("score", fen));
        }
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
                        // The request body is empty; the reply's data array holds one object per
                        // exchange option.
                        send("获取积分规则APP", mHandler, "/pc/PointController/findPointSettingApp?", json, 1, 0,
                                4);
                    } catch (Exception e) {
                        loadingDialog.dismiss();
                        Log.e("error", e.toString());
                    }
                    break;
                case OkHttp.SUCCESS:
                    try {
                        if (msg.arg1 == 1) {
                            JSONObject obj = new JSONObject(msg.obj.toString());
                            JSONArray data = obj.optJSONArray("data");

                            // Both lists are rebuilt together, so index i in color always matches
                            // index i in datalist.
                            color.clear();
                            datalist = null;
                            datalist = new JSONArray();

                            // 每行两格，颜色逐行交替
                            boolean green = true;
                            for (int i = 0; i < data.length(); i++) {
                                datalist.put(data.opt(i));

                                boolean setColor;
                                // Trace: i=0 takes green, which is true; i=1 takes false and flips
                                // green to false; i=2 takes false; i=3 takes true and flips green
                                // back. The flags run true, false, false, true, true, false, so
                                // each row of two starts with the opposite colour of the row
                                // above.
                                if (i % 2 == 0) {
                                    setColor = green;
                                } else {
                                    if (green) {
                                        setColor = false;
                                    }else {
                                        setColor = true;
                                    }
                                    if (green) {
                                        green = false;
                                    }else {
                                        green = true;
                                    }
                                }
                                color.add(setColor);
                            }

                            // The grid is built only after both lists are complete, because the
                            // adapter reads them by index.
                            initData();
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

    /**
     * Builds the grid from a fixed sample reply instead of the server, using the same data array
     * shape as the SUCCESS branch. It rebuilds datalist but leaves color untouched, so color keeps
     * whatever length it already had.
     */
    private void getData() {
        String sampleReply = "{\n" +
                "    \"code\": \"0\",\n" +
                "    \"msg\": null,\n" +
                "    \"data\": [\n" +
                "        {\n" +
                "            \"id\": 71,\n" +
                "            \"denomination\": 10000,\n" +
                "            \"pointNum\": 1000,\n" +
                "            \"moneny\": 2500,\n" +
                "            \"ctime\": 1512376628000,\n" +
                "            \"del\": 0\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 72,\n" +
                "            \"denomination\": 20000,\n" +
                "            \"pointNum\": 1500,\n" +
                "            \"moneny\": 5000,\n" +
                "            \"ctime\": 1512376628000,\n" +
                "            \"del\": 0\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 73,\n" +
                "            \"denomination\": 30000,\n" +
                "            \"pointNum\": 2000,\n" +
                "            \"moneny\": 7500,\n" +
                "            \"ctime\": 1512376628000,\n" +
                "            \"del\": 0\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 73,\n" +
                "            \"denomination\": 80000,\n" +
                "            \"pointNum\": 20800,\n" +
                "            \"moneny\": 75040,\n" +
                "            \"ctime\": 1512376628000,\n" +
                "            \"del\": 0\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 73,\n" +
                "            \"denomination\": 100000,\n" +
                "            \"pointNum\": 20020,\n" +
                "            \"moneny\": 75200,\n" +
                "            \"ctime\": 1512376628000,\n" +
                "            \"del\": 0\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 73,\n" +
                "            \"denomination\": 300000,\n" +
                "            \"pointNum\": 200000,\n" +
                "            \"moneny\": 70500,\n" +
                "            \"ctime\": 1512376628000,\n" +
                "            \"del\": 0\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 73,\n" +
                "            \"denomination\": 3000000,\n" +
                "            \"pointNum\": 200000,\n" +
                "            \"moneny\": 750000,\n" +
                "            \"ctime\": 1512376628000,\n" +
                "            \"del\": 0\n" +
                "        }\n" +
                "    ]\n" +
                "}";
        try {
            JSONObject obj = new JSONObject(sampleReply);
            JSONArray data = obj.optJSONArray("data");

            datalist = null;
            datalist = new JSONArray();
            for (int i = 0; i < data.length(); i++) {
                if (data.optJSONObject(i).optInt("")==0) {
                    datalist.put(data.opt(i));
                }
            }

            // On a JSONException the grid stays as it was and the stack trace is printed.
            initData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
