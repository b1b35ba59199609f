/*
 * Settings screen that shows the size of the image cache folder, opens the offline map, guide and
 * about screens, clears the cache and logs out. onCreate inflates the layout, findId binds the
 * views and registers this activity as their click listener, and initView fills in the cache size.
 * Clearing passes a confirm dialog, then mHandler: message 1 runs deleteFile on a worker thread,
 * which posts message 2 back so the size label is refreshed and a toast shown.
 */
package com.obrazo.driver.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrazo.driver.BaseActivity;
import com.obrazo.driver.BaseApplication;
import com.obrazo.driver.R;
import com.obrazo.driver.utils.FileSizeUtil;
import com.obrazo.driver.view.MyDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class Set extends BaseActivity implements View.OnClickListener{
	private TextView aSet_map,aSet_userGuiDe,aSet_rules,aSet_about,aSet_cache,aSet_outLogin;
	private RelativeLayout aSet_clear;
	/**
	 * Cache folder, set in initView and read by both the worker thread and the message 2 refresh;
	 * it stays empty until onCreate runs.
	 */
	private String path="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_set);
		findId();
		initView();
	}

	private void findId(){
		aSet_map=(TextView) findViewById(R.id.aSet_map);
		aSet_userGuiDe=(TextView) findViewById(R.id.aSet_userGuiDe);
		aSet_rules=(TextView) findViewById(R.id.aSet_rules);
		aSet_about=(TextView) findViewById(R.id.aSet_about);
		aSet_clear=(RelativeLayout) findViewById(R.id.aSet_clear);
		aSet_cache=(TextView) findViewById(R.id.aSet_cache);
		aSet_outLogin=(TextView) findViewById(R.id.aSet_outlogin);
		aSet_map.setOnClickListener(this);
		aSet_userGuiDe.setOnClickListener(this);
		aSet_rules.setOnClickListener(this);
		aSet_about.setOnClickListener(this);
		aSet_clear.setOnClickListener(this);
		aSet_outLogin.setOnClickListener(this);
	}

	private void initView(){
		path=BaseApplication.filePath+"imgData/.";
		aSet_cache.setText(FileSizeUtil.getAutoFileOrFilesSize(path));
	}

	@Override
	public void onClick(View v) {
		// Each branch acts only while the inherited isClick flag is true and sets it false before
		// calling noClick, so a repeated tap is ignored until the flag is true again.
		switch (v.getId()) {
		case R.id.aSet_map:
			if(isClick){
				isClick=false;
				noClick();
				openActivity(OffLineMap.class);
			}
			break;
		case R.id.aSet_userGuiDe:
			if(isClick){
				isClick=false;
				noClick();
				openActivity(UseGuide.class);
			}
			break;
		case R.id.aSet_rules:
			if(isClick){
				isClick=false;
				noClick();
			}
			break;
		case R.id.aSet_about:
			if(isClick){
				isClick=false;
				noClick();
				openActivity(About.class);
			}
			break;
		case R.id.aSet_clear:
			if(isClick){
				isClick=false;
				noClick();
				MyDialog.Builder builder=new MyDialog.Builder(this);
				builder.setMessage("确定要清除缓存内容？");
				builder.setMessageColor(getResources().getColor(R.color.hei));
				builder.setCancelable(false);
				builder.setLeftButtonColor(getResources().getColor(R.color.blue));
				builder.setLeftButton("取消",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(isClick){
							isClick=false;
							noClick();
							dialog.dismiss();
						}
					}
				});
				builder.setRightButtonColor(getResources().getColor(R.color.blue));
				// Only this button reaches the deletion path, and it does so by sending message 1
				// to mHandler instead of deleting here.
				builder.setRightButton("清除",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(isClick){
							isClick=false;
							noClick();
							dialog.dismiss();
							mHandler.sendEmptyMessage(1);
						}
					}
				});
				builder.create().show();
			}
			break;
		case R.id.aSet_outlogin:
			if(isClick){
				isClick=false;
				noClick();
				MyDialog.Builder builder=new MyDialog.Builder(this);
				builder.setMessage("确定要退出登录？");
				builder.setCancelable(false);
				// The left button confirms: it finishes the activity held in Main.mainContext,
				// opens Login, then finishes this screen, so neither the main nor the settings
				// screen stays behind Login.
				builder.setLeftButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Main.mainContext.finish();
						openActivity(Login.class);
						finish();
					}
				});
				builder.setRightButtonColor(getResources().getColor(R.color.blue));
				builder.setRightButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
			break;
		default:
			break;
		}
	}
	// 1: start clearing the cache in the background, 2: clearing finished
	@SuppressLint("HandlerLeak") 
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				loadingDialog.show();
				new Thread(new Runnable() {
					@Override
					public void run() {
						File file = new File(path);
						// The result text is chosen before deleteFile runs, because afterwards the
						// folder is gone and exists() would always report no cache.
						String result = file.exists() ? "清除缓存完成!" : "无缓存文件!";
						deleteFile(file);
						mHandler.obtainMessage(2, result).sendToTarget();
					}
				}).start();
				break;
			case 2:
				// The size is read again from disk rather than set to zero, so anything deleteFile
				// could not remove is still counted.
				aSet_cache.setText(FileSizeUtil.getAutoFileOrFilesSize(path));
				loadingDialog.dismiss();
				Toast(msg.obj);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Runs on a worker thread. Children are deleted before their directory because File.delete
	 * removes only empty directories. Every call, including each recursive one, clears both image
	 * loader caches; the caller posts message 2 once, when all is deleted.
	 */
	public void deleteFile(File file) {  
		// An exception is swallowed in the call that raised it, so a failing child does not stop
		// its parent from deleting the other children, and the caller still posts message 2.
		try {
			ImageLoader.getInstance().clearDiskCache();
			ImageLoader.getInstance().clearMemoryCache();
			if (!file.exists()) {
				return;
			} else if (file.isFile()) {  
				file.delete();
			} else {  
				if (file.isDirectory()) {  
					File[] childFile = file.listFiles();  
					// listFiles gives null for a directory it cannot read; that case is handled
					// like an empty directory, with one delete attempt and no descent.
					if (childFile == null || childFile.length == 0) {  
						file.delete();  
						return;  
					}  
					for (File f : childFile) {  
						deleteFile(f);  
					}  
					file.delete();  
				}  
			}
		} catch (Exception e) {
		}
    }  
}
