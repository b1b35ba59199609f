/*
 * Displays the static a_help layout and adds no other behaviour.
 */
package com.obrazo.driver.activity;

import android.os.Bundle;

import com.obrazo.driver.BaseActivity;
import com.obrazo.driver.R;

public class Help extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_help);
	}
}
