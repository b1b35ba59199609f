/*
 * Sends asynchronous HTTP requests through one shared OkHttpClient and reports each outcome to the
 * caller's Handler as a Message. Each request method builds its request (a query string, form
 * body, JSON body or multipart file), enqueues it, then reads the reply as JSON and calls
 * senMessage with SUCCESS, ERROR or TIMEOUT, passing the caller's what1 and what2 through as arg1
 * and arg2. Base URLs come from getUrl, which reads stored server addresses and saves defaults on
 * first use. In doUpload and doHttp, replies with a high enough code also go to outLoginHandler,
 * which uses the static context those methods set before sending.
 */
package com.obrazo.driver.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.obrazo.driver.BaseApplication;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OkHttp {
    /**
     * volatile is what makes the double-checked locking in getInstance work: without it, another
     * thread could see a reference to an instance that is not fully built.
     */
    private volatile static OkHttp sOkHttp;
    private OkHttpClient okHttpClient;

    /**
     * Connect and read timeouts come from the constants below (30,000 ms each). The write timeout
     * is set directly to 120,000 ms. The interceptor logs full request and response bodies.
     */
    private OkHttp() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(120_000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new OkHttpLogInterceptor().setLevel(OkHttpLogInterceptor.Level.BODY))
                .build();
    }

    /**
     * The first null check skips the lock once the instance exists. The second check, made inside
     * the lock, stops two threads that both passed the first check from each creating a client.
     */
    public static OkHttp getInstance() {
        if (sOkHttp == null) {
            synchronized (OkHttp.class) {
                if (sOkHttp == null) {
                    sOkHttp = new OkHttp();
                }
            }
        }
        return sOkHttp;
    }


    /**
     * Placed in Message.what. Receivers tell the outcome apart by this value and tell the calls
     * apart by arg1 and arg2.
     */
    public final static int SUCCESS = 11111;    //请求成功消息
    public final static int ERROR = 22222;      //请求失败消息
    public final static int TIMEOUT = 33333;    //请求超时消息
    /**
     * getType is the content-type header for doHttp's GET branch, postType is used for JSON
     * bodies, and uploadType is the header value in doUpload.
     */
    private static final String getType = "text/html;charset:utf-8";
    private static final String postType = "application/json; charset=utf-8";
    private static final String uploadType = "form-data";
    /**
     * Shared by all calls and overwritten by each call to doUpload, doHttp or doCall.
     * outLoginHandler and the getDeviceId calls in doUpload and doHttp read whatever value was set
     * last.
     */
    private static Context context;

    /**
     * Values in milliseconds, used by the client builder above.
     */
    public static final int CONNECT_TIMEOUT = 30_000;
    public static final int READ_TIMEOUT = 30_000;
    public static final int WRITE_TIMEOUT = 60_000;

    /**
     * Types 1 and 2 read the "ipConfig" store and every other type reads "callConfig". For
     * example, doHttp with type 4 and doCall (type 3) both use callConfig. When Utils.checkNull
     * rejects the stored value, a default is used and written back, so later calls read it from
     * the store.
     */
    public static String getUrl(int urlType) {
        String url_base;
        // urlType 1、2 使用 ipConfig，其余使用 callConfig
        if (urlType == 1 || urlType == 2) {
            if (Utils.checkNull(Utils.getData("ipConfig"))) {
                url_base = Utils.getData("ipConfig");
            } else {
                url_base = "http://203.0.113.10:8081";  //正式服务器
                Utils.setData("ipConfig", url_base);
            }
        } else {
            if (Utils.checkNull(Utils.getData("callConfig"))) {
                url_base = Utils.getData("callConfig");
            } else {
                url_base = "http://203.0.113.10:8084";  //正式服务器
                Utils.setData("callConfig", url_base);
            }
        }
        return url_base;
    }

    /**
     * Any exception from the telephony service, and a null id, both give "". The result is never
     * null, which matters because it goes straight into addHeader.
     */
    private static String getDeviceId(Context context) {
        String deviceId = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
        } catch (Exception e) {

        }
        return deviceId == null ? "" : deviceId;
    }

    /**
     * Gets the reply's msg from the doUpload and doHttp callbacks and passes it to Utils.outLogin
     * on this handler's thread rather than on the network thread. It uses the static context last
     * set by a request method.
     */
    private static Handler outLoginHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            Utils.outLogin(context, msg.obj.toString());
        }
    };

    /**
     * apiPath is used as the full URL, with no base from getUrl, and no token header is sent. The
     * signature is the MD5 of the Base64 of the same timestamp that is sent in the timestamp
     * header.
     */
    public static void doGet(final Context context, final String content, final Handler mHandler, String apiPath, final int what1, final int what2) {
        OkHttpClient okHttpClient = getInstance().okHttpClient;
        final String timestamp = System.currentTimeMillis() + "";
        Request.Builder builder = new Request.Builder()
                .url(apiPath);
        builder.addHeader("deviceid", getDeviceId(context));
        builder.addHeader("utype", "0");
        builder.addHeader("version", "1");
        builder.addHeader("signature", MD5.digest(Base64.encode(timestamp.getBytes())));
        builder.addHeader("timestamp", timestamp);
        Request request = builder.build();
        Log.e("loading", content + "url===" + apiPath);
        // enqueue returns at once, and the callbacks run later on OkHttp's worker threads.
        okHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure here is reported as ERROR, while doPost, doHttp and doCall
                // report TIMEOUT.
                senMessage(mHandler, ERROR, null, what1, what2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response body can be read only once, so its text is kept in str for both
                // logging and parsing.
                if (response != null && response.isSuccessful() && response.body() != null) {
                    String str = response.body().string();
                    if (Utils.checkNull(str)) {
                        Log.e("success", content + "request===" + str);
                        try {
                            JSONObject json = new JSONObject(str);
                            // optInt gives 0 when "code" is missing or not numeric, so such a
                            // reply counts as SUCCESS.
                            if (json.optInt("code") == 0) {
                                senMessage(mHandler, SUCCESS, json, what1, what2);
                            } else {
                                senMessage(mHandler, ERROR, json, what1, what2);
                            }
                        } catch (JSONException e) {
                            senMessage(mHandler, ERROR, null, what1, what2);
                        }
                        // Returning here stops the fallback ERROR below from being sent a second
                        // time.
                        return;
                    }
                }
                // Reached for non-2xx responses, a null body, or text that Utils.checkNull
                // rejects.
                senMessage(mHandler, ERROR, null, what1, what2);
                Log.e("error", content + "request===" + response);
            }
        });
    }

    /**
     * Sends param as a form-encoded POST to getUrl(what2) + apiPath. Each row is read as [name,
     * value], so a row with fewer than two entries throws before anything is sent.
     */
    public static void doPost(final Context context, final String content, final Handler mHandler, String apiPath, String[][] param, final int what1, final int what2) {
        Log.e(content + "startPostTime======", BaseApplication.getSystemTime(3));
        OkHttpClient okHttpClient = getInstance().okHttpClient;
        final FormBody.Builder builder = new FormBody.Builder();
        String query = "";
        for (int n = 0; n < param.length; n++) {
            builder.add(param[n][0], param[n][1]);
            // query is used only for log lines. The request body comes from the FormBody builder.
            query += param[n][0] + "=" + param[n][1] + "&";
        }
        // Drops the trailing '&'. For example, {{"a","1"},{"b","2"}} builds "a=1&b=2&", which
        // becomes "a=1&b=2".
        if (Utils.checkNull(query))
            query = query.substring(0, query.length() - 1);
        Log.e("loading", content + "url===" + getUrl(what2) + apiPath + query);

        // This block affects only logging, and any exception just skips the log line.
        // substring(11) drops the first 11 characters of query, so a query shorter than that
        // throws here.
        try {
            String qqnr = query.substring(11, query.length());
            if (qqnr.startsWith("")) {
                // Two digits at index 2–3 give a length l. Characters 4 to 4+l are the key and the
                // rest is the ciphertext. For example, "16" there means a 16-character key
                // followed by the ciphertext from index 20.
                int l = Integer.parseInt(qqnr.substring(2, 4));
                String strmn = qqnr.substring(4, l + 4);
                String xjjm = qqnr.substring(l + 4, qqnr.length());
                qqnr = AESUtil.Decrypt(xjjm, strmn);
            } else if (qqnr.startsWith("")) {
                int l = Integer.parseInt(qqnr.substring(2, 4));
                // Here the key is the stored Token. When l is positive, l characters after the
                // 4-character header are skipped. Otherwise decoding starts at index 2.
                if (l > 0) {
                    String xjjm = qqnr.substring(l + 4, qqnr.length());
                    qqnr = AESUtil.Decrypt(xjjm, Utils.getData("Token"));
                } else {
                    String xjjm = qqnr.substring(2, qqnr.length());
                    qqnr = AESUtil.Decrypt(xjjm, Utils.getData("Token"));
                }
            }
            Log.e("success", content + "content===" + qqnr);
        } catch (Exception e) {
        }

        // The URL is built again with getUrl(what2), and the body is the form builder filled in
        // the loop above.
        final Request request = new Request.Builder().url(getUrl(what2) + apiPath).post(builder.build()).build();
        okHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Any transport failure is reported as TIMEOUT.
                senMessage(mHandler, TIMEOUT, null, what1, what2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e(content + "endPostTime======", BaseApplication.getSystemTime(3));
                if (response != null && response.isSuccessful() && response.body() != null) {
                    String str = response.body().string();
                    if (Utils.checkNull(str)) {
                        // Removes one character from each end of the body, so a two-character body
                        // becomes empty and fails the JSON parse below.
                        str = str.substring(1, str.length() - 1);
                        try {
                            // Uses the same header layout as the logging block above. If parsing
                            // or decrypting fails, str keeps its trimmed text and goes on to the
                            // JSON parse.
                            if (str.startsWith("")) {
                                int l = Integer.parseInt(str.substring(2, 4));
                                String strmn = str.substring(4, l + 4);
                                String xjjm = str.substring(l + 4, str.length());
                                str = AESUtil.Decrypt(xjjm, strmn);
                            } else if (str.startsWith("")) {
                                int l = Integer.parseInt(str.substring(2, 4));
                                if (l > 0) {
                                    String xjjm = str.substring(l + 4, str.length());
                                    str = AESUtil.Decrypt(xjjm, Utils.getData("Token"));
                                } else {
                                    String xjjm = str.substring(4, str.length());
                                    str = AESUtil.Decrypt(xjjm, Utils.getData("Token"));
                                }
                            }
                        } catch (Exception e) {
                        }
                        Log.e("success", content + "request===" + str);
                        try {
                            JSONObject json = new JSONObject(str);
                            // Success here depends on the "Type" field equaling "Success", not on
                            // a numeric code.
                            if ("Success".equals(json.optString("Type"))) {
                                senMessage(mHandler, SUCCESS, json, what1, what2);
                            } else {
                                senMessage(mHandler, ERROR, json, what1, what2);
                            }
                        } catch (Exception e) {
                            // Catching Exception means any text that is not a JSON object becomes
                            // ERROR with a null obj.
                            senMessage(mHandler, ERROR, null, what1, what2);
                        }
                        return;
                    }
                }
                senMessage(mHandler, ERROR, null, what1, what2);
                Log.e("error", content + "request===" + response);
            }
        });
    }

    /**
     * 上传文件
     */
    public static void doUpload(Context doContext, final String content, final Handler mHandler, String apiPath, File upLoadFile, final int what1, final int what2) {
        // Sets the shared static context that getDeviceId below and outLoginHandler use.
        context = doContext;
        OkHttpClient okHttpClient = getInstance().okHttpClient;
        try {
            String uploadPath = getUrl(what2) + apiPath;
            final MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            // Sends a single part named "file" with the file's own name. The null media type means
            // no per-part content type is set.
            builder.addFormDataPart("file", upLoadFile.getName(), RequestBody.create(null, upLoadFile));
            RequestBody requestBody = builder.build();
            String timestamp = System.currentTimeMillis() + "";
            final Request request = new Request.Builder()
                    .url(uploadPath)
                    .addHeader("content-type", uploadType)
                    .addHeader("deviceid", getDeviceId(context))
                    .addHeader("utype", "0")
                    .addHeader("version", "1")
                    .addHeader("token", Utils.getData("Token"))
                    .addHeader("signature", MD5.digest(Base64.encode(timestamp.getBytes())))
                    .addHeader("timestamp", timestamp)
                    .post(requestBody)
                    .build();
            Log.e("success", getUrl(what2) + apiPath + "file=" + upLoadFile);
            okHttpClient.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    senMessage(mHandler, ERROR, null, what1, what2);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Starts as "", so a failed or empty response reaches the caller as ERROR with
                    // "" as obj.
                    String str = "";
                    if (response != null && response.isSuccessful() && response.body() != null) {
                        str = response.body().string();
                        if (Utils.checkNull(str)) {
                            Log.e("success", content + "request===" + str);
                            try {
                                JSONObject json = new JSONObject(str);
                                // On code 0 the parsed reply is passed as is, without the cleanup
                                // through getJSONObject that doHttp applies.
                                if (json.optInt("code") == 0) {
                                    senMessage(mHandler, SUCCESS, json, what1, what2);
                                    return;
                                }
                                // A code of 3 or more also sends msg to outLoginHandler and clears
                                // str. For example, code 5 triggers the logout path and the caller
                                // gets ERROR with "".
                                if (json.optInt("code") >= 3) {
                                    android.os.Message message = outLoginHandler.obtainMessage();
                                    message.obj = json.opt("msg");
                                    outLoginHandler.sendMessage(message);
                                    str = "";
                                }
                            } catch (JSONException e) {
                            }
                        }
                    }
                    // For codes 1–2, negative codes, or unparsable text, obj is the raw body text.
                    senMessage(mHandler, ERROR, str, what1, what2);
                    Log.e("error", content + "request===" + response);
                }
            });
        } catch (Exception e) {
            // Any exception while building the request, such as a problem with the file, is
            // reported as ERROR and nothing is sent.
            senMessage(mHandler, ERROR, null, what1, what2);
        }
    }


    /**
     * obj is left unset when str is null, so receivers see null. The handler must not be null,
     * because obtainMessage is called on it.
     */
    public static void senMessage(Handler handler, int what, Object str, int what1, int what2) {
        android.os.Message message = handler.obtainMessage();
        message.what = what;
        if (str != null)
            message.obj = str;
        message.arg1 = what1;
        message.arg2 = what2;
        handler.sendMessage(message);
    }

    /**
     * Types 1 and 4 send a GET with the fields of jsonObject appended as a query. Types 2 and 3
     * POST the JSON text. type also chooses the base URL: 1 and 2 use ipConfig, 3 and 4 use
     * callConfig.
     */
    public static void doHttp(Context doContext, final String content, final Handler mHandler, String apiPath, JSONObject jsonObject, final int what1, final int what2, int type) {
        context = doContext;
        OkHttpClient okHttpClient = getInstance().okHttpClient;
        String timestamp = System.currentTimeMillis() + "";
        Request request = null;
        String query = "";

        if (type == 1 || type == 4) {
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String name = keys.next();
                String value = jsonObject.optString(name);
                // Values go in as plain text, and no '?' is inserted before the query, so apiPath
                // has to supply any separator.
                query += name + "=" + value + "&";
            }
            if (Utils.checkNull(query))
                query = query.substring(0, query.length() - 1);
            Request.Builder builder = new Request.Builder()
                    .url(getUrl(type) + apiPath + query);
            builder.addHeader("content-type", getType);
            builder.addHeader("deviceid", getDeviceId(context));
            builder.addHeader("utype", "0");
            builder.addHeader("version", "1");
            builder.addHeader("token", Utils.getData("Token"));
            builder.addHeader("signature", MD5.digest(Base64.encode(timestamp.getBytes())));
            builder.addHeader("timestamp", timestamp);

            request = builder.build();

            Log.e("loading", content + "url===" + getUrl(type) + apiPath + query);
        } else if (type == 2 || type == 3) {
            // The body is the JSON text of jsonObject, sent with the same postType in the header.
            RequestBody requestBody = RequestBody.create(MediaType.parse(postType), jsonObject.toString());
            Request.Builder builder = new Request.Builder()
                    .url(getUrl(type) + apiPath)
                    .addHeader("content-type", postType)
                    .addHeader("deviceid", getDeviceId(context))
                    .addHeader("utype", "0")
                    .addHeader("version", "1")
                    .addHeader("signature", MD5.digest(Base64.encode(timestamp.getBytes())))
                    .addHeader("timestamp", timestamp)
                    .addHeader("token", Utils.getData("Token"));
            request = builder.post(requestBody)
                    .build();
            Log.e("loading", content + "url===" + getUrl(type) + apiPath + jsonObject.toString());
        }

        okHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Any transport failure is reported as TIMEOUT.
                senMessage(mHandler, TIMEOUT, null, what1, what2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = "";
                if (response != null && response.isSuccessful() && response.body() != null) {
                    str = response.body().string();
                    if (Utils.checkNull(str)) {
                        Log.e("success", content + "request===" + str);
                        try {
                            JSONObject json = new JSONObject(str);
                            if (json.optInt("code") == 0) {
                                // On success the caller gets a cleaned copy made by getJSONObject,
                                // not the raw reply.
                                senMessage(mHandler, SUCCESS, getJSONObject(json), what1, what2);
                                return;
                            }
                            // A code of 103 or more goes to outLoginHandler and clears str. Codes
                            // 1 to 102 return the raw body text with ERROR.
                            if (json.optInt("code") >= 103) {
                                android.os.Message message = outLoginHandler.obtainMessage();
                                message.obj = json.opt("msg");
                                outLoginHandler.sendMessage(message);
                                str = "";
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                senMessage(mHandler, ERROR, str, what1, what2);
                Log.e("error", content + "request===" + response);
            }
        });
    }

    /**
     * Copies json recursively. Values that equal the string "0", or whose text is "null", become
     * "". For example, {"a":"0","c":"null"} becomes {"a":"","c":""}. Values that Utils.isJson or
     * Utils.isJsonArray accept are cleaned recursively. A JSONException ends the loop and returns
     * the part copied so far.
     */
    public static JSONObject getJSONObject(JSONObject json) {
        JSONObject jb = new JSONObject();
        try {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = Utils.getString(keys.next());
                if (json.opt(key).equals("0") || json.optString(key).equals("null")) {
                    jb.put(key, "");
                } else {
                    if (Utils.isJson(json.optString(key)))
                        jb.put(key, getJSONObject(json.optJSONObject(key)));
                    else if (Utils.isJsonArray(json.optString(key)))
                        jb.put(key, getJSONArray(json.optJSONArray(key)));
                    else
                        jb.put(key, json.opt(key));
                }
            }
        } catch (JSONException e) {
        }
        return jb;
    }

    /**
     * Each element is read with optJSONObject and cleaned with getJSONObject, so elements are
     * treated as objects.
     */
    public static JSONArray getJSONArray(JSONArray json) {
        JSONArray ja = new JSONArray();
        for (int n = 0; n < json.length(); n++) {
            ja.put(getJSONObject(json.optJSONObject(n)));
        }
        return ja;
    }

    /**
     * POSTs the JSON text to the callConfig base (getUrl(3)) with only a content-type header, with
     * no device, token or signature headers.
     */
    public static void doCall(Context doContext, final String content, final Handler mHandler, String apiPath, JSONObject jsonObject, final int what1, final int what2) {
        context = doContext;
        OkHttpClient okHttpClient = getInstance().okHttpClient;
        String baseUrl = getUrl(3);
        RequestBody requestBody = RequestBody.create(MediaType.parse(postType), jsonObject.toString());
        Request.Builder builder = new Request.Builder()
                .url(baseUrl + apiPath)
                .addHeader("content-type", postType);
        Request request = builder.post(requestBody).build();

        Log.e("loading", content + "url===" + baseUrl + apiPath + jsonObject.toString());
        okHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                senMessage(mHandler, TIMEOUT, null, what1, what2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = "";
                if (response != null && response.isSuccessful() && response.body() != null) {
                    str = response.body().string();
                    if (Utils.checkNull(str)) {
                        Log.e("success", content + "request===" + str);
                        try {
                            JSONObject json = new JSONObject(str);
                            // Success here means code 200, not the 0 used by doHttp. A success
                            // passes the cleaned copy.
                            if (json.optInt("code") == 200) {
                                senMessage(mHandler, SUCCESS, getJSONObject(json), what1, what2);
                                return;
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                // For any other code, or for unparsable text, obj is the raw body text. For a
                // failed or empty response it is "".
                senMessage(mHandler, ERROR, str, what1, what2);
                Log.e("error", content + "request===" + response);
            }
        });
    }


}
