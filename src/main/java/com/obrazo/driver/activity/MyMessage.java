/*
 * Lists the notification categories for the user stored as "UserId", reloading them on every
 * resume when the network check passes. Handler code 1 sends the load request, and the SUCCESS
 * reply replaces datalist and the adapter outright, so there is no paging. Tapping a category
 * opens MyMessageList with that category's title and index, and the list is redrawn two seconds
 * later.
 */
package com.obrazo.driver.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.obrazo.driver.BaseActivity;
import com.obrazo.driver.BaseConfig;
import com.obrazo.driver.R;
import com.obrazo.driver.adapter.MyMessageAdapter;
import com.obrazo.driver.utils.OkHttp;
import com.obrazo.driver.utils.Utils;
import com.obrazo.driver.view.RefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消息
 */
public class MyMessage extends BaseActivity {

	private RefreshListView aMessage_list;

	private JSONArray datalist;
	private MyMessageAdapter mmAdapter;

	private boolean showLoad = true;
	/**
	 * Titles indexed by category: the tapped row's position minus one picks the entry and is also
	 * sent as the "type" extra.
	 */
	public static final String[] name = new String[] { "订单通知", "系统通知", "行业资讯" };

	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 客户端加载通知消息
				// Only the first request dismisses the loading dialog and clears showLoad; later
				// requests skip this step and never show the dialog themselves.
				if (showLoad) {
					loadingDialog.dismiss();
					showLoad = false;
				}
				try {
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("roleID", Utils.getData("UserId"));
					send("客户端加载通知消息", mHandler, "/notifyMsg/msgLoad?", jsonObj, 1,
							0, 1);
				} catch (Exception e) {
					Log.e("error", e.toString());
				}
				break;
			case OkHttp.SUCCESS:
				try {
					if (msg.arg1 == 1) {
						JSONObject obj = new JSONObject(msg.obj.toString());
						// A reply without "data" shows the empty page. Otherwise a new adapter is
						// built on each success, replacing the previous one.
						if (obj.optJSONObject("data") != null) {
							datalist = obj.optJSONObject("data").optJSONArray(
									"notifyMsg");
							mmAdapter = new MyMessageAdapter(datalist);
							aMessage_list.setAdapter(mmAdapter);
						} else {
							setNotDataPage(aMessage_list, 112,
									BaseConfig.notData[6]);
						}
					}
				} catch (Exception e) {
				}
				loadingDialog.dismiss();
				aMessage_list.onRefreshFinish();
				break;
			case OkHttp.ERROR:
				try {
					JSONObject obj = new JSONObject(msg.obj.toString());
					// Shows the "msg" field of the failure body; a body that is not JSON is
					// ignored, and the refresh still ends.
					Toast(obj.opt("msg"));
				} catch (Exception e) {
				}
				loadingDialog.dismiss();
				aMessage_list.onRefreshFinish();
				break;
			case OkHttp.TIMEOUT:
				try {
					JSONObject obj = new JSONObject(msg.obj.toString());
					Toast(obj.opt("msg"));
				} catch (Exception e) {
				}
				loadingDialog.dismiss();
				aMessage_list.onRefreshFinish();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_message);

		findId();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (checkNetworkInfo()) {
			mHandler.sendEmptyMessage(1);
		}
	}

	private void findId() {
		aMessage_list = (RefreshListView) findViewById(R.id.aMessage_list);
		aMessage_list.setAdapter(null);
		aMessage_list
				.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

					@Override
					public void onRefresh() {

						if (checkNetworkInfo()) {
							mmAdapter = null;
							mHandler.sendEmptyMessage(1);
						}
					}

					@Override
					public void onLoadMoring() {
						// No paging here, so a load-more gesture just ends the refresh state.
						aMessage_list.onRefreshFinish();
					}
				});
		aMessage_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 位置-1，订单通知，系统通知，行业资讯
				if ((position - 1) == 2) {
					Toast("正在研发中");
				} else {
					// Blanks these three stored values before the list screen opens.
					Utils.setData("MyMessageOrderType", "");
					Utils.setData("MyMessageOrderTitle", "");
					Utils.setData("MyMessageOrderTime", "");
					startActivity(new Intent(MyMessage.this,
							MyMessageList.class).putExtra("title",
							name[position - 1]).putExtra("type",
							(position - 1) + ""));
					// The category rows are redrawn 2000 ms after the list screen is started,
					// using the mmAdapter current at that time, if any.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							if (mmAdapter != null) {
								mmAdapter.notifyDataSetChanged();
							}
						}
					}, 2000);
				}
			}
		});
	}
}
