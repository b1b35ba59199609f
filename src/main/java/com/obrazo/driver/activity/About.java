/*
 * About screen that shows the installed version name and lets the user check for a newer build.
 * Tapping the update entry posts message 1 to mHandler, which sends the version query. The SUCCESS
 * reply is passed to setVersion. setVersion compares the server's VersionNum with the local
 * versionCode and then shows a forced update dialog, an optional update dialog or a toast. The
 * other tappable entries only go through the tap guard.
 */
package com.obrazo.driver.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.obrazo.driver.BaseActivity;
import com.obrazo.driver.R;
import com.obrazo.driver.utils.OkHttp;
import com.obrazo.driver.utils.Utils;
import com.obrazo.driver.view.MyDialog;

import org.json.JSONObject;

/**
 * 关于页面
 *
 */
public class About extends BaseActivity implements View.OnClickListener {
	private TextView aAbout_version, aAbout_versionInfo, aAbout_versionUpdate, aAbout_contact, aAbout_feet,
			aAbout_service;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_about);
		findId();
		// If the package lookup fails, the exception is swallowed and the version label keeps its
		// layout text.
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			String version = info.versionName;
			aAbout_version.setText("V" + version);
		} catch (Exception e) {

		}
	}

	private void findId() {
		aAbout_version = (TextView) findViewById(R.id.aAbout_version);
		aAbout_versionInfo = (TextView) findViewById(R.id.aAbout_versionInfo);
		aAbout_versionUpdate = (TextView) findViewById(R.id.aAbout_versionUpdate);
		aAbout_contact = (TextView) findViewById(R.id.aAbout_contact);
		aAbout_feet = (TextView) findViewById(R.id.aAbout_feet);
		aAbout_service = (TextView) findViewById(R.id.aAbout_service);
		aAbout_versionInfo.setOnClickListener(this);
		aAbout_versionUpdate.setOnClickListener(this);
		aAbout_contact.setOnClickListener(this);
		aAbout_feet.setOnClickListener(this);
		aAbout_service.setOnClickListener(this);
	}

	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Case 1 starts the version request. SUCCESS carries a reply, ERROR and TIMEOUT carry a
			// message to toast.
			switch (msg.what) {
			case 1:
				try {
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("Id", 10420006);
					// The request tag 1 is the value the SUCCESS branch tests in msg.arg1 before
					// it parses the reply.
					sendPost("获取好砼司机Android端最新版本", mHandler, "/API/Version/GetLastVersionUpdateLog?", jsonObj, 1,
							99);
				} catch (Exception e) {
				}
				break;
			case OkHttp.SUCCESS:
				loadingDialog.dismiss();
				try {
					if (msg.arg1 == 1) {
						JSONObject obj = new JSONObject(msg.obj.toString());
						// When the reply has no "Data" object, no dialog or toast appears.
						if (obj.optJSONObject("Data") != null) {
							setVersion(obj.optJSONObject("Data"));
						}
					}
				} catch (Exception e) {

				}
				break;

			case OkHttp.ERROR:
				loadingDialog.dismiss();
				try {
					JSONObject obj = new JSONObject(msg.obj.toString());
					Toast(obj.opt("msg"));
				} catch (Exception e) {

				}
				break;
			case OkHttp.TIMEOUT:
				loadingDialog.dismiss();
				try {
					JSONObject obj = new JSONObject(msg.obj.toString());
					Toast(obj.opt("msg"));
				} catch (Exception e) {

				}
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.aAbout_versionInfo:
			// isClick blocks repeated taps. It is cleared before noClick() runs, and a second tap
			// while it is false does nothing.
			if (isClick) {
				isClick = false;
				noClick();
				// 暂时没写activity
			}
			break;
		case R.id.aAbout_versionUpdate:
			if (isClick) {
				isClick = false;
				noClick();
				// The request goes out only when checkNetworkInfo() passes. It is not sent
				// directly; message 1 is posted to mHandler, which builds and sends it.
				if (checkNetworkInfo()) {
					mHandler.sendEmptyMessage(1);
				}
			}
			break;
		case R.id.aAbout_contact:
			if (isClick) {
				isClick = false;
				noClick();
				// 暂时没写activity
			}
			break;
		case R.id.aAbout_feet:
			if (isClick) {
				isClick = false;
				noClick();
				// 暂时没写activity
			}
			break;
		case R.id.aAbout_service:
			if (isClick) {
				isClick = false;
				noClick();
				// 暂时没写activity
			}
			break;
		}
	}

	@Override
	protected void onResume() {

		super.onResume();
		// When Utils.checkNull accepts the stored "refresh" value, the value is reset to an empty
		// string, so the flag is used up once.
		if (Utils.checkNull(Utils.getData("refresh"))) {
			Utils.setData("refresh", "");
		}
	}

	/**
	 * The result depends on the difference between the server's VersionNum and the local
	 * versionCode. With a local code of 12, a server value of 20 gives 8 and a forced dialog. A
	 * server value of 15 gives 3 and an optional dialog. A value of 12 or less gives the "already
	 * latest" toast.
	 */
	private void setVersion(JSONObject dataMap) {
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			final int myVersion = info.versionCode;// 版本号

			int verCode = dataMap.optInt("VersionNum");
			String loadText = dataMap.optString("VersionNote");
			String UpdateTime = dataMap.optString("UpdateTime");
			try {
				// Keeps the first ten characters, so "abcdefghijkl" becomes "abcdefghij". A
				// shorter string throws, and the catch leaves it unchanged.
				UpdateTime = UpdateTime.substring(0, 10);
			} catch (Exception e) {
			}
			// The download address is the stored "ipConfig" prefix joined to the relative
			// DownloadUrl from the reply.
			final String downPath = Utils.getData("ipConfig") + dataMap.optString("DownloadUrl");
			// The dialog is not cancelable and has only the update button, so it closes only by
			// starting ProgressBar with type "2".
			if (verCode - myVersion > 7) {
				com.obrazo.driver.view.MyDialog.Builder builder = new MyDialog.Builder(this);
				builder.setTitle("检测到新版本");
				builder.setMessage("更新时间：" + UpdateTime + "\n" + "更新内容：" + loadText);
				builder.setCancelable(false);
				builder.setLeftButtonColor(getResources().getColor(R.color.blue));
				builder.setLeftButton("更新", new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						startActivity(new Intent(About.this, ProgressBar.class).putExtra("path", downPath)
								.putExtra("type", "2"));
					}
				});
				builder.create().show();
			} else if (verCode - myVersion > 0) {
				com.obrazo.driver.view.MyDialog.Builder builder = new MyDialog.Builder(this);
				builder.setTitle("检测到新版本");
				builder.setMessage("更新时间：" + UpdateTime + "\n" + "更新内容：" + loadText);
				builder.setCancelable(false);
				builder.setLeftButtonColor(getResources().getColor(R.color.blue));
				builder.setLeftButton("更新", new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						startActivity(new Intent(About.this, ProgressBar.class).putExtra("path", downPath)
								.putExtra("type", "1"));
					}
				});
				builder.setRightButton("忽略", new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			} else {
				Toast("已经是最新版本了！");
			}
		} catch (Exception e) {

		}
	}

}
