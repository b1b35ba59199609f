/*
 * Screen for cancelling an order (type 2) or a waybill (type 3). It first loads a list of reasons
 * from the dictionary endpoint, using the "itemID" extra. The user picks a reason in the list, and
 * submit posts a message equal to type. The handler then sends the matching cancel request with
 * the chosen reason's "item" text and "dicItemId". On success it toasts the server message, sets a
 * refresh flag and closes.
 */
package com.obrazo.driver.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.obrazo.driver.BaseActivity;
import com.obrazo.driver.R;
import com.obrazo.driver.adapter.CancleOrderAdapter;
import com.obrazo.driver.utils.OkHttp;
import com.obrazo.driver.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 取消订单
 *
 */
public class CancleOrder extends BaseActivity {
	private ListView aCancleOrder_list;
	private CancleOrderAdapter coAdapter;
	private TextView aCancleOrder_text;
	private TextView aCancleOrder_submit;
	private TextView aCancleOrder_load;
	private String Id = "";
	private JSONArray datalist;
	private String carId = "";
	private String wayBillID = "";
	/**
	 * Defaults to 0, so submitting without tapping a row sends the first reason.
	 */
	public int selectItem = 0;
	public String itemID = "";
	private int type = 2;// 2表示取消订单；3表示取消运单

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_cancle_order);
		findId();
		// The reason list is requested only when the network check passes; otherwise the list
		// stays empty.
		if (checkNetworkInfo()) {
			mHandler.sendEmptyMessage(1);
		}
	}

	private void findId() {
		aCancleOrder_text = (TextView) findViewById(R.id.aCancleOrder_text);
		aCancleOrder_list = (ListView) findViewById(R.id.aCancleOrder_list);
		aCancleOrder_submit = (TextView) findViewById(R.id.aCancleOrder_submit);
		aCancleOrder_load = (TextView) findViewById(R.id.aCancleOrder_load);
		datalist = new JSONArray();
		Id = getIntent().getStringExtra("Id");
		itemID = getIntent().getStringExtra("itemID");
		// Must be "2" or "3". Submit posts this value as the handler message, and only cases 2 and
		// 3 send a cancel request.
		type = Integer.parseInt(getIntent().getStringExtra("type"));
		// carId and wayBillID are read only for waybill cancellation, because only case 3 sends
		// them.
		if (type == 3) {
			carId = getIntent().getStringExtra("carId");
			wayBillID = getIntent().getStringExtra("wayBillID");
		}
		String msg = getIntent().getStringExtra("msg");
		aCancleOrder_text.setText(msg);
		aCancleOrder_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mHandler.sendEmptyMessage(type);
			}
		});
	}

	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				try {
					loadingDialog.show();
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("itemID", itemID);
					jsonObj.put("join", false);
					// Tag 1 is the value tested in msg.arg1 when the SUCCESS reply carries the
					// reason list.
					send("查询字典", mHandler, "/dic/dicItems?", jsonObj, 1, 0, 1);
				} catch (Exception e) {
					loadingDialog.dismiss();
					Log.e("error", e.toString());
				}
				break;
			case 2:
				try {
					loadingDialog.show();
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("orderId", Id);
					// If datalist has no entry at selectItem, for example before the list has
					// loaded, optJSONObject returns null. The following call then throws, and the
					// catch hides the dialog and logs the error.
					jsonObj.put("cancelItemValue", datalist.optJSONObject(selectItem).optString("item"));
					jsonObj.put("cancelItemId", datalist.optJSONObject(selectItem).optString("dicItemId"));
					jsonObj.put("carOwnerID", Utils.getData("Login_carOwnerID"));
					jsonObj.put("handleID", Utils.getData("UserId"));
					send("取消订单 (车主端|司机端)", mHandler, "/achieveOrder/order/cancelOrder?", jsonObj, 2, 0, 1);
				} catch (Exception e) {
					loadingDialog.dismiss();
					Log.e("error", e.toString());
				}
				break;

			case 3:
				try {
					loadingDialog.show();
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("achieveOrderID", Id);
					jsonObj.put("carId", carId);
					jsonObj.put("wayBillID", wayBillID);
					jsonObj.put("cancelRemark", datalist.optJSONObject(selectItem).optString("item"));
					jsonObj.put("cancelRemarkID", datalist.optJSONObject(selectItem).optString("dicItemId"));
					jsonObj.put("handleID", Utils.getData("UserId"));
					send("取消运单", mHandler, "/executorOrder/cancelWayBill?", jsonObj, 3, 0, 1);
				} catch (Exception e) {
					loadingDialog.dismiss();
					Log.e("error", e.toString());
				}
				break;
			case OkHttp.SUCCESS:
				try {
					if (msg.arg1 == 1) {
						// The server's dicItems array replaces datalist, so selectItem is read
						// against this list. A click only moves the adapter highlight and
						// selectItem; nothing is sent.
						JSONObject data = new JSONObject(msg.obj.toString()).optJSONObject("data");
						datalist = data.optJSONArray("dicItems");
						coAdapter = new CancleOrderAdapter(CancleOrder.this, datalist);
						aCancleOrder_list.setAdapter(coAdapter);
						aCancleOrder_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								coAdapter.setSelect(position);
								selectItem = position;
								coAdapter.notifyDataSetChanged();
							}
						});
					} else if (msg.arg1 == 2) {
						JSONObject obj = new JSONObject(msg.obj.toString());
						Toast(obj.opt("msg"));
						// Order cancellation sets "refreshOrder", while waybill cancellation below
						// sets "refresh". Screens reading either key see which kind of cancel took
						// place.
						Utils.setData("refreshOrder", "true");
						finish();
					} else if (msg.arg1 == 3) {
						JSONObject obj = new JSONObject(msg.obj.toString());
						Toast(obj.opt("msg"));
						Utils.setData("refresh", "true");
						finish();
					}
				} catch (Exception e) {

				}
				// The dialog and the loading view are hidden after every SUCCESS reply, even when
				// parsing failed.
				loadingDialog.dismiss();
				aCancleOrder_load.setVisibility(View.GONE);
				break;
			// ERROR and TIMEOUT only toast the server message and hide the dialog. The screen
			// stays open so the user can submit again.
			case OkHttp.ERROR:
				try {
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
