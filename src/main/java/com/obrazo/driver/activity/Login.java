/*
 * Driver login screen: it restores remembered credentials, validates the phone number and
 * password, and posts a login request. If the returned role is a driver, it stores the session
 * fields through Utils.setData and opens Main. A login tap sends message 1 to mHandler, which
 * builds the request and passes itself to send, so the SUCCESS, ERROR and TIMEOUT results return
 * to the same handler. Back presses use a two-press exit that closes every activity in
 * BaseApplication's stack. When isDebug is 1, a hidden panel lets a server address be picked or
 * typed and stored under one of two preference keys.
 */
package com.obrazo.driver.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.obrazo.driver.BaseActivity;
import com.obrazo.driver.BaseApplication;
import com.obrazo.driver.BaseConfig;
import com.obrazo.driver.R;
import com.obrazo.driver.utils.OkHttp;
import com.obrazo.driver.utils.Utils;
import com.obrazo.driver.view.SelectView;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Login extends BaseActivity implements View.OnClickListener {
    private EditText aLogin_name, aLogin_password;
    private CheckBox aLogin_remember_password;
    private TextView aLogin_login, aLogin_find, touristLogin;
    /**
     * Mirrors the remember-password checkbox; a successful login reads it to decide whether the
     * password is stored or cleared.
     */
    private boolean isChecked = false;
    private int isDebug = 0;// 0生产版，1测试版
    @BindView(R.id.htkc)
    TextView htkc;
    @BindView(R.id.th)
    TextView th;
    @BindView(R.id.editUrl)
    EditText editUrl;
    @BindView(R.id.submitUrl)
    TextView submitUrl;
    @BindView(R.id.urlSelectLayout)
    LinearLayout urlSelectLayout;
    @BindView(R.id.selectUrl)
    TextView selectUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.MIUISetStatusBarLightMode(this, true, getResources().getColor(R.color.bai));
        setContentView(R.layout.a_login);
        // Binding must happen before findId(), because its debug branch uses the bound editUrl,
        // selectUrl and urlSelectLayout views.
        ButterKnife.bind(this);
        BaseApplication.finishActivityStack(Login.this);
        findId();
    }

    private void findId() {
        aLogin_name = (EditText) findViewById(R.id.aLogin_name);
        aLogin_password = (EditText) findViewById(R.id.aLogin_password);
        aLogin_login = (TextView) findViewById(R.id.aLogin_login);
        aLogin_find = (TextView) findViewById(R.id.aLogin_find);
        touristLogin = (TextView) findViewById(R.id.touristLogin);
        aLogin_remember_password = (CheckBox) findViewById(R.id.ck_remember_password);
        aLogin_remember_password.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Login.this.isChecked = isChecked;
            }
        });
        aLogin_login.setOnClickListener(Login.this);
        aLogin_find.setOnClickListener(Login.this);
        touristLogin.setOnClickListener(Login.this);
        // A saved password is restored only when a login name is also saved. Restoring it checks
        // the remember box, and since the listener is already registered, that also sets isChecked
        // to true.
        if (Utils.checkNull(Utils.getData("LoginName"))) {
            aLogin_name.setText(Utils.getData("LoginName"));
            if (Utils.checkNull(Utils.getData("password"))) {
                aLogin_password.setText(Utils.getData("password"));
                aLogin_remember_password.setChecked(true);
            }
        }
        // Before any new login, the stored Token and callLogin values are emptied and daojishi is
        // set to "0".
        Utils.setData("callLogin", "");
        Utils.setData("Token", "");
        Utils.setData("daojishi", "0");
        BaseConfig.showMsg = false;
        // isDebug is fixed at 0 above, so this branch runs only if that field is set to 1.
        if (isDebug == 1) {
            addUrl();
            // Long-pressing checkUrl resets the typed and selected address and shows the server
            // panel. It returns false, so the event is not consumed.
            findViewById(R.id.checkUrl).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    editUrl.setText("");
                    // This placeholder must match the string compared on submit, where that exact
                    // text means no address was selected.
                    selectUrl.setText("服务器地址下拉选择");
                    urlSelectLayout.setVisibility(View.VISIBLE);
                    return false;
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aLogin_login:
                // Login and find-password taps act only while the inherited isClick flag is true.
                // The flag is cleared before any check, so a repeated tap is dropped until it is
                // set true again.
                if (isClick) {
                    isClick = false;
                    noClick();
                    if (!Utils.isPhone(aLogin_name.getText())) {
                        Toast("请输入正确的手机号码");
                    } else {
                        // Both bounds are inclusive: 6 and 15 characters pass, while 5 or 16 show
                        // the hint.
                        if (aLogin_password.getText().length() >= 6 && aLogin_password.getText().length() <= 15) {
                            // The request itself is built in message 1 of mHandler, and only after
                            // checkNetworkInfo() returns true.
                            if (checkNetworkInfo()) {
                                mHandler.sendEmptyMessage(1);
                            }
                        } else {
                            Toast("6-15位数字加字母组合密码");
                        }
                    }
                }
                break;
            case R.id.aLogin_find:
                if (isClick) {
                    isClick = false;
                    noClick();
                    openActivity(FindPassWord.class);
                }
                break;
            case R.id.touristLogin:
                // The tourist entry is not gated by isClick.
                openActivity(Tourist.class);
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        // Holds the request body built in message 1. The ERROR and TIMEOUT branches declare their
        // own local obj that shadows this field.
        JSONObject obj;

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case OkHttp.SUCCESS:
                    loadingDialog.dismiss();
                    try {
                        // Expects a body shaped {data:{role:{...}}}. If data or role is missing,
                        // an exception ends the branch inside the catch, after the loading dialog
                        // has already been dismissed.
                        org.json.JSONObject role = new org.json.JSONObject(msg.obj.toString());
                        role = role.optJSONObject("data").optJSONObject("role");
                        // Only a roleType of 司机 (driver) logs in, storing UserType "3" plus the
                        // role's id, token, photo and car and owner fields. Any other role type
                        // only gets a toast naming the phone number and that role.
                        if (role.optString("roleType").equals("司机")) {
                            Utils.setData("UserType", "3");
                            Utils.setData("UserId", role.optString("id"));
                            Utils.setData("NickName", role.optString("roleName"));
                            Utils.setData("LoginName", Utils.getString(aLogin_name.getText()));
                            Utils.setData("Token", role.optString("token"));
                            Utils.setData("tokenExpiredSeconds", role.optString("tokenExpiredSeconds"));
                            Utils.setData("UserPhoto", role.optString("rolePhoto"));
                            Utils.setData("complate", role.optString("complate"));
                            Utils.setData("RoleId", role.optString("roleID"));
                            Utils.setData("Login_driverID", role.optString("driverID"));
                            Utils.setData("Login_carOwnerID", role.optString("carOwnerID"));
                            Utils.setData("Login_carNumber", role.optString("carNumber"));
                            Utils.setData("Login_carID", role.optString("carID"));
                            // The password is stored only while the remember box is checked.
                            // Otherwise any earlier saved password is overwritten with empty text,
                            // so findId will not prefill it next time.
                            if (isChecked) {
                                Utils.setData("password", Utils.getString(aLogin_password.getText()));
                            } else {
                                Utils.setData("password", "");
                            }
                            openActivity(Main.class);
                        } else {
                            Login.this.Toast("[" + aLogin_name.getText() + "]为" + role.optString("roleType") + "用户");
                        }
                    } catch (Exception e) {
                    }
                    break;
                case OkHttp.ERROR:
                    loadingDialog.dismiss();
                    try {
                        // Both failure kinds toast the response's msg field; if the body is not
                        // JSON, no toast is shown.
                        JSONObject obj = new JSONObject(msg.obj.toString());
                        Login.this.Toast(obj.opt("msg"));
                    } catch (Exception e) {
                    }
                    break;
                case OkHttp.TIMEOUT:
                    loadingDialog.dismiss();
                    try {
                        JSONObject obj = new JSONObject(msg.obj.toString());
                        Login.this.Toast(obj.opt("msg"));
                    } catch (Exception e) {
                    }
                    break;
                case 1:
                    loadingDialog.show();
                    try {
                        obj = new JSONObject();
                        obj.put("phone", Utils.getString(aLogin_name.getText()));
                        obj.put("password", Utils.getString(aLogin_password.getText()));
                        // The device's JPush registration ID is sent along with the phone number
                        // and password.
                        obj.put("registrationId", JPushInterface.getRegistrationID(Login.this));
                        // Passing mHandler routes the outcome back to this same handler as an
                        // OkHttp.SUCCESS, ERROR or TIMEOUT message.
                        send("登录", mHandler, "/user/login?", obj, 1, 0, 1);
                    } catch (Exception e) {
                        loadingDialog.dismiss();
                        Log.e("error", e.toString());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Maps a numeric user type to a message saying which app the account belongs to. Types 1 and 2
     * share the owner-app message, and any value outside 0 to 4 returns an empty string.
     */
    private String getType(int it) {
        String name = "";
        switch (it) {
            case 0:
                // 商砼
                name = "为商砼站端用户,请使用商砼站端登录";
                break;
            case 1:
                // 车主
                name = "为好砼车主端用户,请使用好砼车主登录";
                break;
            case 2:
                // 车主
                name = "为好砼车主端用户,请使用好砼车主登录";
                break;
            case 3:
                // 司机
                name = "为好砼司机端用户,请使用好砼司机端登录";
                break;
            case 4:
                // 平台
                name = "为好砼平台端用户,请使用好砼平台端登录";
                break;
            default:
                break;
        }
        return name;
    }

    private Boolean isExit = false;
    private JSONArray urlData = new JSONArray();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        // super.onKeyDown is never called and every key returns false, so Activity's default key
        // handling, Back included, does not run from here.
        return false;
    }

    /**
     * The first Back press sets isExit, and a Timer clears it after 2000 ms. For example, presses
     * at 0 s and 1.5 s exit the app, while presses at 0 s and 2.5 s only show the toast again.
     */
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true;
            BaseActivity.showToast(Login.this, "再按一次退出程序");
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务
        } else {
            // On the second press, every activity in BaseApplication.mActivitiesStack is finished,
            // then this one, and System.exit(0) ends the process.
            if ((BaseApplication.mActivitiesStack != null) && (BaseApplication.mActivitiesStack.size() > 0)) {
                int ams = BaseApplication.mActivitiesStack.size();
                for (int i = 0; i < ams; i++) {
                    BaseApplication.mActivitiesStack.get(i).finish();
                }
            }
            finish();
            System.exit(0);
        }
    }

    /**
     * Preference key the chosen server address is saved under: "ipConfig" by default or after
     * tapping htkc, and "callConfig" after tapping th.
     */
    private String url = "ipConfig";

    private void addUrl() {
        try {
            // The address list is saved under saveUrl as a JSON array of {"item": address}
            // objects. If nothing is saved yet, the list is seeded with nine built-in addresses
            // and written back.
            if (Utils.checkNull(Utils.getData("saveUrl"))) {
                urlData = new JSONArray(Utils.getData("saveUrl"));
            } else {
                String[] datalist = new String[]{"http://203.0.113.10:8081", "http://203.0.113.10:8084", "http://192.168.10.201:8081", "http://192.168.10.201:8083", "http://192.168.10.75:8083", "http://server.example", "http://192.168.10.152:8084", "http://192.168.10.200:8084", "http://192.168.10.200:9090"};
                for (int i = 0; i < datalist.length; i++) {
                    JSONObject obj = new JSONObject();
                    obj.put("item", datalist[i]);
                    urlData.put(obj);
                }
                Utils.setData("saveUrl", urlData.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @OnClick({R.id.htkc, R.id.th, R.id.selectUrl, R.id.submitUrl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.htkc:
                url = "ipConfig";
                htkc.setTextColor(getResources().getColor(R.color.red));
                th.setTextColor(getResources().getColor(R.color.gray));

                break;
            case R.id.th:

                url = "callConfig";
                htkc.setTextColor(getResources().getColor(R.color.gray));
                th.setTextColor(getResources().getColor(R.color.red));

                break;
            case R.id.selectUrl:
                // SelectView is given urlData and the selectUrl view, and submit later reads the
                // chosen address from that view's text.
                new SelectView(Login.this, urlData, selectUrl, "服务器地址选择");
                break;
            case R.id.submitUrl:
                // A typed address takes priority: it is saved under the current key and appended
                // to the saved list. Otherwise the selected text is saved unless it is still the
                // placeholder. The panel hides in every case, even when nothing was stored.
                if (Utils.checkNull(editUrl.getText())) {
                    Utils.setData(url, editUrl.getText().toString());
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("item", editUrl.getText().toString());
                        urlData.put(obj);
                        Utils.setData("saveUrl", urlData.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Toast("设置完成");
                } else {
                    if (!"服务器地址下拉选择".equals(selectUrl.getText().toString())) {
                        Utils.setData(url, selectUrl.getText().toString());
                        Toast("设置完成");
                    }
                }
                urlSelectLayout.setVisibility(View.GONE);
                break;
        }
    }
}
