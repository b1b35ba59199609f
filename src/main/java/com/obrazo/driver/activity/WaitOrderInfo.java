/*
 * Shows one open order waiting to be grabbed and lets the driver grab it. onCreate reads the order
 * and mix-station IDs through findId, then posts message 1 to mHandler, which requests the order
 * detail; message 2, sent from the grab button, submits the grab. Both replies return to the same
 * handler and are told apart by msg.arg1, 1 for detail and 2 for grab. On failure the load view
 * turns into a tap-to-refresh label that posts message 1 again.
 */
package com.obrazo.driver.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrazo.driver.BaseActivity;
import com.obrazo.driver.Dictionaries;
import com.obrazo.driver.R;
import com.obrazo.driver.utils.OkHttp;
import com.obrazo.driver.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 待抢订单信息
 */

public class WaitOrderInfo extends BaseActivity implements View.OnClickListener {
	/**
	 * All of these are looked up in findId, which must run after setContentView and before any
	 * handler message that touches them.
	 */
	private TextView aWaitOrderInfo_name, aWaitOrderInfo_score,
			aWaitOrderInfo_carType, aWaitOrderInfo_syNum,
			aWaitOrderInfo_sAddress, aWaitOrderInfo_eAddress,
			aWaitOrderInfo_time, aWaitOrderInfo_km, aWaitOrderInfo_m3,
			aWaitOrderInfo_orderNum, aWaitOrderInfo_goodsName,
			aWaitOrderInfo_fangshi, aWaitOrderInfo_guige,
			aWaitOrderInfo_qiangdu, aWaitOrderInfo_jiaozhu,
			aWaitOrderInfo_num, aWaitOrderInfo_baodi, aWaitOrderInfo_sPeople,
			aWaitOrderInfo_sPhone, aWaitOrderInfo_ePeople,
			aWaitOrderInfo_ePhone, aWaitOrderInfo_beizhu,
			aWaitOrderInfo_playOrder, aWaitOrderInfo_load;
	private FrameLayout aWaitOrderInfo_km_;
	private LinearLayout aWaitOrderInfo_layoutB, aWaitOrderInfo_beizhu_;

	/**
	 * Set from the intent in findId; the empty defaults are replaced by whatever the intent
	 * carries, or null if the extra is absent.
	 */
	private String Id = "";// 待抢列表传来的 ID
	private String mixStationId = "";// 待抢列表传来的 混凝土ID
	/**
	 * Holds the lastCars value from the latest detail reply and is used to build the
	 * remaining-cars text.
	 */
	private String num = "";// 剩余多少辆车

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_wait_order_info);
		findId();
		// mHandler is a field initializer, so it already exists here even though it is declared
		// below onCreate.
		if (checkNetworkInfo()) {
			mHandler.sendEmptyMessage(1);
		}
	}

	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 待抢列表订单详情
				loadingDialog.show();
				try {
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("mixStationId", mixStationId);
					jsonObj.put("orderID", Id);
					// The detail branch in SUCCESS is chosen when msg.arg1 equals 1, the value
					// passed as the fifth argument here.
					send("待抢订单单条信息详情", mHandler,
							"/waitOrder/order/waitOrderDetail?", jsonObj, 1, 0,
							1);
				} catch (Exception e) {
					loadingDialog.dismiss();
					Log.e("error", e.getMessage());
					e.printStackTrace();
				}
				break;
			case 2:// 发起抢单
				try {
					loadingDialog.show();
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("orderID", Id);
					jsonObj.put("userID", Utils.getData("UserId"));
					// userType is fixed at 3 for this request. The cars array carries a single
					// entry, the car stored at login under Login_carID and Login_carNumber.
					jsonObj.put("userType", 3);
					JSONArray cars = new JSONArray();
					JSONObject carsData = new JSONObject();
					carsData.put("carId", Utils.getData("Login_carID"));
					carsData.put("carNumber", Utils.getData("Login_carNumber"));
					cars.put(carsData);
					jsonObj.put("cars", cars);
					send("发起抢单", mHandler, "/waitOrder/order/tryOrder?",
							jsonObj, 2, 0, 2);
				} catch (Exception e) {
					loadingDialog.dismiss();
					Log.e("error", e.toString());
				}
				break;
			case OkHttp.SUCCESS:// 请求成功
				try {
					JSONObject obj = null;
					if (msg.arg1 == 1) {// 获取详情
						obj = new JSONObject(msg.obj.toString());
						JSONObject data = obj.optJSONObject("data");
						aWaitOrderInfo_name.setText(data
								.optString("mixStationName"));
						aWaitOrderInfo_score.setText(data
								.optString("mixStationScore") + "分");
						aWaitOrderInfo_carType.setText(data
								.optString("carType"));
						num = data.optString("lastCars");
						// The span starts after the two-character prefix 剩余 and covers num's
						// length. For example, num "3" gives 剩余3 辆, with only the 3 styled by
						// R.style.big.
						SpannableString styledText = new SpannableString("剩余"
								+ num + " 辆");
						styledText.setSpan(
								new TextAppearanceSpan(WaitOrderInfo.this,
										R.style.big), 2, num.length() + 2,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						aWaitOrderInfo_syNum.setText(styledText,
								TextView.BufferType.SPANNABLE);
						aWaitOrderInfo_sAddress.setText(data
								.optString("mix_station_area")
								+ data.optString("mix_station_detail"));
						aWaitOrderInfo_sPeople.setText(data
								.optString("mix_station_connect_name"));
						aWaitOrderInfo_sPhone.setText(data
								.optString("mix_station_connect_phone"));
						aWaitOrderInfo_eAddress.setText(data
								.optString("dst_area")
								+ data.optString("dst_detail"));
						aWaitOrderInfo_ePeople.setText(data
								.optString("dst_connect_name"));
						aWaitOrderInfo_ePhone.setText(data
								.optString("dst_connect_phone"));
						String start = data.optString("orderStartTime");
						// Times longer than 16 characters are cut to their first 16, so a
						// 19-character value that includes seconds drops its last three; shorter
						// values are kept whole.
						if (start.length() > 16) {
							start = start.substring(0, 16);
						}
						String end = data.optString("orderEndTime");
						if (end.length() > 16) {
							end = end.substring(0, 16);
						}
						// The start and end times are joined by the character 一.
						aWaitOrderInfo_time.setText(start + "一" + end);
						aWaitOrderInfo_m3.setText(Utils.round(data
								.optString("plan_count")));
						// Any car type other than the first entry of Dictionaries.carType hides
						// the distance frame and shows the strength-grade and pouring-position
						// block. The first type shows the planned distance instead.
						if (!data.optString("carType").equals(Dictionaries.carType[0])) {
							aWaitOrderInfo_km_.setVisibility(View.GONE);
							aWaitOrderInfo_layoutB.setVisibility(View.VISIBLE);
							aWaitOrderInfo_qiangdu.setText(data
									.optString("qiangDuDengji"));// 强度等级
							aWaitOrderInfo_jiaozhu.setText(data
									.optString("jiaoZuBuWei"));// 浇注部位
						} else {
							aWaitOrderInfo_km.setText(Utils.round(data
									.optString("plan_distance")));
						}
						aWaitOrderInfo_orderNum.setText(data
								.optString("tradeNumber"));// 订单编号
						aWaitOrderInfo_goodsName.setText(data
								.optString("yuanCai"));// 混凝土名称
						aWaitOrderInfo_fangshi.setText(data
								.optString("workWay"));// 浇注方式
						aWaitOrderInfo_guige.setText(data
								.optString("carFormat"));// 规格
						aWaitOrderInfo_num.setText(data
								.optString("planCarNumber") + "辆");// 车辆
						aWaitOrderInfo_baodi.setText(Utils.setMoney(data
								.optString("baodi")) + "元");// 包底
						// The remark row is made visible only when Utils.checkNull accepts the
						// note; otherwise it keeps the visibility set in the layout.
						if (Utils.checkNull(data.optString("note"))) {
							aWaitOrderInfo_beizhu_.setVisibility(View.VISIBLE);
							aWaitOrderInfo_beizhu.setText(data
									.optString("note"));// 备注
						}
						// The grab button is shown and given its listener only when the caller
						// passed qiangDanBtn "1"; without that extra, no grab can be started from
						// this screen.
						if ("1".equals(getIntent().getStringExtra(
								"qiangDanBtn"))) {
							aWaitOrderInfo_playOrder
									.setVisibility(View.VISIBLE);
							aWaitOrderInfo_playOrder
									.setOnClickListener(WaitOrderInfo.this);
						}
					} else if (msg.arg1 == 2) {// 抢单
						obj = new JSONObject(msg.obj.toString());
						Toast(obj.opt("msg"));
						// Stores refresh "true" in Utils data before closing, for whichever screen
						// reads that key.
						Utils.setData("refresh", "true");
						finish();
					}
				} catch (Exception e) {
				}
				// Runs after the try for either branch, so the dialog closes and the load view
				// hides even if parsing fails.
				loadingDialog.dismiss();
				aWaitOrderInfo_load.setVisibility(View.GONE);
				break;
			case OkHttp.ERROR:// 抢单 or 详情 失败
				try {
					JSONObject obj = new JSONObject(msg.obj.toString());
					Toast(obj.opt("msg"));
				} catch (Exception e) {
				}
				loadingDialog.dismiss();
				// The load view becomes a refresh prompt, and its click handler posts message 1
				// again.
				aWaitOrderInfo_load.setText("点击页面刷新");
				break;
			case OkHttp.TIMEOUT:// 抢单 or 详情 请求失败
				try {
					JSONObject obj = new JSONObject(msg.obj.toString());
					Toast(obj.opt("msg"));
				} catch (Exception e) {
				}
				loadingDialog.dismiss();
				aWaitOrderInfo_load.setText("点击页面刷新");
				break;
			default:
				break;
			}
		}
	};

	private void findId() {
		aWaitOrderInfo_name = (TextView) findViewById(R.id.aWaitOrderInfo_name);
		aWaitOrderInfo_score = (TextView) findViewById(R.id.aWaitOrderInfo_score);// 评分
		aWaitOrderInfo_carType = (TextView) findViewById(R.id.aWaitOrderInfo_carType);
		aWaitOrderInfo_syNum = (TextView) findViewById(R.id.aWaitOrderInfo_syNum);// 剩余
		aWaitOrderInfo_sAddress = (TextView) findViewById(R.id.aWaitOrderInfo_sAddress);
		aWaitOrderInfo_eAddress = (TextView) findViewById(R.id.aWaitOrderInfo_eAddress);
		aWaitOrderInfo_time = (TextView) findViewById(R.id.aWaitOrderInfo_time);// 时间
		aWaitOrderInfo_km_ = (FrameLayout) findViewById(R.id.aWaitOrderInfo_km_);
		aWaitOrderInfo_km = (TextView) findViewById(R.id.aWaitOrderInfo_km);// 公里
		aWaitOrderInfo_m3 = (TextView) findViewById(R.id.aWaitOrderInfo_m3);
		aWaitOrderInfo_orderNum = (TextView) findViewById(R.id.aWaitOrderInfo_orderNum);// 订单号
		aWaitOrderInfo_goodsName = (TextView) findViewById(R.id.aWaitOrderInfo_goodsName);// 货物名称
		aWaitOrderInfo_fangshi = (TextView) findViewById(R.id.aWaitOrderInfo_fangshi);// 浇筑方式
		aWaitOrderInfo_guige = (TextView) findViewById(R.id.aWaitOrderInfo_guige);// 车辆规格
		aWaitOrderInfo_layoutB = (LinearLayout) findViewById(R.id.aWaitOrderInfo_layoutB);// 运输部分
		aWaitOrderInfo_qiangdu = (TextView) findViewById(R.id.aWaitOrderInfo_qiangdu);// 强度等级
		aWaitOrderInfo_jiaozhu = (TextView) findViewById(R.id.aWaitOrderInfo_jiaozhu);// 浇注部位
		aWaitOrderInfo_num = (TextView) findViewById(R.id.aWaitOrderInfo_num);// 车辆数
		aWaitOrderInfo_baodi = (TextView) findViewById(R.id.aWaitOrderInfo_baodi);// 包底
		aWaitOrderInfo_sPeople = (TextView) findViewById(R.id.aWaitOrderInfo_sPeople);
		aWaitOrderInfo_sPhone = (TextView) findViewById(R.id.aWaitOrderInfo_sPhone);
		aWaitOrderInfo_ePeople = (TextView) findViewById(R.id.aWaitOrderInfo_ePeople);
		aWaitOrderInfo_ePhone = (TextView) findViewById(R.id.aWaitOrderInfo_ePhone);
		aWaitOrderInfo_beizhu_ = (LinearLayout) findViewById(R.id.aWaitOrderInfo_beizhu_);
		aWaitOrderInfo_beizhu = (TextView) findViewById(R.id.aWaitOrderInfo_beizhu);
		aWaitOrderInfo_playOrder = (TextView) findViewById(R.id.aWaitOrderInfo_playOrder);// 抢单
		aWaitOrderInfo_load = (TextView) findViewById(R.id.aWaitOrderInfo_load);// 点击刷新
		aWaitOrderInfo_load.setOnClickListener(this);

		// Read here so both values are set before onCreate posts message 1.
		Id = getIntent().getStringExtra("Id");// 待抢列表传来的 ID
		mixStationId = getIntent().getStringExtra("mixStationId");// 待抢列表传来的 混凝土ID

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.aWaitOrderInfo_playOrder:// 抢单
			// When isClick is false the tap is skipped, so repeated taps do not queue another
			// grab.
			if (isClick) {
				isClick = false;
				noClick();
				if (checkNetworkInfo()) {
					mHandler.sendEmptyMessage(2);
				}
			}
			break;
		case R.id.aWaitOrderInfo_load:// 点击刷新
			if (isClick) {
				isClick = false;
				noClick();
				if (checkNetworkInfo()) {
					mHandler.sendEmptyMessage(1);
				}
			}
			break;
		}
	}

}
