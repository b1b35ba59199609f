/*
 * Screen that shows a title and a list adapter chosen by the "type" intent extra. The extra is
 * read as a number from 1 to 3 and selects both the title text and the AddHomeItemAdapter mode.
 */
package com.obrazo.driver.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.obrazo.driver.BaseActivity;
import com.obrazo.driver.R;
import com.obrazo.driver.adapter.AddHomeItemAdapter;

/**
 * 添加订单信息
 *
 */
public class AddHomeItem extends BaseActivity {
	private TextView aAddHomeItem_title;
	private ListView aAddHomeItem_listview;
	private AddHomeItemAdapter ahiAdapter;
	private int type = 1;
	private String[] title = { "添加订单信息", "添加司机信息", "添加车辆信息" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_addhomeitem);
		findId();
		setData();
	}

	private void findId() {
		aAddHomeItem_title = (TextView) findViewById(R.id.aAddHomeItem_title);
		aAddHomeItem_listview = (ListView) findViewById(R.id.aAddHomeItem_listview);
		// The extra arrives as a string. A missing or non-numeric value makes parseInt throw
		// during onCreate.
		type = Integer.parseInt(getIntent().getStringExtra("type"));
	}

	private void setData() {
		// type is 1-based: type 2 reads title[1], the driver entry. Only 1 to 3 fall inside the
		// three titles.
		aAddHomeItem_title.setText(title[type - 1]);
		ahiAdapter = new AddHomeItemAdapter(this, type);
		aAddHomeItem_listview.setAdapter(ahiAdapter);
	}
}
