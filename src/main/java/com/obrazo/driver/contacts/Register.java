/*
 * Activity that serves three account flows picked by the numeric "type" extra: 0 registers a phone
 * number, 1 resets a forgotten password with an SMS code, and 2 changes the logged-in user's
 * password using the old one. initView adapts the title, button and visible fields to the type.
 * Clicks validate the form and post message 1 (send SMS code) or 2 (submit) to mHandler, which
 * builds the request and receives the reply as OkHttp.SUCCESS or another code. A confirmed SMS
 * send starts a 60-second countdown on the send button; a successful submit shows the server
 * message and closes the screen.
 */
package com.obrazo.driver.contacts;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrazo.driver.BaseActivity;
import com.obrazo.driver.R;
import com.obrazo.driver.activity.Login;
import com.obrazo.driver.activity.Tourist;
import com.obrazo.driver.utils.OkHttp;
import com.obrazo.driver.utils.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

//注册
public class Register extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.password2)
    EditText password2;
    @BindView(R.id.btn)
    TextView btn;
    @BindView(R.id.sendCode)
    TextView sendCode;
    @BindView(R.id.codeLayout)
    RelativeLayout codeLayout;
    @BindView(R.id.oldPassword)
    EditText oldPassword;
    /**
     * Flow selector read in initView; values other than 0, 1 and 2 keep the layout defaults and
     * leave the submit URL empty.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_register);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The caller must supply "type" as a numeric string; Integer.parseInt throws on a missing
        // or non-numeric extra.
        type = Integer.parseInt(getIntent().getStringExtra("type"));
        if (type == 0) {
            title.setText("注册");
            btn.setText("注    册");
        } else if (type == 1) {
            title.setText("忘记密码");
            btn.setText("提    交");
        } else if (type == 2) {
            title.setText("修改密码");
            // Type 2 works from the stored login token, so the phone and code inputs are hidden
            // and the old-password field is shown instead.
            phone.setVisibility(View.GONE);
            oldPassword.setVisibility(View.VISIBLE);
            btn.setText("修    改");
            codeLayout.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.sendCode, R.id.btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn:
                // Types 0 and 1 check phone and code; type 2 only checks that the old password
                // follows the same 6-12 digit rule as the new one.
                if (type != 2) {
                    if (!Utils.isPhone(phone.getText())) {
                        Toast("请输入正确的手机号码");
                        return;
                    }
                    // The code is checked only by length, so any six characters pass here and the
                    // server decides.
                    if (code.getText().toString().length() != 6) {
                        Toast("请输入正确的验证码");
                        return;
                    }
                } else {
                    if (!isPassWord(oldPassword.getText())) {
                        Toast("请输入旧密码");
                        return;
                    }
                }
                // For example "123456" passes, while "12345" or "abc123" fail.
                if (!isPassWord(password.getText())) {
                    Toast("6-12位数字密码");
                    return;
                }
                if (!Utils.getString(password.getText()).equals(Utils.getString(password2.getText()))) {
                    Toast("两次密码不一致");
                    return;
                }
                if (checkNetworkInfo()) {
                    // Message 2 submits; message 1 below requests the SMS code.
                    mHandler.sendEmptyMessage(2);
                }
                break;
            case R.id.sendCode:
                if (!Utils.isPhone(phone.getText())) {
                    Toast("请输入正确的手机号码");
                    return;
                }
                if (checkNetworkInfo()) {
                    mHandler.sendEmptyMessage(1);
                }
                break;
        }
    }

    /**
     * Counts down one step per call and re-arms itself. codeTime(60) runs at once and shows 59;
     * each later call waits 1000 ms, so the label goes 59, 58 ... 0. One second after 0 the text
     * resets and the button is re-enabled, about 60 seconds in all.
     */
    private void codeTime(final long time) {
        // The button is disabled on every tick, so clicks cannot start a second countdown while
        // one runs.
        sendCode.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (time > 0) {
                    long remaining = time - 1;
                    sendCode.setText(remaining + "S后再次发送");
                    codeTime(remaining);
                } else {
                    sendCode.setText("获取验证码");
                    sendCode.setEnabled(true);
                }
            }
        }, time == 60 ? 0 : 1000);
    }

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        loadingDialog.show();
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("phone", Utils.getString(phone.getText()));
                        jsonObj.put("type", type);
                        send("发送短信验证码", mHandler, "/app/user/base/sendSMSCode?", jsonObj, 1, 0, 3);
                    } catch (Exception e) {
                        loadingDialog.dismiss();
                        Log.e("error", e.getMessage());
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        loadingDialog.show();
                        JSONObject jsonObj = new JSONObject();
                        // Stays empty for a type outside 0-2.
                        String url = "";
                        if (type == 0) {
                            jsonObj.put("phone", Utils.getString(phone.getText()));
                            jsonObj.put("smsCode", Utils.getString(code.getText()));
                            jsonObj.put("password", Utils.getString(password.getText()));
                            url = "/app/user/base/regist?";
                        } else if (type == 1) {
                            jsonObj.put("phone", Utils.getString(phone.getText()));
                            jsonObj.put("smsCode", Utils.getString(code.getText()));
                            jsonObj.put("newPassword", Utils.getString(password.getText()));
                            url = "/app/user/base/findPassword?";
                        } else if (type == 2) {
                            // Type 2 identifies the user by the stored login token instead of
                            // phone and SMS code.
                            jsonObj.put("token", getCallLogin().optString("token"));
                            jsonObj.put("oldPassword", Utils.getString(oldPassword.getText()));
                            jsonObj.put("newPassword", Utils.getString(password.getText()));
                            url = "/app/user/modifyPassword?";
                        }

                        send("注册/修改密码/找回密码", mHandler, url, jsonObj, 2, 0, 3);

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
                            // The countdown starts only after the server confirms, so the button
                            // stays clickable while the request is pending.
                            codeTime(60);
                        } else if (msg.arg1 == 2) {
                            JSONObject jsonObj = new JSONObject(msg.obj.toString());
                            Toast(jsonObj.optString("msg"));
                            // After a password change made while TouristMain is open, that screen
                            // is finished and Login then Tourist are opened before this activity
                            // closes; types 0 and 1 just close.
                            if(type==2&&TouristMain.touristContext!=null){
                                TouristMain.touristContext.finish();
                                openActivity(Login.class);
                                openActivity(Tourist.class);
                            }
                            finish();
                        }
                    } catch (Exception e) {

                    }
                    break;
                // Handles every other code, including OkHttp error replies: it shows the server's
                // msg and re-enables the send button so the user can request a code again.
                default:
                    try {
                        loadingDialog.dismiss();
                        JSONObject jsonObj = new JSONObject(msg.obj.toString());
                        sendCode.setEnabled(true);
                        Toast(jsonObj.optString("msg"));
                    } catch (Exception ignored) {

                    }
                    break;
            }
        }
    };

    /**
     * matches() must cover the whole text, so only 6 to 12 digits and nothing else pass; "1234567"
     * is accepted, a 13-digit string is not.
     */
    public boolean isPassWord(Object obj) {
        String password = Utils.getString(obj);
        String parse = "[0-9]{6,12}";
        Pattern p = Pattern.compile(parse);
        Matcher m = p.matcher(password);
        return m.matches();
    }
}
