/*
 * Shows a notice that closes itself after about three seconds. showEnd posts a runnable each
 * second that lowers time and updates the label, and it finishes once time is 1 or less: 3 becomes
 * 2, then 1, then it closes. onDestroy sets time to 0 so a pending runnable finishes.
 */
package com.obrazo.driver.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.obrazo.driver.BaseActivity;
import com.obrazo.driver.R;

public class NotUpdateDialog extends BaseActivity {
	private int time = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_not_update);
		showEnd();
	}

	private void showEnd() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (time <= 1) {
					finish();
				} else {
					time--;
					((TextView) findViewById(R.id.aNotUpdate_text)).setText(time + "s后自动关闭");
					showEnd();
				}
			}
		}, 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		time = 0;
	}
}
