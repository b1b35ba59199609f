/*
 * Shows the detail of one evaluation. onCreate binds the views and reads the "type" and
 * "commentID" extras, then posts message 1 to mHandler when checkNetworkInfo allows, and that
 * message sends the detail request. The SUCCESS reply fills in the order number, rating, time and
 * optional note, and for status 1 also the waybill number and name. It then inflates one tag view
 * per entry of "commentFlgs" into the FlowLayout. show then polls BaseApplication.flowHeight every
 * 500 ms; once it holds a value, it fixes the FlowLayout height to the first entry and hides the
 * loading views.
 */
package com.obrazo.driver.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obrazo.driver.BaseActivity;
import com.obrazo.driver.BaseApplication;
import com.obrazo.driver.R;
import com.obrazo.driver.utils.OkHttp;
import com.obrazo.driver.utils.Utils;
import com.obrazo.driver.view.FlowLayout;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 他人的评价
 */
public class EvaluationInfo extends BaseActivity {

	private String commentID = "";// 评价id
	/**
	 * Set from the "type" extra. It decides whether the waybill and name row is shown, which
	 * happens only at 1, and it is sent to the server as status - 1.
	 */
	private int status = 1;
	private TextView aEvaInfo_load;
	private TextView aEvaInfo_orderNum;
	private LinearLayout aEvaInfo_layout1;
	private TextView aEvaInfo_waybillNum;
	private TextView aEvaInfo_name;
	private TextView aEvaInfo_time;
	private TextView aEvaInfo_mark;
	private RatingBar aEvaInfo_score;
	private LinearLayout aEvaInfo_mark_;
	private FlowLayout aEvaInfo_flowLayout;

	/**
	 * Message 1 sends the detail request; SUCCESS, ERROR and TIMEOUT are the replies from send, and
	 * each one dismisses the loading dialog.
	 */
	@SuppressLint({ "HandlerLeak", "InflateParams" })
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case 1:
				try {
					loadingDialog.show();
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("roleType", 1);
					// The server type is one less than status, so status 1 sends type 0 and status
					// 2 sends type 1.
					jsonObj.put("type", status - 1);
					jsonObj.put("commentID", commentID);
					send("查看已评价|他人评价详情", mHandler,
							"/comment/commentDetail?", jsonObj,
							1, 0, 1);
				} catch (Exception e) {
					loadingDialog.dismiss();
				}
				break;

			case OkHttp.SUCCESS:

				try {
					// Only the reply tagged 1 is parsed, matching the tag given to send above; any
					// other tag skips straight to hiding the loading views.
					if (msg.arg1 == 1) {

						JSONObject data = new JSONObject(msg.obj.toString())
								.optJSONObject("data");

						aEvaInfo_orderNum.setText("订单编号："
								+ data.optString("tradeNumber"));

						if (status == 1) {
							aEvaInfo_layout1.setVisibility(View.VISIBLE);
							aEvaInfo_waybillNum.setText(data
									.optString("wayBillNumber"));
							aEvaInfo_name.setText(data
									.optString("name"));
						}

						aEvaInfo_score
								.setRating(data.optInt("commentScore"));

						aEvaInfo_time.setText(data
								.optString("commentTime"));

						// The note row stays hidden unless Utils.checkNull accepts the note text.
						if (Utils.checkNull(data.optString("commentNote"))) {
							aEvaInfo_mark.setText(data
									.optString("commentNote"));
							aEvaInfo_mark_.setVisibility(View.VISIBLE);
						}

						// If any step above throws, the empty catch swallows it and setFlowLayout
						// is skipped, but the loading text and dialog below are still dismissed.
						setFlowLayout(data.optJSONArray("commentFlgs"));
					}
				} catch (Exception e) {
				}

				aEvaInfo_load.setVisibility(View.GONE);
				loadingDialog.dismiss();

				break;

			case OkHttp.ERROR:
				try {
					JSONObject obj = new JSONObject(msg.obj.toString());
					Toast(obj.opt("msg"));
				} catch (Exception e) {
				}
				loadingDialog.dismiss();
				break;

			case OkHttp.TIMEOUT:
				try {
					JSONObject obj = new JSONObject(msg.obj.toString());
					Toast(obj.opt("msg"));
				} catch (Exception e) {
				}
				loadingDialog.dismiss();
				break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_eva_info);

		findViewById();

		if (checkNetworkInfo()) {
			mHandler.sendEmptyMessage(1);
		}
	}

	private void findViewById() {

		aEvaInfo_orderNum = (TextView) findViewById(R.id.aEvaInfo_orderNum);
		aEvaInfo_layout1 = (LinearLayout) findViewById(R.id.aEvaInfo_layout1);
		aEvaInfo_waybillNum = (TextView) findViewById(R.id.aEvaInfo_waybillNum);
		aEvaInfo_name = (TextView) findViewById(R.id.aEvaInfo_name);
		aEvaInfo_score = (RatingBar) findViewById(R.id.aEvaInfo_score);
		aEvaInfo_time = (TextView) findViewById(R.id.aEvaInfo_time);
		aEvaInfo_mark_ = (LinearLayout) findViewById(R.id.aEvaInfo_mark_);
		aEvaInfo_mark = (TextView) findViewById(R.id.aEvaInfo_mark);
		aEvaInfo_flowLayout = (FlowLayout) findViewById(R.id.aEvaInfo_flowLayout);
		aEvaInfo_load = (TextView) findViewById(R.id.aEvaInfo_load);

		// Integer.parseInt throws if the "type" extra is missing or not numeric, so callers must
		// always pass it as a numeric string.
		status = Integer.parseInt(getIntent().getStringExtra("type"));
		commentID = getIntent().getStringExtra("commentID");

		Utils.clearFlowLayout();

	}

	@SuppressLint("InflateParams")
	private void setFlowLayout(JSONArray lable) {

		// One lable_evaluation view is inflated per array entry. If "commentFlgs" is absent, lable
		// is null and length() throws here; the handler's catch around the call absorbs that.
		for (int i = 0; i < lable.length(); i++) {
			View myView = LayoutInflater.from(this).inflate(
					R.layout.lable_evaluation, null);
			FrameLayout lableEvaluation_layout1 = (FrameLayout) myView
					.findViewById(R.id.lableEvaluation_layout1);
			TextView lableEvaluation_layout1_text = (TextView) myView
					.findViewById(R.id.lableEvaluation_layout1_text);
			FrameLayout lableEvaluation_layout3 = (FrameLayout) myView
					.findViewById(R.id.lableEvaluation_layout3);
			TextView lableEvaluation_layout3_text = (TextView) myView
					.findViewById(R.id.lableEvaluation_layout3_text);

			try {
				// Entries whose "pingJiaLeiXingID" equals this fixed ID put their title in the
				// first frame, and every other entry uses the third frame, so each tag fills one
				// of the two frames.
				if (lable.optJSONObject(i).optInt("pingJiaLeiXingID") == 1034450453) {
					lableEvaluation_layout1_text.setText(lable.optJSONObject(i)
							.optString("flagTitle"));
					lableEvaluation_layout1.setVisibility(View.VISIBLE);
				} else {
					lableEvaluation_layout3_text.setText(lable.optJSONObject(i)
							.optString("flagTitle"));
					lableEvaluation_layout3.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
			}

			ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			aEvaInfo_flowLayout.addView(myView, lp);

		}
		// Polling starts once, after every tag has been added to the FlowLayout.
		show();

	}

	private void show() {
		// Re-posts itself every 500 ms for as long as BaseApplication.flowHeight is empty, so the
		// loading text and dialog stay up until a height is recorded.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (BaseApplication.flowHeight.size() > 0) {

					// Only the first recorded height is used, while the width fills the parent.
					LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							BaseApplication.flowHeight.get(0));
					aEvaInfo_flowLayout.setLayoutParams(ll);

					aEvaInfo_load.setVisibility(View.GONE);

					loadingDialog.dismiss();

					Utils.setData("flowLoad", "");

				} else {
					show();
				}
			}
		}, 500);
	}
}
