/* Stand-in for the AMap navigation SDK (not available here): the navigation screen, a plain frame with
 * an exit button that cancels navigation through the listener. */
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AMapNaviView extends FrameLayout {

	private AMapNaviViewListener listener;

	public AMapNaviView(Context context) {
		this(context, null);
	}

	public AMapNaviView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TextView exit = new TextView(context);
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		exit.setPadding(padding, padding, padding, padding);
		exit.setText("退出导航");
		exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onNaviCancel();
				}
			}
		});
		addView(exit, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.START));
	}

	public void setAMapNaviViewListener(AMapNaviViewListener listener) {
		this.listener = listener;
	}

	/** Reports the view loaded once it is on screen. */
	public void onCreate(Bundle savedInstanceState) {
		post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onNaviViewLoaded();
				}
			}
		});
	}

	// Nothing runs inside the view: the other lifecycle calls have nothing to do.
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}
}
