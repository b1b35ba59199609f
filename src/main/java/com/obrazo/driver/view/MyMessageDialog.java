/*
 * Activity that reuses the dialog layout to show the launching intent's "title" and "message"
 * extras with one confirm button that finishes it. The right button and divider are hidden and the
 * left button gets the single-button background, matching MyDialog's one-button case. Touching
 * outside does not close it.
 */
package com.obrazo.driver.view;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obrazo.driver.BaseActivity;
import com.obrazo.driver.R;

public class MyMessageDialog extends BaseActivity {
	private TextView title;
	private TextView message;
	private Button dialog_btnLeft;

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFinishOnTouchOutside(false);
		setContentView(R.layout.dialog);
		title = (TextView) findViewById(R.id.dialog_title);
		message = (TextView) findViewById(R.id.dialog_message);
		findViewById(R.id.dialog_btnRiht).setVisibility(View.GONE);
		findViewById(R.id.dialog_view).setVisibility(View.GONE);
		// A missing extra yields null, which the TextView shows as empty text.
		title.setText(getIntent().getStringExtra("title"));
		message.setText(getIntent().getStringExtra("message"));
		dialog_btnLeft = (Button) findViewById(R.id.dialog_btnLeft);
		dialog_btnLeft.setBackgroundResource(R.drawable.dialog_down);
		dialog_btnLeft.setText("确定");
		dialog_btnLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
