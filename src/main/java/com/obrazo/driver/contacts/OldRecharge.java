/*
 * Lists recharge records page by page in a pull-to-refresh list, filtered by a date range chosen
 * on the TimeSelect screen. The filter travels through four keys written with Utils.setData:
 * onCreate blanks them, the search button opens TimeSelect, and onResume, when qdTimeType is set,
 * turns them into startTime and endTime, blanks them again and posts message 1. The message-1
 * branch of mHandler builds the request from startTime, endTime, pageIndex and pageNum, and its
 * SUCCESS branch merges the returned cars array into datalist and creates or refreshes the
 * adapter. The refresh and load-more listeners change pageIndex and isLoadMore before posting the
 * same message.
 */
package com.obrazo.driver.contacts;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrazo.driver.BaseActivity;
import com.obrazo.driver.BaseApplication;
import com.obrazo.driver.BaseConfig;
import com.obrazo.driver.R;
import com.obrazo.driver.activity.TimeSelect;
import com.obrazo.driver.adapter.OldRechargeAdapter;
import com.obrazo.driver.utils.OkHttp;
import com.obrazo.driver.utils.Utils;
import com.obrazo.driver.view.RefreshListView;
import com.obrazo.driver.view.WheelMain;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*充值记录*/
public class OldRecharge extends BaseActivity {
    @BindView(R.id.list)
    RefreshListView list;
    @BindView(R.id.search)
    FrameLayout search;

    private OldRechargeAdapter adapter;
    private JSONArray datalist;

    private int pattern = 1;// 日期查询模式，如果为1，则表示是月查询,如果为2则开始时间，结束时间

    /**
     * Both stay empty until onResume reads a filter; the request appends the day start and day end
     * times to them.
     */
    private String startTime = "", endTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_old_recharge);
        ButterKnife.bind(this);

        // Blanking the keys here means onResume only acts on values written after this screen
        // opened.
        Utils.setData("qdTimeType", "");// 时间查询类型，1为按月查询 其余按传进来的时间
        // 判断是否是开始跟结束时间
        Utils.setData("qdTime", "");// 月查询 年月
        Utils.setData("qdTime1", "");// 以日期查询（开始时间）
        Utils.setData("qdTime2", "");// 以日期查询（结束时间）

        initView();
    }

    private void initView() {
        datalist = new JSONArray();

        list.setAdapter(null);
        // Refresh restarts from page 1 and drops the adapter, so the SUCCESS branch rebuilds the
        // list rather than appending.
        list.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (checkNetworkInfo()) {
                    isLoadMore = false;
                    isShowDialog = true;
                    adapter = null;
                    pageIndex = 1;
                    mHandler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onLoadMoring() {
                if (isLoadMore) {
                    if (checkNetworkInfo()) {
                        // pageIndex is raised and message 1 posted off the main thread; mHandler
                        // still delivers the message on the thread it was created on.
                        new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected Void doInBackground(Void... params) {
                                pageIndex++;
                                isShowDialog = false;
                                mHandler.sendEmptyMessage(1);
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void result) {
                                super.onPostExecute(result);
                            }
                        }.execute();
                    } else list.onRefreshFinish();
                } else {
                    // No "no more data" toast on the first page, where a short result is expected.
                    if (pageIndex != 1)
                        Toast(getResources().getString(R.string.not_more_data));
                    list.onRefreshFinish();
                }
            }
        });

        // Fills the list with ten locally built rows, row i having money i*i (row 3 gives "9"); a
        // page-1 reply later replaces them.
        for (int i = 0; i < 10; i++) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("phone", "131xxxx111" + i);
                obj.put("time", BaseApplication.getSystemTime(3));
                obj.put("money", "" + (i * i));
                datalist.put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        adapter = new OldRechargeAdapter(this, datalist);
        list.setAdapter(adapter);
    }


    @OnClick(R.id.search)
    public void onViewClicked() {
        openActivity(TimeSelect.class);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 判断是否有筛选时间
        if (Utils.checkNull(Utils.getData("qdTimeType"))) {
            // Throws if qdTimeType holds something other than an integer; 1 selects month mode,
            // any other number selects the start and end dates.
            pattern = Integer.parseInt(Utils.getData("qdTimeType"));
            if (pattern == 1) {
                if (Utils.checkNull(Utils.getData("qdTime"))) {
                    // Month mode takes a "YYYY-MM" value and asks from "YYYY-MM-01" to the last
                    // day of that month.
                    startTime = Utils.getData("qdTime") + "-01";
                    // Of "YYYY-MM-01", substring(0, 8) keeps "YYYY-MM-", (0, 4) the year and (5,
                    // 7) the month; WheelMain.daysOf supplies the last day appended after the
                    // dash.
                    endTime = startTime.substring(0, 8) + WheelMain.daysOf(Integer.parseInt(startTime.substring(0, 4)),
                            Integer.parseInt(startTime.substring(5, 7)));
                }
            } else {
                if (Utils.checkNull(Utils.getData("qdTime1")))
                    startTime = Utils.getData("qdTime1");
                if (Utils.checkNull(Utils.getData("qdTime2")))
                    endTime = Utils.getData("qdTime2");

            }
            // Blanking the keys again stops a later onResume, such as a return from another
            // screen, from resending the same query.
            Utils.setData("qdTimeType", "");// 时间查询类型，1为按月查询 其余按传进来的时间
            // 判断是否是开始跟结束时间
            Utils.setData("qdTime", "");// 月查询 年月
            Utils.setData("qdTime1", "");// 以日期查询（开始时间）
            Utils.setData("qdTime2", "");// 以日期查询（结束时间）
            // A new filter starts again at its first page.
            pageIndex = 1;
            if (checkNetworkInfo()) mHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Set by the SUCCESS branch: true only when the last page came back full, which allows another
     * load-more.
     */
    private boolean isLoadMore = false;

    private boolean isShowDialog = true;
    private int pageIndex = 1;// 这是页码

    /**
     * Sent as pageSize and also used as the full-page test: 50 rows keeps load-more on, 37 rows
     * turns it off.
     */
    private int pageNum = 50;// 这是每页条数
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case OkHttp.SUCCESS:
                    try {
                        if (msg.arg1 == 1) {
                            JSONObject obj = new JSONObject(msg.obj.toString());
                            // A reply without a cars array is treated as an empty page.
                            JSONArray cars = obj.optJSONObject("data").optJSONArray("cars");
                            if (cars == null) cars = new JSONArray();
                            // Page 1 replaces the collected rows (and the adapter over the old ones);
                            // later pages append to them.
                            if (pageIndex == 1) {
                                datalist = null;
                                datalist = new JSONArray();
                                adapter = null;
                            }
                            if (cars.length() < pageNum) {
                                isLoadMore = false;
                            } else {
                                isLoadMore = true;
                            }
                            for (int i = 0, count = cars.length(); i < count; i++) {
                                datalist.put(cars.optJSONObject(i));
                            }

                            // An empty result drops the adapter and shows the no-data page, so the
                            // next non-empty reply creates and sets a new adapter.
                            if (datalist.length() == 0) {
                                adapter = null;
                                setNotDataPage(list, 158, BaseConfig.notData[1]);
                            } else {
                                // A fresh adapter is built after page 1 or a refresh; otherwise
                                // the existing one is told that datalist has grown.
                                if (adapter == null) {
                                    adapter = new OldRechargeAdapter(OldRecharge.this, datalist);
                                    list.setAdapter(adapter);
                                } else
                                    adapter.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                    }
                    // Runs even when parsing fails, so the dialog and the refresh indicator never
                    // stay up after a reply.
                    loadingDialog.dismiss();
                    list.onRefreshFinish();
                    break;
                case 1:
                    // Load-more sets isShowDialog false, so only refreshes and filter queries show
                    // the dialog.
                    if (isShowDialog)
                        loadingDialog.show();
                    try {
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("carOwnerID", Utils.getData("UserId"));
                        jsonObj.put("beginTime", startTime + " 00:00:00");
                        jsonObj.put("endTime", endTime + " 23:59:59");
                        jsonObj.put("pageIndex", pageIndex);
                        jsonObj.put("pageSize", pageNum);
                        // The reply comes back to this same handler, where the SUCCESS branch
                        // reads it only when arg1 is 1.
                        send("充值记录列表", mHandler, "/checkInfo/checkInfos?", jsonObj, 1, 0, 1);
                    } catch (Exception e) {
                        loadingDialog.dismiss();
                        Log.e("error", e.toString());
                    }
                    break;
                case OkHttp.TIMEOUT:
                    // A failed later page is asked for again by the next load.
                    if (msg.arg1 == 1 && pageIndex > 1) pageIndex--;
                    loadingDialog.dismiss();
                    try {
                        JSONObject obj = new JSONObject(msg.obj.toString());
                        Toast(obj.opt("msg"));
                    } catch (Exception e) {
                    }
                    list.onRefreshFinish();
                    break;
                case OkHttp.ERROR:
                    // A failed later page is asked for again by the next load.
                    if (msg.arg1 == 1 && pageIndex > 1) pageIndex--;
                    loadingDialog.dismiss();
                    try {
                        JSONObject obj = new JSONObject(msg.obj.toString());
                        Toast(obj.opt("msg"));
                    } catch (Exception e) {
                    }
                    list.onRefreshFinish();
                    break;
            }
        }
    };

}
