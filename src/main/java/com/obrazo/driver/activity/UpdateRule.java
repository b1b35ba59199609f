/*
 * Shows two texts passed in by the caller, the left and right intent extras, in two text views.
 */
package com.obrazo.driver.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.obrazo.driver.BaseActivity;
import com.obrazo.driver.R;

/**
 * @版本更新规则
 */
public class UpdateRule extends BaseActivity {

	private TextView aUpdateRule_left, aUpdateRule_right;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_updaterule);
		initView();
	}

	private void initView() {
		aUpdateRule_left = (TextView) findViewById(R.id.aUpdateRule_left);
		aUpdateRule_right = (TextView) findViewById(R.id.aUpdateRule_right);
		// A missing extra gives null, which setText shows as empty text.
		aUpdateRule_left.setText(getIntent().getStringExtra("left"));
		aUpdateRule_right.setText(getIntent().getStringExtra("right"));
	}

}
