/*
 * Shows a submission-success screen, replacing the default text with the content extra when
 * present, and closes itself three seconds after creation.
 */
package com.obrazo.driver.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.obrazo.driver.BaseActivity;
import com.obrazo.driver.R;
import com.obrazo.driver.utils.Utils;

/***
 * 显示提交成功提示信息Dialog
 */
public class SubmitSuccessDialog extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_submit_success);
		if (Utils.checkNull(getIntent().getStringExtra("content"))) {
			TextView t = (TextView) findViewById(R.id.aSubmitSuccess_text);
			t.setText(getIntent().getStringExtra("content"));
		}
		showEnd();
	}

	private void showEnd() {
		// The Handler is created on the main thread, so finish runs there 3000 ms after onCreate.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, 3000);
	}
}
