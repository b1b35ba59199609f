/*
 * Resets a forgotten password in two server steps. Tapping the send-code button validates the
 * phone and posts message 1 to mHandler, which requests an SMS code. Tapping submit checks the
 * phone, code, password and confirmation before posting message 2, which sends the new password.
 * SUCCESS tells the replies apart by msg.arg1, matching the tags 1 and 2 given to send: tag 1
 * starts a 60-second countdown on the send-code button, and tag 2 shows the server message and
 * closes the screen. Separately, setEditListener polls the four fields every 100 ms to toggle the
 * submit button.
 */
package com.obrazo.driver.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obrazo.driver.BaseActivity;
import com.obrazo.driver.R;
import com.obrazo.driver.utils.OkHttp;
import com.obrazo.driver.utils.Utils;

import org.json.JSONObject;

public class FindPassWord extends BaseActivity implements View.OnClickListener {

	private EditText aFind_phone, aFind_code, aFind_password, aFind_password2;
	private TextView aFind_sendCode;
	private TextView aFind_submit;
	private int width = 0;
	private int height = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_find);

		findId();

		setEditListener();
	}

	private void findId() {
		aFind_phone = (EditText) findViewById(R.id.aFind_phone);
		aFind_code = (EditText) findViewById(R.id.aFind_code);
		aFind_sendCode = (TextView) findViewById(R.id.aFind_sendCode);
		aFind_password = (EditText) findViewById(R.id.aFind_password);
		aFind_password2 = (EditText) findViewById(R.id.aFind_password2);
		aFind_submit = (TextView) findViewById(R.id.aFind_submit);

		aFind_sendCode.setOnClickListener(this);
		aFind_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.aFind_sendCode:
			if (isClick) {
				isClick = false;
				noClick();
				// The button size is captured here so codeTime can pin it while the text changes
				// to the countdown.
				width = aFind_sendCode.getWidth();
				height = aFind_sendCode.getHeight();
				if (Utils.isPhone(aFind_phone.getText())) {
					mHandler.sendEmptyMessage(1);
				} else {
					Toast("请输入正确的手机号码");
				}
			}
			break;
		case R.id.aFind_submit:
			if (isClick) {
				isClick = false;
				noClick();
				if (!Utils.isPhone(aFind_phone.getText())) {
					Toast("请输入正确的手机号码");
				} else if (aFind_code.getText().toString().length() != 6) {
					Toast("请输入正确的验证码");
				} else if (!Utils.isPassWord(aFind_password.getText())) {
					Toast("6-15位数字加字母组合密码");
				} else if (!Utils.getString(aFind_password.getText()).equals(
						Utils.getString(aFind_password2.getText()))) {
					Toast("两次密码不一致");
				} else if (checkNetworkInfo()) {
					mHandler.sendEmptyMessage(2);
				}
			}
			break;
		}
	}

	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			JSONObject jsonObj = null;
			switch (msg.what) {

			case 1:
				try {
					loadingDialog.show();
					jsonObj = new JSONObject();
					jsonObj.put("phone", Utils.getString(aFind_phone.getText()));
					jsonObj.put("templateIndex", 4);
					send("发送验证码", mHandler,
							"/user/smsCode?", jsonObj, 1, 0,
							1);
				} catch (Exception e) {
					loadingDialog.dismiss();
					Log.e("error", e.getMessage());
					e.printStackTrace();
				}
				break;

			case 2:
				try {
					loadingDialog.show();
					jsonObj = new JSONObject();
					jsonObj.put("phone", Utils.getString(aFind_phone.getText()));
					jsonObj.put("smsCode", Utils.getString(aFind_code.getText()));
					jsonObj.put("newPassword",
							Utils.getString(aFind_password.getText()));
					jsonObj.put("surePassword",
							Utils.getString(aFind_password2.getText()));
					send("忘记密码", mHandler,
							"/user/forgotPassword?", jsonObj,
							2, 0, 1);
				} catch (Exception e) {
					loadingDialog.dismiss();
					Log.e("error", e.getMessage());
					e.printStackTrace();
				}
				break;

			case OkHttp.SUCCESS:
				try {
					loadingDialog.dismiss();
					if (msg.arg1 == 1) {
						Toast("验证码已发送至你的手机，请查收");
						// Starting at 60 makes the first countdown step run immediately.
						codeTime(60);
					} else if (msg.arg1 == 2) {
						JSONObject obj = new JSONObject(msg.obj.toString());
						Toast(obj.optString("msg"));
						finish();
					}
				} catch (Exception e) {
				}

				break;

			case OkHttp.ERROR:
				try {
					loadingDialog.dismiss();
					JSONObject obj = new JSONObject(msg.obj.toString());
					Toast(obj.optString("msg"));
				} catch (Exception e) {
				}
				break;

			case OkHttp.TIMEOUT:
				try {
					loadingDialog.dismiss();
					JSONObject obj = new JSONObject(msg.obj.toString());
					Toast(obj.optString("msg"));
				} catch (Exception e) {
				}
				break;
			}

		}
	};

	/**
	 * 验证码倒计时
	 */
	private void codeTime(final long time) {
		// The button stays disabled for the whole countdown and is re-enabled only when time
		// reaches 0.
		aFind_sendCode.setEnabled(false);
		aFind_sendCode.setWidth(width);
		aFind_sendCode.setHeight(height);
		// The first call (time 60) posts with no delay and each later call waits 1000 ms. So 60
		// shows "59s" at once and "58s" a second later, counting down to "0s"; one more second
		// after that, the button resets.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (time > 0) {
					long remaining = time - 1;
					aFind_sendCode.setText(remaining + "s");
					aFind_sendCode.setBackgroundResource(R.drawable.send_code_not);
					aFind_sendCode.setTextColor(Color.parseColor("#AAAAAB"));
					codeTime(remaining);
				} else {
					aFind_sendCode.setText("发送验证码");
					aFind_sendCode.setEnabled(true);
					aFind_sendCode.setBackgroundResource(R.drawable.send_code);
					aFind_sendCode.setTextColor(Color.parseColor("#ffffff"));
				}
			}
		}, time == 60 ? 0 : 1000);
	}


	private void setEditListener() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {

				// The submit button is enabled when Utils.checkNull accepts any one of the four
				// fields, and disabled otherwise.
				if (Utils.checkNull(aFind_phone.getText())
						|| Utils.checkNull(aFind_code.getText())
						|| Utils.checkNull(aFind_password.getText())
						|| Utils.checkNull(aFind_password2.getText())) {
					aFind_submit.setBackgroundResource(R.drawable.btn_bg);
					aFind_submit.setEnabled(true);
				} else {
					aFind_submit.setBackgroundResource(R.drawable.btn_false);
					aFind_submit.setEnabled(false);
				}

				// The loop re-posts itself every 100 ms until the activity is destroyed; it has no
				// other stop condition.
				if (!isDestroyed()) {
					setEditListener();
				}
			}
		}, 100);
	}
}
