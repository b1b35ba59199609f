/*
 * Shows a usage guide as five fixed images, added in array order to one LinearLayout, each sized
 * to the window width.
 */
package com.obrazo.driver.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obrazo.driver.BaseActivity;
import com.obrazo.driver.R;

/**
 * @使用说明
 */
public class UseGuide extends BaseActivity {

	private LinearLayout aUseGuide_image;
	/**
	 * Array order sets display order, so adding or removing an entry changes the guide with no
	 * other edit.
	 */
	private int[] driver = { R.drawable.img_use_driver1,
			R.drawable.img_use_driver2, R.drawable.img_use_driver3,
			R.drawable.img_use_driver4, R.drawable.img_use_driver5 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_use_guide);
		aUseGuide_image = (LinearLayout) findViewById(R.id.aUseGuide_image);
		for (int i = 0; i < driver.length; i++) {
			aUseGuide_image.addView(setImageView(driver[i]));
		}
	}

	/**
	 * 设置ImageView动态addView背景图片等参数
	 * 
	 * @param imgId
	 *            图片id
	 * @return ImageView
	 */
	public ImageView setImageView(int imgId) {
		ImageView imageView = new ImageView(this);
		// Each image is as wide as getWindowWidth() reports and as tall as its content needs. The
		// drawable is set as the background, so it fills the view's bounds.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getWindowWidth(),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		imageView.setLayoutParams(layoutParams);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setBackgroundResource(imgId);
		return imageView;
	}

}
