/*
 * Process-wide setup and helpers. onCreate stores the application and its "config" preferences in
 * statics, picks the file directory and initialises the image loader, JPush and LitePal, so the
 * static accessors that use context work only after it has run. A lifecycle callback counts
 * started activities for isBackground and removes destroyed ones from mActivitiesStack, the list
 * that finishActivityStack closes together.
 */
package com.obrazo.driver;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import org.litepal.LitePal;

public class BaseApplication extends Application {
	/**
	 * Set at the top of onCreate. getPhoneInfo, getHeight and getWidth all read through it.
	 */
	private static BaseApplication context;
	private static SharedPreferences sharedPreferences;
	/** 图片、下载等文件的保存目录（以 / 结尾） */
	public static String filePath;
	/** 需要一起关闭的界面 */
	public static List<Activity> mActivitiesStack = new ArrayList<Activity>();
	/** FlowLayout 布局完成后的高度 */
	public static List<Integer> flowHeight = new ArrayList<Integer>();
	/** 处于前台（已 start）的界面数 */
	private static int startedCount = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		sharedPreferences = getSharedPreferences("config", Context.MODE_PRIVATE);
		File dir = getExternalFilesDir(null);
		// getExternalFilesDir returns null when external storage is unavailable, and the internal
		// files directory is used instead.
		filePath = (dir != null ? dir : getFilesDir()).getAbsolutePath() + "/";
		// mkdirs returns false when the folder already exists. The result is ignored, so repeated
		// starts leave existing folders as they are.
		new File(filePath + "imgData/").mkdirs();
		new File(filePath + "ysImg/").mkdirs();
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(getOption(R.drawable.img_loading, R.drawable.no_pic_error, R.drawable.no_pic_loaderror))
				.build());
		JPushInterface.init(this);
		LitePal.initialize(this);
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			public void onActivityStarted(Activity activity) {
				// Each start is matched by a stop, so the count falls back to zero when no
				// activity is visible.
				startedCount++;
			}

			public void onActivityStopped(Activity activity) {
				startedCount--;
			}

			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			public void onActivityResumed(Activity activity) {
			}

			public void onActivityPaused(Activity activity) {
			}

			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			public void onActivityDestroyed(Activity activity) {
				// Keeps the stack from holding activities that are already destroyed, however they
				// were finished.
				mActivitiesStack.remove(activity);
			}
		});
	}

	public static Context getContext() {
		return context;
	}

	public static SharedPreferences getSharedPreferences() {
		return sharedPreferences;
	}

	/**
	 * 当前时间：1 yyyy-MM，2 yyyy-MM-dd，3 yyyy-MM-dd HH:mm:ss
	 */
	public static String getSystemTime(int type) {
		// Any type other than 1 or 2 falls back to the full date-time form. A new formatter is
		// built on each call, so no SimpleDateFormat instance is shared between threads.
		String format = type == 1 ? "yyyy-MM" : type == 2 ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm:ss";
		return new SimpleDateFormat(format).format(new Date());
	}

	public static boolean isOpenGPS(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/** 打开系统定位设置，让用户开启GPS */
	public static void openGPS(Context context) {
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		// Needed because the context may be the application rather than an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void addActivityStack(Context activity) {
		// The contains check keeps an activity from being added twice. Because of the cast, the
		// argument must really be an Activity.
		if (!mActivitiesStack.contains(activity))
			mActivitiesStack.add((Activity) activity);
	}

	/** 关闭栈中除 activity 以外的界面 */
	public static void finishActivityStack(Context activity) {
		// Loops over a copy, so the list is not changed during the loop even if a destroy callback
		// removes entries. The clear afterwards also drops the activity that was left open.
		for (Activity a : new ArrayList<Activity>(mActivitiesStack)) {
			if (a != activity)
				a.finish();
		}
		mActivitiesStack.clear();
	}

	/** 应用是否在后台（没有可见的界面） */
	public static boolean isBackground() {
		return startedCount <= 0;
	}

	/** 设备标识 */
	public static String getPhoneInfo() {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	private static DisplayMetrics getMetrics() {
		return context.getResources().getDisplayMetrics();
	}

	public static float getHeight() {
		return getMetrics().heightPixels;
	}

	public static float getWidth() {
		return getMetrics().widthPixels;
	}

	/**
	 * 图片加载参数
	 * @param loading 加载中
	 * @param empty 地址为空
	 * @param fail 加载失败
	 */
	public static DisplayImageOptions getOption(int loading, int empty, int fail) {
		// RGB_565 stores two bytes per pixel instead of four and has no alpha, which halves the
		// memory used by cached bitmaps.
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(loading)
				.showImageForEmptyUri(empty)
				.showImageOnFail(fail)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}
}
