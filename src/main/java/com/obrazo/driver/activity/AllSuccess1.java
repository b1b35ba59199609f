/*
 * Dialog-styled activity that shows an address, a total volume and, when present, a total
 * distance, all taken from intent extras. Each figure line is split into two colours by getSS.
 * Cancel just closes the screen. Confirm first stores "allSuccess1_back" as "true" through
 * Utils.setData, then closes.
 */
package com.obrazo.driver.activity;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.obrazo.driver.BaseActivity;
import com.obrazo.driver.R;
import com.obrazo.driver.utils.Utils;

/**
 * 弹窗
 *
 */
public class AllSuccess1 extends BaseActivity implements View.OnClickListener {
	private TextView aAllSuccess_address, aAllSuccess_fangliang, aAllSuccess_yunju, aAllSuccess_cancel,
			aAllSuccess_confirm;

	@TargetApi(11)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Outside touches do not close the activity, so the user has to leave through cancel or
		// confirm.
		setFinishOnTouchOutside(false);
		setContentView(R.layout.a_all_success1);
		findId();
		setData();
	}

	public void findId() {
		aAllSuccess_address = (TextView) findViewById(R.id.aAllSuccess_address);
		aAllSuccess_fangliang = (TextView) findViewById(R.id.aAllSuccess_fangliang);
		aAllSuccess_yunju = (TextView) findViewById(R.id.aAllSuccess_yunju);
		aAllSuccess_cancel = (TextView) findViewById(R.id.aAllSuccess_cancel);
		aAllSuccess_cancel.setOnClickListener(this);
		aAllSuccess_confirm = (TextView) findViewById(R.id.aAllSuccess_confirm);
		aAllSuccess_confirm.setOnClickListener(this);
	}

	public void setData() {
		aAllSuccess_address.setText(getIntent().getStringExtra("address"));
		aAllSuccess_fangliang
				.setText(getSS("累计方量：" + Utils.round(getIntent().getStringExtra("fangliang")) + "方", 4));
		// The distance line is filled only when Utils.checkNull accepts the "yunju" extra;
		// otherwise the layout text stays.
		if (Utils.checkNull(getIntent().getStringExtra("yunju"))) {
			aAllSuccess_yunju.setText(getSS("累计运距：" + Utils.round(getIntent().getStringExtra("yunju")) + "公里", 4));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.aAllSuccess_cancel:
			if (isClick) {
				isClick = false;
				noClick();
				finish();
			}
			break;
		case R.id.aAllSuccess_confirm:
			if (isClick) {
				isClick = false;
				noClick();
				// The flag is written before finish(), so it is already stored when the activity
				// closes. Cancel skips this write.
				Utils.setData("allSuccess1_back", "true");
				finish();
			}
			break;
		}
	}

	@SuppressWarnings("deprecation")
	private SpannableString getSS(String str, int index) {
		SpannableString spanString = new SpannableString(str);
		spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hei)), 0, index,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.chengse)), index + 1, str.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanString;
	}
}
