/*
 * Shows the waybills of one grabbed order to the driver and lets them mark loading done or report
 * arrival at the station or destination. All network work runs through mHandler. Message 6 fetches
 * the order status. Its success reply records whether the arrival button should show, then posts
 * message 1 to load the waybill list. That list reply fills the adapter, or shows the arrival
 * image or an empty page. The loading-done and arrival requests both reply with code 2, which
 * starts the status-then-list reload again. Order details arrive as intent extras read in
 * initView.
 */
package com.obrazo.driver.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrazo.driver.BaseActivity;
import com.obrazo.driver.BaseConfig;
import com.obrazo.driver.Dictionaries;
import com.obrazo.driver.R;
import com.obrazo.driver.adapter.OrderNextAdapter;
import com.obrazo.driver.utils.OkHttp;
import com.obrazo.driver.utils.Utils;
import com.obrazo.driver.view.BigImage;
import com.obrazo.driver.view.MyDialog;
import com.obrazo.driver.view.RefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderNext extends BaseActivity implements View.OnClickListener {
	private RefreshListView aOrderThird_list;
	private TextView aOrderThird_phoneCancle, aOrderThird_userPhone,
			aOrderThird_toAddress1, mTextName;
	private ImageView aOrderThird_toAddress;
	private RelativeLayout aOrderThird_phoneLayout;
	/**
	 * Waybills from the latest list reply, replaced on every list success. Cases 2 and 4 index it
	 * with msg.arg1, so arg1 must be a row position in this array. It starts empty from initView
	 * until the first load returns.
	 */
	private JSONArray data;
	private String orderID = "";
	private String mixStationName = "";
	private String carType = "";
	private String carId = "";
	private String mixStationPhone = "";
	private OrderNextAdapter otAdapter;
	/**
	 * Copied from the status reply's reachMixStationBtn flag. It decides whether the list load
	 * shows the arrival text button (waybills present) or the arrival image (no waybills), instead
	 * of hiding them.
	 */
	private boolean isShowGoToAddr = false;
	private String orderData;

	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 加载运单列表
				try {
					loadingDialog.show();
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("achieveOrderID", orderID);
					jsonObj.put("carId", carId);
					jsonObj.put("driverID", Utils.getData("Login_driverID"));
					jsonObj.put("roleType", 1);
					// The 1 after jsonObj is the same value the SUCCESS branch tests in arg1 to
					// route this reply to the list branch.
					send("加载运单列表", mHandler, "/executorOrder/wayBillList?",
							jsonObj, 1, 0, 1);
				} catch (Exception e) {
					loadingDialog.dismiss();
					Log.e("error", e.toString());
				}
				break;
			case 2:
				// 装料完成
				if (isClick) {
					isClick = false;
					noClick();
					try {
						loadingDialog.show();
						JSONObject jsonObj = new JSONObject();
						jsonObj.put("achieveOrderID", orderID);
						jsonObj.put("carId", carId);
						// The adapter row that posted this message passes its position in arg1, so
						// the waybill ID comes from that row of data.
						jsonObj.put("wayBillID",
								data.optJSONObject(msg.arg1).optString(
										"wayBillID"));
						send("装料完成", mHandler, "/executorOrder/zhuangLiaoDone?",
								jsonObj, 2, 0, 1);
					} catch (Exception e) {
						loadingDialog.dismiss();
						Log.e("error", e.toString());
					}
				}
				break;
			case 4:
				// 运单签单大图显示
				new BigImage(OrderNext.this, getImageUrl() + "/"
						+ data.optJSONObject(msg.arg1).optString("wayBillPhoto"));
				break;
			case 5:
				// 到达站点或目的地
				if (isClick) {
					isClick = false;
					noClick();
					try {
						loadingDialog.show();
						JSONObject jsonObj = new JSONObject();
						jsonObj.put("achieveOrderID", orderID);
						jsonObj.put("carId", carId);
						jsonObj.put("driverId", Utils.getData("Login_driverID"));
						// Only the first entry of Dictionaries.carType reports arrival at the mix
						// station; every other car type reports arrival at the destination. Both
						// requests reply with code 2, like loading done.
						if (carType.equals(Dictionaries.carType[0])) {
							send("到达站点", mHandler, "/executorOrder/reachMixStation?",
									jsonObj, 2, 0, 1);
						} else {
							send("到达目的地", mHandler, "/executorOrder/reachDst?",
									jsonObj, 2, 0, 1);
						}
					} catch (Exception e) {
						loadingDialog.dismiss();
						Log.e("error", e.toString());
					}
				}
				break;
			case 6:
				// 拉取订单状态
				loadingDialog.show();
				try {
					JSONObject jsonobj = new JSONObject();
					jsonobj.put("achieveOrderID", orderID);
					jsonobj.put("carID", carId);
					jsonobj.put("driverID", Utils.getData("Login_driverID"));
					send("已抢订单拉取状态", mHandler, "/achieveOrder/order/orderStatus?",
							jsonobj, 6, 0, 1);
				} catch (Exception e) {
					loadingDialog.dismiss();
					Log.e("error", e.getMessage());
					e.printStackTrace();
				}
				break;
			case 7:
				// 跳转导航
				openActivity(DiTuDaoHang.class, "data", orderData);
				break;
			case OkHttp.SUCCESS:
				// 请求成功
				try {

					if (msg.arg1 == 1) {
						JSONObject obj = new JSONObject(msg.obj.toString());
						data = obj.optJSONArray("data");
						// With waybills, the arrival text button shows only when isShowGoToAddr is
						// set, relabelled for non-station car types, and the arrival image is
						// hidden. Without waybills, either the arrival image or the empty-data
						// page shows.
						if (data.length() > 0) {
							if (isShowGoToAddr) {
								if (!carType.equals(Dictionaries.carType[0])) {
									aOrderThird_toAddress1
											.setText("到达目的地");
								}
								aOrderThird_toAddress1
										.setVisibility(View.VISIBLE);
								aOrderThird_toAddress1
										.setOnClickListener(OrderNext.this);
							} else {
								aOrderThird_toAddress1.setVisibility(View.GONE);
							}
							otAdapter = new OrderNextAdapter(OrderNext.this,
									data, mHandler, carType, orderID,
									Utils.getData("Login_driverID"));
							aOrderThird_list.setAdapter(otAdapter);
							aOrderThird_toAddress.setVisibility(View.GONE);
						} else {
							if (isShowGoToAddr) {
								showGoToAddr();
							} else {
								otAdapter = null;
								setNotDataPage(aOrderThird_list, 68,
										BaseConfig.notData[1]);
							}
						}
					} else if (msg.arg1 == 2) {
						// The shared "refreshOrder" flag is set after any successful action. The
						// status-then-list reload runs only if the network check passes.
						Utils.setData("refreshOrder", "true");
						if (checkNetworkInfo()) {
							mHandler.sendEmptyMessage(6);
						}
					} else if (msg.arg1 == 6) {
						JSONObject obj = new JSONObject(msg.obj.toString());
						// A reply without a "data" object throws here. The empty catch swallows
						// it, so the list is not reloaded.
						isShowGoToAddr = obj.optJSONObject("data").optBoolean(
								"reachMixStationBtn");
						mHandler.sendEmptyMessage(1);
					}
				} catch (Exception e) {

				}
				// This runs after every success branch, even after a swallowed exception, so the
				// pull-to-refresh spinner always stops. For a status reply, message 1 shows the
				// dialog again right after.
				loadingDialog.dismiss();
				aOrderThird_list.onRefreshFinish();
				break;
			case OkHttp.ERROR:
				// 请求失败
				try {
					// A body that is not JSON or has no msg field shows no toast. The dialog and
					// refresh spinner are still cleared below.
					JSONObject obj = new JSONObject(msg.obj.toString());
					Toast(obj.opt("msg"));
				} catch (Exception e) {
				}
				loadingDialog.dismiss();
				aOrderThird_list.onRefreshFinish();
				break;
			case OkHttp.TIMEOUT:
				// 系统异常
				try {
					JSONObject obj = new JSONObject(msg.obj.toString());
					Toast(obj.opt("msg"));
				} catch (Exception e) {
				}
				loadingDialog.dismiss();
				aOrderThird_list.onRefreshFinish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_order_next);
		// Cleared on creation, so onResume only reacts to a value set after this screen opened.
		Utils.setData("refreshNext", "");
		initView();
	}

	private void initView() {
		mTextName = (TextView) findViewById(R.id.aOrderThird_name);
		aOrderThird_phoneLayout = (RelativeLayout) findViewById(R.id.aOrderThird_phoneLayout);
		aOrderThird_userPhone = (TextView) findViewById(R.id.aOrderThird_userPhone);
		aOrderThird_phoneCancle = (TextView) findViewById(R.id.aOrderThird_phoneCancle);
		aOrderThird_list = (RefreshListView) findViewById(R.id.aOrderThird_list);
		aOrderThird_toAddress = (ImageView) findViewById(R.id.aOrderThird_toAddress);
		aOrderThird_toAddress1 = (TextView) findViewById(R.id.aOrderThird_toAddress1);
		aOrderThird_userPhone.setOnClickListener(this);
		aOrderThird_phoneCancle.setOnClickListener(this);
		// carType is later compared with equals() on the receiver, so the carType extra must be
		// present.
		orderID = getIntent().getStringExtra("orderID");
		mixStationName = getIntent().getStringExtra("mixStationName");
		mixStationPhone = getIntent().getStringExtra("mixStationPhone");
		orderData = getIntent().getStringExtra("data");
		aOrderThird_userPhone.setText(mixStationName + ":" + mixStationPhone);
		mTextName.setText(mixStationName);
		carType = getIntent().getStringExtra("carType");
		carId = getIntent().getStringExtra("carId");
		data = new JSONArray();
		aOrderThird_list.setAdapter(null);
		aOrderThird_list
				.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

					@Override
					public void onRefresh() {
						if (checkNetworkInfo()) {
							mHandler.sendEmptyMessage(6);
						}
					}

					@Override
					public void onLoadMoring() {
						aOrderThird_list.onRefreshFinish();
					}
				});
		// 请求数据
		if (checkNetworkInfo()) {
			mHandler.sendEmptyMessage(6);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When Utils.checkNull accepts either flag, both flags are cleared first so the reload
		// happens once, then a status reload starts.
		if (Utils.checkNull(Utils.getData("refresh"))
				|| Utils.checkNull(Utils.getData("refreshNext"))) {
			Utils.setData("refresh", "");
			Utils.setData("refreshNext", "");
			if (checkNetworkInfo()) {
				mHandler.sendEmptyMessage(6);
			}
		}
	}

	private void showGoToAddr() {
		// The image matches the button text in goZD: destination for every car type except the
		// first, station otherwise.
		if (!carType.equals(Dictionaries.carType[0])) {
			aOrderThird_toAddress.setImageResource(R.drawable.to_des);
		} else {
			aOrderThird_toAddress.setImageResource(R.drawable.to_addr);
		}
		aOrderThird_toAddress.setOnClickListener(this);
		// An earlier load with waybills may have hidden it.
		aOrderThird_toAddress.setVisibility(View.VISIBLE);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.aOrderThird_phone:
			aOrderThird_phoneLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.aOrderThird_phoneCancle:
			aOrderThird_phoneLayout.setVisibility(View.GONE);
			break;
		case R.id.aOrderThird_toAddress:
			goZD();
			break;
		case R.id.aOrderThird_toAddress1:
			goZD();
			break;
		case R.id.aOrderThird_userPhone:
			// 拨打电话
			if (Utils.isPhone(mixStationPhone))
				startActivity(new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:" + mixStationPhone)).setFlags(
						Intent.FLAG_ACTIVITY_NEW_TASK));
			break;
		}
	}

	/**
	 * Asks for confirmation before reporting arrival. Cancel only closes the dialog. Confirm posts
	 * message 5, which sends the arrival request through its own isClick check.
	 */
	private void goZD() {
		if (isClick) {
			isClick = false;
			noClick();
			String str = "";
			if (!carType.equals(Dictionaries.carType[0])) {
				str = "是否确认您已到达目的地？";
			} else {
				str = "是否确认您已到达站点？";
			}
			MyDialog.Builder builder = new MyDialog.Builder(OrderNext.this);
			builder.setMessage(str);
			builder.setCancelable(false);
			builder.setRead(true);
			builder.setLeftButton("取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.setRightButtonColor(getResources().getColor(R.color.blue));
			builder.setRightButton("确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							Message msg = mHandler.obtainMessage();
							msg.what = 5;
							msg.arg1 = 0;
							msg.obj = carType.equals(Dictionaries.carType[0]) ? Dictionaries.WaybillStatus[1]
									: Dictionaries.WaybillStatus[3];
							mHandler.sendMessage(msg);
						}
					});
			builder.create().show();
		}
	}

	public void onGONE(View view) {
		aOrderThird_phoneLayout.setVisibility(View.GONE);
	}

	public void onDetail(View v) {
		// Opens the order detail screen for the same order ID this screen loaded.
		openActivity(OrderInfo.class, "orderID", orderID);
	}

	public void call(View v) {// 拨打站点电话
		aOrderThird_phoneLayout.setVisibility(View.VISIBLE);
	}
}
