/*
 * Shows one image from a path or URL in a full-width dialog pinned to the bottom of the screen,
 * with an optional upload button. The view is built and the dialog shown right away, while a
 * worker thread loads the bitmap in the background. The worker first tries the ImageLoader disk
 * cache file and otherwise downloads the image through setBitmap. It then sends message 1 to
 * mHandler, which shows the image or an error picture. Tapping the outer layout closes the dialog,
 * and the upload button passes the tap to an OnClick callback.
 */
package com.obrazo.driver.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrazo.driver.R;
import com.obrazo.driver.utils.ShowImage;
import com.obrazo.driver.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class BigImage implements View.OnClickListener {

	private View inflate;
	private Dialog mDialog;
	private DragImageView aLookBigImg_img;
	private ImageView aLookBigImg_noImg;
	private Activity context;
	private String imgPath;
	private Bitmap bigImg = null;
	private TextView aLookBigImg_upload;
	private boolean isHead = false;

	/**
	 * Fields are set and initView runs only when Utils.checkNull(imgPath) passes; otherwise the
	 * object is left with no dialog or views.
	 */
	public BigImage(Activity context, String imgPath) {
		if (Utils.checkNull(imgPath)) {
			this.context = context;
			this.imgPath = imgPath;
			initView();
		}
	}

	/**
	 * 带有上传按钮
	 * 
	 * @param isHead
	 */
	public BigImage(Activity context, String imgPath, boolean isHead) {
		if (Utils.checkNull(imgPath)) {
			this.context = context;
			this.imgPath = imgPath;
			// Set before initView, which reads isHead to decide whether the upload button is wired
			// and made visible.
			this.isHead = isHead;
			initView();
		}
	}

	public void initView() {
		mDialog = new Dialog(context, R.style.MyDialogStyleBottom);
		inflate = LayoutInflater.from(context).inflate(R.layout.a_lookbigimg,
				null);
		aLookBigImg_img = (DragImageView) inflate
				.findViewById(R.id.aLookBigImg_img);
		aLookBigImg_noImg = (ImageView) inflate
				.findViewById(R.id.aLookBigImg_noImg);
		inflate.findViewById(R.id.aLookBigImg_layout).setOnClickListener(this);

		if (isHead) {
			aLookBigImg_upload = (TextView) inflate
					.findViewById(R.id.aLookBigImg_upload);
			aLookBigImg_upload.setOnClickListener(this);
			aLookBigImg_upload.setVisibility(View.VISIBLE);
		}

		// The disk cache is keyed by imgPath; the File it returns may not exist yet, which the
		// worker thread checks.
		final File file = ImageLoader.getInstance().getDiskCache()
				.get(imgPath);
		// Decoding and downloading run off the calling thread; the result goes back only through
		// the bigImg field, which the handler reads after message 1.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (!file.exists()) {
					// On a cache miss the image is downloaded synchronously in this worker, and
					// the no-image view and path are also passed to ShowImage.
					setBitmap(imgPath);
					new ShowImage(aLookBigImg_noImg, imgPath, false);
				} else {
					try {
						FileInputStream fis = new FileInputStream(file);
						// decodeStream returns null when the file is not a decodable image, which
						// sends the handler into its error branch.
						bigImg = BitmapFactory.decodeStream(fis);
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				// Sent whether or not loading worked; the handler tells the cases apart by whether
				// bigImg is null.
				mHandler.sendEmptyMessage(1);
			}
		}).start();

		mDialog.setContentView(inflate);
		Window dialogWindow = mDialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialogWindow.setAttributes(lp);
		mDialog.show();
	}

	/**
	 * Created with the no-argument constructor while BigImage is being built, so it runs on that
	 * thread's looper, which is where the views may be touched.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Runs before either branch, so the drag view gets the activity and dialog even
				// when only the error image is shown.
				aLookBigImg_img.setmActivity(context, mDialog);
				if (bigImg != null) {
					aLookBigImg_img.setImageBitmap(bigImg);
				} else {
					aLookBigImg_noImg.setImageResource(R.drawable.no_pic_error);
					aLookBigImg_img.setVisibility(View.GONE);
					aLookBigImg_noImg.setVisibility(View.VISIBLE);
				}
				break;
			}
		}
	};

	/**
	 * Called on the worker thread; it fills bigImg from the network. Any failure, including a
	 * ClassCastException for a non-HTTP URL, is caught and printed, and bigImg is left unchanged,
	 * normally null.
	 */
	public void setBitmap(String bitmapPath) {
		try {
			URL url = new URL(bitmapPath);
			URLConnection con = url.openConnection();
			HttpURLConnection http = (HttpURLConnection) con;
			int file_size = http.getContentLength();
			con.connect();
			InputStream is = con.getInputStream();
			// the content length is unknown (-1) for chunked responses
			BufferedInputStream bis = file_size > 0 ? new BufferedInputStream(
					is, file_size) : new BufferedInputStream(is);
			bigImg = BitmapFactory.decodeStream(bis);
			bis.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Both listeners are this object, so the view ID tells a tap on the outer layout from a
		// tap on the upload button.
		switch (v.getId()) {
		case R.id.aLookBigImg_layout:
			mDialog.dismiss();
			break;
		case R.id.aLookBigImg_upload:
			// The callback is read at click time, so setOnClick may be called after the dialog is
			// already showing.
			if (clickListener != null) {
				clickListener.onClick();
			}
			break;
		default:
			break;
		}
	}

	public void dismiss() {
		mDialog.dismiss();
	}

	public OnClick clickListener;

	public interface OnClick {
		void onClick();
	}

	public void setOnClick(OnClick clickOK) {
		clickListener = clickOK;
	}
}
