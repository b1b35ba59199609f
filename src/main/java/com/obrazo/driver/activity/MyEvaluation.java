/*
 * Shows the driver's evaluation records in three tabs (status 0, 1 and 2), with pull-to-refresh
 * and load-more paging. Tab clicks, refresh, resume and load-more each set pageIndex and the
 * flags, then post code 1 (tabs 0 and 1) or code 2 (tab 2) to mHandler. The handler builds the
 * JSON request and passes itself to send(), so the reply comes back to the same handler as
 * SUCCESS, ERROR or TIMEOUT. On success, the rows are appended to datalist and shown through
 * meAdapter. The starting tab comes from the "type" intent extra, so findViewById() must run
 * before setTab() in onCreate.
 */
package com.obrazo.driver.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrazo.driver.BaseActivity;
import com.obrazo.driver.BaseConfig;
import com.obrazo.driver.R;
import com.obrazo.driver.adapter.MyEvaAdapter;
import com.obrazo.driver.utils.OkHttp;
import com.obrazo.driver.utils.Utils;
import com.obrazo.driver.view.RefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的评价
 * */
public class MyEvaluation extends BaseActivity implements View.OnClickListener {

	private TextView aMyEva_tab1, aMyEva_tab2, aMyEva_tab3, aMyEva_load;
	private ImageView aMyEva_view1, aMyEva_view2, aMyEva_view3;
	private RefreshListView aMyEva_listview;

	private JSONArray datalist;
	private MyEvaAdapter meAdapter;

	/**
	 * isLoadMore records whether the last page came back full; isShowDialog is false only for
	 * load-more requests, so paging does not pop the loading dialog.
	 */
	private boolean isLoadMore = false, isShowDialog = true;
	/**
	 * status holds the current tab (0, 1 or 2). lastStatus holds the tab of the last handled
	 * response, so a tab switch resets datalist even when pageIndex is not 1.
	 */
	private int pageIndex = 1, pageNum = 15, status = 0, lastStatus = 0;

	/**
	 * Codes 1 and 2 build and send the request for the current tab. Codes SUCCESS, ERROR and TIMEOUT
	 * handle the outcome on this handler.
	 */
	@SuppressLint({ "HandlerLeak", "InflateParams" })
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 司机端加载代评价列表
				try {
					if (isShowDialog) {
						loadingDialog.show();
					}
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("pageIndex", pageIndex);
					jsonObj.put("pageSize", pageNum);
					jsonObj.put("roleID", Utils.getData("Login_driverID"));
					jsonObj.put("roleType", 1);// 1，司机 2，委托人
					// Only tabs 0 and 1 reach this branch, so type is 0 or 1 here; tab 2 uses the
					// separate code 2 request.
					jsonObj.put("type", status);// 1 已评价 0 未评价
					send("司机|搅拌站端加载待评价|已评价列表", mHandler, "/comment/waitCommentWayBillList?",
							jsonObj, 1, 0, 1);
				} catch (Exception e) {
					loadingDialog.dismiss();
				}
				break;
			case OkHttp.SUCCESS:
				try {
					if (msg.arg1 == 1) {
						JSONObject data = new JSONObject(msg.obj.toString())
								.optJSONObject("data");
						JSONArray orderStates;
						// Tab 2 replies carry their rows under "otherCommentWay", and the other
						// tabs under "commentWayBills"; a missing array is treated as an empty
						// page.
						if (status != 2) {
							orderStates = data.optJSONArray("commentWayBills");
						} else {
							orderStates = data.optJSONArray("otherCommentWay");
						}
						if (orderStates == null) {
							orderStates = new JSONArray();
						}
						// Starts a new list on the first page, or when the reply belongs to a tab
						// different from the previous reply, so rows from two tabs are not mixed.
						if (pageIndex == 1 || status != lastStatus) {
							datalist = null;
							datalist = new JSONArray();
						}
						lastStatus = status;
						// With pageNum 15, a page of 15 rows allows another load-more, while a
						// page of 7 rows ends paging.
						if (orderStates.length() < pageNum) {
							isLoadMore = false;
						} else {
							isLoadMore = true;
						}
						for (int i = 0, size = orderStates.length(); i < size; i++) {
							datalist.put(orderStates.optJSONObject(i));
						}
						// With no rows, meAdapter is cleared so that the next non-empty result
						// builds a fresh adapter for the current status.
						if (datalist.length() == 0) {
							meAdapter = null;
							setNotDataPage(aMyEva_listview, 158,
									BaseConfig.notData[0]);
						} else {
							// Every path that resets pageIndex to 1 also nulls meAdapter, so a new
							// list gets a new adapter bound to the new datalist and status; later
							// pages only notify.
							if (meAdapter == null) {
								meAdapter = new MyEvaAdapter(MyEvaluation.this,
										datalist, status);
								aMyEva_listview.setAdapter(meAdapter);
							} else {
								meAdapter.notifyDataSetChanged();
							}
						}
					}
				} catch (Exception e) {
					aMyEva_listview.onRefreshFinish();
					loadingDialog.dismiss();
				}
				// Runs after both a handled reply and a caught parse failure, ending the refresh
				// indicator and hiding the load text and the dialog.
				aMyEva_listview.onRefreshFinish();
				aMyEva_load.setVisibility(View.GONE);
				loadingDialog.dismiss();
				break;
			case OkHttp.ERROR:
				// Failures only clear the loading UI; the rows already shown and pageIndex stay as
				// they were.
				aMyEva_listview.onRefreshFinish();
				aMyEva_load.setVisibility(View.GONE);
				loadingDialog.dismiss();
				break;
			case OkHttp.TIMEOUT:
				aMyEva_listview.onRefreshFinish();
				aMyEva_load.setVisibility(View.GONE);
				loadingDialog.dismiss();
				break;
			case 2:// 他人评价列表
				try {
					if (isShowDialog) {
						loadingDialog.show();
					}
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("pageIndex", pageIndex);
					jsonObj.put("pageSize", pageNum);
					jsonObj.put("roleID", Utils.getData("Login_driverID"));
					jsonObj.put("roleType", 1);// 1，司机 2，委托人
					send("他人评价列表", mHandler, "/comment/otherCommentWayBillList?",
							jsonObj, 1, 0, 1);
				} catch (Exception e) {
					loadingDialog.dismiss();
					Log.e("error", e.getMessage());
					e.printStackTrace();
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_my_eva);

		findViewById();
		initView();
		if (checkNetworkInfo()) {
			setTab(status);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads page 1 only when the stored "refresh" value passes Utils.checkNull. It then
		// blanks that value so the reload happens once per setting.
		if (Utils.checkNull(Utils.getData("refresh"))) {
			Utils.setData("refresh", "");
			if (checkNetworkInfo()) {
				isLoadMore = false;
				isShowDialog = true;
				meAdapter = null;
				pageIndex = 1;
				mHandler.sendEmptyMessage(status == 2 ? 2 : 1);
			}
		}
	}

	private void findViewById() {
		aMyEva_tab1 = (TextView) findViewById(R.id.aMyEva_tab1);
		aMyEva_view1 = (ImageView) findViewById(R.id.aMyEva_view1);
		aMyEva_tab2 = (TextView) findViewById(R.id.aMyEva_tab2);
		aMyEva_view2 = (ImageView) findViewById(R.id.aMyEva_view2);
		aMyEva_tab3 = (TextView) findViewById(R.id.aMyEva_tab3);
		aMyEva_view3 = (ImageView) findViewById(R.id.aMyEva_view3);
		aMyEva_listview = (RefreshListView) findViewById(R.id.aMyEva_listview);

		aMyEva_load = (TextView) findViewById(R.id.aMyEva_load);

		// The extra must be a numeric string, because Integer.parseInt throws on null or
		// non-numeric text and the activity would fail to start.
		status = Integer.parseInt(getIntent().getStringExtra("type"));
		aMyEva_tab1.setOnClickListener(this);
		aMyEva_tab2.setOnClickListener(this);
		aMyEva_tab3.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.aMyEva_tab1:
			setTab(0);
			break;
		case R.id.aMyEva_tab2:
			setTab(1);
			break;
		case R.id.aMyEva_tab3:
			setTab(2);
			break;
		}
	}

	public void initView() {
		datalist = new JSONArray();
		aMyEva_listview.setAdapter(null);
		aMyEva_listview
				.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
					@Override
					public void onRefresh() {

						if (checkNetworkInfo()) {
							isLoadMore = false;
							isShowDialog = true;
							meAdapter = null;
							pageIndex = 1;
							mHandler.sendEmptyMessage(status == 2 ? 2 : 1);
						}
					}

					@Override
					public void onLoadMoring() {
						if (isLoadMore) {
							if (checkNetworkInfo()) {
								// pageIndex is advanced off the main thread, but the request
								// itself is built inside handleMessage on the handler's thread,
								// because sendEmptyMessage only queues the code.
								new AsyncTask<Void, Void, Void>() {

									@Override
									protected Void doInBackground(Void... params) {
										pageIndex++;
										isShowDialog = false;
										mHandler.sendEmptyMessage(status != 2 ? 1
												: 2);
										return null;
									}

									@Override
									protected void onPostExecute(Void result) {
										super.onPostExecute(result);
									}

								}.execute();
							} else {
								aMyEva_listview.onRefreshFinish();
							}
						} else {
							// The "no more data" toast is skipped on the first page, so a short
							// first page just ends the refresh quietly.
							if (pageIndex != 1) {
								Toast(getResources().getString(
										R.string.not_more_data));
							}
							aMyEva_listview.onRefreshFinish();
						}
					}
				});
		aMyEva_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// Only tabs 1 and 2 open details. The position is shifted by one before
						// indexing datalist (position 1 reads row 0), and the key read is "id" for
						// tab 1 and "commentID" for tab 2.
						if (status > 0) {
							startActivity(new Intent(MyEvaluation.this,
									EvaluationInfo.class)
									.putExtra("type", status + "")
									.putExtra(
											"commentID",
											datalist.optJSONObject(arg2 - 1)
													.optString(
															status != 2 ? "id"
																	: "commentID")));
						}
					}
				});
	}

	// 设置待评价、已评价、他人评价标签切换
	private void setTab(int type) {
		// Proceeds only while the inherited isClick flag is set, and clears it before calling
		// noClick(). A tab press that arrives while the flag is false is ignored.
		if (isClick) {
			isClick = false;
			noClick();
			aMyEva_tab1.setTextColor(getResources().getColor(R.color.hei));
			aMyEva_view1.setBackgroundColor(getResources().getColor(
					R.color.hint));
			aMyEva_tab2.setTextColor(getResources().getColor(R.color.hei));
			aMyEva_view2.setBackgroundColor(getResources().getColor(
					R.color.hint));
			aMyEva_tab3.setTextColor(getResources().getColor(R.color.hei));
			aMyEva_view3.setBackgroundColor(getResources().getColor(
					R.color.hint));
			// Every tab is first reset to the unselected colours, then only the chosen one is
			// painted blue; any type other than 0 or 1 selects the third tab.
			if (type == 0) {
				aMyEva_tab1.setTextColor(getResources().getColor(R.color.blue));
				aMyEva_view1.setBackgroundColor(getResources().getColor(
						R.color.blue));
			} else if (type == 1) {
				aMyEva_tab2.setTextColor(getResources().getColor(R.color.blue));
				aMyEva_view2.setBackgroundColor(getResources().getColor(
						R.color.blue));
			} else {
				aMyEva_tab3.setTextColor(getResources().getColor(R.color.blue));
				aMyEva_view3.setBackgroundColor(getResources().getColor(
						R.color.blue));
			}
			status = type;

			if (checkNetworkInfo()) {
				isLoadMore = false;
				isShowDialog = true;
				meAdapter = null;
				// Clears the old rows from the list's layout before the request for the new tab is
				// sent.
				aMyEva_listview.removeAllViewsInLayout();
				pageIndex = 1;
				mHandler.sendEmptyMessage(status == 2 ? 2 : 1);
			}
		}
	}
}
