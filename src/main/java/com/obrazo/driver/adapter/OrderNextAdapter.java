/*
 * Fills one list row per waybill in a JSON array and turns taps on each row's action buttons into
 * Handler messages, dialogs or activity launches. getView reads the waybill at its position and
 * chooses what to show from wayBillStatusID, wayBillType, carType and the button flags
 * zhuangLiaoBtn, completeBtn, cancelBtn and commentBtn. Each visible button gets an ItemClick
 * bound to that row's position, which reads the same JSONArray again when tapped, so a tap acts on
 * whatever entry sits at that index at that moment. The owner's Handler receives the integer codes
 * 2, 4, 6 and 7 and decides what they do.
 */
package com.obrazo.driver.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrazo.driver.Dictionaries;
import com.obrazo.driver.R;
import com.obrazo.driver.activity.CancleOrder;
import com.obrazo.driver.activity.Evaluation;
import com.obrazo.driver.activity.SinglePass;
import com.obrazo.driver.utils.Utils;
import com.obrazo.driver.view.CustomDigitalClock;
import com.obrazo.driver.view.MyDialog;

import org.json.JSONArray;

public class OrderNextAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Compared with Dictionaries.carType[0] to decide whether the countdown and the distance line
	 * apply; also forwarded unchanged to SinglePass.
	 */
	private String carType = "";
	/**
	 * One order id shared by every row; sent to CancleOrder as "Id" and to SinglePass, whereas
	 * Evaluation gets each waybill's own achieveOrderID field instead.
	 */
	private String achieveOrderID = "";
	/**
	 * Only forwarded to SinglePass.
	 */
	private String driverID = "";
	/**
	 * Held by reference as passed in; positions index straight into it, and each element is read
	 * as a JSON object.
	 */
	private JSONArray datalist;
	/**
	 * Receives message 6 when a countdown ends, 7 for GPS, 4 for a receipt photo with arg1 set to
	 * the row position, and 2 after loading is confirmed.
	 */
	private Handler mHandler;
	
	public OrderNextAdapter(Context context, JSONArray jaData_Next, Handler mHandler, String carType, String achieveOrderID, String driverID) {
		this.context = context;
		this.datalist = jaData_Next;
		this.mHandler = mHandler;
		this.carType = carType;
		this.achieveOrderID = achieveOrderID;
		this.driverID = driverID;
	}

	/**
	 * Row count equals the array length, with no header or footer rows.
	 */
	public int getCount() {
		return datalist.length();
	}

	/**
	 * JSONArray.opt returns null for an index outside the array instead of throwing.
	 */
	public Object getItem(int position) {
		return datalist.opt(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "InflateParams", "ViewHolder" })
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so every view starts
		// from the layout's own visibility and the code below only switches views on or off from
		// that starting state.
		ViewHolder mHolder = new ViewHolder();
		View view = LayoutInflater.from(context).inflate(R.layout.item_order_next, null);
		mHolder.iOrderThird_Num = view.findViewById(R.id.iOrderThird_Num);
		mHolder.iOrderThird_status1_ = view.findViewById(R.id.iOrderThird_status1_);
		mHolder.iOrderThird_status1 = view.findViewById(R.id.iOrderThird_status1);
		mHolder.iOrderThird_status2 = view.findViewById(R.id.iOrderThird_status2);
		mHolder.iOrderThird_djs = view.findViewById(R.id.iOrderThird_djs);
		mHolder.iOrderThird_remainTime_ = view.findViewById(R.id.iOrderThird_remainTime_);
		mHolder.iOrderThird_remainTime = view.findViewById(R.id.iOrderThird_remainTime);
		mHolder.iOrderThird_orderNum = view.findViewById(R.id.iOrderThird_orderNum);
		mHolder.iOrderThird_fangliang = view.findViewById(R.id.iOrderThird_fangliang);
		mHolder.iOrderThird_yunju = view.findViewById(R.id.iOrderThird_yunju);
		mHolder.iOrderThird_tangshu = view.findViewById(R.id.iOrderThird_tangshu);
		mHolder.iOrderThird_outTime = view.findViewById(R.id.iOrderThird_outTime);
		mHolder.iOrderThird_time = view.findViewById(R.id.iOrderThird_time);
		mHolder.iOrderThird_gddz = view.findViewById(R.id.iOrderThird_gddz);
		mHolder.iOrderThird_beizhu = view.findViewById(R.id.iOrderThird_beizhu);
		mHolder.iOrderThird_cancleInfo_ = view.findViewById(R.id.iOrderThird_cancleInfo_);
		mHolder.iOrderThird_cancleInfo = view.findViewById(R.id.iOrderThird_cancleInfo);
		mHolder.iOrderThird_caozuo = view.findViewById(R.id.iOrderThird_caozuo);
		mHolder.iOrderThird_gps = view.findViewById(R.id.iOrderThird_gps);
		mHolder.iOrderThird_xiaopiao = view.findViewById(R.id.iOrderThird_xiaopiao);
		mHolder.iOrderThird_cancle = view.findViewById(R.id.iOrderThird_cancle);
		mHolder.iOrderThird_zhuangliao = view.findViewById(R.id.iOrderThird_zhuangliao);
		mHolder.iOrderThird_dantang = view.findViewById(R.id.iOrderThird_dantang);
		mHolder.iOrderThird_evaluation = view.findViewById(R.id.iOrderThird_evaluation);
		//底部的横线
		if(position == datalist.length() - 1) {
			// Only the last row shows the bottom divider; for a list of 3 that is position 2.
			view.findViewById(R.id.list_downline).setVisibility(View.VISIBLE);
		}
		// Any exception while filling, such as a non-object element making optJSONObject return
		// null, ends the filling and the row is returned as built so far.
		try {
			//订单编号
			mHolder.iOrderThird_Num.setText("运单号：" + datalist.optJSONObject(position).optString("wayBillNumber"));
			// Set only when the loading or single-trip button is shown, so the GPS button never
			// appears on its own.
			boolean haveGPS = false;
			// optInt gives 0 for a missing or non-numeric key; every branch below compares this
			// value against WaybillStatus entries.
			int StatusId = datalist.optJSONObject(position).optInt("wayBillStatusID");
			//状态
			mHolder.iOrderThird_status2.setText(datalist.optJSONObject(position).optString("wayBillStatus"));
			//工地地址为空 显示剩余时间 
			if(!Utils.checkNull(datalist.optJSONObject(position).optString("siteAddress"))) {
				//混凝土 未上路、装料中 就不显示工地地址  显示剩余时间
				if(carType.equals(Dictionaries.carType[0]) && (StatusId == Dictionaries.WaybillStatus[1] || StatusId == Dictionaries.WaybillStatus[2]
						||  StatusId == Dictionaries.WaybillStatus[3] || StatusId == Dictionaries.WaybillStatus[7])){
					// wayBillCountTime is compared with System.currentTimeMillis as milliseconds:
					// a deadline 60,000 ms ahead starts a one-minute clock, while one already
					// passed shows the djs view instead.
					if(datalist.optJSONObject(position).optLong("wayBillCountTime") - System.currentTimeMillis() <= 0){
						mHolder.iOrderThird_djs.setVisibility(View.VISIBLE);
					}
					else {
						long time = datalist.optJSONObject(position).optLong("wayBillCountTime");
						mHolder.iOrderThird_remainTime.setEndTime(time, position, 2);
						// When the clock reaches the deadline the Handler gets message 6; the
						// five-minute callback does nothing.
						mHolder.iOrderThird_remainTime.setClockListener(new CustomDigitalClock.ClockListener() {
							@Override
							public void timeEnd() {
								mHandler.sendEmptyMessage(6);
							}
							@Override
							public void remainFiveMinutes() {
							}
						});
						mHolder.iOrderThird_remainTime_.setVisibility(View.VISIBLE);
					}
				} 
			} 
			//工地地址不为空 不显示剩余时间 
			else {
				//倒计时
				mHolder.iOrderThird_remainTime_.setVisibility(View.GONE);
				// Both countdown views are hidden whenever an address exists, even for the
				// statuses that would otherwise count down.
				mHolder.iOrderThird_djs.setVisibility(View.GONE);
				//工地地址
				mHolder.iOrderThird_gddz.setText("工地地址：" + datalist.optJSONObject(position).optString("siteAddress"));
				mHolder.iOrderThird_gddz.setVisibility(View.VISIBLE);
			}
			//等待接单、等待装料
			if(StatusId == Dictionaries.WaybillStatus[1] || StatusId == Dictionaries.WaybillStatus[7]){
				//装料按钮
				if(datalist.optJSONObject(position).optBoolean("zhuangLiaoBtn")){
					haveGPS = true;
					mHolder.iOrderThird_caozuo.setVisibility(View.VISIBLE);
					mHolder.iOrderThird_zhuangliao.setVisibility(View.VISIBLE);
					mHolder.iOrderThird_zhuangliao.setOnClickListener(new ItemClick(position));
				}
			} 
			//运输中、卸货中
			else if(StatusId == Dictionaries.WaybillStatus[2] || StatusId == Dictionaries.WaybillStatus[3]){
				//单趟按钮
				if(datalist.optJSONObject(position).optBoolean("completeBtn")){
					haveGPS = true;
					mHolder.iOrderThird_caozuo.setVisibility(View.VISIBLE);
					mHolder.iOrderThird_dantang.setVisibility(View.VISIBLE);
					mHolder.iOrderThird_dantang.setOnClickListener(new ItemClick(position));
				}
			} 
			//趟次完成、已完成
			else if(StatusId == Dictionaries.WaybillStatus[4] || StatusId == Dictionaries.WaybillStatus[5]){
				//小票单号
				mHolder.iOrderThird_status1_.setVisibility(View.VISIBLE);
				mHolder.iOrderThird_status1.setText(datalist.optJSONObject(position).optString("wayBillType"));
				mHolder.iOrderThird_orderNum.setVisibility(View.VISIBLE);
				mHolder.iOrderThird_orderNum.setText("小票单号："  + datalist.optJSONObject(position).optString("wayBillSmallNumber"));
				// The type both fills the status1 text above and selects the detail line:
				// WaybillType[1] or [6] shows trips, [2] shows overtime hours, [4] or [5] volume
				// only, any other type volume plus distance when carType is carType[0].
				String wayBillType = datalist.optJSONObject(position).optString("wayBillType");
				//混凝土  混凝土配送 
				if(Dictionaries.WaybillType[1].equals(wayBillType) || Dictionaries.WaybillType[6].equals(wayBillType)){
					//趟数
					mHolder.iOrderThird_tangshu.setVisibility(View.VISIBLE);
					mHolder.iOrderThird_tangshu.setText("趟\u2003\u2003数：" +  datalist.optJSONObject(position).optString("tangShu") + "趟");
				} 
				//只显示超时
				else if (Dictionaries.WaybillType[2].equals(wayBillType)){
					//超时
					mHolder.iOrderThird_outTime.setVisibility(View.VISIBLE);
					mHolder.iOrderThird_outTime.setText("超\u2003\u2003时：" + datalist.optJSONObject(position).optString("wayBillTimeOut") + "小时");
				}
				//只显示方量
				else if (Dictionaries.WaybillType[4].equals(wayBillType) || Dictionaries.WaybillType[5].equals(wayBillType)){
					//方量
					mHolder.iOrderThird_fangliang.setVisibility(View.VISIBLE);
					// Utils.round is applied to the raw fang_liang string before the unit is
					// appended.
					mHolder.iOrderThird_fangliang.setText("方\u2003\u2003量：" + Utils.round(datalist.optJSONObject(position).optString("fang_liang")) + "方");
				} 
				//其余类型显示方量  混凝土另显示运距
				else {
					//方量
					mHolder.iOrderThird_fangliang.setVisibility(View.VISIBLE);
					mHolder.iOrderThird_fangliang.setText("方\u2003\u2003量：" + Utils.round(datalist.optJSONObject(position).optString("fang_liang")) + "方");
					if(carType.equals(Dictionaries.carType[0])){
						//运距
						mHolder.iOrderThird_yunju.setVisibility(View.VISIBLE);
						mHolder.iOrderThird_yunju.setText("运\u2003\u2003距：" + Utils.round(datalist.optJSONObject(position).optString("yun_ju")) + "公里");
					}
				}
			} else if (StatusId == Dictionaries.WaybillStatus[6]) {
				//取消原因
				mHolder.iOrderThird_cancleInfo.setVisibility(View.VISIBLE);
				mHolder.iOrderThird_cancleInfo.setText("取消原因：" + datalist.optJSONObject(position).optString("cancelRemark"));
			}
			// Runs after the status branch so GPS sits with the loading or single-trip button;
			// caozuo, the button bar, is made visible whenever any button inside it is.
			if(haveGPS){
				mHolder.iOrderThird_caozuo.setVisibility(View.VISIBLE);
				mHolder.iOrderThird_gps.setVisibility(View.VISIBLE);
				mHolder.iOrderThird_gps.setOnClickListener(new ItemClick(position));
			}
			// The receipt-photo button does not depend on status, only on Utils.checkNull
			// accepting wayBillPhoto.
			if(Utils.checkNull(datalist.optJSONObject(position).optString("wayBillPhoto"))){
				mHolder.iOrderThird_caozuo.setVisibility(View.VISIBLE);
				mHolder.iOrderThird_xiaopiao.setVisibility(View.VISIBLE);
				mHolder.iOrderThird_xiaopiao.setOnClickListener(new ItemClick(position));
			}
			//执行时间
			mHolder.iOrderThird_time.setText("执行时间：" + datalist.optJSONObject(position).optString("wayBillExeTime"));
			//备注
			if (Utils.checkNull(datalist.optJSONObject(position).optString("note"))) {
				mHolder.iOrderThird_beizhu.setVisibility(View.VISIBLE);
				mHolder.iOrderThird_beizhu.setText("备\u2003\u2003注：" + datalist.optJSONObject(position).optString("note"));
			}
			// Cancel and comment buttons depend only on the server flags, not on the status id.
			if (datalist.optJSONObject(position).optBoolean("cancelBtn")) {
				mHolder.iOrderThird_caozuo.setVisibility(View.VISIBLE);
				mHolder.iOrderThird_cancle.setVisibility(View.VISIBLE);
				mHolder.iOrderThird_cancle.setOnClickListener(new ItemClick(position));
			}
			if (datalist.optJSONObject(position).optBoolean("commentBtn")) {
				mHolder.iOrderThird_caozuo.setVisibility(View.VISIBLE);
				mHolder.iOrderThird_evaluation.setVisibility(View.VISIBLE);
				mHolder.iOrderThird_evaluation.setOnClickListener(new ItemClick(position));
			}
		} catch (Exception e) {
		}
		return view;
	}
	
	/**
	 * Plain holder for one row's views; a new one is built in every getView call and is not
	 * attached to the view.
	 */
	public class ViewHolder {
		public TextView iOrderThird_Num;								//运单编号
		public LinearLayout iOrderThird_status1_;
		public TextView iOrderThird_status1;							//运单类型
		public TextView iOrderThird_status2;							//运单状态
		public TextView iOrderThird_djs;								//运单倒计时
		public LinearLayout iOrderThird_remainTime_;					//运单剩余时间
		public CustomDigitalClock iOrderThird_remainTime;				//运单剩余时间
		public TextView iOrderThird_orderNum;							//小票单号
		public TextView iOrderThird_yunju;								//运距
		public TextView iOrderThird_tangshu;							//趟数
		public TextView iOrderThird_outTime;							//超时
		public TextView iOrderThird_fangliang;							//方量
		public TextView iOrderThird_time;								//执行时间
		public TextView iOrderThird_gddz;								//工地地址
		public TextView iOrderThird_beizhu;								//备注
		public LinearLayout iOrderThird_cancleInfo_;
		public TextView iOrderThird_cancleInfo;							//取消原因
		public LinearLayout iOrderThird_caozuo;
		public FrameLayout iOrderThird_gps;								//GPS
		public FrameLayout iOrderThird_xiaopiao;						//小票拍照
		public FrameLayout iOrderThird_cancle;							//取消运单
		public TextView iOrderThird_zhuangliao;							//装料完成
		public TextView iOrderThird_dantang;							//单趟完成
		public TextView iOrderThird_evaluation;							//评价
	}

	/**
	 * One listener type serves all six action buttons of a row: it keeps only the row position and
	 * dispatches on the tapped view's id.
	 */
	public class ItemClick implements View.OnClickListener {
		private int position;

		public ItemClick(int position) {
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			//GPS
			case R.id.iOrderThird_gps:
				// The GPS message carries no position, so the receiver cannot tell from it which
				// row was tapped.
				mHandler.sendEmptyMessage(7);
				break;
			//小票拍照
			case R.id.iOrderThird_xiaopiao:
				// The photo request carries the row index in arg1 so the owner can look up the
				// waybill.
				Message photoMsg = mHandler.obtainMessage();
				photoMsg.what = 4;
				photoMsg.arg1 = position;
				mHandler.sendMessage(photoMsg);
				break;
			//取消运单
			case R.id.iOrderThird_cancle:
				// The current status text is embedded in the warning CancleOrder shows; every
				// cancel request uses type "3" and cancleId[1].
				String wayBillStatus = datalist.optJSONObject(position).optString("wayBillStatus");
				String msg = "您的运单状态为\"" + wayBillStatus + "\"，现在取消为有责取消，"
						+ "且您的车辆状态将自动变更为故障，24小时内不能在平台继续执行订单或抢单！";
				context.startActivity(new Intent(context, CancleOrder.class)
						.putExtra("Id", achieveOrderID)
						.putExtra("carId", datalist.optJSONObject(position).optString("carId"))
						.putExtra("wayBillID", datalist.optJSONObject(position).optString("wayBillID"))
						.putExtra("itemID", Dictionaries.cancleId[1])
						.putExtra("msg", msg)
						.putExtra("type", "3"));
				break;
			//装料完成
			case R.id.iOrderThird_zhuangliao:
				// Loading cannot be confirmed without a site address: an info dialog with a single
				// dismiss button appears and nothing is sent.
				if(!Utils.checkNull(datalist.optJSONObject(position).optString("siteAddress"))){
					MyDialog.Builder builder = new MyDialog.Builder(context);
					builder.setMessage("请联系搅拌站人员进行工地指派，方可执行订单");
					builder.setCancelable(false);
					builder.setRightButtonBackground(R.drawable.dialog_down_blue);
					builder.setRightButtonColor(context.getResources().getColor(R.color.bai));
					builder.setRightButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				} else {
					MyDialog.Builder builder = new MyDialog.Builder(context);
					builder.setMessage("是否确认您已完成装料？");
					builder.setRead(true);
					builder.setCancelable(false);
					builder.setLeftButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.setRightButtonColor(context.getResources().getColor(R.color.blue));
					builder.setRightButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							//表示装料完成
							Message zlOk = mHandler.obtainMessage();
							// Code 2 carries WaybillStatus[2] in obj and 0 in arg1; the row
							// position is not included.
							zlOk.what = 2;
							zlOk.arg1 = 0;
							zlOk.obj = Dictionaries.WaybillStatus[2];
							mHandler.sendMessage(zlOk);
						}
					});
					builder.create().show();
				}
				break;
			//单趟完成
			case R.id.iOrderThird_dantang:
				MyDialog.Builder builder = new MyDialog.Builder(context);
				builder.setMessage("是否确认您已完成此趟运单？");
				builder.setRead(true);
				builder.setCancelable(false);
				builder.setLeftButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.setRightButtonColor(context.getResources().getColor(R.color.blue));
				builder.setRightButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// SinglePass opens only after the driver confirms; the left button just
						// dismisses.
						Intent intent = new Intent(context, SinglePass.class);
						//Reuse the distance and volume of the first finished waybill of the matching type after the first entry.
						if(datalist.length() > 1) {
							// Scans from index 1, skipping the first entry, for the first waybill
							// of type WaybillType[0] in status [4] or [5], and stops at that match
							// even if neither value below is usable; with 3 entries where entry 2
							// matches with yun_ju 12.5, the extra "yunju" is "12.5".
							for(int i = 1; i < datalist.length(); i++) {
								if(datalist.optJSONObject(i).optString("wayBillType").equals(Dictionaries.WaybillType[0])) {
									int StatusId = datalist.optJSONObject(i).optInt("wayBillStatusID");
									if(StatusId == Dictionaries.WaybillStatus[4] || StatusId == Dictionaries.WaybillStatus[5]) {
										// A value that reads as 0 or a negative number is not
										// sent at all.
										double yj = datalist.optJSONObject(i).optDouble("yun_ju");
										if(yj > 0) {
											intent.putExtra("yunju", yj + "");
										}
										// optDouble gives NaN for a missing or non-numeric key,
										// and NaN fails the > 0 test, so such a value is left out
										// as well.
										double fl = datalist.optJSONObject(i).optDouble("fang_liang");
										if(fl > 0) {
											intent.putExtra("fangliang", fl + "");
										}
										break;
									}
								}
							}
						}
						// These ids come from the tapped row, while the optional distance and
						// volume above may come from a different row.
						intent.putExtra("carID", datalist.optJSONObject(position).optString("carId"));
						intent.putExtra("achieveOrderID", achieveOrderID);
						intent.putExtra("wayBillID", datalist.optJSONObject(position).optString("wayBillID"));
						intent.putExtra("carType", carType);
						intent.putExtra("driverID", driverID);
						context.startActivity(intent);
					}
				});
				builder.create().show();
				break;
			//评价
			case R.id.iOrderThird_evaluation:
				// Evaluation receives this waybill's own achieveOrderID, not the adapter field.
				context.startActivity(new Intent(context, Evaluation.class)
						.putExtra("wayBillId", datalist.optJSONObject(position).optString("wayBillID"))
						.putExtra("achieveOrderID", datalist.optJSONObject(position).optString("achieveOrderID"))
						.putExtra("carId", datalist.optJSONObject(position).optString("carId")));
				break;
			}
		}
	}
}
