/*
 * Gives fragments the same helper set as BaseActivity. Screen-bound calls go through base() to the
 * host activity, which must be a BaseActivity, while requests go straight to OkHttp or Utils with
 * getActivity() as context. Permission results come down from the activity and are passed on again
 * to child fragments.
 */
package com.obrazo.driver;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.obrazo.driver.utils.OkHttp;
import com.obrazo.driver.utils.Utils;
import com.obrazo.driver.view.LoadingDialog;

import java.io.File;

import org.json.JSONObject;

/**
 * Fragment 的公共方法，界面相关的交给所在的 BaseActivity
 */
public class BaseFragment extends Fragment {
	/** 未加到界面上时（如 Dial.refreash）也可调用，加上后换成界面的 */
	public LoadingDialog loadingDialog = new LoadingDialog(BaseApplication.getContext());
	/** 防止重复点击 */
	public boolean isClick = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replaced by a dialog tied to the host activity once the fragment is created.
		loadingDialog = new LoadingDialog(getActivity());
	}

	private BaseActivity base() {
		// Throws ClassCastException if the host is not a BaseActivity and returns null before
		// attach, so the delegating methods need an attached fragment.
		return (BaseActivity) getActivity();
	}

	public void noClick() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				isClick = true;
			}
		}, 600);
	}

	public void Toast(Object msg) {
		base().Toast(msg);
	}

	public void openActivity(Class<?> cls) {
		base().openActivity(cls);
	}

	public void openActivity(Class<?> cls, String key, String value) {
		base().openActivity(cls, key, value);
	}

	public void send(String content, Handler handler, String path, JSONObject json, int what1, int what2, int type) {
		OkHttp.doHttp(getActivity(), content, handler, path, json, what1, what2, type);
	}

	public void sendPost(String content, Handler handler, String path, JSONObject json, int what1, int what2) {
		Utils.sendPost(getActivity(), content, handler, path, json, what1, what2);
	}

	public void sendUpload(String content, Handler handler, String path, String filePath, int what1, int what2) {
		OkHttp.doUpload(getActivity(), content, handler, path, new File(filePath), what1, what2);
	}

	/** 有网络时返回 true（未加到界面上时也可调用），否则提示去设置 */
	public boolean checkNetworkInfo() {
		// The check uses the application context so it works before attach. Only the settings
		// prompt is given the activity.
		if (BaseActivity.networkType(BaseApplication.getContext()) == 0) {
			Utils.isStartWifi(getActivity());
			return false;
		}
		return true;
	}

	public void setNotDataPage(ListView listView, int height, String text) {
		base().setNotDataPage(listView, height, text);
	}

	public JSONObject getCallLogin() {
		return base().getCallLogin();
	}

	public String getImageUrl() {
		return base().getImageUrl();
	}

	public String getHeadUrl() {
		return base().getHeadUrl();
	}

	public void closeEdit() {
		base().closeEdit();
	}

	/** Activity 交来的权限结果，再交给子页 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// super is not called here. The result is only passed to the children, and any child that
		// is also a BaseFragment forwards it further down.
		for (Fragment fragment : getChildFragmentManager().getFragments()) {
			fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/** 是否已有权限，没有时申请 */
	public boolean isGetPermissions(String permission) {
		// Request code 1 is used for every permission asked this way, so handlers cannot tell
		// these requests apart by code.
		return Utils.checkHasPermission(getActivity(), permission, 1);
	}
}
