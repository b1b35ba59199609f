/*
 * Shows a recommendation web page and shares its link to WeChat (chat or timeline) or QQ. On
 * creation, regToWx sets up the WeChat API and the QQ instance, then, if the network check passes,
 * posts message 1 to mHandler, which shows the loading dialog and requests the share info. A
 * successful reply fills url, title and content and loads url into the web view; the WeChat and QQ
 * share methods then reuse those three fields. The share button opens the share panel only after
 * url has been set, and every share target hides the panel again.
 */
package com.obrazo.driver.contacts;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrazo.driver.BaseActivity;
import com.obrazo.driver.R;
import com.obrazo.driver.service.Util;
import com.obrazo.driver.utils.OkHttp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class MyRecommend extends BaseActivity {

    /**
     * Stays null until a successful share-info reply sets it, so onViewClicked treats null as
     * "page not loaded" and refuses to open the share panel.
     */
    private String url = null;// 绑定地址
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.shareToPyq)
    TextView shareToPyq;
    @BindView(R.id.shareToQQ)
    TextView shareToQQ;
    @BindView(R.id.shareToWb)
    TextView shareToWb;
    @BindView(R.id.shareToWx)
    TextView shareToWx;
    @BindView(R.id.shareLayout)
    RelativeLayout shareLayout;
    @BindView(R.id.shareBg)
    View shareBg;

    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api;
    private Tencent mTencent;
    private static final String APP_ID_wx = "YOUR_WX_APP_ID";
    private static final String APP_ID_qq = "YOUR_QQ_APP_ID";
    /**
     * Filled from the same reply as url; used as the WeChat message title and description and as
     * the QQ title and summary.
     */
    private String title, content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        ButterKnife.bind(this);

        regToWx();
    }

    /**
     * One click handler for the share button, the four share targets and the dim background;
     * tapping the background only closes the panel.
     */
    @OnClick({R.id.share, R.id.shareToPyq, R.id.shareToQQ, R.id.shareToWb, R.id.shareToWx, R.id.shareBg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share:
                // Opening the panel before the reply has arrived would share a null link, so a
                // toast is shown instead.
                if (url == null)
                    Toast("页面加载失败");
                else
                    shareLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.shareToPyq:
                // true selects the timeline scene in shareWX; the plain WeChat button below passes
                // false for a chat session.
                shareWX(true);
                shareLayout.setVisibility(View.GONE);
                break;
            case R.id.shareToQQ:
                shareQQ();
                shareLayout.setVisibility(View.GONE);
                break;
            case R.id.shareToWb:
                shareLayout.setVisibility(View.GONE);
                shareWb();
                break;
            case R.id.shareToWx:
                shareWX(false);
                shareLayout.setVisibility(View.GONE);
                break;
            case R.id.shareBg:
                shareLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Must run before any share, because shareWX and shareQQ dereference api and mTencent without
     * null checks.
     */
    private void regToWx() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, APP_ID_wx, true);
        // 将应用的appId注册到微信
        api.registerApp(APP_ID_wx);
        // After both SDK objects exist, the share info is fetched through message 1 of mHandler,
        // but only when checkNetworkInfo passes; otherwise url stays null.
        mTencent = Tencent.createInstance(APP_ID_qq, getApplicationContext());
        //获取分享信息
        if (checkNetworkInfo()) mHandler.sendEmptyMessage(1);
    }

    /**
     * Without the WeChat client it only toasts; otherwise it sends a webpage message whose link,
     * title and description come from the fields filled by mHandler.
     */
    public void shareWX(boolean isFriends) {
        //判断是否安装了微信客户端
        if (!api.isWXAppInstalled()) {
            Toast("您还未安装微信客户端");
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = content;

            //调用util的方法，生成缩略图
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
            // The thumbnail is the app logo resource turned into a byte array by
            // Util.bmpToByteArray.
            msg.thumbData = Util.bmpToByteArray(thumb, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Gives each request a distinct transaction string built from the current time.
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            // The timeline scene posts to the friends feed; the session scene opens a chat picker.
            req.scene = isFriends ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

            //调用api接口，发送数据到微信
            api.sendReq(req);
        }
    }

    /**
     * Checks for the QQ package through isInstalled, then passes the link fields in a Bundle with
     * req_type 1; the outcome is reported to a new BaseUiListener.
     */
    private void shareQQ() {
        //判断是否安装了QQ客户端
        if (!isInstalled("com.tencent.mobileqq")) {
            Toast("您还未安装QQ客户端");
        } else {
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", title);// 标题
            params.putString("summary", content);// 摘要
            params.putString("targetUrl", url);// 内容地址
            mTencent.shareToQQ(this, params, new BaseUiListener());
        }
    }

    /**
     * Receives the QQ share result; success toasts and logs the reply as JSON, error logs its
     * code, message and detail, cancel only logs.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            Toast("onComplete:");
            JSONObject json = new JSONObject();
            try {
                // The reply is stringified before parsing; if that string is not a JSON object,
                // for example "null" for a null reply, the exception is printed and the empty
                // object created above is logged instead.
                json = new JSONObject(response + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            doComplete(json);
        }

        protected void doComplete(JSONObject values) {
            Log.e("json=====", values.toString());
        }

        @Override
        public void onError(UiError e) {
            Log.e("onError:", "code:" + e.errorCode + ", msg:"
                    + e.errorMessage + ", detail:" + e.errorDetail);
        }

        @Override
        public void onCancel() {
            Log.e("onCancel", "");
        }
    }

    private void shareWb() {
        //判断是否安装了微博客户端
        if (!isInstalled("com.sina.weibo")) {
            Toast("您还未安装新浪微博客户端");
        }
    }

    /**
     * Appends the current time in milliseconds to the type, so "webpage" becomes "webpage"
     * followed by the digits; a null type yields only the digits.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Logs out of the QQ instance and clears the web view history before dropping the view
     * reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTencent.logout(this);
        webview.clearHistory();
        webview = null;
        System.gc();
    }

    /**
     * Empty or null names return false without a lookup; otherwise the package manager lookup
     * either succeeds (true) or throws NameNotFoundException (false).
     */
    public boolean isInstalled(String packageName) {
        boolean installed = false;
        try {
            if (packageName != null && !"".equals(packageName)) {
                this.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                installed = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case OkHttp.SUCCESS:
                    loadingDialog.dismiss();
                    try {
                        JSONObject obj = new JSONObject(msg.obj.toString());
                        // Only replies carrying arg1 1 are read; the share info sits in the "obj"
                        // member of the reply.
                        if (msg.arg1 == 1) {
                            JSONObject data = obj.optJSONObject("obj");
                            url = data.optString("url");
                            title = data.optString("title");
                            content = data.optString("content");
                            // Loading starts only here, so the web view stays empty until the
                            // share info arrives.
                            setWebView(url);
                        }
                    } catch (Exception e) {
                    }
                    break;
                // Sends the share-info request with an empty JSON body; if send throws, the dialog
                // shown just before is dismissed.
                case 1:
                    try {
                        loadingDialog.show();
                        JSONObject jsonObj = new JSONObject();
                        send("获取分享信息", mHandler, "/pc/recom/getRecommend?", jsonObj, 1, 0, 4);
                    } catch (Exception e) {
                        loadingDialog.dismiss();
                        Log.e("error", e.getMessage());
                        e.printStackTrace();
                    }
                    break;
                // Timeout and error replies carry a "msg" member that is toasted; a reply that
                // does not parse is ignored, and the dialog is dismissed either way.
                case OkHttp.TIMEOUT:
                    try {
                        JSONObject obj = new JSONObject(msg.obj.toString());
                        Toast(obj.opt("msg"));
                    } catch (Exception e) {
                    }
                    loadingDialog.dismiss();
                    break;
                case OkHttp.ERROR:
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

    @SuppressLint({"SetJavaScriptEnabled", "NewApi", "WrongConstant"})
    private void setWebView(String wangye) {
        webview.loadUrl(wangye);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the link here keeps every followed link inside this
                // web view instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The dialog is shown only for the first page start; later navigations inside the
                // page load without it, while onPageFinished still dismisses it each time.
                if (isShowDialog) {
                    isShowDialog = false;
                    loadingDialog.show();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loadingDialog.dismiss();
            }
        });
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);// 可以执行JS
        // 排版适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        //设置这个属性，缩放按钮会显示出来；
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);//（内容自适应屏幕）
        webSettings.setSupportZoom(true);//设置是否可以缩放
        webSettings.setDefaultTextEncodingName("UTF-8");//设置文本编码
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        //设置不支持缩放
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
    }

    /**
     * 监听返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the web view history and leaves the screen only when no earlier
        // page remains.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts true so only the first page load inside the web view shows the loading dialog.
     */
    private boolean isShowDialog = true;
}
