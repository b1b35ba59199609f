/*
 * Shared base for the app's screens. Each subclass gets a loading dialog, a click-debounce flag,
 * and thin wrappers that pass requests to OkHttp or Utils with this activity as context; results
 * come back through the caller's Handler under the caller's what codes. BaseFragment reuses the
 * static networkType with the application context. Permission results arriving here are passed to
 * every top-level fragment, and BaseFragment forwards them again to its children, so any page in
 * the tree can react to a request it made through Utils.checkHasPermission.
 */
package com.obrazo.driver;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obrazo.driver.adapter.NotDataAdapter;
import com.obrazo.driver.utils.OkHttp;
import com.obrazo.driver.utils.ShowImage;
import com.obrazo.driver.utils.Utils;
import com.obrazo.driver.view.LoadingDialog;
import com.obrazo.driver.view.MyDialog;
import com.obrazo.driver.view.MyMessageDialog;
import com.obrazo.driver.view.MyToast;

import java.io.File;

import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity {
	/**
	 * Created in onCreate, so subclasses can only show or dismiss it after calling super.onCreate.
	 */
	public LoadingDialog loadingDialog;
	/** 防止重复点击 */
	public boolean isClick = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadingDialog = new LoadingDialog(this);
		// 推送（Main.startMessage 经 AACS 打开）：类型 1 允许弹出后，弹一次类型 2 存下的运单状态
		if (BaseConfig.showMsg && Utils.checkNull(Utils.getData("tuisongData"))) {
			// The flag is cleared before the dialog starts, so screens created later skip this
			// block. The dialog text comes from the separately stored "daojishiText", not from the
			// flag.
			Utils.setData("tuisongData", "");
			startActivity(new Intent(this, MyMessageDialog.class).putExtra("title", "运单状态").putExtra("message", Utils.getData("daojishiText")));
		}
	}

	/** 页面经 Utils.checkHasPermission 以 Activity 申请权限，结果也交给各页 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only fragments of the support manager are reached here. Nested ones get the result
		// through BaseFragment's own forwarding.
		for (Fragment fragment : getSupportFragmentManager().getFragments()) {
			fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/** 点击后600毫秒内不再响应 */
	public void noClick() {
		// Callers set isClick to false when they accept a tap. This posts the reset 600 ms later
		// on the calling thread's looper, so it must be called from a thread with a Looper, such
		// as the main thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				isClick = true;
			}
		}, 600);
	}

	/** 提示信息（MyToast） */
	public void Toast(Object msg) {
		if (Utils.checkNull(msg)) {
			// Shown as an activity rather than a system toast. A value rejected by Utils.checkNull
			// starts nothing; otherwise msg.toString() is passed, so a value read straight from a
			// JSON response can be handed in.
			startActivity(new Intent(this, MyToast.class).putExtra("content", msg.toString()));
		}
	}

	public static void showToast(Context context, String msg) {
		android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_SHORT).show();
	}

	public void openActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	public void openActivity(Class<?> cls, String key, String value) {
		startActivity(new Intent(this, cls).putExtra(key, value));
	}

	/**
	 * 普通请求：type 1 GET、2 POST（ipConfig），3 POST、4 GET（callConfig）
	 */
	public void send(String content, Handler handler, String path, JSONObject json, int what1, int what2, int type) {
		OkHttp.doHttp(this, content, handler, path, json, what1, what2, type);
	}

	/** 加密请求 */
	public void sendPost(String content, Handler handler, String path, JSONObject json, int what1, int what2) {
		Utils.sendPost(this, content, handler, path, json, what1, what2);
	}

	public void sendGet(String content, Handler handler, String url, int what1, int what2) {
		OkHttp.doGet(this, content, handler, url, what1, what2);
	}

	public void sendUpload(String content, Handler handler, String path, String filePath, int what1, int what2) {
		OkHttp.doUpload(this, content, handler, path, new File(filePath), what1, what2);
	}

	public int getCheckNetworkInfo() {
		return networkType(this);
	}

	/** 网络类型：0 无网络，1 WIFI，2 运营商网络 */
	static int networkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the result is null, which counts as offline, the same as a
		// network that is present but not connected.
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		// Anything other than Wi-Fi, such as mobile data, reports 2.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}

	/** 有网络时返回 true，否则提示去设置 */
	public boolean checkNetworkInfo() {
		if (getCheckNetworkInfo() == 0) {
			// Utils.isStartWifi gets this activity so it can lead the user to the settings. A
			// false result tells the caller not to send its request.
			Utils.isStartWifi(this);
			return false;
		}
		return true;
	}

	/**
	 * 列表无数据时显示提示页
	 * @param height 列表上方已占用的高度（dp）
	 */
	public void setNotDataPage(ListView listView, int height, String text) {
		// The dp offset is converted to pixels so it can be subtracted from the screen height, and
		// the empty row fills what is left. On a 1920 px screen where dip2px(height) returns 300,
		// the row is 1620 px tall.
		listView.setAdapter(new NotDataAdapter(ListView.LayoutParams.MATCH_PARENT,
				(int) BaseApplication.getHeight() - Utils.dip2px(height), text));
	}

	/** 通话账号的登录信息 */
	public JSONObject getCallLogin() {
		try {
			// Any failure while reading or parsing gives an empty object, so callers read fields
			// with opt* defaults instead of catching exceptions.
			return new JSONObject(Utils.getData("tonghuaLogin"));
		} catch (Exception e) {
			return new JSONObject();
		}
	}

	/** 司机端图片地址 */
	public String getImageUrl() {
		return OkHttp.getUrl(1);
	}

	/** 通话端图片地址 */
	public String getHeadUrl() {
		return OkHttp.getUrl(3);
	}

	/**
	 * 显示证件等图片；defaultId 选占位图：0 通用，1 身份证正面，2 身份证反面，7 驾驶证正本，8 驾驶证副本，
	 * 加 100 为查看（非编辑）时，用同一张
	 */
	public void setImage(ImageView view, String path, int defaultId) {
		int[] placeholder = { R.drawable.img_wumian, R.drawable.img_zhengmian, R.drawable.img_fanmian, R.drawable.img_wumian,
				R.drawable.img_wumian, R.drawable.img_wumian, R.drawable.img_wumian, R.drawable.img_zhengben, R.drawable.img_fuben };
		// The modulo lets view-only codes reuse the edit placeholders: 101 becomes 1 and shows the
		// ID front image, and 108 becomes 8. Codes 3 to 6 map to the generic image.
		new ShowImage(view, path, placeholder[defaultId % 100]);
	}

	/** 文件扩展名（小写），没有时返回 null */
	public String getFileType(String path) {
		// The last dot wins, so "a/photo.JPG" gives "jpg" and "name." gives an empty string. A
		// null path, or one with no dot, gives null.
		int i = path == null ? -1 : path.lastIndexOf('.');
		return i < 0 ? null : path.substring(i + 1).toLowerCase();
	}

	public void callPhone(String number) {
		// ACTION_DIAL only opens the dialer with the number filled in. The user still presses
		// call, so no call permission is needed.
		startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
	}

	/** 只有一个确定按钮的提示框 */
	public void showDialog(String msg) {
		MyDialog.Builder builder = new MyDialog.Builder(this);
		builder.setMessage(msg);
		// The single button only dismisses the dialog and reports nothing back, so use MyDialog
		// directly when the caller must react to the tap.
		builder.setLeftButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	public int getWindowWidth() {
		return (int) BaseApplication.getWidth();
	}

	/** 关闭软键盘 */
	public void closeEdit() {
		// Without a focused view there is no window token to hide the keyboard against, so nothing
		// happens.
		View view = getCurrentFocus();
		if (view != null) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 日期输入后按到期情况着色：过期红色，快到期粉色，正常时为 color
	 */
	public static class PanDuanTime implements TextWatcher {
		private TextView textView;
		private int normal;
		private int color;

		/**
		 * @param normal Utils.getTimeIsOut 表示正常的返回值
		 */
		public PanDuanTime(TextView textView, int normal, int color) {
			this.textView = textView;
			this.normal = normal;
			this.color = color;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The whole field is checked again after every edit, so partly typed dates also reach
			// Utils.getTimeIsOut.
			int state = Utils.getTimeIsOut(s.toString());
			// The normal state is tested before 1, so a caller that passes 1 as normal gets its
			// own color for that state.
			if (state == normal) {
				textView.setTextColor(textView.getResources().getColor(color));
			} else if (state == 1) {
				textView.setTextColor(textView.getResources().getColor(R.color.red));
			} else {
				// Every state that is neither normal nor 1 lands here.
				textView.setTextColor(android.graphics.Color.parseColor("#f38da7"));
			}
		}
	}
}
