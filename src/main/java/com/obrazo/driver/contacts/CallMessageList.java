/*
 * Shows the user's messages as a paged, pull-to-refresh list and marks them read on the server.
 * Message 1 on mHandler requests page pageIndex of pageNum items, and message 2 sends the read
 * request. Replies come back on the same handler, where a SUCCESS with arg1 1 appends the page to
 * datalist and then creates, refreshes or drops the adapter. Pull to refresh resets to page 1 with
 * a new adapter. Load more increments pageIndex only when the previous page was full.
 */
package com.obrazo.driver.contacts;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import com.obrazo.driver.BaseActivity;
import com.obrazo.driver.BaseConfig;
import com.obrazo.driver.R;
import com.obrazo.driver.adapter.CallMessageListAdapter;
import com.obrazo.driver.utils.OkHttp;
import com.obrazo.driver.view.RefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * 消息列表
 *
 */
public class CallMessageList extends BaseActivity {
    private TextView aMsgList_title;
    private RefreshListView aMsgList_list;

    private CallMessageListAdapter adapter;
    private JSONArray datalist;
    private String id = "", type;

    /**
     * pageIndex is 1-based and is sent to the server as pageNum. The field pageNum here is the
     * page size and is sent as pageSize.
     */
    private int pageIndex = 1, pageNum = 15;
    /**
     * isLoadMore is true only after a full page arrived. isShowDialog is cleared by load more so
     * that appending shows no loading dialog, and a refresh sets it again.
     */
    private boolean isLoadMore = false, isShowDialog = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_message_list);

        findId();
        initView();

        // Both requests go out together at start-up. Their replies can arrive in either order and
        // are told apart by arg1.
        if (checkNetworkInfo()) {
            mHandler.sendEmptyMessage(1);
            mHandler.sendEmptyMessage(2);
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Load more clears isShowDialog, so the dialog stays hidden for later pages
                    // until a refresh sets it again.
                    if (isShowDialog) {
                        loadingDialog.show();
                    }
                    try {
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("token", getCallLogin().optString("token"));
                        jsonObj.put("pageNum", pageIndex);
                        jsonObj.put("pageSize", pageNum);
                        send("获取消息列表", mHandler, "/app/user/getMessageList?", jsonObj, 1, 0, 4);
                    } catch (Exception e) {
                        loadingDialog.dismiss();
                        Log.e("error", e.getMessage());
                        e.printStackTrace();
                    }
                    break;

                case 2:
                    try {
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("token", getCallLogin().optString("token"));
                        // Its success, with arg1 2, is ignored by case SUCCESS. A failure still
                        // toasts through ERROR or TIMEOUT.
                        send("阅读消息", mHandler, "/app/user/readMessage?", jsonObj, 2, 0, 3);
                    } catch (Exception e) {
                        loadingDialog.dismiss();
                        Log.e("error", e.getMessage());
                        e.printStackTrace();
                    }
                    break;

                case OkHttp.SUCCESS:
                    loadingDialog.dismiss();
                    try {
                        JSONObject obj = new JSONObject(msg.obj.toString());
                        if (msg.arg1 == 1) {
                            JSONArray data = obj.optJSONArray("data");
                            if (data == null) {
                                data = new JSONArray();
                            }
                            // Page 1 replaces the list, so a refresh drops earlier pages. Later
                            // pages append to the same array the adapter holds.
                            if (pageIndex == 1) {
                                datalist = null;
                                datalist = new JSONArray();
                            }
                            // A short page ends paging. With a page size of 15, a reply of 15
                            // items allows another load and a reply of 7 does not.
                            if (data.length() < pageNum) {
                                isLoadMore = false;
                            } else {
                                isLoadMore = true;
                            }
                            int size = data.length();
                            for (int i = 0; i < size; i++) {
                                datalist.put(data.optJSONObject(i));
                            }
                            // An empty result shows the no-data page and drops the adapter, so the
                            // next non-empty reply attaches a new one.
                            if (datalist.length() == 0) {
                                adapter = null;
                                setNotDataPage(aMsgList_list, 112, BaseConfig.notData[3]);
                            } else if (adapter == null) {
                                // The adapter keeps a reference to datalist, so later appends only
                                // need notifyDataSetChanged.
                                adapter = new CallMessageListAdapter(datalist, mHandler);
                                aMsgList_list.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                    }
                    // Runs even when parsing fails, so the refresh or load-more indicator stops in
                    // every case.
                    aMsgList_list.onRefreshFinish();
                    break;

                case OkHttp.ERROR:
                    // A failed later page is asked for again by the next load.
                    if (msg.arg1 == 1 && pageIndex > 1) {
                        pageIndex--;
                    }
                    try {
                        JSONObject obj = new JSONObject(msg.obj.toString());
                        Toast(obj.opt("msg"));
                    } catch (Exception e) {
                    }
                    loadingDialog.dismiss();
                    aMsgList_list.onRefreshFinish();
                    break;

                case OkHttp.TIMEOUT:
                    // A failed later page is asked for again by the next load.
                    if (msg.arg1 == 1 && pageIndex > 1) {
                        pageIndex--;
                    }
                    try {
                        JSONObject obj = new JSONObject(msg.obj.toString());
                        Toast(obj.opt("msg"));
                    } catch (Exception e) {
                    }
                    loadingDialog.dismiss();
                    aMsgList_list.onRefreshFinish();
                    break;

                default:
                    break;
            }
        }
    };

    private void findId() {
        aMsgList_title = (TextView) findViewById(R.id.aMsgList_title);
        aMsgList_list = (RefreshListView) findViewById(R.id.aMsgList_list);
    }

    private void initView() {
        type = getIntent().getStringExtra("type");
        aMsgList_title.setText(getIntent().getStringExtra("title"));
        // The list starts with no adapter; the first successful reply attaches one.
        aMsgList_list.setAdapter(null);
        aMsgList_list.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (checkNetworkInfo()) {
                    isLoadMore = false;
                    isShowDialog = true;
                    // Nulling adapter makes case SUCCESS attach a fresh adapter over the reset list.
                    adapter = null;
                    pageIndex = 1;
                    mHandler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onLoadMoring() {
                if (isLoadMore) {
                    if (checkNetworkInfo()) {
                        // pageIndex++ and the message post run on a background thread. The handler
                        // was created with the activity on the main thread, so the request itself
                        // is still built there.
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
                    } else {
                        // With no network nothing is requested, so the indicator is stopped here.
                        aMsgList_list.onRefreshFinish();
                    }
                } else {
                    // When the whole list fits on the first page the toast is skipped, and only
                    // the indicator stops.
                    if (pageIndex != 1) {
                        Toast(getResources().getString(R.string.not_more_data));
                    }
                    aMsgList_list.onRefreshFinish();
                }
            }
        });
    }
}
