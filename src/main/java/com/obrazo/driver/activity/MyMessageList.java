/*
 * Shows one notification category as a paged list, taking the category from the "type" extra and
 * the title from the "title" extra. onCreate posts code 1 at once, without a network check, and
 * the handler sends the page request with itself as the callback. Successful pages are appended to
 * datalist. A failed request (build error, ERROR or TIMEOUT) steps pageIndex back, so the next
 * load-more asks for the same page again.
 */
package com.obrazo.driver.activity;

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
import com.obrazo.driver.adapter.MessageListAdapter;
import com.obrazo.driver.utils.OkHttp;
import com.obrazo.driver.utils.Utils;
import com.obrazo.driver.view.RefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消息列表
 * */
public class MyMessageList extends BaseActivity {

	private TextView aMsgList_title;
	private RefreshListView aMsgList_list;

	private MessageListAdapter mlAdatper;

	private JSONArray datalist;

	/**
	 * type holds the "type" extra and is sent as msgType on every request.
	 */
	private String id = "", type;
	private int pageIndex = 1, pageNum = 15;
	private boolean isLoadMore = false, isShowDialog = true;

	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 客户端加载通知消息
				// Load-more sets isShowDialog to false, so only the first load and refreshes show
				// the dialog.
				if (isShowDialog)
					loadingDialog.show();
				try {
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("roleID", Utils.getData("UserId"));
					jsonObj.put("msgType", type);
					jsonObj.put("pageIndex", pageIndex);
					jsonObj.put("pageSize", pageNum);
					send("客户端加载通知消息列表", mHandler, "/notifyMsg/msgList?", jsonObj, 1,
							0, 1);
				} catch (Exception e) {
					loadingDialog.dismiss();
					if (pageIndex > 1) {// 未取到的页下次重取
						pageIndex--;
					}
					Log.e("error", e.getMessage());
					e.printStackTrace();
				}
				break;
			case OkHttp.SUCCESS:
				loadingDialog.dismiss();
				try {
					JSONObject obj = new JSONObject(msg.obj.toString());
					if (msg.arg1 == 1) {
						JSONObject data = obj.optJSONObject("data");
						// Rows defaults to an empty array when "data" or "notifyMsg" is missing,
						// so such a reply counts as an empty page and also ends paging.
						JSONArray Rows = new JSONArray();
						if (data != null) {
							Rows = data.optJSONArray("notifyMsg");
							if (Rows == null)
								Rows = new JSONArray();
						}
						// datalist is rebuilt only for page 1; later pages append to the existing
						// array.
						if (pageIndex == 1) {
							datalist = null;
							datalist = new JSONArray();
						}

						// With pageNum 15, a page of 15 rows keeps load-more on, while a page of 3
						// rows turns it off.
						if (Rows.length() < pageNum) {
							isLoadMore = false;
						} else {
							isLoadMore = true;
						}

						for (int i = 0, size = Rows.length(); i < size; i++) {
							datalist.put(Rows.optJSONObject(i));
						}

						if (datalist.length() == 0) {
							mlAdatper = null;
							setNotDataPage(aMsgList_list, 112,
									BaseConfig.notData[6]);
						} else {
							// The adapter also receives mHandler; refresh sets mlAdatper to null
							// so a reloaded list gets a new adapter over the new datalist.
							if (mlAdatper == null) {
								mlAdatper = new MessageListAdapter(datalist,
										mHandler);
								aMsgList_list.setAdapter(mlAdatper);
							} else {
								mlAdatper.notifyDataSetChanged();
							}
						}
					}
				} catch (Exception e) {
				}
				// Runs after a handled reply or a swallowed parse error; the dialog was already
				// dismissed on entry.
				aMsgList_list.onRefreshFinish();
				break;
			case OkHttp.ERROR:
				try {
					JSONObject obj = new JSONObject(msg.obj.toString());
					Toast(obj.opt("msg"));
				} catch (Exception e) {
				}
				// For example, a load-more moves pageIndex from 2 to 3; if that request fails, it
				// returns to 2, and the next load-more asks for page 3 again.
				if (pageIndex > 1) {// 未取到的页下次重取
					pageIndex--;
				}
				loadingDialog.dismiss();
				aMsgList_list.onRefreshFinish();
				break;
			case OkHttp.TIMEOUT:
				try {
					JSONObject obj = new JSONObject(msg.obj.toString());
					Toast(obj.opt("msg"));
				} catch (Exception e) {
				}
				if (pageIndex > 1) {// 未取到的页下次重取
					pageIndex--;
				}
				loadingDialog.dismiss();
				aMsgList_list.onRefreshFinish();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_message_list);

		findId();
		initView();

		mHandler.sendEmptyMessage(1);
	}

	private void findId() {
		aMsgList_title = (TextView) findViewById(R.id.aMsgList_title);
		aMsgList_list = (RefreshListView) findViewById(R.id.aMsgList_list);
	}

	private void initView() {
		type = getIntent().getStringExtra("type");

		aMsgList_title.setText(getIntent().getStringExtra("title"));
		aMsgList_list.setAdapter(null);
		aMsgList_list
				.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

					@Override
					public void onRefresh() {

						// A refresh restarts at page 1 with the dialog shown and a new adapter.
						if (checkNetworkInfo()) {
							isLoadMore = false;
							isShowDialog = true;
							mlAdatper = null;
							pageIndex = 1;
							mHandler.sendEmptyMessage(1);
						}
					}

					@Override
					public void onLoadMoring() {
						if (isLoadMore) {
							if (checkNetworkInfo()) {
								// The background task only increments pageIndex and queues code 1;
								// the request is built when the handler processes that code.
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
								aMsgList_list.onRefreshFinish();
							}
						} else {
							// The "no more data" toast appears only after the first page; on page
							// 1 the refresh just ends.
							if (pageIndex != 1)
								Toast(getResources().getString(
										R.string.not_more_data));
							aMsgList_list.onRefreshFinish();
						}
					}
				});
	}
}
