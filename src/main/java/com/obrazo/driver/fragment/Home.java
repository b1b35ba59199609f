/*
 * Home shows the start screen: the bound car, an unread-message badge, a button that binds a car
 * by scanning or unbinds it, and order cards. mHandler runs each step. Message 1 reads the bound
 * car from local storage, message 3 asks for a sign-in record, and message 4 sends the unbind
 * request. The SUCCESS, ERROR and TIMEOUT replies are told apart by the request code in msg.arg1.
 * isSign, set from storage or from a reply, decides whether the sign button unbinds or opens the
 * scanner. Other screens can ask for a reload by storing a refreshHome value, which onResume
 * consumes.
 */
package com.obrazo.driver.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrazo.driver.BaseApplication;
import com.obrazo.driver.BaseFragment;
import com.obrazo.driver.R;
import com.obrazo.driver.activity.ErCodeScan;
import com.obrazo.driver.activity.Main;
import com.obrazo.driver.activity.MyMessage;
import com.obrazo.driver.socket.LocationService;
import com.obrazo.driver.utils.OkHttp;
import com.obrazo.driver.utils.Utils;
import com.obrazo.driver.view.LoadingDialog;
import com.obrazo.driver.view.MyDialog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页
 */
public class Home extends BaseFragment implements View.OnClickListener {

	private View homeView = null;
	private FrameLayout contacts;

	private ImageView home_load;
	private FrameLayout home_message;
	/**
	 * This is static so other code can reach the unread badge; findId sets it again each time the
	 * view is created.
	 */
	public static ImageView home_msgNum = null;
	private LinearLayout home_notView1;
	private LinearLayout home_notView2;
	private TextView home_unOrderName;
	private TextView home_unOrderScore;
	private TextView home_unOrderJuli;
	private ImageView home_unOrderPlay;
	private TextView home_waitOrderName;
	private TextView home_waitOrderScore;
	private TextView home_waitOrderTime;
	private TextView home_bindCar;
	private ImageView home_sign;
	/**
	 * True while a car is bound. It decides whether onClick shows the unbind dialog or the
	 * scanner, and which image home_sign shows.
	 */
	private boolean isSign = false;// 没签到
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		homeView = inflater.inflate(R.layout.home, null);
		findId();
		// Message 1 only reads local storage, so it runs offline too; the check still offers the
		// network settings.
		checkNetworkInfo();
		mHandler.sendEmptyMessage(1);
		return homeView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 消息
		if (Utils.checkNull(Utils.getData("haveMyMessage"))) {
			home_msgNum.setVisibility(View.VISIBLE);
		}
		// refreshHome is cleared before reloading, so each stored request causes exactly one
		// reload.
		if (Utils.checkNull(Utils.getData("refreshHome"))) {
			Utils.setData("refreshHome", "");
			checkNetworkInfo();
			mHandler.sendEmptyMessage(1);
		}
	}

	private void findId() {
		home_message = (FrameLayout) homeView.findViewById(R.id.home_message);
		home_msgNum = (ImageView) homeView.findViewById(R.id.home_msgNum);
		home_bindCar = (TextView) homeView.findViewById(R.id.home_bindCar);
		home_sign = (ImageView) homeView.findViewById(R.id.home_sign);
		home_notView1 = (LinearLayout) homeView.findViewById(R.id.home_notView1);
		home_unOrderName = (TextView) homeView.findViewById(R.id.home_unOrderName);
		home_unOrderScore = (TextView) homeView.findViewById(R.id.home_unOrderScore);
		home_unOrderJuli = (TextView) homeView.findViewById(R.id.home_unOrderJuli);
		home_unOrderPlay = (ImageView) homeView.findViewById(R.id.home_unOrderPlay);
		home_notView2 = (LinearLayout) homeView.findViewById(R.id.home_notView2);
		home_waitOrderName = (TextView) homeView.findViewById(R.id.home_waitOrderName);
		home_waitOrderScore = (TextView) homeView.findViewById(R.id.home_waitOrderScore);
		home_waitOrderTime = (TextView) homeView.findViewById(R.id.home_waitOrderTime);
		home_load = (ImageView) homeView.findViewById(R.id.home_load);
		contacts = (FrameLayout) homeView.findViewById(R.id.contacts);
		contacts .setOnClickListener(this);
		// The LoadingDialog is created here, so findId must run before any handler case dismisses
		// it.
		loadingDialog =new LoadingDialog(getActivity());
		home_message.setOnClickListener(this);
		home_sign.setOnClickListener(this);
		home_unOrderPlay.setOnClickListener(this);
		// This is placeholder text until message 1 replaces it with the stored car number or "无".
		home_bindCar.setText("当前未绑定车辆");
	}

	/**
	 * 消息And解绑
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.contacts:
				//通话
				Main.checkTab(4);
				Main.showFragment();
				break;
			case R.id.home_message:
				openActivity(MyMessage.class);
				home_msgNum.setVisibility(View.GONE);
				Utils.setData("haveMyMessage", "");
				break;
			case R.id.home_sign:
				if (isSign) {
					// 解绑
					MyDialog.Builder builder = new MyDialog.Builder(
							getActivity());
					builder.setMessage("确定要解除绑定车辆？");
					builder.setCancelable(false);
					builder.setLeftButtonColor(getResources().getColor(
							R.color.blue));
					builder.setLeftButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
													int which) {
									// isClick guards against a second tap; each button clears it
									// and calls noClick before acting, so one dialog press runs
									// once.
									if (isClick) {
										isClick = false;
										noClick();
										dialog.dismiss();
									}
								}
							});
					builder.setRightButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
													int which) {
									if (isClick) {
										isClick = false;
										noClick();
										// The unbind request is posted only when checkNetworkInfo
										// reports a connection; the dialog closes either way.
										if (checkNetworkInfo()) {
											mHandler.sendEmptyMessage(4);
										}
										dialog.dismiss();
									}
								}
							});
					builder.create().show();
				} else {
					// A driver with no bound car goes to the scanner to bind one.
					openActivity(ErCodeScan.class,"haveBack","true");
				}
				break;
		}
	}

	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1: //获取一共解绑和签到信息
				try {
					// Any stored car number that passes Utils.checkNull counts as bound and starts
					// LocationService. For example, a stored plate shows that plate and the unbind
					// image, while "" shows "无" and the bind image.
					isSign = Utils.checkNull(Utils.getData("Login_carNumber"));
					if (isSign) {
						home_bindCar.setText(Utils.getData("Login_carNumber"));
						home_sign.setImageResource(R.drawable.home_outbind);
						Intent intent = new Intent(getActivity(),
								LocationService.class);
						getActivity().startService(intent);
					} else {
						home_bindCar.setText("无");
						home_sign.setImageResource(R.drawable.home_bind);
					}
				} catch (Exception e) {
					loadingDialog.dismiss();
					Log.e("error", e.toString());
				}
				break;
			case 3:// 查询单人签到记录
				try {
					JSONObject	jsonObj = new JSONObject();
					jsonObj.put("Token", Utils.getData("Token"));
					jsonObj.put("Id", Utils.getData("UserId"));
					jsonObj.put("Date",
							BaseApplication.getSystemTime(2));
					// Posts the query with Token, user Id and the date from
					// BaseApplication.getSystemTime(2); the reply comes back with request code 3.
					sendPost("查询单人签到记录", mHandler,
							"/API/Account/GetSignInListById?", jsonObj,
							3, 0);
				} catch (Exception e) {
					loadingDialog.dismiss();
					Log.e("error", e.toString());
				}
				break;
			case 4: // 解绑车辆
				try {
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("carID", Utils.getData("Login_carID"));
					jsonObj.put("driverID", Utils.getData("Login_driverID"));
					// Sends carID and driverID from storage; request code 4 marks the reply in the
					// SUCCESS case.
					send("注销签到", mHandler, "/checkInfo/unCheck?",
							jsonObj, 4, 0, 1);
				} catch (Exception e) {
					loadingDialog.dismiss();
					Log.e("error", e.toString());
				}
				break;

			case OkHttp.SUCCESS:// 获取信息成功
				try {
					// For a request code 1 reply, the order cards get fixed texts and the binding
					// state comes from Data.SignInfo. A missing SignInfo leaves isSign and the
					// labels unchanged.
					if (msg.arg1 == 1) {
						JSONObject obj = new JSONObject(msg.obj.toString());
                        JSONObject dataObj = obj.optJSONObject("Data");
						try {
							home_unOrderName.setText("呵呵搅拌站");
							home_unOrderScore.setText("4.8");
							home_unOrderJuli.setText("累计运距：25公里");
							home_waitOrderName.setText("嘿嘿搅拌站");
							home_waitOrderScore.setText("4.8");
							home_waitOrderTime.setText("2017-08-04 12:00 ~ 2017-08-10 12:00");
						}catch (Exception e){

						}
						//签到信息
						try {
							JSONObject signInfoObj = dataObj.optJSONObject("SignInfo");
							if (signInfoObj!=null){
								// A VehicleLincense that passes Utils.checkNull means bound, and
								// its VehicleId is stored as haveVehicleId. An unbound reply
								// clears haveVehicleId.
								isSign = Utils.checkNull(signInfoObj.optString("VehicleLincense"));
								if (isSign) {
									home_bindCar.setText("当前绑定车辆："+signInfoObj.optString("VehicleLincense"));
									home_sign.setImageResource(R.drawable.home_outbind);
									if (Utils.checkNull(signInfoObj.optString("VehicleId")))
										Utils.setData("haveVehicleId",signInfoObj.optString("VehicleId"));
								} else {
									home_bindCar.setText("当前未绑定车辆");
									home_sign.setImageResource(R.drawable.home_bind);
									Utils.setData("haveVehicleId","");
								}
							}
						}catch (Exception e){
							e.printStackTrace();
						}

					} else if (msg.arg1 == 3) {
						JSONObject obj = new JSONObject(msg.obj.toString());
						// Only the first record in Data is read. isSign becomes true, and its
						// PlateNumber is shown, only when IsUsed is true. An empty list resets the
						// labels; a first record with IsUsed false leaves the labels as they were
						// while isSign is false.
						JSONArray signInList = obj.optJSONArray("Data");
						isSign = false;
						if (signInList.length() == 0) {
							home_bindCar.setText("当前未绑定车辆");
							home_sign.setImageResource(R.drawable.home_bind);
						} else {
							if (signInList.optJSONObject(0).optBoolean("IsUsed")) {
								isSign = true;
								home_bindCar.setText(signInList.optJSONObject(0)
										.optString("PlateNumber"));
								home_sign.setImageResource(R.drawable.home_outbind);
							}
						}
					} else if (msg.arg1 == 4) {
						JSONObject obj = new JSONObject(msg.obj.toString());
						// After an unbind, Login_carID is set to "0" rather than emptied, and
						// Login_carNumber and haveVehicleId are cleared.
						Utils.setData("Login_carID", "0");
						Utils.setData("Login_carNumber", "");
						Toast(obj.opt("msg"));
						isSign = false;
						home_bindCar.setText("当前未绑定车辆");
						home_sign.setImageResource(R.drawable.home_bind);
						Utils.setData("haveVehicleId", "");
					}
				} catch (Exception e) {
				}
				// This runs after every success reply, even when parsing failed, so the loading
				// dialog and home_load are always hidden.
				loadingDialog.dismiss();
				home_load.setVisibility(View.GONE);
				break;
			case OkHttp.ERROR:// 请求错误
				try {
					JSONObject obj = new JSONObject(msg.obj.toString());
					// An error whose msg equals this exact text is handled like a successful
					// unbind: the same stored keys are cleared and the labels reset as in the
					// request code 4 reply.
					if ("您已经解绑过".equals(obj.opt("msg"))) {
						Utils.setData("Login_carID", "0");
						Utils.setData("Login_carNumber", "");
						Toast("解绑成功");
						isSign = false;
						home_bindCar.setText("当前未绑定车辆");
						home_sign.setImageResource(R.drawable.home_bind);
						Utils.setData("haveVehicleId", "");
					} else {
						Toast(obj.opt("msg"));
					}
				} catch (Exception e) {
				}
				loadingDialog.dismiss();
				home_load.setVisibility(View.GONE);
				break;
			case OkHttp.TIMEOUT:// 请求失败
				try {
					// A timeout shows the server's msg only when the body parses as JSON; the
					// spinner and home_load are hidden either way.
					JSONObject obj = new JSONObject(msg.obj.toString());
					Toast(obj.opt("msg"));
				} catch (Exception e) {
				}
				loadingDialog.dismiss();
				home_load.setVisibility(View.GONE);
				break;
			}
		};
	};
}
