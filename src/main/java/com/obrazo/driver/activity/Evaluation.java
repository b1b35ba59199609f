/*
 * Collects a star score, tag choices and a free-text note for a waybill and posts them to the
 * server. On create it reads the waybill, order and car ids from the intent and starts a looping
 * pulse over five star images. If the network check passes, it then sends message 1 to mHandler.
 * mHandler chains the work: the info reply fills the header and keeps the ids the submission
 * needs, then asks for the tag list, whose reply builds one toggle view per tag. Choosing a star
 * or moving the RatingBar stops the pulse and sets score; submitting needs both a score and at
 * least one selected tag.
 */
package com.obrazo.driver.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obrazo.driver.BaseActivity;
import com.obrazo.driver.BaseApplication;
import com.obrazo.driver.R;
import com.obrazo.driver.utils.OkHttp;
import com.obrazo.driver.utils.ShowImage;
import com.obrazo.driver.utils.Utils;
import com.obrazo.driver.view.FlowLayout;
import com.obrazo.driver.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**评价**/
@SuppressLint({ "InflateParams", "UseSparseArrays" })
public class Evaluation extends BaseActivity implements View.OnClickListener{
	
	private RoundImageView aEva_head;//头像
	private TextView aEva_name,//名称
					 aEva_myScore,//我的积分
					 aEva_orderNum,//订单编号
					 aEva_waybillNum,//运单编号
					 aEva_time,//执行时间
					 aEva_address,//目的地
					 aEva_score,//评分
					 aEva_scoreText,//评语
					 aEva_submit,//提交
					 aEva_anonymous,//匿名
					 aEva_load;//flowLayout加载提示
	// Hidden star row and this RatingBar are alternatives: a tap on any star image hides the row
	// and shows the bar.
	private RatingBar aEva_ratingBar;//评分
	private ImageView aEva_start1,
					  aEva_start2,
					  aEva_start3,
					  aEva_start4,
					  aEva_start5;
	private FlowLayout aEva_flowLayout;//标签列表
	private EditText aEva_content;//内容
	// lable holds the tag objects in server order, so a tag's index here is also its key in
	// selectLable and the index passed to its ItenOnclick.
	private JSONArray lable,//标签
					  commentflgs;//用户选择的标签
	// Keys are 0..n-1 appended in order by initLable, so key and index coincide; ItenOnclick
	// writes by index and the submit loop reads by key.
	private SparseArray<Boolean> selectLable;//记录标签的选中状态
	
	// Stays 0 until setStatus runs, and submit refuses a score of 0; after that it is 1 to 5.
	private int score = 0;
	// isBig picks the next pulse step (grow or shrink); isStopAnim, once true, keeps startAnim
	// from scheduling any further step.
	private boolean isBig = true,
					isStopAnim = false;
	private List<ImageView> imgList = null;
	// Also serves as a go-on flag: each scheduled pulse step runs only while this is non-null, and
	// the rating listener nulls it.
	private Animation mAnimation;
	// Delays in milliseconds: onlyTime between pulse steps, resetTime before restarting at the
	// first star.
	private long onlyTime = 500,
				 resetTime = 400;
	
	// The first three are read from the intent in initView; tradeNumber, wayBillNumber and
	// commentObjectID are filled from the info reply and are still empty if that reply never
	// arrives.
	private String wayBillId = "",
				   achieveOrderID = "",
				   tradeNumber = "",
				   wayBillNumber = "",
				   commentObjectID = "",
				   carId = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_evaluation);
		findViewById();
		initView();
		initAnim();
		// Message 1 starts the request chain; without a network, no request is made and the
		// loading dialog is never shown.
		if(checkNetworkInfo()) mHandler.sendEmptyMessage(1);//获取订单信息
	}

	private void findViewById() {
		aEva_head = (RoundImageView) findViewById(R.id.aEva_head);
		aEva_name = (TextView) findViewById(R.id.aEva_name);
		aEva_myScore = (TextView) findViewById(R.id.aEva_myScore);
		aEva_orderNum = (TextView) findViewById(R.id.aEva_orderNum);
		aEva_waybillNum = (TextView) findViewById(R.id.aEva_waybillNum);
		aEva_time = (TextView) findViewById(R.id.aEva_time);
		aEva_address = (TextView) findViewById(R.id.aEva_address);
		
		aEva_score = (TextView) findViewById(R.id.aEva_score);
		aEva_ratingBarLayout = (LinearLayout) findViewById(R.id.aEva_ratingBarLayout);
		aEva_start1 = (ImageView) findViewById(R.id.aEva_start1);
		aEva_start2 = (ImageView) findViewById(R.id.aEva_start2);
		aEva_start3 = (ImageView) findViewById(R.id.aEva_start3);
		aEva_start4 = (ImageView) findViewById(R.id.aEva_start4);
		aEva_start5 = (ImageView) findViewById(R.id.aEva_start5);
		aEva_ratingBar = (RatingBar) findViewById(R.id.aEva_ratingBar);
		aEva_scoreText = (TextView) findViewById(R.id.aEva_scoreText);
		
		aEva_flowLayout = (FlowLayout) findViewById(R.id.aEva_flowLayout);
		aEva_content = (EditText) findViewById(R.id.aEva_content);
		aEva_submit = (TextView) findViewById(R.id.aEva_submit);
		aEva_anonymous = (TextView) findViewById(R.id.aEva_anonymous);
		aEva_load = (TextView) findViewById(R.id.aEva_load);//flowLayout加载提示
		
		lable = new JSONArray();//标签
		commentflgs = new JSONArray();//用户选择的标签
		imgList = new ArrayList<ImageView>();
		selectLable = new SparseArray<Boolean>();
		// Clears shared FlowLayout state before any tag views are added, so showFlowLayout waits
		// for a height measured for this screen.
		Utils.clearFlowLayout();
	}

	private void initView() {
		achieveOrderID = getIntent().getStringExtra("achieveOrderID");
		wayBillId = getIntent().getStringExtra("wayBillId");
		carId = getIntent().getStringExtra("carId");
		aEva_ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// The first rating change ends the pulse for good: clearing the animation, nulling
				// mAnimation and setting isStopAnim stop both pending and future steps.
				if(mAnimation != null){
					aEva_ratingBar.clearAnimation();//清除动画
					mAnimation = null;//清空
					isStopAnim = true;
				}
				// A rating of 0 is bumped to 1, so setStatus never sees 0 and the score cannot
				// fall back to "none chosen".
				if(rating == 0){
					aEva_ratingBar.setRating(1);
					rating = 1;
				}
				setStatus(rating);
			}
		});
		aEva_submit.setOnClickListener(this);
		aEva_anonymous.setOnClickListener(this);
	}
	
	private void initAnim() {
		imgList.add(aEva_start1);
		imgList.add(aEva_start2);
		imgList.add(aEva_start3);
		imgList.add(aEva_start4);
		imgList.add(aEva_start5);
		for (int i = 0; i < imgList.size(); i++) {
			// Star i gets position i+1, so the five images map to ratings 1 to 5.
			imgList.get(i).setOnClickListener(new starClick(i+1));
		}
		/**设置图片动画**/
		mAnimation = AnimationUtils.loadAnimation(this, isBig ? R.anim.set_big : R.anim.set_small);
		// mAnimation was loaded just above so it is non-null and this first step runs after
		// onlyTime (500 ms).
		startAnim(0,onlyTime);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.aEva_submit://提交
			if(isClick){
				isClick = false;
				noClick();
				if(score==0){
					Toast("请选择评价星级");
				}else {
					// Rebuilt on every submit so tags unselected since a failed attempt are not
					// sent.
					commentflgs = null;
					commentflgs = new JSONArray();//用户选择的标签
					for (int i = 0; i < selectLable.size(); i++) {//获取提交的标签
						if(selectLable.get(i)){
							try {
								JSONObject obj = new JSONObject();
								// Only the tag's commentflgID is sent; lable and selectLable share
								// indexes, so i points at the same tag in both.
								obj.put("commentflgID", lable.optJSONObject(i).optString("commentflgID"));
								commentflgs.put(obj);
								obj = null;
							} catch (JSONException e) {
								e.printStackTrace();
							}}
					}//for
					// A score alone is not enough; at least one tag must be selected, otherwise
					// nothing is sent.
					if(commentflgs.length()==0){
						Toast("请选择评价标签");
					}else {
						mHandler.sendEmptyMessage(3);
					}//if
				}//if
			}//if
			break;
		case R.id.aEva_anonymous://匿名
			if(isClick){
				isClick = false;
				noClick();
				Toast("敬请期待");
			}//if
			break;
		}
	}
	
	private void initLable() {
		int size = lable.length();
		// With no tags there is nothing to measure, so the loading hint and dialog are closed here
		// instead of in showFlowLayout.
		if (size==0) {
			aEva_load.setVisibility(View.GONE);
			loadingDialog.dismiss();
			return;
		}
		for (int i = 0; i < size; i++) {//为每个标签创建视图
			// Each tag starts unselected, matching the unselected frame made visible below.
			selectLable.append(i, false);
			final View myView = LayoutInflater.from(this).inflate(R.layout.lable_evaluation, null);
			final FrameLayout lableEvaluation_layout1 = (FrameLayout) myView.findViewById(R.id.lableEvaluation_layout1),
							  lableEvaluation_layout2 = (FrameLayout) myView.findViewById(R.id.lableEvaluation_layout2),
							  lableEvaluation_layout3 = (FrameLayout) myView.findViewById(R.id.lableEvaluation_layout3),
							  lableEvaluation_layout4 = (FrameLayout) myView.findViewById(R.id.lableEvaluation_layout4);
			TextView lableEvaluation_layout1_text = (TextView) myView.findViewById(R.id.lableEvaluation_layout1_text),
					 lableEvaluation_layout2_text = (TextView) myView.findViewById(R.id.lableEvaluation_layout2_text),
					 lableEvaluation_layout3_text = (TextView) myView.findViewById(R.id.lableEvaluation_layout3_text),
					 lableEvaluation_layout4_text = (TextView) myView.findViewById(R.id.lableEvaluation_layout4_text);
			lableEvaluation_layout1_text.setText(lable.optJSONObject(i).optString("flagTitle"));
			lableEvaluation_layout2_text.setText(lable.optJSONObject(i).optString("flagTitle"));
			lableEvaluation_layout3_text.setText(lable.optJSONObject(i).optString("flagTitle"));
			lableEvaluation_layout4_text.setText(lable.optJSONObject(i).optString("flagTitle"));
			// Tags of this type use frames 1 (selected) and 2 (unselected); all other tags use
			// frames 3 (selected) and 4 (unselected). Both frames of the pair share one
			// ItenOnclick carrying index i.
			if(lable.optJSONObject(i).optInt("pingJiaLeiXingID")==1034450453){//评分类标签
				lableEvaluation_layout2.setVisibility(View.VISIBLE);
				lableEvaluation_layout1.setOnClickListener(new ItenOnclick(lableEvaluation_layout1, lableEvaluation_layout2,
						lableEvaluation_layout3, lableEvaluation_layout4, i));
				lableEvaluation_layout2.setOnClickListener(new ItenOnclick(lableEvaluation_layout1, lableEvaluation_layout2,
						lableEvaluation_layout3, lableEvaluation_layout4, i));
			}else {//其他类标签
				lableEvaluation_layout4.setVisibility(View.VISIBLE);
				lableEvaluation_layout3.setOnClickListener(new ItenOnclick(lableEvaluation_layout1, lableEvaluation_layout2,
						 lableEvaluation_layout3, lableEvaluation_layout4, i));
				lableEvaluation_layout4.setOnClickListener(new ItenOnclick(lableEvaluation_layout1, lableEvaluation_layout2,
						 lableEvaluation_layout3, lableEvaluation_layout4, i));
			}
			ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			aEva_flowLayout.addView(myView, lp);
		}//for
		// Called only after all tag views are added, so the height it waits for can cover every
		// tag.
		showFlowLayout();
	}
	
	// Re-posts itself every 500 ms until BaseApplication.flowHeight has an entry, and has no other
	// exit. The loading dialog shown for the first request is closed here, or in initLable when
	// there are no tags.
	private void showFlowLayout() {
		new Handler().postDelayed(new Runnable() {
			public void run() {
				if(BaseApplication.flowHeight.size()>0){
					LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
							BaseApplication.flowHeight.get(0));
					aEva_flowLayout.setLayoutParams(ll);//重置高度
					aEva_load.setVisibility(View.GONE);
					loadingDialog.dismiss();
					// Resets the shared "flowLoad" value once this screen's layout has taken its
					// height.
					Utils.setData("flowLoad", "");
				}else {
					showFlowLayout();
				}//if
			}
		}, 500);
	}
	
	// Sets the RatingBar to this star's position; setRating triggers the listener registered in
	// initView, which stops the pulse and updates the score text.
	class starClick implements View.OnClickListener{
		int position = 0;
		public starClick(int position){
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			aEva_ratingBarLayout.setVisibility(View.GONE);
			aEva_ratingBar.setVisibility(View.VISIBLE);
			aEva_ratingBar.setRating(position);
		}
	}
	
	// Runs one pulse step on imgList[position] after time ms and schedules the next. Trace: at 500
	// ms star 0 grows, at 1000 ms it shrinks, at 1500 ms star 1 grows, and so on; star 4 shrinks
	// at 5000 ms, and star 0 grows again at 5400 ms after resetTime.
	private void startAnim(final int position, long time){
		if(!isStopAnim){
			new Handler().postDelayed(new Runnable() {
				public void run() {
					if(mAnimation!=null){
						// A fresh grow or shrink animation is loaded on each step; isBig decides
						// which.
						mAnimation = AnimationUtils.loadAnimation(Evaluation.this, isBig ? R.anim.set_big : R.anim.set_small);
						mAnimation.setFillAfter(false);//动画结束后，不保留最后的效果
						imgList.get(position).startAnimation(mAnimation);
						//放大后缩小自己，缩小后放大下一个
						boolean isbig = isBig;
						isBig = !isBig;
						if(isbig){//如果刚执行的是放大动画，继续对自己执行缩小动画
							startAnim(position, onlyTime);
						}else {//如果动画是缩小自己，则开始放大下一个
							if(position==imgList.size()-1){//如果是最后一个，则从第一个重新开始
								startAnim(0, resetTime);
							}else {
								startAnim(position+1, onlyTime);
							}
						}//if
					}//if
				}
			},time);
		}
	}
	
	/**设置状态**/
	private void setStatus(float rating) {//评语：1.很不满意 2.不满意 3.一般 4.满意 5.很满意
		 // Index 0 is empty because score is always 1 to 5 here, so each wording sits at its own
		 // score.
		 final String[] manyidu = new String[]{"","很不满意","不满意","一般","满意","很满意"};
		 // score is the leading character of Utils.getString(rating); with RatingBar values from 1
		 // to 5 that character is the whole-number part.
		 score = Integer.parseInt(Utils.getString(rating).substring(0, 1));
		 aEva_score.setText(score+"");
		 aEva_scoreText.setText(manyidu[score]);
	}
	
	/**控制标签显示**/
	private class ItenOnclick implements View.OnClickListener{
		/**
		 * fl1/fl2 are the selected/unselected frames of one tag type, fl3/fl4 the same for the
		 * other; only one frame of the pair is visible at a time.
		 */
		private FrameLayout fl1,fl2,fl3,fl4;
		private int flag = 0;
		public ItenOnclick(FrameLayout layout1,FrameLayout layout2,FrameLayout layout3,FrameLayout layout4,int flag){
			this.fl1 = layout1;
			this.fl2 = layout2;
			this.fl3 = layout3;
			this.fl4 = layout4;
			this.flag = flag;
		}

		@Override
		public void onClick(View v) {
			// The clicked frame's id tells which way to flip: a tap on a selected frame (1 or 3)
			// unselects, a tap on an unselected frame (2 or 4) selects.
			switch (v.getId()) {
			case R.id.lableEvaluation_layout1:
				selectLable.setValueAt(flag, false);
				fl2.setVisibility(View.VISIBLE);
				fl1.setVisibility(View.GONE);
				break;
			case R.id.lableEvaluation_layout2://选中
				fl1.setVisibility(View.VISIBLE);
				selectLable.setValueAt(flag, true);
				fl2.setVisibility(View.GONE);
				break;
			case R.id.lableEvaluation_layout3:
				selectLable.setValueAt(flag, false);
				fl4.setVisibility(View.VISIBLE);
				fl3.setVisibility(View.GONE);
				break;
			case R.id.lableEvaluation_layout4://选中
				selectLable.setValueAt(flag, true);
				fl3.setVisibility(View.VISIBLE);
				fl4.setVisibility(View.GONE);
				break;
			}
		}
	}
	
	// Keeps at most the first 16 characters; a 19-character time loses its last 3, and shorter
	// strings pass unchanged.
	private String getMyTime(String time){
		return time.length()>16 ? time.substring(0, 16) : time;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A step already posted still runs once, but startAnim then sees the flag and stops the
		// loop.
		isStopAnim = true;//停止星级动画
	}
	
	private LinearLayout aEva_ratingBarLayout;
	
	// Sends and receives on the main thread: messages 1–3 start requests, and the OkHttp codes
	// carry replies, with arg1 naming the request: 1 info, 2 tags, 3 submit.
	@SuppressLint("HandlerLeak") private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1://获取评价信息
				try {
					loadingDialog.show();
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("wayBillId", wayBillId);
					jsonObj.put("achieveOrderID", achieveOrderID);
					jsonObj.put("carID", carId);
					jsonObj.put("roleType", 1);//角色类型
					// The loading dialog shown above stays open through the tag request and is
					// closed only once the tags are laid out, or on an error.
					send("获取评价信息", mHandler, "/comment/commentInfo?", jsonObj, 1, 0, 1);
				} catch (Exception e) {
					loadingDialog.dismiss();
					Log.e("error", e.toString());
				}
				break;
			// Only sent from the info reply, so the tag list is fetched after the header is
			// filled.
			case 2://获取标签列表
				try {
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("pingJiaLeiBieID", 1034449451);
					send("评价标签列表拉取", mHandler, "/comment/flag/flagList?", jsonObj, 2, 0, 1);
				} catch (Exception e) {
					loadingDialog.dismiss();
					Log.e("error", e.toString());
				}
				break;
			case 3://提交评价
				try {
					loadingDialog.show();
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("wayBillId", wayBillId);
					jsonObj.put("roleID", Utils.getData("Login_driverID"));//用户id
					jsonObj.put("roleType", 1);//角色类型
					jsonObj.put("commentScore", score);//评价分数
					jsonObj.put("tradeNumber", tradeNumber);//交易号
					jsonObj.put("carID", carId);//车辆id
					jsonObj.put("achieveOrderID", achieveOrderID);//抢单id
					jsonObj.put("wayBillNumber", wayBillNumber);//运单号
					jsonObj.put("commentNote", Utils.getString(aEva_content.getText()));//评论内容
					jsonObj.put("commentObjectID", commentObjectID);//评论对象
					jsonObj.put("commentflgs", commentflgs);//评论标签
					// Sends score, selected tags, the note and the ids stored from the info reply.
					send("评价", mHandler, "/comment/commitComment?", jsonObj, 3, 0, 2);
				} catch (Exception e) {
					loadingDialog.dismiss();
					Log.e("error", e.toString());
				}
				break;
			case OkHttp.SUCCESS:
				try {
					// A missing data or mixStationInfo object throws here and lands in the catch
					// below, which only closes the dialog.
					if(msg.arg1 == 1){
						JSONObject obj = new JSONObject(msg.obj.toString());
						JSONObject data = obj.optJSONObject("data");
						JSONObject mixStationInfo = data.optJSONObject("mixStationInfo");
						new ShowImage(aEva_head,getImageUrl() + "/" + mixStationInfo.optString("photo"),true);
						aEva_name.setText(mixStationInfo.optString("name"));
						aEva_myScore.setText(mixStationInfo.optString("score")+"分");
						// tradeNumber, wayBillNumber and commentObjectID are kept for the submit
						// request as well as shown.
						tradeNumber = mixStationInfo.optString("tradeNumber");
						aEva_orderNum.setText("订单编号："+tradeNumber);
						wayBillNumber = mixStationInfo.optString("wayBillNumber");
						aEva_waybillNum.setText("运单编号："+wayBillNumber);
						aEva_time.setText("执行时间："+getMyTime(mixStationInfo.optString("beginTime"))+" 一 "+getMyTime(mixStationInfo.optString("endTime")));
						// The address row is shown only when Utils.checkNull accepts sitAddress;
						// otherwise it keeps its layout visibility.
						if(Utils.checkNull(mixStationInfo.optString("sitAddress"))){
							aEva_address.setText(mixStationInfo.optString("sitAddress"));
							findViewById(R.id.aEva_address_).setVisibility(View.VISIBLE);
						}
						commentObjectID = mixStationInfo.optString("commentObjectID");
						// Chains the tag request only after the header succeeded.
						mHandler.sendEmptyMessage(2);//拉取标签列表
					}else if(msg.arg1 == 2){
						JSONObject obj = new JSONObject(msg.obj.toString());
						JSONObject data = obj.optJSONObject("data");
						JSONArray flags = data.optJSONArray("flags");
						// Tags are appended to lable, and initLable builds views from index 0 of
						// the whole array.
						for (int i = 0; i < flags.length(); i++) {
							lable.put(flags.optJSONObject(i));
						}
						initLable();
					}else if(msg.arg1 == 3){
						JSONObject obj = new JSONObject(msg.obj.toString());
						Toast(obj.opt("msg"));
						//通知其他页面刷新
						Utils.setData("refresh", "true");
						// These two shared values are set so other screens can read them and
						// refresh.
						Utils.setData("refreshUser", "true");
						loadingDialog.dismiss();
						// Closes the screen after a successful submit; a failed submit leaves it
						// open with the chosen tags intact.
						finish();
					}
				} catch (Exception e) {
					// Any parse failure in a reply is silent: only the dialog closes.
					loadingDialog.dismiss();
				}
				break;
			// The server's msg is shown if the body parses as JSON; either way the dialog is
			// closed.
			case OkHttp.ERROR://其他错误提示
				try {
					JSONObject obj = new JSONObject(msg.obj.toString());
					Toast(obj.opt("msg"));
				} catch (Exception e) {
				}
				loadingDialog.dismiss();
				break;
			// Same handling as ERROR: show msg if the body parses, then close the dialog.
			case OkHttp.TIMEOUT://其他错误提示
				try {
					JSONObject obj = new JSONObject(msg.obj.toString());
					Toast(obj.opt("msg"));
				} catch (Exception e) {
				}
				loadingDialog.dismiss();
				break;
			}//switch
		}
	};

}
