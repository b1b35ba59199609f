/*
 * Shows the received evaluation tags with their counts in a flow layout, filtered by three tabs.
 * setTab highlights the chosen tab, stores the filter in IsBad, clears the layout and posts
 * message 1. The handler then posts the user's token and id to the comment-statistics endpoint
 * and, on success, merges GoodTags, BadTags or both into one array according to IsBad.
 * setFlowLayout inflates one tag view per entry, then show polls every 500 ms for a measured
 * height in BaseApplication.flowHeight before sizing the layout and hiding the loading indicators.
 */
package com.obrazo.driver.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * 收到的评价
 */
public class MyEvaLable extends BaseActivity implements View.OnClickListener {

	private TextView aEvaLable_tab1,aEvaLable_tab2,aEvaLable_tab3,aEvaLable_load;
	private ImageView aEvaLable_view1,aEvaLable_view2,aEvaLable_view3;
	private FlowLayout aEvaLable_flowLayout;
	/**
	 * Filter value: 2 includes both good and bad tags, 0 only good tags, 1 only bad tags; tab1,
	 * tab2 and tab3 map to 2, 0 and 1.
	 */
	private int IsBad=2;
	private FrameLayout aEvaLable_notData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_eva_lable);
		findViewById();
		// The first load also goes through setTab, so it too depends on the inherited isClick flag
		// being set.
		if (checkNetworkInfo()) {
			setTab(IsBad);	
		}
	}

	private void findViewById() {
		aEvaLable_tab1 = (TextView) findViewById(R.id.aEvaLable_tab1);
		aEvaLable_view1 = (ImageView) findViewById(R.id.aEvaLable_view1);
		aEvaLable_tab2 = (TextView) findViewById(R.id.aEvaLable_tab2);
		aEvaLable_view2 = (ImageView) findViewById(R.id.aEvaLable_view2);
		aEvaLable_tab3 = (TextView) findViewById(R.id.aEvaLable_tab3);
		aEvaLable_view3 = (ImageView) findViewById(R.id.aEvaLable_view3);
		aEvaLable_flowLayout = (FlowLayout) findViewById(R.id.aEvaLable_flowLayout);
		aEvaLable_notData = (FrameLayout) findViewById(R.id.aEvaLable_notData);
		aEvaLable_load = (TextView) findViewById(R.id.aEvaLable_load);
		aEvaLable_tab1.setOnClickListener(this);
		aEvaLable_tab2.setOnClickListener(this);
		aEvaLable_tab3.setOnClickListener(this);
	}
	
	@SuppressLint({ "HandlerLeak", "InflateParams" })
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				loadingDialog.show();
				try {
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("Token", Utils.getData("Token"));
					jsonObj.put("Operator", Utils.getData("UserId"));
					jsonObj.put("Id", Utils.getData("UserId"));
					sendPost("查询评价统计", mHandler, "/API/Comment/GetCommentStatistics?", jsonObj, 1, 0);
				} catch (Exception e) {
					loadingDialog.dismiss();
					Log.e("error", e.getMessage());
					e.printStackTrace();
				}
				break;	
			case OkHttp.SUCCESS:
					try {
						// If "Data" is missing, data is null and the next line throws; the catch
						// only dismisses the dialog, leaving the loading text visible and the
						// no-data view hidden.
						JSONObject data=new JSONObject(msg.obj.toString()).optJSONObject("Data");
						JSONObject statistics=data.optJSONObject("StatisticsInfo");
						if(statistics!=null) {
							// The overall Score is saved through Utils.setData whenever statistics
							// exist, whichever tab is active.
							Utils.setData("Score", data.optString("Score"));
							JSONArray jArr=new JSONArray();
							// With IsBad 2 both loops run and good tags come first; a missing
							// GoodTags or BadTags array throws and ends in the catch below.
							if (IsBad != 1) {
								JSONArray goodTags = statistics.optJSONArray("GoodTags");
								for (int i = 0; i < goodTags.length(); i++) {
									jArr.put(goodTags.optJSONObject(i));
								}
							}
							if (IsBad != 0) {									
								JSONArray badTags = statistics.optJSONArray("BadTags");										
								for (int i = 0; i < badTags.length(); i++) {
									jArr.put(badTags.optJSONObject(i));
								}
							}
							// On the non-empty path the loading dialog stays up; show dismisses it
							// once the layout height is known.
							if (jArr.length() > 0) {
								setFlowLayout(jArr);
							} else {
								aEvaLable_notData.setVisibility(View.VISIBLE);
								aEvaLable_load.setVisibility(View.GONE);
								loadingDialog.dismiss();
							}
						}else {
							aEvaLable_notData.setVisibility(View.VISIBLE);
							aEvaLable_load.setVisibility(View.GONE);
							loadingDialog.dismiss();
						}
					} catch (Exception e) {
						loadingDialog.dismiss();
					}
					break;
				case OkHttp.ERROR:
					aEvaLable_notData.setVisibility(View.VISIBLE);
					aEvaLable_load.setVisibility(View.GONE);
					loadingDialog.dismiss();
					break;
				case OkHttp.TIMEOUT:
					aEvaLable_notData.setVisibility(View.VISIBLE);
					aEvaLable_load.setVisibility(View.GONE);
					loadingDialog.dismiss();
					break;
				}
		}
	};
	
	private void setTab(int filter) {
		// Every step, including the request, is skipped while the inherited isClick flag is false;
		// when it runs, it clears the flag and calls noClick first.
		if (isClick) {
			isClick=false;
			noClick();
			Utils.clearFlowLayout();
			aEvaLable_tab1.setTextColor(getResources().getColor(R.color.hei));
			aEvaLable_view1.setBackgroundColor(getResources().getColor(R.color.line));
			aEvaLable_tab2.setTextColor(getResources().getColor(R.color.hei));
			aEvaLable_view2.setBackgroundColor(getResources().getColor(R.color.line));
			aEvaLable_tab3.setTextColor(getResources().getColor(R.color.hei));
			aEvaLable_view3.setBackgroundColor(getResources().getColor(R.color.line));
			if (filter == 2) {
				aEvaLable_tab1.setTextColor(getResources().getColor(R.color.blue));
				aEvaLable_view1.setBackgroundColor(getResources().getColor(R.color.blue));
			}else if(filter == 0){
				aEvaLable_tab2.setTextColor(getResources().getColor(R.color.blue));
				aEvaLable_view2.setBackgroundColor(getResources().getColor(R.color.blue));
			}else{
				aEvaLable_tab3.setTextColor(getResources().getColor(R.color.blue));
				aEvaLable_view3.setBackgroundColor(getResources().getColor(R.color.blue));
			}
			IsBad=filter;
			// Old tag views are removed before the new request, so a failed request leaves the
			// layout empty.
			aEvaLable_flowLayout.removeAllViewsInLayout();
			// Without network the new tab is still highlighted and the layout cleared, but no
			// request is sent.
			if (checkNetworkInfo()) {
				aEvaLable_load.setVisibility(View.VISIBLE);
				mHandler.sendEmptyMessage(1);
			}
		}
	}
			
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.aEvaLable_tab1:
			setTab(2);
			break;
		case R.id.aEvaLable_tab2:
			setTab(0);
			break;
		case R.id.aEvaLable_tab3:
			setTab(1);
			break;
		}
	}

	@SuppressLint("InflateParams")
	private void setFlowLayout(JSONArray jArr) {
		for (int i = 0; i < jArr.length(); i++) {
			// Inflated with no parent, so the margin layout params are supplied when the view is
			// added below.
			View myView = LayoutInflater.from(this).inflate(R.layout.lable_evaluation, null);
			final FrameLayout lableEvaluation_layout1 = (FrameLayout) myView.findViewById(R.id.lableEvaluation_layout1);
			final TextView lableEvaluation_layout1_text = (TextView) myView.findViewById(R.id.lableEvaluation_layout1_text);
			final TextView lableEvaluation_layout1_num = (TextView) myView.findViewById(R.id.lableEvaluation_layout1_num);
			final FrameLayout lableEvaluation_layout3 = (FrameLayout) myView.findViewById(R.id.lableEvaluation_layout3);
			final TextView lableEvaluation_layout3_text = (TextView) myView.findViewById(R.id.lableEvaluation_layout3_text);
			final TextView lableEvaluation_layout3_num = (TextView) myView.findViewById(R.id.lableEvaluation_layout3_num);

			// Each entry's own IsBad boolean picks which of the two frames in the tag view is
			// shown; an entry without that key counts as false and uses the first frame.
			if (!jArr.optJSONObject(i).optBoolean("IsBad")) {
				lableEvaluation_layout1_text.setText(Utils.getString((jArr.optJSONObject(i).optString("TagName"))));
				lableEvaluation_layout1_num.setText(Utils.getString((jArr.optJSONObject(i).optString("Count"))));
				lableEvaluation_layout1.setVisibility(View.VISIBLE);
				lableEvaluation_layout1_num.setVisibility(View.VISIBLE);
			} else {
				lableEvaluation_layout3_text.setText(Utils.getString((jArr.optJSONObject(i).optString("TagName"))));
				lableEvaluation_layout3_num.setText(Utils.getString((jArr.optJSONObject(i).optString("Count"))));
				lableEvaluation_layout3.setVisibility(View.VISIBLE);
				lableEvaluation_layout3_num.setVisibility(View.VISIBLE);
			}
			ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			aEvaLable_flowLayout.addView(myView, lp);
		}
		show();
	}
			
	// 每 500ms 检查一次流式布局高度，测量完成后再显示
	private void show() {
		// Each call makes a new Handler on the current thread and schedules one check; an empty
		// flowHeight list schedules another 500 ms check, with no limit on retries.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				if (BaseApplication.flowHeight.size() > 0) {
					// The first recorded height becomes the layout's fixed height, with the full
					// parent width.
					LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BaseApplication.flowHeight.get(0));
					aEvaLable_flowLayout.setLayoutParams(ll);
					aEvaLable_load.setVisibility(View.GONE);
					aEvaLable_notData.setVisibility(View.GONE);
					loadingDialog.dismiss();
					Utils.setData("flowLoad", "");
				} else {
					show();
				}
			}
		}, 500);
	}
}
