/*
 * Shows a non-cancelable loading dialog with a spinning image. show() starts a linearly
 * interpolated animation on the image and queues a handler message, and dismiss() cancels that
 * animation. The handler reposts its message every 300 ms while the dialog is showing, and resets
 * its counter once it is not.
 */
package com.obrazo.driver.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.obrazo.driver.R;

/***
 * 这是加载时候的对话框
 * 
 */
public class LoadingDialog extends Dialog {
	/** 最大后缀数 */
	private static final int MAX_SUFFIX_NUMBER = 3;

	/** 后缀标志点 */
	private static final char SUFFIX = '.';

	/**
	 * Delay in milliseconds between reposts of CHANGE_TITLE_WHAT.
	 */
	private static final int CHNAGE_TITLE_DELAYMILLIS = 300;

	/** 改变标题what **/
	private static final int CHANGE_TITLE_WHAT = 1;

	private ImageView iv_route;

	/** 旋转动画 **/
	private Animation mAnim = null;

	public LoadingDialog(Context context) {
		super(context, R.style.MyDialogStyleBottom);
		init(context);
	}

	private void init(Context context) {
		setContentView(R.layout.common_dialog_loading_layout);
		// 找到Dialog布局里面的旋转图片控件
		iv_route = (ImageView) findViewById(R.id.iv_route);
		// 获取动画资源文件
		mAnim = AnimationUtils.loadAnimation(context, R.anim.tip);
		// 设置线性变化
		LinearInterpolator lin = new LinearInterpolator();
		// 添加给动画添加线性变化器
		mAnim.setInterpolator(lin);
		// 不可以按键关闭
		setCancelable(false);
	}

	@Override
	public void show() {

		// 启动动画
		iv_route.startAnimation(mAnim);
		// Starts the repeating handler cycle; the message is queued rather than handled during
		// this call.
		handler.sendEmptyMessage(CHANGE_TITLE_WHAT);
		super.show();
	}

	@Override
	public void dismiss() {
		mAnim.cancel();
		super.dismiss();
	}

	@Override
	public void setTitle(int titleId) {
		setTitle(getContext().getString(titleId));
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// The counter cycles 1, 2, 3, 1, … because it is reset to 0 once it reaches
		// MAX_SUFFIX_NUMBER, before the increment.
		private int num = 0;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CHANGE_TITLE_WHAT:
				StringBuilder builder = new StringBuilder();
				if (num >= MAX_SUFFIX_NUMBER) {
					num = 0;
				}
				num++;
				for (int i = 0; i < num; i++) {
					builder.append(SUFFIX);
				}
				// The cycle continues only while the dialog is showing. The first time it is found
				// hidden, the chain stops and the counter restarts at 0, so the next show() begins
				// at 1.
				if (isShowing()) {
					handler.sendEmptyMessageDelayed(CHANGE_TITLE_WHAT,
							CHNAGE_TITLE_DELAYMILLIS);
				} else {
					num = 0;
				}
				break;
			}
		}
	};

	/**
	 * Null-tolerant helper, so callers can dismiss a dialog that was never created.
	 */
	public static void dismissDialog(LoadingDialog loadingDialog) {
		if (null != loadingDialog) {
			loadingDialog.dismiss();
		}
	}
}
