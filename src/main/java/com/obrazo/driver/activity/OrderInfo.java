/*
 * Fetches one order's details from the server and fills a read-only detail screen with them.
 * onCreate inflates the layout, binds every view through findId, then posts message 1 to mHandler
 * if the network check passes. Message 1 builds the request from the intent's "orderID" extra and
 * the stored "UserId", and passes mHandler to send, so the reply comes back to the same handler as
 * an OkHttp.TIMEOUT, ERROR or SUCCESS message. On failure the load text becomes tappable and posts
 * message 1 again. On success the "data" object is copied into the views.
 */
package com.obrazo.driver.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrazo.driver.BaseActivity;
import com.obrazo.driver.Dictionaries;
import com.obrazo.driver.R;
import com.obrazo.driver.utils.OkHttp;
import com.obrazo.driver.utils.Utils;

import org.json.JSONObject;

/**
 * 已抢定订单单条查看
 */
public class OrderInfo extends BaseActivity {

	/**
	 * Value views for each order field. A field without the trailing underscore holds the text,
	 * and the LinearLayout of the same name with an underscore wraps its whole row.
	 */
	private TextView aOrderInfo_name, aOrderInfo_orderNum, aOrderInfo_goodsName,
			aOrderInfo_zuoyefangshi, aOrderInfo_fangliang, aOrderInfo_type,
			aOrderInfo_guige, aOrderInfo_yunju, aOrderInfo_baodi,
			aOrderInfo_sAddress, aOrderInfo_sName, aOrderInfo_sPhone,
			aOrderInfo_eAddress, aOrderInfo_eName, aOrderInfo_ePhone,
			aOrderInfo_time, aOrderInfo_mark, aOrderInfo_carNum,
			aOrderInfo_qdRen, aOrderInfo_qdTime, aOrderInfo_allFangLiang,
			aOrderInfo_allYunJu, aOrderInfo_allTangShu, aOrderInfo_left,
			aOrderInfo_yuanyin, aOrderInfo_note, aOrderInfo_load,aOrderInfo_qiangdu,aOrderInfo_jiaozhu;
	private ImageView aOrderInfo_status;
	/**
	 * Containers whose visibility is switched at runtime: the distance, strength and pour rows
	 * follow the car type, and aOrderInfo_down and aOrderInfo_noteLayout are shown only for two
	 * order statuses.
	 */
	private LinearLayout aOrderInfo_noteLayout, aOrderInfo_down, aOrderInfo_allYunJu_,aOrderInfo_yunju_,aOrderInfo_qiangdu_,aOrderInfo_jiaozhu_;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_orderinfo);
		// Must run before any message is posted, because the handler writes straight into these
		// fields.
		findId();
		// When this check fails, no request is sent and the load view gets no retry listener.
		if (checkNetworkInfo()) {
			mHandler.sendEmptyMessage(1);
		}
	}

	private void findId() {
		aOrderInfo_name = (TextView) findViewById(R.id.aOrderInfo_name);
		aOrderInfo_orderNum = (TextView) findViewById(R.id.aOrderInfo_orderNum);
		aOrderInfo_goodsName = (TextView) findViewById(R.id.aOrderInfo_goodsName);
		aOrderInfo_zuoyefangshi = (TextView) findViewById(R.id.aOrderInfo_zuoyefangshi);
		aOrderInfo_fangliang = (TextView) findViewById(R.id.aOrderInfo_fangliang);
		aOrderInfo_type = (TextView) findViewById(R.id.aOrderInfo_type);
		aOrderInfo_guige = (TextView) findViewById(R.id.aOrderInfo_guige);
		aOrderInfo_yunju_= (LinearLayout) findViewById(R.id.aOrderInfo_yunju_);
		aOrderInfo_yunju = (TextView) findViewById(R.id.aOrderInfo_yunju);
		aOrderInfo_qiangdu_= (LinearLayout) findViewById(R.id.aOrderInfo_qiangdu_);
		aOrderInfo_qiangdu = (TextView) findViewById(R.id.aOrderInfo_qiangdu);
		aOrderInfo_jiaozhu_= (LinearLayout) findViewById(R.id.aOrderInfo_jiaozhu_);
		aOrderInfo_jiaozhu = (TextView) findViewById(R.id.aOrderInfo_jiaozhu);
		aOrderInfo_baodi = (TextView) findViewById(R.id.aOrderInfo_baodi);
		aOrderInfo_status = (ImageView) findViewById(R.id.aOrderInfo_status);
		aOrderInfo_sAddress = (TextView) findViewById(R.id.aOrderInfo_sAddress);
		aOrderInfo_sName = (TextView) findViewById(R.id.aOrderInfo_sName);
		aOrderInfo_sPhone = (TextView) findViewById(R.id.aOrderInfo_sPhone);
		aOrderInfo_eAddress = (TextView) findViewById(R.id.aOrderInfo_eAddress);
		aOrderInfo_eName = (TextView) findViewById(R.id.aOrderInfo_eName);
		aOrderInfo_ePhone = (TextView) findViewById(R.id.aOrderInfo_ePhone);
		aOrderInfo_time = (TextView) findViewById(R.id.aOrderInfo_time);
		aOrderInfo_mark = (TextView) findViewById(R.id.aOrderInfo_mark);
		aOrderInfo_carNum = (TextView) findViewById(R.id.aOrderInfo_carNum);
		aOrderInfo_qdRen = (TextView) findViewById(R.id.aOrderInfo_qdRen);
		aOrderInfo_qdTime = (TextView) findViewById(R.id.aOrderInfo_qdTime);
		aOrderInfo_allFangLiang = (TextView) findViewById(R.id.aOrderInfo_allFangLiang);
		aOrderInfo_allYunJu_ = (LinearLayout) findViewById(R.id.aOrderInfo_allYunJu_);
		aOrderInfo_allYunJu = (TextView) findViewById(R.id.aOrderInfo_allYunJu);
		aOrderInfo_allTangShu = (TextView) findViewById(R.id.aOrderInfo_allTangShu);
		aOrderInfo_down = (LinearLayout) findViewById(R.id.aOrderInfo_down);
		aOrderInfo_left = (TextView) findViewById(R.id.aOrderInfo_left);
		aOrderInfo_yuanyin = (TextView) findViewById(R.id.aOrderInfo_yuanyin);
		aOrderInfo_noteLayout = (LinearLayout) findViewById(R.id.aOrderInfo_noteLayout);
		aOrderInfo_note = (TextView) findViewById(R.id.aOrderInfo_note);
		aOrderInfo_load = (TextView) findViewById(R.id.aOrderInfo_load);
	}

	/**
	 * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
	 * that builds the activity, and handleMessage runs there.
	 */
	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1://已抢定订单单条查看请求
				loadingDialog.show();
				try {
					JSONObject jsonObj = new JSONObject();
					// Android's JSONObject.put drops the key when the value is null, so a missing
					// "orderID" extra sends a request without orderId.
					jsonObj.put("orderId", getIntent().getStringExtra("orderID"));
					jsonObj.put("carOwnerID", Utils.getData("UserId"));
					// mHandler is passed so that the request's outcome is delivered back into this
					// same switch.
					send("已抢订单单条查看详情接口", mHandler,
							"/achieveOrder/order/orderDetail?", jsonObj, 1,0, 1);
				} catch (Exception e) {
					// Closing the dialog here keeps it from staying on screen when building the
					// request throws.
					loadingDialog.dismiss();
					Log.e("error", e.getMessage());
					e.printStackTrace();
				}
				break;

			case OkHttp.TIMEOUT:
				try {
					// Shows the "msg" field of the reply as a toast. If msg.obj is null or not
					// JSON, the exception is swallowed and no toast appears, but the retry setup
					// below still runs.
					JSONObject obj = new JSONObject(msg.obj.toString());
					Toast(obj.opt("msg"));
				} catch (Exception e) {
				}
				loadingDialog.dismiss();
				aOrderInfo_load.setText("点击页面刷新");
				// Each failure installs a fresh listener that repeats the network check and posts
				// message 1, so the user can retry as often as needed.
				aOrderInfo_load.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (checkNetworkInfo()) {
							mHandler.sendEmptyMessage(1);
						}
					}
				});
				break;
			// Handled exactly like TIMEOUT.
			case OkHttp.ERROR:
				try {
					JSONObject obj = new JSONObject(msg.obj.toString());
					Toast(obj.opt("msg"));
				} catch (Exception e) {
				}
				loadingDialog.dismiss();
				aOrderInfo_load.setText("点击页面刷新");
				aOrderInfo_load.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (checkNetworkInfo()) {
							mHandler.sendEmptyMessage(1);
						}
					}
				});
				break;

			case OkHttp.SUCCESS:
				try {
					// Only replies whose arg1 is 1 are rendered. Any other SUCCESS reply just
					// closes the dialog and hides the load view.
					if (msg.arg1 == 1) {
						JSONObject obj = new JSONObject(msg.obj.toString());
						JSONObject data = obj.optJSONObject("data");
						aOrderInfo_name.setText("站点名称        "
								+ data.optString("mixStationName"));
						aOrderInfo_orderNum
								.setText(data.optString("tradeNumber"));
						aOrderInfo_goodsName.setText(data.optString("yuanCai"));
						aOrderInfo_zuoyefangshi
								.setText(data.optString("work_way"));
						aOrderInfo_fangliang.setText(
								Utils.round(data.optString("plan_count")) + "方");
						aOrderInfo_type.setText(data.optString("car_type"));
						aOrderInfo_guige.setText(data.optString("car_format"));

						// Any car type other than Dictionaries.carType[0] hides both distance rows
						// and shows the strength and pour rows. The matching type fills the two
						// distance texts and leaves the row visibility as the layout defines it.
						if (!data.optString("car_type").equals(
								Dictionaries.carType[0])) {
							aOrderInfo_yunju_.setVisibility(View.GONE);
							aOrderInfo_qiangdu_.setVisibility(View.VISIBLE);
							aOrderInfo_jiaozhu_.setVisibility(View.VISIBLE);
							aOrderInfo_qiangdu.setText(data.optString("qiang_du_deng_ji"));
							aOrderInfo_jiaozhu.setText(data.optString("jiao_zu_bu_wei"));
						    aOrderInfo_allYunJu_.setVisibility(View.GONE);
						} else {
							aOrderInfo_yunju.setText(
									Utils.round(data.optString("plan_distance"))
											+ "公里");
							aOrderInfo_allYunJu
							.setText(Utils.round(data.optString("totalDistance")) + "公里");
						}
					
						aOrderInfo_baodi.setText(
								Utils.setMoney(data.optString("bao_di")) + "元");
						aOrderInfo_sAddress.setText(
								data.optString("mix_station_area")
										+ data.optString("mix_station_detail"));
						aOrderInfo_sName.setText(
								data.optString("mix_station_connect_name"));
						aOrderInfo_sPhone.setText(
								data.optString("mix_station_connect_phone"));
						// One icon instance is used for both phone views. setCompoundDrawables
						// draws with the drawable's own bounds, so they are set here first.
						Drawable nav_up = getResources().getDrawable(
								R.drawable.icon_phone);
						nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
								nav_up.getMinimumHeight());
						// The call icon and the click handler are added only when Utils.checkNull
						// accepts the number. On click, the number is read back from the view's
						// text rather than from the JSON.
						if (Utils.checkNull(
								data.optString("mix_station_connect_phone"))) {
							aOrderInfo_sPhone.setCompoundDrawables(null, null,
									nav_up, null);
							aOrderInfo_sPhone
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											callPhone(Utils.getString(aOrderInfo_sPhone
													.getText()));
										}
									});
						}

						aOrderInfo_eAddress.setText(
								data.optString("dst_area") + data.optString("dst_detail"));
						aOrderInfo_eName.setText(
								data.optString("dst_connect_name"));
						aOrderInfo_ePhone.setText(
								data.optString("dst_connect_phone"));
						if (Utils.checkNull(
								data.optString("dst_connect_phone"))) {
							aOrderInfo_ePhone.setCompoundDrawables(null, null,
									nav_up, null);
							aOrderInfo_ePhone
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											callPhone(Utils.getString(aOrderInfo_ePhone
													.getText()));
										}
									});
						}
						String startTime = data.optString("order_start_time");
						// Cuts the value down to its first 16 characters: a "yyyy-MM-dd HH:mm:ss"
						// value becomes "yyyy-MM-dd HH:mm". Shorter or empty values are left
						// unchanged.
						if (startTime.length() > 16) {
							startTime = startTime.substring(0, 16);
						}
						String endTime = data.optString("order_end_time");
						if (endTime.length() > 16) {
							endTime = endTime.substring(0, 16);
						}
						// The two times are joined with the "一" character between them.
						aOrderInfo_time.setText(startTime + "一" + endTime);
						aOrderInfo_mark.setText(data.optString("note"));
						aOrderInfo_carNum.setText(data.optString("carNumber"));
						aOrderInfo_qdRen.setText(data.optString("name"));
						aOrderInfo_qdTime.setText(
								data.optString("tryOrderTime"));
						aOrderInfo_allFangLiang.setText(
								Utils.round(data.optString("totalFangLiang"))
										+ "方");
					
						aOrderInfo_allTangShu
								.setText(data.optString("totalWayBills") + "趟");

						// Maps the status to a badge. yqOrderStatus[1] and [5] also show the lower
						// reason section, filled from "reviewRefused" or "cancelRemark"
						// respectively.
						if (data.optString("orderStatus")
								.equals(Dictionaries.yqOrderStatus[1])) {
							aOrderInfo_status.setImageResource(R.drawable.status3);
							aOrderInfo_down.setVisibility(View.VISIBLE);
							aOrderInfo_left.setText("拒绝原因\u2003\u2003");
							aOrderInfo_yuanyin
									.setText(data.optString("reviewRefused"));
							// The extra note row stays at its layout default unless "reviewNote"
							// passes Utils.checkNull.
							if (Utils.checkNull(data.opt("reviewNote"))) {
								aOrderInfo_noteLayout
										.setVisibility(View.VISIBLE);
								aOrderInfo_note
										.setText(data.optString("reviewNote"));
							}
						} else if (data.optString("orderStatus")
								.equals(Dictionaries.yqOrderStatus[5])) {
							aOrderInfo_status.setImageResource(R.drawable.status4);
							aOrderInfo_down.setVisibility(View.VISIBLE);
							aOrderInfo_left.setText("取消原因\u2003\u2003");
							aOrderInfo_yuanyin
									.setText(data.optString("cancelRemark"));
							if (Utils.checkNull(data.opt("reviewNote"))) {
								aOrderInfo_noteLayout
										.setVisibility(View.VISIBLE);
								aOrderInfo_note
										.setText(data.optString("reviewNote"));
							}
						} else if (data.optString("orderStatus")
								.equals(Dictionaries.yqOrderStatus[0])) {
							aOrderInfo_status.setImageResource(R.drawable.status1);
						} else {
							aOrderInfo_status.setImageResource(R.drawable.status2);
						}
					}
				} catch (Exception e) {
				}
				// Runs whether or not parsing threw, so an exception part way through leaves some
				// views filled and others at their defaults.
				loadingDialog.dismiss();
				// Hides the load view on every SUCCESS message, including ones whose arg1 is not
				// 1.
				aOrderInfo_load.setVisibility(View.GONE);
				break;
			// Any other message code is ignored.
			default:
				break;
			}
		};
	};
}
