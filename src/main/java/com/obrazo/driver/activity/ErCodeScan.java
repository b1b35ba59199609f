/*
 * Reads QR codes from the camera preview and acts on the first one decoded. The camera opens only
 * when the preview surface exists and camera permission is granted, so surfaceCreated, onResume
 * and the permission result each call openCamera, and onPause closes it. Frames are taken one at a
 * time: a one-shot preview callback hands a frame to the decode thread, which crops the centre
 * square and posts the outcome to mHandler. Only a failed decode asks for the next frame. mHandler
 * also runs the two-second autofocus loop and receives the sign-in response.
 */
package com.obrazo.driver.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.obrazo.driver.BaseActivity;
import com.obrazo.driver.R;
import com.obrazo.driver.ercode.ErcodeScanView;
import com.obrazo.driver.ercode.ViewfinderResultPointCallback;
import com.obrazo.driver.utils.OkHttp;
import com.obrazo.driver.utils.Utils;

import java.util.EnumMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * QR scanner on the back camera. What a decoded code does depends on the caller (extra "title"):
 * none (Home) binds the driver to the car whose id the code holds and opens SignSuccess;
 * "扫一扫注册" opens the code's address as the register page; any other title (AccountRecharge)
 * stores the code under "chongzhiUrl" for the caller's onResume and closes.
 */
public class ErCodeScan extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	/** SignSuccess 关闭扫描页用 */
	public static Activity erCodeActivity;
	private static final String TITLE_REGISTER = "扫一扫注册";
	private static final int PERMISSION_REQUEST_CAMERA = 81;
	/**
	 * Milliseconds between the end of one autofocus and the start of the next.
	 */
	private static final int AUTO_FOCUS_INTERVAL = 2000;

	private String title;
	private SurfaceView surfaceView;
	private ErcodeScanView scanView;
	/**
	 * Tracks the surface lifecycle, because the preview cannot start on a holder whose surface
	 * does not exist yet.
	 */
	private boolean hasSurface = false;
	private Camera camera;
	/**
	 * Set when the camera opens, and read on the main thread each time a frame is handed to the
	 * decode thread.
	 */
	private int previewWidth, previewHeight, cropSide;

	private HandlerThread decodeThread;
	private Handler decodeHandler;
	private final QRCodeReader reader = new QRCodeReader();
	private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		erCodeActivity = this;
		title = getIntent().getStringExtra("title");
		setContentView(createView());
		// ZXing reports candidate points to the ViewfinderResultPointCallback built around
		// scanView while it decodes.
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ViewfinderResultPointCallback(scanView));
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		// Decoding runs on this thread, so the main thread stays free for the preview and the UI.
		decodeHandler = new Handler(decodeThread.getLooper());
		surfaceView.getHolder().addCallback(this);
		// While permission is missing, openCamera returns early, and the camera is opened later
		// from the permission result.
		Utils.checkHasPermission(this, Manifest.permission.CAMERA, PERMISSION_REQUEST_CAMERA);
	}

	/** 标题栏 + 相机预览 + 扫描框 */
	private View createView() {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);

		RelativeLayout bar = new RelativeLayout(this);
		bar.setBackgroundColor(getResources().getColor(R.color.top_color));
		root.addView(bar, ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(48));
		TextView titleView = new TextView(this);
		titleView.setText(title == null ? "扫一扫" : title);
		titleView.setTextColor(getResources().getColor(R.color.bai));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		RelativeLayout.LayoutParams centre = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		centre.addRule(RelativeLayout.CENTER_IN_PARENT);
		bar.addView(titleView, centre);
		// The extra must be the string "true"; a boolean extra does not show the back button.
		if ("true".equals(getIntent().getStringExtra("haveBack"))) {
			TextView back = new TextView(this);
			back.setText("返回");
			back.setTextColor(getResources().getColor(R.color.bai));
			back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			back.setPadding(Utils.dip2px(15), 0, Utils.dip2px(15), 0);
			back.setGravity(Gravity.CENTER_VERTICAL);
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			bar.addView(back, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}

		FrameLayout preview = new FrameLayout(this);
		// Zero height with weight 1 makes the preview fill the height left under the 48 dp bar.
		// scanView is added after surfaceView, so it is drawn on top.
		root.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		surfaceView = new SurfaceView(this);
		preview.addView(surfaceView);
		scanView = new ErcodeScanView(this);
		preview.addView(scanView);
		return root;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (hasSurface) {
			// Reopens the camera after onPause only when the surface has survived. Otherwise
			// surfaceCreated does it.
			openCamera();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		closeCamera();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending decode tasks are dropped. The static is cleared so the finished page is no
		// longer reachable through it.
		decodeThread.quit();
		erCodeActivity = null;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == PERMISSION_REQUEST_CAMERA) {
			// An empty result array, as when the request is interrupted, counts as a refusal and
			// closes the page.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// If the surface is not created yet, surfaceCreated opens the camera instead.
				if (hasSurface) {
					openCamera();
				}
			} else {
				Toast("请允许使用相机后再扫一扫");
				finish();
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		openCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Only the flag is cleared here; the camera is released in onPause.
		hasSurface = false;
	}

	/** 打开后置相机并开始取帧；已打开或未授权时不做事 */
	private void openCamera() {
		if (camera != null || ContextCompat.checkSelfPermission(this,
				Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		Camera.CameraInfo info = new Camera.CameraInfo();
		// Falls back to camera 0 when no camera faces the back.
		int id = 0;
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				id = i;
				break;
			}
		}
		try {
			camera = Camera.open(id);
			// 预览画面按屏幕方向转正
			int degrees = (info.orientation - getWindowManager().getDefaultDisplay().getRotation() * 90 + 360) % 360;
			// getRotation returns 0 to 3, so multiplying by 90 gives degrees. A sensor at 90 gives
			// 90 with the device upright, and at rotation 1 gives (90 - 90 + 360) % 360 = 0.
			camera.setDisplayOrientation(degrees);
			camera.setPreviewDisplay(surfaceView.getHolder());
			camera.startPreview();
			Camera.Size size = camera.getParameters().getPreviewSize();
			previewWidth = size.width;
			previewHeight = size.height;
			// The side of the square follows the shorter preview edge, so a 1280x720 preview gives
			// 720 times FRAME_RATIO. setCrop gets the same side and rotation, so the overlay can
			// match the area that is decoded.
			cropSide = (int) (Math.min(previewWidth, previewHeight) * ErcodeScanView.FRAME_RATIO);
			scanView.setCrop(cropSide, degrees);
			camera.autoFocus(autoFocusCallback);
			// Delivers one frame only. Later frames are requested by requestFrame after a failed
			// decode.
			camera.setOneShotPreviewCallback(this);
		} catch (Exception e) {
			Log.e("error", e.toString());
			// Releases whatever was opened before the failure, so a finishing page does not keep
			// the camera.
			closeCamera();
			Toast("无法打开相机");
			finish();
		}
	}

	private void closeCamera() {
		if (camera != null) {
			// Cancels the pending refocus before the camera is released.
			mHandler.removeCallbacks(autoFocusTask);
			// Cleared before stopping so no further frame is delivered to this activity.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/** 每次对焦完成后隔一会儿再对焦 */
	private final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
		@Override
		public void onAutoFocus(boolean success, Camera c) {
			mHandler.postDelayed(autoFocusTask, AUTO_FOCUS_INTERVAL);
		}
	};

	private final Runnable autoFocusTask = new Runnable() {
		@Override
		public void run() {
			if (camera != null) {
				camera.autoFocus(autoFocusCallback);
			}
		}
	};

	@Override
	public void onPreviewFrame(final byte[] data, Camera c) {
		// Copied into finals so the decode uses the dimensions captured when this frame was handed
		// over.
		final int width = previewWidth, height = previewHeight, side = cropSide;
		decodeHandler.post(new Runnable() {
			@Override
			public void run() {
				decode(data, width, height, side);
			}
		});
	}

	/** 解码线程：取预览帧中间的正方形识别二维码，结果交回主线程 */
	private void decode(byte[] data, int width, int height, int side) {
		// The offsets centre the square: for 1280x720 with a side of 432, the crop starts at (424,
		// 144). Only the leading luminance bytes of the frame are read, as grey levels.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
				(width - side) / 2, (height - side) / 2, side, side, false);
		Result result = null;
		try {
			result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
		} catch (ReaderException e) {
			// 本帧没有可识别的二维码
		} finally {
			// The same reader decodes every frame, so it is reset whether or not decoding
			// succeeded.
			reader.reset();
		}
		final Result found = result;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (found != null) {
					onDecoded(found.getText());
				} else {
					// No code was found in this frame, so the next frame is requested. This keeps
					// the loop going until a code is read or the camera closes.
					requestFrame();
				}
			}
		});
	}

	/** 继续取下一帧（相机已关闭时不做事） */
	private void requestFrame() {
		// Once closeCamera has run, the loop ends here; openCamera starts it again.
		if (camera != null) {
			camera.setOneShotPreviewCallback(this);
		}
	}

	private void onDecoded(String text) {
		// No branch requests another frame, so each scan handles exactly one code.
		if (title == null) {
			bindCar(text);
		} else if (TITLE_REGISTER.equals(title)) {
			startActivity(new Intent(this, MyWebView.class).putExtra("title", "注册").putExtra("content", text));
			finish();
		} else {
			Utils.setData("chongzhiUrl", text);
			finish();
		}
	}

	/** 签到：把司机绑定到二维码里的车 */
	private void bindCar(String carID) {
		// 没有网络时先关相机，从设置回来 onResume 会重新扫描
		if (!checkNetworkInfo()) {
			// Closing the camera stops frames while the user is in the settings. When they return,
			// onResume reopens it and scanning starts again.
			closeCamera();
			return;
		}
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("carID", carID);
			jsonObj.put("driverID", Utils.getData("Login_driverID"));
			loadingDialog.show();
			// Type 1 is a GET according to BaseActivity.send, and the response arrives in
			// mHandler.
			send("签到", mHandler, "/checkInfo/check?", jsonObj, 1, 0, 1);
		} catch (Exception e) {
			loadingDialog.dismiss();
			Log.e("error", e.toString());
			finish();
		}
	}

	/**
	 * 签到成功：记下车辆，首页回来时刷新，打开 SignSuccess（它会关闭本页）。失败时提示并关闭本页，
	 * 以免同一个码被反复提交
	 */
	@SuppressLint("HandlerLeak")
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Dismissed for every message, including ones this switch does not handle.
			loadingDialog.dismiss();
			switch (msg.what) {
			case OkHttp.SUCCESS:
				try {
					// If the "data" object is missing, the lines below throw inside the try and
					// the page closes.
					JSONObject data = new JSONObject(msg.obj.toString()).optJSONObject("data");
					Utils.setData("Login_carID", data.optString("carID"));
					Utils.setData("Login_carNumber", data.optString("carNumber"));
					Utils.setData("refreshHome", "true");
					// This page stays open underneath, and SignSuccess uses erCodeActivity to
					// close it.
					openActivity(SignSuccess.class, "data", data.optString("carNumber"));
				} catch (Exception e) {
					Log.e("error", e.toString());
					finish();
				}
				break;
			case OkHttp.ERROR:
			case OkHttp.TIMEOUT:
				try {
					// The toast text is the response's "msg" field. If the body is not JSON, no
					// toast appears, but the page still closes.
					Toast(new JSONObject(msg.obj.toString()).opt("msg"));
				} catch (Exception e) {
				}
				finish();
				break;
			}
		}
	};
}
