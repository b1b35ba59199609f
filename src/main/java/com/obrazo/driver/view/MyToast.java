/*
 * Activity acting as a toast: it shows the intent's "content" extra in the mytoast layout and
 * finishes itself 1000 ms after creation, ignoring any exception from that finish.
 */
package com.obrazo.driver.view;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.obrazo.driver.BaseActivity;
import com.obrazo.driver.R;

public class MyToast extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mytoast);
		TextView toast_text = (TextView) findViewById(R.id.toast_text);
		toast_text.setText(getIntent().getStringExtra("content"));
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					finish();
				} catch (Exception e) {
				}
			}
		}, 1000);
	}

}
