/*
 * Signs a user in by phone number and password. A login tap validates both fields and posts
 * message 1 to mHandler, which builds the JSON body and sends it with mHandler as the reply
 * target. The SUCCESS branch stores the login data and moves on, while ERROR and TIMEOUT toast the
 * server's msg.
 */
package com.obrazo.driver.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrazo.driver.BaseActivity;
import com.obrazo.driver.R;
import com.obrazo.driver.contacts.Register;
import com.obrazo.driver.contacts.TouristMain;
import com.obrazo.driver.utils.OkHttp;
import com.obrazo.driver.utils.Utils;

import org.json.JSONObject;

/**
 * @快速登录页面
 */
public class Tourist extends BaseActivity {
	@BindView(R.id.phoneTv)
	EditText phoneTv;
	@BindView(R.id.passwordTv)
	EditText passwordTv;
	@BindView(R.id.getPassword)
	TextView getPassword;
	@BindView(R.id.loginTv)
	TextView loginTv;
	@BindView(R.id.registTv)
	TextView registTv;
	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 通过密码登录
				try {
					loadingDialog.show();
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("phone", phoneTv.getText().toString());
					jsonObj.put("password", passwordTv.getText().toString());
					// The success branch acts only when msg.arg1 equals 1, the value passed as the
					// fifth argument here.
					send("通过密码登录", mHandler, "/app/user/base/loginByPassword?",
							jsonObj, 1, 0, 3);
				} catch (Exception e) {
					loadingDialog.dismiss();
					Log.e("error", e.toString());
				}
				break;
			case OkHttp.SUCCESS:// 通过密码登录成功
				try {
					if (msg.arg1 == 1) {
						JSONObject obj = new JSONObject(msg.obj.toString());
						// Stores the reply's data field and then the phone number as typed, before
						// replacing this screen with TouristMain so that Back does not return to
						// the form.
						Utils.setData("tonghuaLogin", obj.optString("data"));
						Utils.setData("callLogin", phoneTv.getText().toString());// 用户密码登录填写的账号
						openActivity(TouristMain.class);
						finish();
					}
				} catch (Exception e) {
				}
				// Sits outside the try so the dialog closes even when the reply cannot be parsed.
				loadingDialog.dismiss();
				break;
			case OkHttp.ERROR:// 通过密码登录失败
				try {
					JSONObject obj = new JSONObject(msg.obj.toString());
					Toast(obj.opt("msg"));
				} catch (Exception e) {
				}
				loadingDialog.dismiss();
				break;
			case OkHttp.TIMEOUT:// 通过密码登录请求失败
				try {
					JSONObject obj = new JSONObject(msg.obj.toString());
					Toast(obj.opt("msg"));
				} catch (Exception e) {
				}
				loadingDialog.dismiss();
				break;
			default:
				break;
			}
		}
	};
	@BindView(R.id.qrCodeTv)
	TextView qrCodeTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_tourist);
		ButterKnife.bind(this);
	}

	@OnClick({ R.id.getPassword, R.id.loginTv, R.id.registTv, R.id.qrCodeTv })
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.getPassword:// 获取密码
			// The type extra selects Register's mode: "1" here for password retrieval, "0" below
			// for registration.
			openActivity(Register.class, "type", "1");
			break;
		case R.id.loginTv:// 登录
			if (!Utils.isPhone(phoneTv.getText())) {
				Toast("请输入正确的手机号码");
			} else if (passwordTv.getText().length() < 6
					|| passwordTv.getText().length() > 12) {
				Toast("6-12位数字密码");
			} else {
				// With no network, nothing is sent and no dialog is shown.
				if (checkNetworkInfo()) {
					mHandler.sendEmptyMessage(1);
				}
			}
			break;
		case R.id.registTv:// 注册
			openActivity(Register.class, "type", "0");
			break;
		case R.id.qrCodeTv:// 扫一扫
			startActivity(new Intent(this, ErCodeScan.class).putExtra("title",
					"扫一扫注册").putExtra("haveBack", "true"));
			break;
		}
	}
}
