/*
 * Lets the user choose where an upload image comes from: the camera, the gallery, or cancel. Each
 * choice starts its request through the static activity field, so the result returns to that
 * activity, and then this chooser finishes.
 */
package com.obrazo.driver.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.obrazo.driver.BaseActivity;
import com.obrazo.driver.BaseApplication;
import com.obrazo.driver.R;
import com.obrazo.driver.utils.Utils;

import java.io.File;

/**
 * @上传图片获取方式选择
 */
public class UpLoadImage extends BaseActivity implements View.OnClickListener {

	/**
	 * Must be assigned before a photo or album option is tapped; it receives the results, with
	 * request code 1 for the camera and 2 for the gallery.
	 */
	public static Activity activity;
	private TextView aUpLoadImage_photo, aUpLoadImage_album,
			aUpLoadImage_cancle;

	@TargetApi(11)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Closes the chooser when the user touches outside it; this call needs API 11.
		setFinishOnTouchOutside(true);
		setContentView(R.layout.a_upload);
		aUpLoadImage_photo = (TextView) findViewById(R.id.aUpLoadImage_photo);
		aUpLoadImage_photo.setOnClickListener(this);
		aUpLoadImage_album = (TextView) findViewById(R.id.aUpLoadImage_album);
		aUpLoadImage_album.setOnClickListener(this);
		aUpLoadImage_cancle = (TextView) findViewById(R.id.aUpLoadImage_cancle);
		aUpLoadImage_cancle.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.aUpLoadImage_photo:// 拍照
			// When isClick is false the branch is skipped, so a repeated tap does not start a
			// second request.
			if (isClick) {
				isClick = false;
				noClick();
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes to imgData/ under BaseApplication.filePath, in a file named by
				// the imgId extra plus photoImage.png, so imgId "5" gives 5photoImage.png.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
						BaseApplication.filePath + "imgData/", getIntent().getStringExtra("imgId")
								+ "photoImage.png")));
				Utils.setData("isStartCarmera", "true");
				activity.startActivityForResult(intent, 1);
				finish();
			}
			break;
		case R.id.aUpLoadImage_album:// 本地
			if (isClick) {
				isClick = false;
				noClick();
				// Removes any earlier upLoadImage.png in external storage before the picker opens.
				File file = new File(Environment.getExternalStorageDirectory()
						+ "/upLoadImage.png");
				if (file.exists()) {
					file.delete();
				}
				Intent intent_ = new Intent(Intent.ACTION_PICK, null);
				intent_.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				activity.startActivityForResult(intent_, 2);
				finish();
			}
			break;
		case R.id.aUpLoadImage_cancle:// 取消
			if (isClick) {
				isClick = false;
				noClick();
				finish();
			}
			break;
		}
	}

}
