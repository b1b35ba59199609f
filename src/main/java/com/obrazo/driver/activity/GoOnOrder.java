/*
 * Displays the order number, car number and name passed as the "tradeNumber", "carNumber" and
 * "name" intent extras. initView binds the three text views and fills them once, and the screen
 * has no further interaction or requests.
 */
package com.obrazo.driver.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.obrazo.driver.BaseActivity;
import com.obrazo.driver.R;

/**
 * @desc	继续承运运单
 */
public class GoOnOrder extends BaseActivity {

	private TextView aGoOnOrderOrderNum,aGoOnOrderCarNum,aGoOnOrderPeople;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_go_on_order);
		
		initView();
	}

	private void initView() {
		aGoOnOrderOrderNum = (TextView)findViewById(R.id.aGoOnOrder_orderNum);
		aGoOnOrderCarNum = (TextView)findViewById(R.id.aGoOnOrder_carNum);
		aGoOnOrderPeople = (TextView)findViewById(R.id.aGoOnOrder_people);
		
		aGoOnOrderOrderNum.setText(getIntent().getStringExtra("tradeNumber"));
		aGoOnOrderCarNum.setText(getIntent().getStringExtra("carNumber"));
		aGoOnOrderPeople.setText(getIntent().getStringExtra("name"));
	}
}
