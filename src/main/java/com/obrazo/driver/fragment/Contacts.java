/*
 * Contacts hosts the calling section: a login form above a frame that shows one of four child
 * fragments (Dial, MailList, CallRecord, RechargeTourist), picked by a radio group. Logging in
 * posts message 1 to mHandler, which sends the phone and password to the server. The reply with
 * request code 1 stores the returned data and the phone, then hides the form. The static fields
 * manager, fragmentArry, radioGroup, selectType, currentFragment and callDialog back the static
 * call and showFragment. initView sets those fields, so it must run before either method is used.
 */
package com.obrazo.driver.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obrazo.driver.BaseFragment;
import com.obrazo.driver.R;
import com.obrazo.driver.activity.ErCodeScan;
import com.obrazo.driver.contacts.CallRecord;
import com.obrazo.driver.contacts.CallView;
import com.obrazo.driver.contacts.Dial;
import com.obrazo.driver.contacts.MailList;
import com.obrazo.driver.contacts.RechargeTourist;
import com.obrazo.driver.contacts.Register;
import com.obrazo.driver.utils.OkHttp;
import com.obrazo.driver.utils.Utils;
import com.obrazo.driver.view.CallDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 联系人
 */
public class Contacts extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

	/**
	 * These fields are bound by ButterKnife in onCreateView and released in onDestroyView through
	 * unbinder.
	 */
	@BindView(R.id.phoneTv)
	EditText phoneTv;
	@BindView(R.id.passwordTv)
	EditText passwordTv;
	@BindView(R.id.loginTv)
	TextView loginTv;
	@BindView(R.id.qrCodeTv)
	TextView qrCodeTv;
	@BindView(R.id.loginLayout)
	LinearLayout loginLayout;
	@BindView(R.id.framelayout)
	FrameLayout framelayout;
	Unbinder unbinder;
	private View view = null;
	/**
	 * This static state is shared by the static call and showFragment; each initView call replaces
	 * it, so the most recent Contacts view owns it.
	 */
	public static FragmentManager manager;
	public static Fragment currentFragment = new Fragment();
	public static List<Fragment> fragmentArry;
	private static RadioGroup radioGroup;
	/**
	 * Index into fragmentArry of the tab to show: 0 Dial, 1 MailList, 2 CallRecord, 3
	 * RechargeTourist, in the same order as the radio group's children.
	 */
	private static int selectType = 0;
	public Dial dial;// 打电话
	public static CallDialog callDialog = null;
	/**
	 * onResume sets this when no stored login passes Utils.checkNull, so the next initView asks
	 * the new Dial to refresh once and then clears the flag.
	 */
	private boolean isRefreash = false;// 是否刷新
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// initView looks up the radio group in view, so view has to be inflated and bound before
		// initView runs.
		view = inflater.inflate(R.layout.a_contacts, null);
		unbinder=ButterKnife.bind(this, view);
		initView();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	/**
	 * Message 1 starts the login request; SUCCESS, ERROR and TIMEOUT are the OkHttp result codes.
	 * Each result branch dismisses the loadingDialog that case 1 showed.
	 */
	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 1: //登陆
					try {
						loadingDialog.show();
						JSONObject json=new JSONObject();
						json.put("phone",phoneTv.getText().toString());
						json.put("password",passwordTv.getText().toString());
						// The request code 1 passed here is what the SUCCESS case matches against
						// msg.arg1.
						send("通过密码登录", mHandler, "/app/user/base/loginByPassword?", json, 1,0,3);
					} catch (Exception e) {
						loadingDialog.dismiss();
						Log.e("error", e.toString());
					}
					break;
				case OkHttp.SUCCESS:// 请求成功
					try {
						// The reply body is parsed as JSON. Its "data" string is saved under
						// tonghuaLogin and the entered phone under callLogin, which onResume reads
						// to keep the form hidden on later visits.
						if (msg.arg1 == 1) {
							JSONObject obj = new JSONObject(msg.obj.toString());
							Utils.setData("tonghuaLogin", obj.optString("data"));
							Utils.setData("callLogin", phoneTv
									.getText().toString());
							loginLayout.setVisibility(View.GONE);
						}
					} catch (Exception e) {
					}
					// This sits outside the try, so a reply that fails to parse still closes the
					// dialog.
					loadingDialog.dismiss();
					break;
				case OkHttp.ERROR:// 请求错误
					try {
						JSONObject obj = new JSONObject(msg.obj.toString());
						// Error and timeout replies both show the server's msg field; if the body
						// is not JSON, nothing is shown.
						Toast(obj.opt("msg"));
					} catch (Exception e) {
					}
					loadingDialog.dismiss();
					break;
				case OkHttp.TIMEOUT:// 请求失败
					try {
						JSONObject obj = new JSONObject(msg.obj.toString());
						Toast(obj.opt("msg"));
					} catch (Exception e) {
					}
					loadingDialog.dismiss();
					break;
			}
		};
	};
	/**
	 * Checking the first radio button fires onCheckedChanged, which switches to the Dial tab
	 * before the dialog opens. radioGroup and callDialog are only set by initView, so it must have
	 * run first.
	 */
	public static void call(String number, String name) {
		((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
		callDialog.show(number, name);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
		// The checked child is mapped to an index by its position, not by checkedId; if no child
		// is checked, selectType keeps its last value. For example, checking the third button sets
		// selectType to 2 and shows CallRecord.
		if (((RadioButton) radioGroup.getChildAt(0)).isChecked()) {
			selectType = 0;
		} else if (((RadioButton) radioGroup.getChildAt(1)).isChecked()) {
			selectType = 1;
		} else if (((RadioButton) radioGroup.getChildAt(2)).isChecked()) {
			selectType = 2;
		} else if (((RadioButton) radioGroup.getChildAt(3)).isChecked()) {
			selectType = 3;
		}
		showFragment();
	}
	@Override
	public void onResume() {
		super.onResume();
		// A stored callLogin hides the form. Otherwise the form is shown, the Dial tab is selected
		// and the whole view is rebuilt, with a refresh of the new Dial.
		if (Utils.checkNull(Utils.getData("callLogin"))){
			loginLayout.setVisibility(View.GONE);
		}else{
			loginLayout.setVisibility(View.VISIBLE);
			((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
			selectType = 0;
			isRefreash=true;
			initView();
		}
	}
	/**
	 * Creates new fragments and a new dialog on every call, replacing the static references and
	 * the fragments shown before.
	 */
	private void initView() {
		// 拨号
		dial = new Dial();
		// refreash runs on the new Dial before it is added to any fragment manager.
		if (isRefreash){
			dial.refreash();
			isRefreash=false;
		}

		radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
		// its own manager: the tags "0".."3" are Main's too; an earlier initView's fragments leave
		manager = getChildFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		// Removing every fragment the child manager holds drops the ones an earlier initView added
		// before the new list is built.
		for (Fragment fragment : manager.getFragments()) {
			transaction.remove(fragment);
		}
		transaction.commitAllowingStateLoss();
		// A fresh Fragment that was never added stands in as currentFragment, so the first
		// showFragment has nothing real to hide.
		currentFragment = new Fragment();
		fragmentArry = new ArrayList<Fragment>();
		fragmentArry.add(dial);
		fragmentArry.add(new MailList());
		fragmentArry.add(new CallRecord());
		fragmentArry.add(new RechargeTourist());
		// Confirming a number in the dialog opens CallView with the phone and name as extras, then
		// closes the dialog.
		callDialog = new CallDialog(getActivity());
		callDialog.setClickOK(new CallDialog.OnClick() {

			@Override
			public void onClick(String phoneNumber, String name) {
				startActivity(new Intent(getActivity(), CallView.class).putExtra("phone",phoneNumber).putExtra("name",name));
				callDialog.dismiss();
			}
		});
		// cleared first, so that checking the dial tab shows the new Dial even when it was checked
		radioGroup.setOnCheckedChangeListener(null);
		radioGroup.clearCheck();
		radioGroup.setOnCheckedChangeListener(this);
		((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
		// Tapping the dial tab while it is already checked does not change the check, so this
		// click listener toggles the call dialog instead.
		radioGroup.getChildAt(0).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callDialog.isShow) {
					callDialog.dismiss();
				} else {
					callDialog.show();
				}
			}
		});
		// The dialog opens right away only when the login form is hidden, meaning a login was
		// stored or just made.
		if (loginLayout.getVisibility() == View.GONE) {
			callDialog.show();
		}
	}

	/**
	 * The selected fragment is added under tag selectType the first time it is shown; after that
	 * it is only shown, and the previous one is hidden. Fragments stay added, so their state
	 * survives tab switches.
	 */
	public static void showFragment() {
		FragmentTransaction transaction = manager.beginTransaction();
		if (!fragmentArry.get(selectType).isAdded()) {
			transaction.hide(currentFragment)
					.add(R.id.framelayout,
							fragmentArry.get(selectType),
							selectType + "");
		} else {
			transaction.hide(currentFragment).show(fragmentArry.get(selectType));
		}
		currentFragment = fragmentArry.get(selectType);
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The static reference is dropped with the fragment; the next initView creates a new
		// dialog.
		callDialog = null;
	}

	@OnClick({R.id.loginTv,R.id.registTv,R.id.getPassword,R.id.qrCodeTv})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			// The phone must pass Utils.isPhone and the password must be 6 to 12 characters long.
			// The request is posted to mHandler only when checkNetworkInfo reports a connection.
			case R.id.loginTv:
				//登陆
				if (!Utils.isPhone(phoneTv.getText())) {
					Toast("请输入正确的手机号码");
					return;
				}
				if (passwordTv.getText().length() < 6||passwordTv.getText().length() > 12){
					Toast("6-12位数字密码");
					return;
				}
				if (checkNetworkInfo()) {
					mHandler.sendEmptyMessage(1);
				}
				break;
			case R.id.registTv:
				//注册
				openActivity(Register.class,"type","0");
				break;
			case R.id.getPassword:
				// 忘记密码
				openActivity(Register.class,"type","1");
				break;
			case R.id.qrCodeTv:
				// 扫二维码
				startActivity(new Intent(getActivity(),ErCodeScan.class).putExtra("title","扫一扫注册").putExtra("haveBack","true"));
				break;
		}
	}
}
