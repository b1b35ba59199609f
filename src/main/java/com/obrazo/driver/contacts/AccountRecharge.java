/*
 * Recharges the account from either a typed card password or a scanned code, and sends both
 * through the same request. A click or onResume stores the code in qcode and the mode in type,
 * then posts message 1 to mHandler, which builds the request. send later posts the reply back to
 * the same handler as SUCCESS, ERROR or TIMEOUT. On success it opens ExchangeSuccess, sets a
 * stored flag and closes itself; on failure it shows the server's message.
 */
package com.obrazo.driver.contacts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrazo.driver.BaseActivity;
import com.obrazo.driver.R;
import com.obrazo.driver.activity.ErCodeScan;
import com.obrazo.driver.utils.OkHttp;
import com.obrazo.driver.utils.Utils;

import org.json.JSONObject;

/**
 *
 * 账户充值
 *
 */
public class AccountRecharge extends BaseActivity {
    /**
     * Points at the live instance between onCreate and onDestroy and is null otherwise, so other
     * code can reach it.
     */
    public static Activity ar;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.erCode)
    ImageView erCode;
    @BindView(R.id.recharge)
    TextView recharge;
    /**
     * Both fields must be set before message 1 is posted, because case 1 reads them when it builds
     * the request.
     */
    private String qcode = "";
    private int type = 0;

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:// 充值
                    try {
                        loadingDialog.show();
                        JSONObject json = new JSONObject();
                        json.put("token", getCallLogin().optString("token"));
                        json.put("cardPwd", qcode);
                        json.put("type", type); // 0:充值卡充值 1:二维码充值
                        // Case SUCCESS acts only when arg1 is 1, the value passed here.
                        send("充值", mHandler, "/app/ipcall/recharge?", json, 1, 0, 3);
                    } catch (Exception e) {
                        loadingDialog.dismiss();
                        Log.e("error", e.toString());
                    }
                    break;
                case OkHttp.SUCCESS:
                    try {
                        // arg1 1 marks the recharge request; any other reply only closes the
                        // dialog.
                        if (msg.arg1 == 1) {
                            openActivity(ExchangeSuccess.class, "content", "充值成功");
                            Utils.setData("refreashChongzhiUrl", "true");
                            finish();
                        }
                    } catch (Exception e) {
                    }
                    loadingDialog.dismiss();
                    break;

                // The error body is parsed as JSON and its msg field is shown. If parsing fails,
                // the toast is skipped but the dialog still closes.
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

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_account_recharge);
        ButterKnife.bind(this);
        ar = this;
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ar = null;
    }

    private void initView() {
        phone.setText("手机号码：" + getIntent().getStringExtra("phone"));
    }

    @OnClick({R.id.recharge, R.id.erCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.recharge:
                // Needs a value in the password field and a network connection; typed codes are
                // sent with type 0.
                if (Utils.checkNull(password.getText()) && checkNetworkInfo()) {
                    type = 0;
                    qcode = password.getText().toString();
                    mHandler.sendEmptyMessage(1);
                }
                break;
            case R.id.erCode:
                // Nothing is sent here. The scanned recharge is started from onResume, which reads
                // the stored chongzhiUrl value when this screen shows again.
                startActivity(
                        new Intent(this, ErCodeScan.class).putExtra("title", "扫一扫").putExtra("haveBack", "true"));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a value stored while the scanner was open is
        // handled once the scanner closes.
        if (Utils.checkNull(Utils.getData("chongzhiUrl"))) {
            String data = Utils.getData("chongzhiUrl");
            // Clearing the stored value before checking it means each value is handled at most
            // once, even when it matches neither prefix.
            Utils.setData("chongzhiUrl", "");
            if (data.startsWith("http://pay.recharge.example/charge?data=") || data.startsWith("http://call.driverapp.example?data==")) {
                // Both replace calls run, but only the one whose prefix matches changes the text,
                // leaving just the code after it.
                qcode = data.replace("http://pay.recharge.example/charge?data=", "");
                qcode = qcode.replace("http://call.driverapp.example?data==", "");
                if (checkNetworkInfo()) {
                    type = 1;
                    mHandler.sendEmptyMessage(1);
                }
            }
        }
    }
}
