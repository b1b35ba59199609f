/*
 * Shows the driver's profile page. Cached name, photo and score appear at once, then a request to
 * the driver info service fills in car type, score and two rounded figures. Taps on the rows open
 * other screens, each guarded by the shared isClick flag. Replacing the photo runs through
 * onActivityResult, startPhotoZoom, saveBitmap, setImage and mHandler: a camera or gallery image
 * is cropped in place, written to a file on a worker thread, uploaded, and the returned url is
 * sent to the photo update service. The img and imgPath fields carry state between those steps.
 */
package com.obrazo.driver.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrazo.driver.BaseApplication;
import com.obrazo.driver.BaseFragment;
import com.obrazo.driver.R;
import com.obrazo.driver.activity.MyCar;
import com.obrazo.driver.activity.MyEvaLable;
import com.obrazo.driver.activity.MyEvaluation;
import com.obrazo.driver.activity.MyMessage;
import com.obrazo.driver.activity.MyOrder;
import com.obrazo.driver.activity.Set;
import com.obrazo.driver.activity.UpLoadImage;
import com.obrazo.driver.activity.UserInfo;
import com.obrazo.driver.utils.OkHttp;
import com.obrazo.driver.utils.ShowImage;
import com.obrazo.driver.utils.Utils;
import com.obrazo.driver.view.BigImage;
import com.obrazo.driver.view.LoadingDialog;
import com.obrazo.driver.view.RoundImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

public class User extends BaseFragment implements View.OnClickListener {
	private FrameLayout user_message;
	/**
	 * Static, so the badge is shared across instances; findId reassigns it each time a view is
	 * created.
	 */
	public static ImageView user_msgNum = null;
	private LinearLayout user_userInfo;
	private RoundImageView user_head;
	private TextView user_name, user_type, user_score, user_fangliang,
			user_yunju;
	private TextView user_order, user_eva, user_car, user_set;

	/**
	 * Server-relative photo path, joined to getImageUrl() with "/" for display and replaced by the
	 * url from an upload reply before updatePhoto sends it.
	 */
	private String imgPath = "";
	private View userView = null;
	private BigImage bigImage;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		userView = inflater.inflate(R.layout.user, null);

		// findId must run first, because initView writes into the views it binds and a failed
		// request can dismiss the loadingDialog that findId creates.
		findId();
		initView();
		return userView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// checkNull is true for a stored value, as initView uses it. A pending message flag shows
		// the badge, and the message tap clears it.
		if (Utils.checkNull(Utils.getData("haveMyMessage"))) {
			user_msgNum.setVisibility(View.VISIBLE);
		}
		if (Utils.checkNull(Utils.getData("refreshUser"))) {
			// The flag is cleared before the reload, so one refresh request triggers only one
			// fetch.
			Utils.setData("refreshUser", "");
			if (checkNetworkInfo()) {
				mHandler.sendEmptyMessage(1);
			}
		}
	}

	/**
	 * 绑定控件Id
	 */
	private void findId() {
		user_message = (FrameLayout) userView.findViewById(R.id.user_message);
		user_msgNum = (ImageView) userView.findViewById(R.id.user_msgNum);
		user_userInfo = (LinearLayout) userView
				.findViewById(R.id.user_userInfo);
		user_head = (RoundImageView) userView.findViewById(R.id.user_head);
		user_name = (TextView) userView.findViewById(R.id.user_name);
		user_type = (TextView) userView.findViewById(R.id.user_type);
		user_score = (TextView) userView.findViewById(R.id.user_score);
		user_fangliang = (TextView) userView.findViewById(R.id.user_fangliang);
		user_yunju = (TextView) userView.findViewById(R.id.user_yunju);
		user_order = (TextView) userView.findViewById(R.id.user_order);

		user_eva = (TextView) userView.findViewById(R.id.user_eva);
		user_car = (TextView) userView.findViewById(R.id.user_car);

		user_set = (TextView) userView.findViewById(R.id.user_set);

		loadingDialog = new LoadingDialog(getActivity());

		user_message.setOnClickListener(this);
		user_userInfo.setOnClickListener(this);
		user_head.setOnClickListener(this);
		user_order.setOnClickListener(this);

		user_score.setOnClickListener(this);
		user_eva.setOnClickListener(this);
		user_car.setOnClickListener(this);

		user_set.setOnClickListener(this);
	}

	/**
	 * 初始化数据
	 */
	private void initView() {
		user_name.setText(Utils.getData("NickName"));
		imgPath = Utils.getData("UserPhoto");
		new ShowImage(user_head, getImageUrl() + "/" + imgPath, true);

		String score = Utils.getData("Score");
		// A missing cached score shows as "0.00" until the info reply stores the real one.
		if (!Utils.checkNull(score)) {
			score = "0.00";
		}
		user_score.setText(score);
		if (checkNetworkInfo()) {
			mHandler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 我的消息
		case R.id.user_message:
			// The flag is cleared before opening the screen so a second tap is ignored until
			// isClick is set true again; every case below follows this pattern.
			if (isClick) {
				isClick = false;
				noClick();
				openActivity(MyMessage.class);
				user_msgNum.setVisibility(View.GONE);
				Utils.setData("haveMyMessage", "");
			}
			break;

		// 个人信息
		case R.id.user_userInfo:
			if (isClick) {
				isClick = false;
				noClick();
				openActivity(UserInfo.class);
			}
			break;

		// 头像
		case R.id.user_head:
			if (isClick) {
				isClick = false;
				noClick();
				// With a photo on record, the enlarged image is shown first and its click starts
				// the upload screen. With none, the upload screen opens at once; both paths set
				// isStartCarmera and pass imgId "0".
				if (Utils.checkNull(imgPath)) {
					bigImage = new BigImage(getActivity(), getImageUrl() + "/"
							+ imgPath, true);
					bigImage.setOnClick(new BigImage.OnClick() {
						@Override
						public void onClick() {
							Utils.setData("isStartCarmera", "true");
							UpLoadImage.activity = getActivity();
							openActivity(UpLoadImage.class, "imgId", "0");
						}
					});
				} else {
					Utils.setData("isStartCarmera", "true");
					UpLoadImage.activity = getActivity();
					openActivity(UpLoadImage.class, "imgId", "0");
				}
			}
			break;

		// 我的订单
		case R.id.user_order:
			if (isClick) {
				isClick = false;
				noClick();
				openActivity(MyOrder.class);
			}
			break;

		// 我的评价
		case R.id.user_eva:
			if (isClick) {
				isClick = false;
				noClick();
				openActivity(MyEvaluation.class, "type", "0");
			}
			break;

		// 收到的评价
		case R.id.user_score:
			if (isClick) {
				isClick = false;
				noClick();
				openActivity(MyEvaLable.class);
			}
			break;

		// 我的车辆
		case R.id.user_car:
			if (isClick) {
				isClick = false;
				noClick();
				openActivity(MyCar.class);
			}
			break;

		// 设置
		case R.id.user_set:
			if (isClick) {
				isClick = false;
				noClick();
				openActivity(Set.class);
			}
			break;
		default:
			break;
		}
	}

	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			JSONObject jsonObj;
			switch (msg.what) {
			// The photo chain runs crop, then save (3), then upload, then SUCCESS with arg1 2, then
			// updatePhoto (2).
			case 1:
				try {
					jsonObj = new JSONObject();
					// Driver and car ids come from values stored at login; SUCCESS updates the
					// page only for arg1 1 and 2.
					jsonObj.put("driverID", Utils.getData("Login_driverID"));
					jsonObj.put("carID", Utils.getData("Login_carID"));
					send("司机个人中心", mHandler, "/myInfo/driver?", jsonObj, 1,
							0, 1);

				} catch (Exception e) {
					loadingDialog.dismiss();
					Log.e("error", e.getMessage());
					e.printStackTrace();
				}
				break;

			case 2:
				try {
					jsonObj = new JSONObject();
					jsonObj.put("roleID", Utils.getData("UserId"));
					// By now imgPath holds the url from the upload reply.
					jsonObj.put("photo", imgPath); // 文件路径
					jsonObj.put("roleType", 2);
					send("头像更新", mHandler, "/myInfo/updatePhoto?", jsonObj, 3,
							0, 1);
				} catch (Exception e) {
					loadingDialog.dismiss();
					Log.e("error", e.toString());
				}
				break;

			case 3:
				setImage(msg.obj.toString());
				break;

			// A reply that cannot be parsed is dropped by the empty catch, with no message shown.
			case OkHttp.SUCCESS:
				loadingDialog.dismiss();
				try {
					JSONObject object;
					if (msg.arg1 == 1) {
						object = new JSONObject(msg.obj.toString())
								.optJSONObject("data");
						if (object != null) {
							user_type.setText(object.optString("carType"));
							// optDouble yields NaN for a missing field, so the score then reads
							// "NaN"; a value of 4.5 becomes "4.5". Storing it lets initView show
							// it on the next visit.
							String score = object.optDouble("score") + "";
							Utils.setData("Score", score);
							user_score.setText(score);
							user_fangliang.setText(Utils.round(object
									.optDouble("fangLiang")));
							user_yunju.setText(Utils.round(object
									.optDouble("yunJun")));
						}
					} else if (msg.arg1 == 2) {
						object = new JSONObject(msg.obj.toString())
								.optJSONObject("data");
						// The new url is stored before message 2, which sends imgPath to the photo
						// update service.
						imgPath = object.optString("url");
						Utils.setData("UserPhoto", imgPath);
						new ShowImage(user_head, getImageUrl() + "/" + imgPath);
						mHandler.sendEmptyMessage(2);
					}
				} catch (Exception e) {
				}
				break;

			// Error and timeout both show the reply's msg field; a body that is not JSON shows
			// nothing.
			case OkHttp.ERROR:
				loadingDialog.dismiss();
				try {
					JSONObject object = new JSONObject(msg.obj.toString());
					Toast(object.opt("msg"));
				} catch (Exception e) {
				}
				break;

			case OkHttp.TIMEOUT:
				loadingDialog.dismiss();
				try {
					JSONObject object = new JSONObject(msg.obj.toString());
					Toast(object.opt("msg"));
				} catch (Exception e) {
				}
				break;
			}
		}

	};

	@SuppressWarnings("deprecation")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 拍照获取到的Uri
		case 1:
			// The camera result is read from a fixed file, not from data, so only a cancel skips
			// the crop.
			if (resultCode != Activity.RESULT_CANCELED) {
				String path = BaseApplication.filePath
						+ "imgData/0photoImage.png";
				startPhotoZoom(Uri.parse("file://" + path));
			}
			break;
		// 选图获取到的Uri
		case 2:
			try {
				Uri uri = data.getData();
				String path = Utils.getRealPathFromUri(getActivity(), uri);
				if (path.startsWith("file://")) {
					path = path.substring(7, path.length());
				}
				startPhotoZoom(Uri.parse("file://" + path));
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			break;
		// 保存到本地使用的Uri
		case 3:
			// The crop is read back from img, because the crop screen is asked not to return data.
			if (data != null)
				saveBitmap(getBitmapFromUri(img, getActivity()));
			break;
		default:
			break;
		}
	}

	/**
	 * Returns null when the image cannot be decoded, which saveBitmap treats as nothing to save.
	 */
	public static Bitmap getBitmapFromUri(Uri uri, Context mContext) {
		Bitmap bitmap = null;
		try {
			bitmap = MediaStore.Images.Media.getBitmap(
					mContext.getContentResolver(), uri);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * The uri handed to the crop screen is also its output target, so the crop overwrites the
	 * picked or captured file.
	 */
	private Uri img = null;

	public void startPhotoZoom(Uri uri) {

		if (null != bigImage) {
			bigImage.dismiss();
		}

		img = uri;
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// Square 1:1 crop scaled to 600 by 600 pixels. Request code 3 routes the result to case 3
		// of onActivityResult.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 600);
		intent.putExtra("outputY", 600);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.putExtra("return-data", false);
		startActivityForResult(intent, 3);
	}

	public void saveBitmap(final Bitmap bitmap) {
		// Compressing and writing run off the main thread. The path is passed back through
		// mHandler so the upload starts from the handler. A crop that could not be read gives
		// no bitmap, and nothing is saved or uploaded.
		if (bitmap == null) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// Quality 100 compresses the whole image into memory before it is written to a
				// fixed file that each save overwrites.
				int options = 100;
				bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
				String infoPath = BaseApplication.filePath
						+ "imgData/head.png";
				try {
					FileOutputStream out = new FileOutputStream(new File(infoPath));
					baos.writeTo(out);
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
					// an unwritten file is not uploaded as the new photo
					return;
				} finally {
					try {
						baos.flush();
						baos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// Reached only after the file was written, since a write failure returns above.
				Message message = mHandler.obtainMessage();
				message.what = 3;
				message.obj = infoPath;
				mHandler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * The path from saveBitmap is resolved to a file path before uploading. Its reply arrives as
	 * SUCCESS with arg1 2.
	 */
	public void setImage(String path) {
		String filePath = Utils.getRealPathFromUri(getActivity(),
				Uri.parse(path));
		sendUpload("文件上传接口", mHandler, "/common/uploadFile?", filePath, 2, 0);
	}
}
