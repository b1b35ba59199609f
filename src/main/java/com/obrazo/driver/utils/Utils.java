/*
 * Static helpers used across the driver app: permission and status-bar setup, regex checks for
 * names, phones, passwords, ID numbers and plates, money and date formatting, image compression,
 * and encrypting a JSON body before it is posted through OkHttp. Key/value data lives in the
 * application's SharedPreferences, and sendPost reads the stored "Token" and "UserId" from there
 * to choose its key and prefix. The network-failure and login-expired dialogs each use their own
 * static flag so only one copy shows at a time. Both dialogs also share isClick, which noClick
 * sets back to true 600 ms after a button press. getTimeIsOut builds on timeBiJiao and the
 * application's system-time string.
 */
package com.obrazo.driver.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Window;

import com.obrazo.driver.BaseApplication;
import com.obrazo.driver.R;
import com.obrazo.driver.activity.Login;
import com.obrazo.driver.socket.LocationService;
import com.obrazo.driver.view.MyDialog;
import com.iflytek.speech.SynthesizerPlayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.nutz.lang.Strings;

@SuppressLint("SimpleDateFormat")
public class Utils {
	// 压缩后的图片大小
	private static final long smallSize = 80;

	/**
	 * True while a dialog button may act; a press clears it and noClick restores it after a delay.
	 */
	private static boolean isClick = true;

	public static boolean ISOUTLOGIN = false;

	/**
	 * Set while the network-failure dialog is showing; cleared only by one of its buttons, since
	 * the dialog cannot be cancelled.
	 */
	public static boolean ISSTARTWIFI = false;

	/**
	 * Same guard as ISSTARTWIFI, but for the login-expired dialog.
	 */
	private static boolean isShowOutLogin = false;

	/**
	 * 权限是否获取成功
	 * 
	 * @param activity
	 * @param permission
	 *            需要 在AndroidManifest.xml加权限 如：
	 *            <uses-permission
	 *            android:name="android.permission.CAMERA"></uses-permission>
	 * @param requestCode
	 *            返回码
	 * @return
	 */
	public static boolean checkHasPermission(Activity activity, String permission, int requestCode) {
		// Returns true only when the permission is already granted. Otherwise it sends a request
		// and returns false, and the user's answer comes back later through the activity's
		// permission callback with requestCode.
		if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
				ActivityCompat.requestPermissions(activity, new String[] { permission }, requestCode);
			} else {
				ActivityCompat.requestPermissions(activity, new String[] { permission }, requestCode);
			}
			return false;
		}
		return true;
	}

	/**
	 * Works only on API 23 and above; on older versions it returns false without touching the
	 * window. The result is true only when the MIUI reflection below succeeds, so on other ROMs
	 * the colour is still set but false is returned.
	 */
	public static boolean MIUISetStatusBarLightMode(Activity activity, boolean dark, int bgColor) {
		boolean result = false;
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Window window = activity.getWindow();
			if (window != null) {
				try {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						window.setStatusBarColor(bgColor);
						window.setTitleColor(Color.parseColor("#68b2b4"));
						activity.getWindow().getDecorView().setSystemUiVisibility(0);//清除状态栏的系统UI标志
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				Class clazz = window.getClass();
				try {
					// On ROMs without this class, forName throws and the empty catch leaves result
					// false.
					Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
					Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
					int darkModeFlag = field.getInt(layoutParams);
					Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
					if (dark) {
						extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//黑色字体
					} else {
						extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
					}
					result = true;
				} catch (Exception e) {

				}
			}
		}
		return result;
	}

	public static boolean isJsonArray(String Str) {
		// Checks only the first and last characters and does not parse: "[{}]" passes and "[]"
		// does not. A null argument throws NullPointerException.
		return (Str.startsWith("[{") && Str.endsWith("}]")) ? true : false;
	}

	/**
	 * 保存配置数据
	 * */
	public static void setData(String key, String values) {
		// commit writes synchronously before returning, so callers may read the value back
		// straight away.
		BaseApplication.getSharedPreferences().edit().putString(key, values).commit();
	}

	public static String getData(String key) {
		return BaseApplication.getSharedPreferences().getString(key, "");
	}

	public static String getData(String key, String defValue) {
		return BaseApplication.getSharedPreferences().getString(key, defValue);
	}

	public static void clearData() {
		// Removes every key, including Token and UserId, so later sendPost calls take the
		// Tag-99/no-token branch.
		BaseApplication.getSharedPreferences().edit().clear().commit();
	}

	/**
	 * 判断是否空
	 * */
	public static boolean checkNull(Object Str) {
		// Returns true when the value has content, despite the name. null becomes the text "null",
		// so null, blank, "[]" and "null" (spaces ignored) all give false.
		String str = "" + Str;
		if (Strings.isBlank(str) || str.replaceAll(" ", "").equals("[]")
				|| str.replaceAll(" ", "").equals("null")) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * @param obj 判断传来对象是否为空
	 * @return 为空时返回空字符串，否则返回对象的字符串
	 */
	public static String getString(Object obj) {
		return isBlank(obj) ? "" : obj.toString();
	}

	public static boolean isBlank(Object obj) {
		// Whitespace-only text counts as blank, and getString maps it to "".
		return obj == null ? true : Strings.isBlank(obj.toString());
	}

	/**
	 * 防止重复点击
	 * */
	private static void noClick() {
		// The Handler binds to the calling thread's Looper, so this must run on a Looper thread,
		// as the dialog click handlers do.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (!isClick) {
					isClick = true;
				}
			}

		}, 600);
	}

	/**
	 * 网络链接失败
	 * 
	 * @param activity
	 */
	public static void isStartWifi(final Context activity) {
		if (ISSTARTWIFI) {
			return;
		} else {
			ISSTARTWIFI = true;
		}
		MyDialog.Builder builder = new MyDialog.Builder(activity);
		builder.setMessage("网络连接失败!请检查网络设置!");
		// The dialog can't be cancelled, so only a button press can clear ISSTARTWIFI.
		builder.setCancelable(false);
		builder.setLeftButton("忽略", new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (isClick) {
					isClick = false;
					noClick();
					ISSTARTWIFI = false;
				}
			}
		});
		builder.setRightButton("去设置", new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (isClick) {
					isClick = false;
					noClick();
					ISSTARTWIFI = false;
					// This casts the context to Activity, so "去设置" needs an Activity context. The
					// request code 12345 comes back in that activity's onActivityResult.
					Intent wifiSettingsIntent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
					((Activity) activity).startActivityForResult(wifiSettingsIntent, 12345);
				}
			}
		});
		builder.create().show();
	}

	/**
	 * 检查是否是用户名称
	 */
	public static boolean isUserName(Object obj) {
		String name = getString(obj);
		// Accepts 2 to 10 characters from the basic CJK block only: no spaces, letters or digits.
		String regExp = "^[\\u4e00-\\u9fa5]{2,10}$";// 汉字
		Pattern p = Pattern.compile(regExp);
		Matcher m = p.matcher(name);
		return m.matches();
	}

	/**
	 * 检查是否是电话
	 */
	public static boolean isPhone(Object obj) {
		String mobiles = getString(obj);
		// Exactly 11 ASCII digits; a "+", spaces or dashes make it fail.
		String regExp = "^\\d{11}$";
		Pattern p = Pattern.compile(regExp);
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	/**
	 * 检查是否浮点数字
	 */
	public static boolean isDouble(Object obj) {
		String number = getString(obj);
		// Accepts "12" and "12.5"; rejects "-1", ".5" and "12.".
		String regExp = "^\\d+(\\.\\d+)?$";
		Pattern p = Pattern.compile(regExp);
		Matcher m = p.matcher(number);
		return m.matches();
	}

	/**
	 * 检查是否含有字母和数字，并且为6-15位
	 */
	public static boolean isPassWord(Object obj) {
		String password = getString(obj);
		// The two lookaheads reject all-digit and all-letter input. "abc123" passes, "123456" and
		// "abcdef" fail, and any symbol fails.
		String regex = "^(?![0-9]+$)(?![A-Za-z]+$)[0-9A-Za-z]{6,15}$";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(password);
		return m.matches();
	}

	public static int dip2px(float dpValue) {
		final float scale = BaseApplication.getContext().getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive values to the nearest pixel. For example,
		// 10 dp at density 2.75 is 27.5 + 0.5, giving 28.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 清空flowHeight
	 */
	public static void clearFlowLayout() {
		// Creates the list on demand so that clear never runs on null.
		if (BaseApplication.flowHeight == null) {
			BaseApplication.flowHeight = new ArrayList<>();
		}
		BaseApplication.flowHeight.clear();
	}

	/**
	 * 设置addressData
	 * 
	 * @param Province
	 * @param City
	 * @param Area
	 * @return
	 */
	public static String setAddress(String Province, String City, String Area) {
		// Drops repeated parts. ("A","A","B") gives "AB", ("A","B","B") gives "AB", and all three
		// equal gives "A". When only Province equals Area, all three parts are joined.
		String address = Province + City + Area;
		if (Province.equals(City) && City.equals(Area)) {
			address = Area;
		} else if (Province.equals(City) && !City.equals(Area)) {
			address = City + Area;
		} else if (!Province.equals(City) && City.equals(Area)) {
			address = Province + Area;
		}
		return address;
	}

	/**
	 * URI转路径
	 * 
	 * @param context
	 * @param contentUri
	 * @return
	 */
	public static String getRealPathFromUri(Context context, Uri contentUri) {
		//路径中含有/storage时直接从该处截取
		String uri = getString(contentUri);
		// If the URI text contains "/storage", everything from that point on is returned as the
		// path and the content resolver is never queried.
		for (int i = 0; i < uri.length() - 8; i++) {
			if (uri.substring(i, i + 8).equals("/storage")) {
				return uri.substring(i, uri.length());
			}
		}
		Cursor cursor = null;
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			// If query returns null, the next line throws while cursor is still null, and the
			// catch returns the URI text. A failure with a real cursor, such as a missing column,
			// is rethrown.
			cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		} catch (Exception e) {
			// 查询未得到游标时返回原路径
			if (cursor != null) {
				throw e;
			}
			return uri;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public static long timeBiJiao(Object mTime, Object nTime) {
		// Returns nTime minus mTime in milliseconds. The date format is picked from nTime alone
		// and then used to parse both values. A parse failure returns 0, which looks the same as
		// two equal times. Two times one hour apart give 3600000.
		SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (getString(nTime).contains("年") || getString(nTime).contains("月")
				|| getString(nTime).contains("日")) {
			SDF = new SimpleDateFormat("yyyy年MM月dd日");
		}
		long Shijian = 0;
		try {
			Shijian = SDF.parse(getString(nTime)).getTime() - SDF.parse(getString(mTime)).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return Shijian;
	}

	public static boolean isJson(String Str) {
		// Shape check only, like isJsonArray; it throws on null.
		return (Str.startsWith("{") && Str.endsWith("}")) ? true : false;
	}

	/**
	 * 发送加密请求
	 * 
	 * @param context
	 * @param content
	 * @param mHandler
	 * @param url
	 * @param json
	 * @param state
	 */
	public static void sendPost(Context context, String content, final Handler mHandler, String url, JSONObject json,
			int state, int Tag) {
		// Tag 99, or no stored Token, encrypts with a fixed key and a fixed prefix. Otherwise the
		// stored Token is the key and the prefix carries the stored UserId. Any exception is
		// swallowed, so no request is sent and mHandler gets nothing.
		if (Tag == 99 || !Utils.checkNull(Utils.getData("Token"))) {
			try {
				String Message = AESUtil.Encrypt(json.toString(), "KEY_PLACEHOLDER_");
				String ciphertext = "7D16KEY_PLACEHOLDER_" + Message;
				// The whole encrypted body is sent as a single form field named "Ciphertext".
				String[] p1 = new String[] { "Ciphertext", ciphertext };
				String[][] param = new String[][] { p1 };
				OkHttp.doPost(context, content, mHandler, url, param, state, Tag);
			} catch (Exception e) {
			}
		} else {
			try {
				String Message = AESUtil.Encrypt(json.toString(), Utils.getData("Token"));
				String ciphertext = "7E18" + Utils.getData("UserId") + Message;
				String[] p1 = new String[] { "Ciphertext", ciphertext };
				String[][] param = new String[][] { p1 };
				OkHttp.doPost(context, content, mHandler, url, param, state, Tag);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 验证身份证号码
	 * 
	 * @param Id
	 * @return
	 */
	public static boolean isID(Object Id) {
		boolean b = false;
		String id = getString(Id);
		// Only lengths 15 and 18 are checked; any other length returns false.
		if (id.length() == 15) {
			String regExp = "^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$";
			Pattern p = Pattern.compile(regExp);
			Matcher m = p.matcher(id);
			return m.matches();
		} else if (id.length() == 18) {
			// Because the length is fixed at 18, the optional century group must in practice be
			// present. The last character may be a digit or an uppercase X.
			String regExp = "\\d{6}(18|19|20)?\\d{2}(0[1-9]|1[012])(0[1-9]|[12]\\d|3[01])\\d{3}(\\d|X)";
			Pattern p = Pattern.compile(regExp);
			Matcher m = p.matcher(id);
			return m.matches();
		}
		return b;
	}

	/**
	 * 是否是 男性
	 * 
	 * @param Id
	 * @return true代表是 男性 false代表不是
	 */
	public static boolean isMan(Object Id) {
		boolean b = false;
		String id = getString(Id);
		if (id.length() == 15) {
			// Reads the 15th character of a 15-character ID or the 17th of an 18-character one; an
			// odd digit means true. A non-digit there throws NumberFormatException.
			b = Integer.parseInt(id.substring(14, 15)) % 2 == 1;
		} else if (id.length() == 18) {
			b = Integer.parseInt(id.substring(16, 17)) % 2 == 1;
		}
		return b;
	}

	/**
	 * 验证身份证号码的年龄
	 * 
	 * @param sfz
	 * @return
	 */
	public static int getAge(String sfz) {
		int Age = 0;
		try {
			// Assumes the 18-character layout, with the birth date at index 6 to 13; shorter input
			// throws StringIndexOutOfBoundsException, which is not caught. Age is the elapsed
			// milliseconds divided by 365 days, so leap days are ignored. A parse failure returns
			// 0.
			String sr = sfz.substring(6, 10) + "-" + sfz.substring(10, 12) + "-" + sfz.substring(12, 14);
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			long ts = System.currentTimeMillis() - simpleDateFormat.parse(sr).getTime();
			Age = Integer.parseInt(ts / 365 / 24 / 60 / 60 / 1000 + "");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return Age;
	}

	/**
	 * 货币格式化
	 * 
	 * @param m
	 * @return
	 */
	public static String setMoney(Object m) {
		// Truncates instead of rounding: "3.456" gives "3.45", "3.4" gives "3.40" and "3" gives
		// "3.00".
		String v = "" + m;
		char cTemp[] = v.toCharArray();
		int xb = -1;
		for (int i = 0; i < v.length(); i++) {
			if (".".equals("" + cTemp[i])) {
				xb = i;
				break;
			}
		}
		if (xb == -1) {
			v = v + ".00";
		} else {
			if (v.length() > xb + 2) {
				v = v.substring(0, xb + 3);
			} else {
				v = v.substring(0, xb + 2) + "0";
			}
		}

		return v;
	}

	/**
	 * 登录失效提示
	 */
	public static void outLogin(final Context context, String... msg) {
		// Only one login-expired dialog shows at a time; the location service is stopped before it
		// appears.
		if (isShowOutLogin) {
			return;
		} else {
			isShowOutLogin = true;
		}
		try {
			Intent stopService = new Intent(context, LocationService.class);
			context.stopService(stopService);
		} catch (Exception e) {
			e.printStackTrace();
		}
		MyDialog.Builder builder = new MyDialog.Builder(context);
		builder.setMessage("登录信息失效，是否重新登录？");
		builder.setCancelable(false);
		builder.setLeftButton("忽略", new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (isClick) {
					isClick = false;
					noClick();
					isShowOutLogin = false;
				}

			}
		});
		builder.setRightButtonColor(context.getResources().getColor(R.color.blue));
		builder.setRightButton("登录", new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (isClick) {
					isClick = false;
					noClick();
					isShowOutLogin = false;
					context.startActivity(new Intent(context, Login.class));
				}

			}
		});
		builder.create().show();
	}

	/**
	 * 验证车牌号
	 * 
	 * @param carNum
	 * @return
	 */
	public static Boolean isCarNum(Object carNum) {
		String plate = getString(carNum);
		// Seven characters: a province character or letter, a letter, four uppercase letters or
		// digits, then a final letter, digit or special suffix character. Lowercase fails.
		String regExp = "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领A-Z]{1}[A-Z]{1}[A-Z0-9]{4}[A-Z0-9挂学警港澳]{1}$";
		Pattern p = Pattern.compile(regExp);
		Matcher m = p.matcher(plate);
		return m.matches();
	}

	/**
	 * 压缩图片
	 * 
	 * @param srcPath
	 * @return
	 */
	public static File getYSImg(String srcPath) {
		double yuan = FileSizeUtil.getFileOrFilesSize(srcPath, 2);
		Log.e("===", "图片原大小" + yuan + "kb");
		// Files of 80 KB or less are returned as-is, without being decoded.
		if (yuan > smallSize) {
			float hh = BaseApplication.getHeight();
			float ww = BaseApplication.getWidth();
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;// 只读边,不读内容
			BitmapFactory.decodeFile(srcPath, opts);
			opts.inJustDecodeBounds = false;
			int w = opts.outWidth;
			int h = opts.outHeight;
			int size = 1;
			if (w <= ww && h <= hh) {
				size = 1;
			} else {
				// The sample size is the smallest power of two at least as large as the scale. For
				// a 4000x3000 image on a 1080-wide screen, scale is 3.70, log2 is 1.89, the
				// ceiling is 2, and the size is 4.
				double scale = w >= h ? w / ww : h / hh;
				double log = Math.log(scale) / Math.log(2);
				double logCeil = Math.ceil(log);
				size = (int) Math.pow(2, logCeil);
			}
			opts.inSampleSize = size;// 设置缩放比例
			Bitmap bitmap = BitmapFactory.decodeFile(srcPath, opts);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int quality = 100;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
			System.out.println(baos.toByteArray().length);
			// Quality drops by 20 on each pass (100, 80, 60, ...) until the JPEG fits in 80 × 1024
			// bytes.
			while (baos.toByteArray().length > smallSize * 1024) {
				baos.reset();
				quality -= 20;
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
				System.out.println(baos.toByteArray().length);
			}
			File f = new File(srcPath);
			// Output goes into the ysImg folder under the source file's name, so sources with the
			// same name overwrite each other; the folder is not created here.
			String dir = BaseApplication.filePath + "ysImg/";
			String filename = f.getName();
			String currentPath = dir + filename;
			try {
				FileOutputStream fos = new FileOutputStream(new File(currentPath));
				baos.writeTo(fos);
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					baos.flush();
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			double zh = FileSizeUtil.getFileOrFilesSize(currentPath, 2);
			Log.e("===", "压缩后大小" + zh + "kb");
			return new File(currentPath);
		} else {
			Log.e("===", "未压缩");
			return new File(srcPath);
		}
	}

	/**
	 * 格式化日期
	 */
	public static String formatDate(String date) {
		String sj = date;
		// Expects yyyy-MM-dd with two-digit month and day, and turns it into yyyy年MM月dd日. Input
		// without "-" is returned unchanged.
		if (date.contains("-")) {
			sj = date.substring(0, 4) + "年" + date.substring(5, 7) + "月" + date.substring(8, 10) + "日";
		}
		return sj;
	}

	public static String round(Object v) {
		String v2 = "" + v;
		// Same truncation as setMoney, except null, blank, "[]" and "null" give "".
		if (!Utils.checkNull(v2)) {
			return "";
		}
		char cTemp[] = v2.toCharArray();
		int xb = -1;
		for (int i = 0; i < v2.length(); i++) {
			if (".".equals("" + cTemp[i])) {
				xb = i;
				break;
			}
		}
		if (xb == -1) {
			v2 = v2 + ".00";
		} else {
			if (v2.length() > xb + 2) {
				v2 = v2.substring(0, xb + 3);
			} else {
				v2 = v2.substring(0, xb + 2) + "0";
			}
		}
		return v2;
	}

	public static void startBoBao(Context context, String msg) {
		// Creates a new synthesizer on every call and speaks msg right away.
		SynthesizerPlayer player = SynthesizerPlayer.createSynthesizerPlayer(context, "appid=" + "YOUR_APP_ID");
		player.setVoiceName("vivixiaoyan");
		player.playText(msg, "ent=vivi21,bft=5", null);
	}

	public static Integer getTimeIsOut(String ID) {
		// Returns 1 when the date is already past, 2 when it is today or within maxDay days ahead,
		// and 3 when it is further ahead or the input is empty.
		if (!Utils.checkNull(ID)) {
			return 3;
		}
		// Pads a short date such as "yyyy-3-5" to "yyyy-03-05" so that it parses with timeBiJiao's
		// format.
		if (ID.length() < 10) {
			String[] xin = ID.split("-");
			ID = xin[0] + "-" + ((Integer.parseInt(xin[1]) < 10) ? ("0" + xin[1]) : xin[1]) + "-"
					+ ((Integer.parseInt(xin[2]) < 10) ? ("0" + xin[2]) : xin[2]);
		}
		String mTime = BaseApplication.getSystemTime(3);
		// Copies the current time of day, everything after index 10, onto ID so that the
		// difference counts whole days from now.
		String wTime = mTime.substring(10, mTime.length());
		long time = Utils.timeBiJiao(mTime, ID + wTime);
		if (time >= 0) {
			long day = time / 60 / 60 / 1000 / 24;
			int maxDay = 0;
			int Year = Integer.parseInt(mTime.substring(0, 4));
			int Month = Integer.parseInt(mTime.substring(5, 7));
			// The limit depends on the current month. January, February and December use 90/89 and
			// 91/90, the larger value when the year is divisible by 4. April and September use 91,
			// and other months use 92. For example, a date 95 days ahead in June gives 3.
			if (Month < 3) {
				if (Year % 4 == 0) {
					maxDay = 90;
				} else {
					maxDay = 89;
				}
			} else if (Month >= 3 && Month <= 11 && Month != 4 && Month != 9) {
				maxDay = 92;
			} else if (Month == 4 || Month == 9) {
				maxDay = 91;
			} else if (Month == 12) {
				if (Year % 4 == 0) {
					maxDay = 91;
				} else {
					maxDay = 90;
				}
			}
			if (day <= maxDay) {
				return 2;
			} else {
				return 3;
			}
		} else {
			return 1;
		}
	}
}
