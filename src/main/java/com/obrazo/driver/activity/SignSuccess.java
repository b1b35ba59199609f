/*
 * Screen that shows the "data" intent extra, labelled as a plate number or a vehicle number, and
 * offers two choices that each close it and the ErCodeScan activity. A delayed runnable closes
 * both after three seconds if neither is tapped.
 */
package com.obrazo.driver.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.obrazo.driver.BaseActivity;
import com.obrazo.driver.R;
import com.obrazo.driver.utils.Utils;

@SuppressLint("NewApi")
public class SignSuccess extends BaseActivity implements View.OnClickListener{
	private TextView aSignSuccess_carNum,aSignSuccess_daiqiang,aSignSuccess_yiqiang;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the screen open when the user touches outside its window; this call needs API 11,
		// which is why the class suppresses NewApi.
		setFinishOnTouchOutside(false);
		setContentView(R.layout.a_signsuccess);
		findViewById();
		// close this screen and the scanner automatically after 3 seconds
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if(SignSuccess.this!=null){
					if(ErCodeScan.erCodeActivity!=null){
						ErCodeScan.erCodeActivity.finish();
					}
					finish();
				}
			}
		}, 3000);
	}
	
	public void findViewById() {
		aSignSuccess_carNum=(TextView) findViewById(R.id.aSignSuccess_carNum);
		aSignSuccess_daiqiang=(TextView) findViewById(R.id.aSignSuccess_daiqiang);
		aSignSuccess_yiqiang=(TextView) findViewById(R.id.aSignSuccess_yiqiang);
		// Utils.isCarNum picks the label: a value it accepts is shown as a plate number, any other
		// as a vehicle number.
		if(Utils.isCarNum(getIntent().getStringExtra("data"))){
			aSignSuccess_carNum.setText("车牌号："+getIntent().getStringExtra("data"));
		}else{
			aSignSuccess_carNum.setText("车号："+getIntent().getStringExtra("data"));
		}
		aSignSuccess_daiqiang.setOnClickListener(this);
		aSignSuccess_yiqiang.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.aSignSuccess_daiqiang:
			click(1);
			break;
		case R.id.aSignSuccess_yiqiang:
			click(2);
			break;
		default:
			break;
		}
	}
	public void click(int type){
		if(isClick){
			isClick=false;
			noClick();
			// Type 1 only stores "goOrder" as "true"; type 2 opens MyOrder and stores "playOrder".
			// Then both close the scanner and this screen.
			if(type==1){
				Utils.setData("goOrder", "true");
			}else{
				openActivity(MyOrder.class);
				Utils.setData("playOrder", "true");
			}
			ErCodeScan.erCodeActivity.finish();
			finish();
		}
	}
}
