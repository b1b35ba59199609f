/*
 * Collects the query for a route lookup: a plate or waybill number and, for plate queries, a start
 * and end time. onCreate fills the fields from the intent extras. The selector button opens a
 * Spinner over typeArray, and the time fields open SelectTime. The start button validates the
 * input, stores it through Utils.setData under "isSelectLine" and "selectData0" to "selectData3",
 * and finishes.
 */
package com.obrazo.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrazo.driver.BaseActivity;
import com.obrazo.driver.R;
import com.obrazo.driver.utils.Spinner;
import com.obrazo.driver.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 运行路线
 */
public class GPS_Line extends BaseActivity implements View.OnClickListener {

	private TextView gpsLine_type;
	private EditText gpsLine_content;
	private ImageView gpsLine_select;
	private LinearLayout gpsLine_time;
	private TextView gpsLine_startTime, gpsLine_endTime;
	private TextView gpsLine_start;

	/**
	 * Spinner options built in findId; each entry has a display "Text" and a 1-based "Value".
	 */
	private JSONArray typeArray = null;
	private int type = 0;// 0：车牌号 1：运单号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_gps_line);

		findId();

		// Integer.parseInt throws if the "type" extra is missing or not numeric.
		type = Integer.parseInt(getIntent().getStringExtra("type"));

		// Type 1 relabels the field and hides the time row, since times are checked and stored
		// only for type 0.
		if (type == 1) {// 0：车牌号 1：运单号
			gpsLine_type.setText("运单号");
			gpsLine_time.setVisibility(View.GONE);
		}
		gpsLine_content.setText(getIntent().getStringExtra("content"));
		gpsLine_startTime.setText(getIntent().getStringExtra("startTime"));
		gpsLine_endTime.setText(getIntent().getStringExtra("endTime"));
	}

	public void findId() {
		gpsLine_type = (TextView) findViewById(R.id.gpsLine_type);
		gpsLine_content = (EditText) findViewById(R.id.gpsLine_content);
		gpsLine_select = (ImageView) findViewById(R.id.gpsLine_select);
		gpsLine_time = (LinearLayout) findViewById(R.id.gpsLine_time);
		gpsLine_startTime = (TextView) findViewById(R.id.gpsLine_startTime);
		gpsLine_endTime = (TextView) findViewById(R.id.gpsLine_endTime);
		gpsLine_start = (TextView) findViewById(R.id.gpsLine_start);

		gpsLine_select.setOnClickListener(this);
		gpsLine_startTime.setOnClickListener(this);
		gpsLine_endTime.setOnClickListener(this);
		gpsLine_start.setOnClickListener(this);

		typeArray = new JSONArray();
		String[] select = new String[] { "车牌号", "运单号" };
		for (int i = 0; i < select.length; i++) {
			try {
				JSONObject object = new JSONObject();
				object.put("Text", select[i]);
				object.put("Value", (i + 1));
				typeArray.put(object);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gpsLine_select:// 选择车牌号 运单号
			if (isClick) {
				noClick();
				isClick = false;
				Spinner leixing = new Spinner(GPS_Line.this, typeArray,
						gpsLine_type);
				leixing.setOnItemClick(new Spinner.OnItemClick() {
					@Override
					public void onItemClick(int typeId) {
						// The typeId from the Spinner replaces type, and only 0 shows the time
						// row.
						type = typeId;
						if (typeId == 0) {
							gpsLine_time.setVisibility(View.VISIBLE);
						} else {
							gpsLine_time.setVisibility(View.GONE);
						}
					}
				});
			}
			break;

		case R.id.gpsLine_startTime:
			if (isClick) {
				noClick();
				isClick = false;
				// SelectTime receives the target TextView through its static field rather than
				// through a result callback.
				SelectTime.textview = gpsLine_startTime;
				startActivity(new Intent(GPS_Line.this, SelectTime.class)
						.putExtra("timeType", "3")
						.putExtra("myTime",
								Utils.getString(gpsLine_startTime.getText()))
						.putExtra("endYear", "2099"));

			}
			break;

		case R.id.gpsLine_endTime:
			if (isClick) {
				noClick();
				isClick = false;
				SelectTime.textview = gpsLine_endTime;
				startActivity(new Intent(GPS_Line.this, SelectTime.class)
						.putExtra("timeType", "3")
						.putExtra("myTime",
								Utils.getString(gpsLine_endTime.getText()))
						.putExtra("endYear", "2099"));

			}
			break;

		case R.id.gpsLine_start:
			// Validation runs before the isClick guard, so a failing tap still shows its toast.
			// Checks stop at the first failure: content first, then, for type 0 only, start time,
			// end time, and finally a negative Utils.timeBiJiao result, reported as an end time
			// before the start.
			if (!Utils.checkNull(gpsLine_content.getText())) {
				Toast("请输入" + (type == 0 ? "车牌号" : "运单号"));
			} else if (type == 0
					&& !Utils.checkNull(gpsLine_startTime.getText())) {
				Toast("请选择开始时间");
			} else if (type == 0 && !Utils.checkNull(gpsLine_endTime.getText())) {
				Toast("请选择结束时间");
			} else if (type == 0 && Utils.timeBiJiao(gpsLine_startTime.getText(),
					gpsLine_endTime.getText()) < 0) {
				Toast("结束时间不能小于开始时间");
			} else if (isClick) {
				noClick();
				isClick = false;
				Utils.setData("isSelectLine", "true");
				Utils.setData("selectData0",
						Utils.getString(gpsLine_content.getText()));
				Utils.setData("selectData1", type + "");
				// Times are written only for plate queries; for a waybill query, selectData2 and
				// selectData3 are not written.
				if (type == 0) {
					Utils.setData("selectData2",
							Utils.getString(gpsLine_startTime.getText()));
					Utils.setData("selectData3",
							Utils.getString(gpsLine_endTime.getText()));
				}
				finish();
			}

			break;
		}

	}
}
