/*
 * Activity that closes itself right after the base class has finished its onCreate setup.
 */
package com.obrazo.driver.activity;

import android.os.Bundle;

import com.obrazo.driver.BaseActivity;

public class AACS extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
