/*
 * Shows the logged-in driver's orders page by page, filtered by a time range, an order status and
 * optional search text, and lets each row open follow-up screens. Every request and reply runs
 * through mHandler on the main thread: numbered messages build requests, and the reply cases merge
 * rows into datalist and refresh the adapter. pageIndex, isLoadMore, isShowDialog and oAdapter are
 * shared state; each fresh load resets them before sending message 1 so the first-page reply
 * starts a new list and builds a new adapter. Messages 3 to 7 use arg1 as an index into datalist,
 * and onResume reacts to flags in stored data left by other screens.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrazo.driver.BaseActivity;
import com.obrazo.driver.BaseApplication;
import com.obrazo.driver.BaseConfig;
import com.obrazo.driver.Dictionaries;
import com.obrazo.driver.R;
import com.obrazo.driver.adapter.OrderAdapter;
import com.obrazo.driver.utils.OkHttp;
import com.obrazo.driver.utils.Utils;
import com.obrazo.driver.view.RefreshListView;
import com.obrazo.driver.view.SelectView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Driver's order list with a collapsible search panel. Pages of pageNum rows are requested through
 * mHandler message 1, and replies return as SUCCESS, ERROR or TIMEOUT, with arg1 carrying the tag
 * passed to send.
 */
public class MyOrder extends BaseActivity implements View.OnClickListener {
	private EditText order_orderNum = null;
	private TextView order_title = null;
	private TextView order_select = null;
	private RefreshListView order_listview = null;
	private LinearLayout order_searchLayout = null;
	private TextView order_sTime = null;
	private TextView order_eTime = null;
	private TextView order_status = null;
	private TextView order_startSearch = null;
	private ImageView order_downView = null;
	private OrderAdapter oAdapter;
	/**
	 * Rows from every page loaded so far. The same array is handed to OrderAdapter, so rows
	 * appended for later pages appear after notifyDataSetChanged. A first-page reply replaces it
	 * with a new array.
	 */
	private JSONArray datalist;
	/**
	 * True only when the last page came back full, with pageNum rows. onLoadMoring checks it
	 * before asking for another page.
	 */
	private boolean isLoadMore = false;
	/**
	 * Whether message 1 shows the loading dialog. Load-more requests clear it so paging does not
	 * show the dialog, and every reset sets it again.
	 */
	private boolean isShowDialog = true;
	/**
	 * 1-based page sent as pageIndex. It goes back one step when a later page fails, so the same
	 * page is requested next time.
	 */
	private int pageIndex = 1;
	/**
	 * Sent as pageSize. A reply with fewer rows than this marks the end of the list.
	 */
	private int pageNum = 15;
	/**
	 * Status choices for the status picker: a leading "全部" entry followed by the dictionary items
	 * from the tag-2 reply. It is empty until that reply arrives.
	 */
	private JSONArray statusArray = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_order);
		findId();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Another screen leaves "refreshOrder" set to ask for a reload. It is cleared straight
		// away so the reload runs once, and "refreshUser" is set in turn.
		if (Utils.checkNull(Utils.getData("refreshOrder"))) {
			Utils.setData("refreshOrder", "");
			Utils.setData("refreshUser", "true");
			if (checkNetworkInfo()) {
				isLoadMore = false;
				isShowDialog = true;
				oAdapter = null;
				pageIndex = 1;
				mHandler.sendEmptyMessage(1);
			}
		}
		// Set after AllSuccess1 returns. Message 8 then completes the order whose id message 7
		// stored under "OrderId8".
		if (Utils.checkNull(Utils.getData("allSuccess1_back"))) {
			Utils.setData("allSuccess1_back", "");
			mHandler.sendEmptyMessage(8);
		}
	}

	private void findId() {
		order_orderNum = (EditText) findViewById(R.id.order_orderNum);
		order_title = (TextView) findViewById(R.id.order_title);
		order_select = (TextView) findViewById(R.id.order_select);
		order_listview = (RefreshListView) findViewById(R.id.order_listview);
		order_searchLayout = (LinearLayout) findViewById(R.id.order_searchLayout);
		order_sTime = (TextView) findViewById(R.id.order_sTime);
		order_eTime = (TextView) findViewById(R.id.order_eTime);
		order_status = (TextView) findViewById(R.id.order_status);
		order_startSearch = (TextView) findViewById(R.id.order_startSearch);
		order_downView = (ImageView) findViewById(R.id.order_downView);
		order_select.setOnClickListener(this);
		order_sTime.setOnClickListener(this);
		order_eTime.setOnClickListener(this);
		order_status.setOnClickListener(this);
		order_startSearch.setOnClickListener(this);
		order_downView.setOnClickListener(this);
	}

	/**
	 * 设置默认查询时间
	 */
	@SuppressLint("SimpleDateFormat")
	private void setTime() {
		// The default range runs from the first second to the last second of the current month.
		String nowTime = BaseApplication.getSystemTime(3);
		// Expects the time string to hold the year at offsets 0–3 and the month at 5–6. parseInt
		// throws if they are not digits.
		int nian = Integer.parseInt(nowTime.substring(0, 4));
		int yue = Integer.parseInt(nowTime.substring(5, 7));
		String em;
		// February gets day 29 when the year divides by 4 and day 28 otherwise. April, June,
		// September and November get 30, and every other month gets 31.
		if (yue == 2) {
			if (nian % 4 == 0) {
				em = "29";
			} else {
				em = "28";
			}
		} else if (yue == 4 || yue == 6 || yue == 9 || yue == 11) {
			em = "30";
		} else {
			em = "31";
		}
		// substring(0, 8) keeps the year-month prefix with its trailing separator, so the day and
		// time are appended straight after it.
		order_sTime.setText(nowTime.substring(0, 8) + "01 00:00:00");
		order_eTime.setText(nowTime.substring(0, 8) + em + " 23:59:59");
	}

	public void initView() {
		setTime();
		// Both arrays exist before any request is sent, so the replies can append to them.
		datalist = new JSONArray();
		statusArray = new JSONArray();
		order_listview.setAdapter(null);
		order_listview.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh goes back to page 1 and drops the adapter, so the reply builds a
				// new list and a new adapter.
				if (checkNetworkInfo()) {
					isLoadMore = false;
					isShowDialog = true;
					oAdapter = null;
					pageIndex = 1;
					mHandler.sendEmptyMessage(1);
				}
			}

			@Override
			public void onLoadMoring() {
				if (isLoadMore) {
					if (checkNetworkInfo()) {
						// sendEmptyMessage only posts to mHandler, so the request itself is still
						// built on the main thread. pageIndex is raised first, and a failed reply
						// lowers it again.
						new AsyncTask<Void, Void, Void>() {
							@Override
							protected Void doInBackground(Void... params) {
								pageIndex++;
								isShowDialog = false;
								mHandler.sendEmptyMessage(1);
								return null;
							}

							protected void onPostExecute(Void result) {
								super.onPostExecute(result);

							}
						}.execute();
					} else {
						// With no network, the list's refresh state ends here because no reply
						// will arrive.
						order_listview.onRefreshFinish();
					}
				} else {
					// The toast appears only after at least one extra page has loaded. A short
					// first page ends the refresh silently.
					if (pageIndex != 1) {
						Toast(getResources().getString(R.string.not_more_data));
					}
					order_listview.onRefreshFinish();
				}
			}
		});
		// The first load asks for page 1 of the orders and for the status dictionary that fills
		// the picker.
		if (checkNetworkInfo()) {
			mHandler.sendEmptyMessage(1);
			mHandler.sendEmptyMessage(2);
		}
	}

	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				try {
					if (isShowDialog) {
						loadingDialog.show();
					}
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("carOwnerID",
							Utils.getData("Login_carOwnerID"));
					jsonObj.put("driverID", Utils.getData("Login_driverID"));
					jsonObj.put("startTime",
							Utils.getString(order_sTime.getText()));
					jsonObj.put("endTime", Utils.getString(order_eTime.getText()));
					jsonObj.put("pageIndex", pageIndex);
					jsonObj.put("pageSize", pageNum);
					// "全部" is the "all" entry added to statusArray, so choosing it sends no status
					// filter.
					if (!order_status.getText().equals("全部")) {
						jsonObj.put("orderStatus", Utils.getString(order_status.getText()));
					}
					if (Utils.checkNull(order_orderNum.getText())) {
						jsonObj.put("search", Utils.getString(order_orderNum.getText()));
					}
					// carID is sent only when one is stored and it is not "0".
					if (Utils.checkNull(Utils.getData("Login_carID"))
							&& !"0".equals(Utils.getData("Login_carID"))) {
						jsonObj.put("carID", Utils.getData("Login_carID"));
					}
					// Tag 1 comes back as arg1, which routes the reply to the order-list branch of
					// SUCCESS and lets ERROR and TIMEOUT roll back pageIndex.
					send("已抢订单列表", mHandler, "/achieveOrder/order/driverOrderList?",
							jsonObj, 1, 0, 2);
				} catch (Exception e) {
					// Dismissed here so a failure while building the request doesn't leave the
					// dialog showing. A page that was not requested is asked for again next time.
					loadingDialog.dismiss();
					if (pageIndex > 1) {
						pageIndex--;
					}
					Log.e("error", e.toString());
				}
				break;

			case 2:
				try {
					JSONObject jsonObj = new JSONObject();
					// The dictionary of order statuses is requested with tag 2. Its reply fills
					// statusArray.
					jsonObj.put("itemID", Dictionaries.typestatus[1]);
					jsonObj.put("join", false);
					send("数据管理字典", mHandler, "/dic/dicItems?", jsonObj, 2,
							0, 1);
				} catch (Exception e) {
					Log.e("error", e.toString());
				}
				break;

			// 去导航列表
			case 3:
				// Opens the next screen for row arg1. It passes the whole row as JSON plus a few
				// of its fields as separate extras.
				startActivity(new Intent(MyOrder.this, OrderNext.class)
						.putExtra("data", datalist.optString(msg.arg1))
						.putExtra("orderID",
								datalist.optJSONObject(msg.arg1).optString("orderID"))
						.putExtra("carType",
								datalist.optJSONObject(msg.arg1).optString("carType"))
						.putExtra("carId",
								datalist.optJSONObject(msg.arg1).optString("carId"))
						.putExtra("mixStationName",
								datalist.optJSONObject(msg.arg1).optString("mixStationName"))
						.putExtra("mixStationPhone",
								datalist.optJSONObject(msg.arg1).optString("mixStationPhone")));
				break;

			// 我的-取消抢单
			case 4:
				// The warning names the row's current status and says whether cancelling counts
				// against the driver. getCanCancle supplies the "有" or "无" in the text, and
				// msg.obj carries the id passed as "Id".
				String text = "您的订单状态为\"" + datalist.optJSONObject(msg.arg1).optString("orderStatus")
						+ "\"，现在取消为" + getCanCancle(datalist.optJSONObject(msg.arg1)
								.optString("orderStatus"))
						+ "责取消，且您的车辆状态将自动变更为故障，24小时内不能在平台继续执行订单或抢单！";
				startActivity(new Intent(MyOrder.this, CancleOrder.class)
						.putExtra("Id", msg.obj.toString())
						.putExtra("itemID", Dictionaries.cancleId[0])
						.putExtra("msg", text)
						.putExtra("type", "2"));
				break;

			case 5:
				// The GPS tab queries the order left under gps_VehicleLicense.
				Utils.setData("gps_VehicleLicense", msg.obj.toString());
				// Main is switched to tab 2 through static calls, then this screen closes.
				Main.checkTab(2);
				Main.showFragment();
				finish();
				break;

			// 去地图导航
			case 6:
				openActivity(DiTuDaoHang.class, "data", datalist.optString(msg.arg1));
				break;

			// 获取订单id
			case 7:
				// The id is stored so onResume can send message 8 once AllSuccess1 reports back.
				// The completion screen also gets the destination, the volume and, for carType[0]
				// only, the distance.
				Utils.setData("OrderId8", msg.obj.toString());
				Intent intent = new Intent(MyOrder.this, AllSuccess1.class);
				intent.putExtra("address", datalist.optJSONObject(msg.arg1).optString("dst_area")
						+ datalist.optJSONObject(msg.arg1).optString("dst_detail"));
				intent.putExtra("fangliang", datalist.optJSONObject(msg.arg1).optString("totalFangLiang"));
				if (datalist.optJSONObject(msg.arg1).optString("carType").equals(Dictionaries.carType[0])) {
					intent.putExtra("yunju", datalist.optJSONObject(msg.arg1).optString("totalDistance"));
				}
				startActivity(intent);
				break;

			// 完成
			case 8:
				try {
					loadingDialog.show();
					JSONObject jsonObj = new JSONObject();
					// Completion uses tag 7. Its SUCCESS branch clears the stored id and reloads
					// the list.
					jsonObj.put("achieveOrderID", Utils.getData("OrderId8"));
					send("完成（搅拌站第二层)", mHandler,
							"/achieveOrder/order/completeOrder?", jsonObj, 7,
							0, 1);
				} catch (Exception e) {
					loadingDialog.dismiss();
					e.printStackTrace();
				}
				break;

			case OkHttp.SUCCESS:
				try {
					if (msg.arg1 == 1) {
						// A reply without "orders" counts as an empty page. On page 1 it empties
						// the list, and on any page it sets isLoadMore to false.
						JSONArray orders = new JSONObject(msg.obj.toString())
								.optJSONObject("data")
								.optJSONArray("orders");
						if (orders == null) {
							orders = new JSONArray();
						}
						if (pageIndex == 1) {
							datalist = null;
							datalist = new JSONArray();
						}
						// With pageNum 15, a page of 15 rows allows another load-more request. A
						// page of 9 rows stops paging.
						if (orders.length() < pageNum) {
							isLoadMore = false;
						} else {
							isLoadMore = true;
						}
						int size = orders.length();
						for (int i = 0; i < size; i++) {
							datalist.put(orders.optJSONObject(i));
						}
						// No rows at all shows the no-data page in place of the list and drops the
						// adapter.
						if (datalist.length() == 0) {
							oAdapter = null;
							setNotDataPage(order_listview, 158,
									BaseConfig.notData[1]);
						} else {
							// One adapter is built per reset. Later pages only notify it, because
							// it already holds datalist.
							if (oAdapter == null) {
								oAdapter = new OrderAdapter(MyOrder.this,
										datalist, mHandler);
								order_listview.setAdapter(oAdapter);
							} else {
								oAdapter.notifyDataSetChanged();
							}
						}
						loadingDialog.dismiss();
					} else if (msg.arg1 == 2) {
						JSONObject data = new JSONObject(msg.obj.toString())
								.optJSONObject("data");
						// The "全部" entry with dicItemId 0 is added before the dictionary items, so
						// it is the picker's first choice.
						JSONObject all = new JSONObject();
						all.put("dicItemId", 0);
						all.put("item", "全部");
						statusArray.put(all);
						JSONArray dicItems = data.optJSONArray("dicItems");
						for (int i = 0; i < dicItems.length(); i++) {
							statusArray.put(dicItems.optJSONObject(i));
						}
					} else if (msg.arg1 == 7) {
						// The loading dialog opened by message 8 is left up, and the page-1 reload
						// shows it again and dismisses it on its own reply.
						Utils.setData("OrderId8", "");
						JSONObject obj = new JSONObject(msg.obj.toString());
						Toast(obj.opt("msg"));
						isLoadMore = false;
						isShowDialog = true;
						oAdapter = null;
						pageIndex = 1;
						mHandler.sendEmptyMessage(1);
					}

				} catch (Exception e) {
					loadingDialog.dismiss();
				}
				// Runs for every tag, including after a parse failure, so the list never stays in
				// its refreshing state.
				order_listview.onRefreshFinish();
				break;

			case OkHttp.ERROR:
				try {
					// Shows the server's "msg" if the body is JSON. Otherwise nothing is shown.
					JSONObject obj = new JSONObject(msg.obj.toString());
					Toast(obj.opt("msg"));
				} catch (Exception e) {
				}
				if (msg.arg1 == 1 && pageIndex > 1) {// 未取到的页下次重取
					pageIndex--;
				}
				loadingDialog.dismiss();
				order_listview.onRefreshFinish();
				break;

			case OkHttp.TIMEOUT:
				try {
					// Handled the same way as ERROR: show the message if present, roll back a
					// failed page, close the dialog and end the refresh.
					JSONObject obj = new JSONObject(msg.obj.toString());
					Toast(obj.opt("msg"));
				} catch (Exception e) {
				}
				if (msg.arg1 == 1 && pageIndex > 1) {// 未取到的页下次重取
					pageIndex--;
				}
				loadingDialog.dismiss();
				order_listview.onRefreshFinish();
				break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_select:
			// isClick blocks repeated taps here. This branch swaps the title for the order-number
			// field and the search panel, or swaps them back.
			if (isClick) {
				isClick = false;
				noClick();
				if (order_searchLayout.getVisibility() == View.VISIBLE) {
					order_orderNum.setVisibility(View.GONE);
					order_title.setVisibility(View.VISIBLE);
					order_searchLayout.setVisibility(View.GONE);
				} else {
					order_orderNum.setVisibility(View.VISIBLE);
					order_title.setVisibility(View.GONE);
					order_searchLayout.setVisibility(View.VISIBLE);
				}
			}
			break;

		case R.id.order_sTime:
			if (isClick) {
				isClick = false;
				noClick();
				// The target TextView is handed to SelectTime through a static field before the
				// picker opens with the current value.
				SelectTime.textview = order_sTime;
				startActivity(new Intent(this, SelectTime.class)
						.putExtra("timeType", "3")
						.putExtra("myTime", Utils.getString(order_sTime.getText()))
						.putExtra("endYear", "2099"));
			}
			break;

		case R.id.order_eTime:
			if (isClick) {
				isClick = false;
				noClick();
				SelectTime.textview = order_eTime;
				startActivity(new Intent(this, SelectTime.class)
						.putExtra("timeType", "3")
						.putExtra("myTime", Utils.getString(order_eTime.getText()))
						.putExtra("endYear", "2099"));
			}
			break;

		case R.id.order_status:
			if (isClick) {
				isClick = false;
				noClick();
				// If the dictionary reply has not arrived yet, statusArray is empty.
				new SelectView(this, statusArray, order_status, "订单状态");
			}
			break;

		case R.id.order_startSearch:
			// Unlike the other buttons, searching has no isClick guard. It closes the panel and
			// reloads from page 1 with the current filters.
			order_searchLayout.setVisibility(View.GONE);
			order_orderNum.setVisibility(View.GONE);
			order_title.setVisibility(View.VISIBLE);
			if (checkNetworkInfo()) {
				isShowDialog = true;
				pageIndex = 1;
				oAdapter = null;
				// Clears the old rows from the list before the new first page arrives.
				order_listview.removeAllViewsInLayout();
				mHandler.sendEmptyMessage(1);
			}
			break;

		case R.id.order_downView:
			if (isClick) {
				isClick = false;
				noClick();
				order_searchLayout.setVisibility(View.GONE);
				order_orderNum.setVisibility(View.GONE);
				order_title.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	private String getCanCancle(String zt) {
		String zhuangtai = "无";
		// Returns "有" only when zt equals an entry of Dictionaries.yqOrderStatus at index 2 or
		// later. A match at index 0 or 1, or no match at all, leaves "无".
		for (int i = 0; i < Dictionaries.yqOrderStatus.length; i++) {
			if (zt.equals(Dictionaries.yqOrderStatus[i])) {
				if (i > 1) {
					zhuangtai = "有";
					break;
				}
			}
		}
		return zhuangtai;
	}
}
