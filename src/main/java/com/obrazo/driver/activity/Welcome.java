/*
 * Startup screen that, three seconds after it opens, sends the user to the guide, login, profile
 * or main screen depending on stored values. Its handler starts version and dictionary requests,
 * and each reply, error or timeout ends in a call to loadNext. For a version reply, setVersion may
 * show an update dialog first. The isStart flag is shared by loadNext, setVersion, onResume and
 * the ignore button so that only one delayed navigation acts.
 */
package com.obrazo.driver.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import com.obrazo.driver.BaseActivity;
import com.obrazo.driver.R;
import com.obrazo.driver.utils.OkHttp;
import com.obrazo.driver.utils.Utils;
import com.obrazo.driver.view.MyDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import org.json.JSONObject;

public class Welcome extends BaseActivity {
	/**
	 * Set once a navigation decision is taken or an update dialog is shown, so pending loadNext
	 * runnables return. Only onResume and the ignore button clear it again.
	 */
	private boolean isStart=false;
	/**
	 * Messages 1 and 2 start the version and dictionary requests. Replies arrive here as
	 * OkHttp.SUCCESS, ERROR or TIMEOUT, and each of those three paths calls loadNext, so startup
	 * continues whether or not the request worked.
	 */
	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1://获取Android端最新版本
					try {
						JSONObject jsonObj = new JSONObject();
						jsonObj.put("Id", 10420006);
						sendPost("获取示例应用Android端最新版本",mHandler,"/API/Version/GetLastVersionUpdateLog?",jsonObj , 1,99);
					} catch (Exception e) {
					}
					break;
				case 2://查询字典
					try {
						JSONObject jsonObj = new JSONObject();
						jsonObj.put("Token", Utils.getData("Token"));
						sendPost("查询字典",mHandler,"/API/Dictionary/GetAllDicItem?",jsonObj , 2,0);
					} catch (Exception e) {
					}
					break;
				case OkHttp.SUCCESS://获取版本
					try {
						// An arg1 of 1 is handled as the version reply and 2 as the dictionary
						// reply. Parse failures are swallowed so that loadNext below still runs.
						if(msg.arg1==1){
							JSONObject obj = new JSONObject(msg.obj.toString());
							if(obj.optJSONObject("Data")!=null){
								setVersion(obj.optJSONObject("Data"));
							}
						}else if(msg.arg1==2){
							JSONObject obj = new JSONObject(msg.obj.toString());
							Toast(obj.opt("msg"));
						}
					} catch (Exception e) {
					}
					// If setVersion has just shown a dialog, it has already set isStart, so the
					// runnable posted here returns without navigating.
					loadNext();
					break;
				case OkHttp.ERROR:
					try {
						JSONObject obj = new JSONObject(msg.obj.toString());
						Toast(obj.opt("msg"));
					} catch (Exception e) {
					}
					loadNext();
					break;
				case OkHttp.TIMEOUT:
					try {
						JSONObject obj = new JSONObject(msg.obj.toString());
						Toast(obj.opt("msg"));
					} catch (Exception e) {
					}
					loadNext();
				break;
			}
		}
	};
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/**
		 * 如果本Activity是被带到前台的，那么就关闭自己
		 */
		if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0){
			finish();
			return;
		}
		Utils.MIUISetStatusBarLightMode(this, true,getResources().getColor(R.color.bai));
		setContentView(R.layout.a_welcome);
		// The default server address is written only when Utils.checkNull rejects the stored
		// ipConfig. setVersion later prefixes download paths with this value.
		if(!Utils.checkNull(Utils.getData("ipConfig"))){
			Utils.setData("ipConfig", "http://203.0.113.10:8081");
		}
		Utils.setData("daojishi", "0");
		// Closes an existing Main instance, so any later navigation to Main opens a new one.
		if(Main.mainContext!=null) Main.mainContext.finish();
		Log.e("极光推送，RegistrationId=", Utils.getData("RegistrationId"));
		loadNext();
	}
	private void ceshi(){
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
			}
		}, 3000);
	}
	@Override
	protected void onResume() {
		super.onResume();
    	// Another screen can store a value under refresh to make navigation run again when this
    	// screen resumes. The key is cleared and isStart reset first, so the new loadNext is not
    	// blocked.
    	if(Utils.checkNull(Utils.getData("refresh"))){
    		Utils.setData("refresh","");
    		isStart=false;
    		loadNext();
    	}
	}
	/**
	 * 加载下一步
	 */
	private void loadNext(){
		// Posts the decision to run 3000 ms later. Several calls can be pending at once, and
		// isStart lets only the first one that runs act.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isStart==true) {
					return;
				}
				isStart=true;
				// With isGuiDe present and both Token and password stored, complate of true opens
				// Main and anything else opens Login with UserInfo on top. Without both, only
				// Login opens. Without isGuiDe, the guide opens.
				if (Utils.checkNull(Utils.getData("isGuiDe"))) {
					if(Utils.checkNull(Utils.getData("Token"))&&Utils.checkNull(Utils.getData("password"))){
						if(Boolean.parseBoolean(Utils.getData("complate"))){
							openActivity(Main.class);
						}else{
							openActivity(Login.class);
							openActivity(UserInfo.class);
						}
						finish();
					}else{
						openActivity(Login.class);
					}
				} else {
					// 进入引导页面
					openActivity(GuiDe.class);
				}
				finish();
			}
		}, 3000);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	//设置新版本
	private void setVersion(JSONObject dataMap){
		// Compares the installed versionCode with VersionNum from the server. A gap above 7 shows
		// a dialog with only an update button and starts ProgressBar with type 2. A gap of 1 to 7
		// adds an ignore button and uses type 1. A gap of 0 or less shows nothing. For example,
		// installed 5 against server 13 gives 8, a forced update, while server 9 gives 4, an
		// optional one.
		try {
			//本地版本
			int myVersion = getPackageManager().getPackageInfo(getPackageName(),0).versionCode;
			//获取服务器版本信息
			int verCode = dataMap.optInt("VersionNum");
			String loadText = dataMap.optString("VersionNote");
			String UpdateTime = dataMap.optString("UpdateTime");
			// Keeps the first ten characters of the update time. A shorter string throws inside
			// the try and is kept whole.
			try {UpdateTime=UpdateTime.substring(0,10);} catch (Exception e) {}
			String downPath = Utils.getData("ipConfig") + dataMap.optString("DownloadUrl");
			if (verCode-myVersion>7) {
				//强制更新
				isStart=true;
				MyDialog.Builder builder = new MyDialog.Builder(this);
				builder.setTitle("检测到新版本");
				builder.setMessage("更新时间："+UpdateTime+"\n更新内容："+loadText);
				// Not cancelable, so the update button is the only way to close this dialog.
				builder.setCancelable(false);
				builder.setLeftButtonColor(getResources().getColor(R.color.blue));
				builder.setLeftButton("更新", new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						startActivity(new Intent(Welcome.this, ProgressBar.class).putExtra("path", downPath).putExtra("type", "2"));
					}
				});
				builder.create().show();
			}else if (verCode-myVersion>0) {
				isStart=true;
				MyDialog.Builder builder = new MyDialog.Builder(this);
				builder.setTitle("检测到新版本");
				builder.setMessage("更新时间："+UpdateTime+"\n更新内容："+loadText);
				builder.setCancelable(false);
				builder.setLeftButtonColor(getResources().getColor(R.color.blue));
				builder.setLeftButton("更新", new android.content.DialogInterface.OnClickListener() {  
					@Override  
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						startActivity(new Intent(Welcome.this, ProgressBar.class).putExtra("path", downPath).putExtra("type", "1"));
					}
				});
				builder.setRightButton("忽略", new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Ignoring clears isStart and schedules navigation again, which resumes
						// the normal start.
						isStart=false;
						loadNext();
					}
				});
				builder.create().show();
			}
		} catch (Exception e) {
		}
	}
	/**
	 * 删除图片等数据
	 * @param file
	 */
	public void deleteImg(File file){
		// Clears the image loader's disk and memory caches on every call, including each recursive
		// one. It then deletes a file, or deletes a directory's contents depth first before the
		// directory itself, because a non-empty directory cannot be deleted.
		try {
			ImageLoader.getInstance().clearDiskCache();
			ImageLoader.getInstance().clearMemoryCache();
			if (file.exists()) {
				if(file.isFile()){
					file.delete();
				}else if(file.isDirectory()){
					File[] childFile = file.listFiles();
					// A null listing, which listFiles returns when a directory cannot be read, is
					// handled like an empty one.
					if (childFile==null||childFile.length == 0) {
						file.delete();
					}else{
						for (File f : childFile) {
							deleteImg(f);
						}
						file.delete();
					}
				}
			}
		} catch (Exception e) {}
	}
}
