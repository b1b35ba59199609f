/*
 * Handles a single call request. It reads the name and phone from the Intent and rejects a phone
 * that fails Utils.isPhone. Otherwise it posts message 1 to mHandler, which sends the dial request
 * with the login token. A reply with arg1 == 1 updates the status line and saves a CallRecordLite,
 * the same store that CallRecord lists. Once the phone is valid, the advert image and its link are
 * read from the getAdverPic reply that Dial caches; tapping the image opens the link, and close
 * finishes the screen.
 */
package com.obrazo.driver.contacts;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrazo.driver.BaseActivity;
import com.obrazo.driver.BaseApplication;
import com.obrazo.driver.R;
import com.obrazo.driver.activity.MyWebView;
import com.obrazo.driver.service.CallRecordLite;
import com.obrazo.driver.utils.OkHttp;
import com.obrazo.driver.utils.Utils;

import org.json.JSONObject;

//呼叫
public class CallView extends BaseActivity {
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.name)
    TextView nameTv;
    @BindView(R.id.phone)
    TextView phoneTv;
    @BindView(R.id.status)
    TextView statusTv;
    @BindView(R.id.close)
    TextView close;
    @BindView(R.id.img)
    ImageView img;

    /**
     * The name shown on screen; it falls back to 未知 when the Intent's name fails Utils.checkNull.
     */
    private String name = "未知";
    private String phone = "";
    /**
     * Target of an image tap, filled from the cached reply in setImageUrl.
     */
    private String link = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_call_view);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // 获取从主机传递过来的字符串参数
        name = getIntent().getStringExtra("name");
        if (!Utils.checkNull(name)) {
            name = "未知";
        }
        nameTv.setText(name);
        phone = getIntent().getStringExtra("phone");
        phoneTv.setText(phone);

        if (!Utils.isPhone(phone)) {
            showDialog("请输入正确号码");
        } else {
            // With no network no request is sent, but the cached advert still loads.
            if (checkNetworkInfo()) {
                mHandler.sendEmptyMessage(1);
            }
            setImageUrl();
        }

    }

    private void setImageUrl() {
        try {
            // Reads the whole reply that Dial saved under getAdverPic and uses element 0 of its
            // talking array for both the link and the picture. A missing cache or missing fields
            // end in the catch, leaving link and the image unchanged.
            JSONObject obj = new JSONObject(Utils.getData("getAdverPic"));
            JSONObject data = obj.optJSONObject("data");
            link = data.optJSONArray("talking").optJSONObject(0).optString("link");

            // Picture paths in the reply are relative, so each is joined to getHeadUrl() with a
            // slash.
            String url = getHeadUrl() + "/" + data.optJSONArray("talking").optJSONObject(0).optString("picUrl");

            setImage(img, url, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.img, R.id.close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.img:
                // The web view opens only once a link passes Utils.checkNull.
                if (Utils.checkNull(link)) {
                    startActivity(new Intent(CallView.this, MyWebView.class).putExtra("content", link));
                }
                break;
        }
    }

    /**
     * 1 sends the dial request. SUCCESS is the reply, which counts as success only when arg1 == 1.
     * ERROR and TIMEOUT toast the server's "msg".
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        loadingDialog.show();

                        JSONObject json = new JSONObject();
                        // The token comes from getCallLogin(), and the callee is the number
                        // already checked by Utils.isPhone.
                        json.put("token", getCallLogin().optString("token"));
                        json.put("callee", phone);

                        send("拨打电话", mHandler, "/app/ipcall/dial?", json, 1, 0, 3);
                    } catch (Exception e) {
                        loadingDialog.dismiss();
                        Log.e("error", e.toString());
                    }
                    break;
                case OkHttp.SUCCESS:
                    try {
                        if (msg.arg1 == 1) {
                            JSONObject obj = new JSONObject(msg.obj.toString());
                            statusTv.setText("请注意接听砼话网来电");

                            //插入数据库
                            CallRecordLite data = new CallRecordLite();
                            data.setName(name);
                            data.setNumber(phone);
                            data.setDate(BaseApplication.getSystemTime(3));
                            data.setType(2);
                            data.setTime("0");
                            data.setDelete(false);
                            data.save();

                            if (msg.what != OkHttp.SUCCESS) {
                                showDialog(obj.optString("msg"));
                            }
                        }

                    } catch (Exception e) {
                    }
                    // Dismissed after the try, so a reply that fails to parse still closes the
                    // dialog.
                    loadingDialog.dismiss();
                    break;
                case OkHttp.ERROR: // 错误信息提示
                    try {
                        JSONObject obj = new JSONObject(msg.obj.toString());
                        Toast(obj.opt("msg"));
                    } catch (Exception e) {
                    }
                    loadingDialog.dismiss();
                    break;
                case OkHttp.TIMEOUT: // 错误信息提示
                    try {
                        JSONObject obj = new JSONObject(msg.obj.toString());
                        Toast(obj.opt("msg"));
                    } catch (Exception e) {
                    }
                    loadingDialog.dismiss();
                    break;
            }
        }
    };
}
