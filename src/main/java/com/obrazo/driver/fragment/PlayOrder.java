/*
 * Shows a paged list of waiting orders. The list is filtered by tab type, a start/end time range
 * and an optional station name, and a driver can submit a grab request for one row. Both kinds of
 * request go through mHandler: message 1 builds the list request and message 2 builds the grab
 * request for row msg.arg1. The replies come back to the same handler as OkHttp.SUCCESS, ERROR or
 * TIMEOUT, with arg1 1 marking a list reply and 2 a grab reply. Refresh, tab change, search and
 * grab success all reset the same state before resending message 1: pageIndex back to 1, woAdapter
 * null, the loading dialog enabled.
 */
package com.obrazo.driver.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrazo.driver.BaseApplication;
import com.obrazo.driver.BaseConfig;
import com.obrazo.driver.BaseFragment;
import com.obrazo.driver.R;
import com.obrazo.driver.activity.SelectTime;
import com.obrazo.driver.activity.SubmitSuccessDialog;
import com.obrazo.driver.adapter.WaitOrderAdapter;
import com.obrazo.driver.utils.OkHttp;
import com.obrazo.driver.utils.Utils;
import com.obrazo.driver.view.LoadingDialog;
import com.obrazo.driver.view.RefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayOrder extends BaseFragment implements View.OnClickListener{
	
	private View orderView = null;
	private EditText aWaitOrder_name = null;
	private LinearLayout aWaitOrder_search = null;
	private TextView aWaitOrder_select = null;
	private TextView aWaitOrder_tab1 = null;
	private TextView aWaitOrder_tab2 = null;
	private ImageView aWaitOrder_view1 = null;
	private ImageView aWaitOrder_view2 = null;
	
	private RefreshListView aWaitOrder_listview = null;
	private LinearLayout aWaitOrder_searchLayout = null;
	private TextView aWaitOrder_sTime = null;
	private TextView aWaitOrder_eTime = null;
	private TextView aWaitOrder_startSearch = null;
	private ImageView aWaitOrder_downView = null;
	
	/**
	 * Set from the size of the last page returned: true only when it held at least pageNum rows.
	 * onLoadMoring asks for another page only while this is true.
	 */
	private boolean isLoadMore = false;
	/**
	 * False only for load-more pages, so the loading dialog is skipped while the list footer
	 * already shows progress.
	 */
	private boolean isShowDialog = true;
	/**
	 * One-based page number sent as pageIndex. A reply received while it is 1 replaces datalist
	 * instead of appending to it.
	 */
	private int pageIndex = 1;
	/**
	 * Sent as pageSize and also the threshold for isLoadMore. For example, 15 rows back keeps
	 * loading on, while 9 rows switch it off.
	 */
	private int pageNum = 15;
	/**
	 * Sent as "search" and used by setTab to pick the highlighted tab. Only the values 1 and 2 get
	 * a highlight.
	 */
	private int tabType = 1;
	
	/**
	 * All rows loaded so far across pages. Message 2 also reads the grabbed row's orderID from
	 * here by its index.
	 */
	private JSONArray datalist;
	/**
	 * Null means the next non-empty reply builds a new adapter; otherwise the existing one is only
	 * notified.
	 */
	private WaitOrderAdapter woAdapter;
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// findId must run before initView, because initView uses the views and the loadingDialog
		// that findId assigns.
		orderView = inflater.inflate(R.layout.a_wait_order, null);
		findId();
		initView();
		return orderView;
	}

	private void findId() {
		loadingDialog = new LoadingDialog(getActivity());
		aWaitOrder_name = (EditText) orderView.findViewById(R.id.aWaitOrder_name);
		aWaitOrder_search = (LinearLayout) orderView.findViewById(R.id.aWaitOrder_search);
		aWaitOrder_select = (TextView) orderView.findViewById(R.id.aWaitOrder_select);
		aWaitOrder_tab1 = (TextView) orderView.findViewById(R.id.aWaitOrder_tab1);
		aWaitOrder_tab2 = (TextView) orderView.findViewById(R.id.aWaitOrder_tab2);
		aWaitOrder_view1 = (ImageView) orderView.findViewById(R.id.aWaitOrder_view1);
		aWaitOrder_view2 = (ImageView) orderView.findViewById(R.id.aWaitOrder_view2);
		
		aWaitOrder_listview = (RefreshListView) orderView.findViewById(R.id.aWaitOrder_listview);
		aWaitOrder_searchLayout = (LinearLayout) orderView.findViewById(R.id.aWaitOrder_searchLayout);
		aWaitOrder_sTime = (TextView) orderView.findViewById(R.id.aWaitOrder_sTime);
		aWaitOrder_eTime = (TextView) orderView.findViewById(R.id.aWaitOrder_eTime);
		aWaitOrder_startSearch = (TextView) orderView.findViewById(R.id.aWaitOrder_startSearch);
		aWaitOrder_downView = (ImageView) orderView.findViewById(R.id.aWaitOrder_downView);
		

		// Every clickable view is routed to onClick, which dispatches on the view id.
		aWaitOrder_search.setOnClickListener(this);
		aWaitOrder_select.setOnClickListener(this);
		aWaitOrder_tab1.setOnClickListener(this);
		aWaitOrder_tab2.setOnClickListener(this);
		aWaitOrder_sTime.setOnClickListener(this);
		aWaitOrder_eTime.setOnClickListener(this);
		aWaitOrder_startSearch.setOnClickListener(this);
		aWaitOrder_downView.setOnClickListener(this);
	}

	@Override
	public void onResume(){
		super.onResume();
		//上传订单成功后，刷新待抢订单
		if(Utils.checkNull(Utils.getData("refresh"))){
			openActivity(SubmitSuccessDialog.class, "content", "您的抢单信息我们已提交平台审核，审核成功后将会以短信的方式提醒您！");
			Utils.setData("refresh", "");
			Utils.setData("refreshOrder", "true");
			if(checkNetworkInfo()){
				// Same reset as pull-to-refresh: first page, adapter dropped, current-month range
				// restored, name filter cleared, then reload.
				this.isLoadMore = false;
				this.isShowDialog = true;
				woAdapter = null;
				this.pageIndex = 1;
				setTime();
				aWaitOrder_name.setText("");
				mHandler.sendEmptyMessage(1);
			}
		}
	}
	
	private void initView() {
		setTime();
		datalist = new JSONArray();
		// The list stays without an adapter until the first non-empty reply arrives.
		this.aWaitOrder_listview.setAdapter(null);
		this.aWaitOrder_listview.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (checkNetworkInfo()) {
					isLoadMore = false;
					isShowDialog = true;
					woAdapter = null;
					pageIndex = 1;
					setTime();
					aWaitOrder_name.setText("");
					mHandler.sendEmptyMessage(1);
				}
			}

			@Override
			public void onLoadMoring() {
				// A short last page leaves isLoadMore false. The "no more data" toast is skipped
				// on page 1, so an empty first load does not show it.
				if (isLoadMore) {
					if (checkNetworkInfo()) {
						new AsyncTask<Void, Void, Void>() {
							@Override
							protected Void doInBackground(Void... params) {
								// pageIndex is bumped before message 1 is sent, so the request
								// asks for the next page. handleMessage, not this background step,
								// builds and sends the request.
								pageIndex++;
								isShowDialog = false;
								mHandler.sendEmptyMessage(1);
								return null;
							}

							@Override
							protected void onPostExecute(Void result) {
								super.onPostExecute(result);
							}
						}.execute();
					} else {
						// Without a network connection, only the footer's loading state is ended.
						aWaitOrder_listview.onRefreshFinish();
					}
				} else {
					if (pageIndex != 1) {
						Toast(getResources().getString(R.string.not_more_data));
					}
					aWaitOrder_listview.onRefreshFinish();
				}
			}
		});
		if(checkNetworkInfo()){
			mHandler.sendEmptyMessage(1);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.aWaitOrder_downView:{
			if(isClick){
				isClick = false;
				noClick();
				aWaitOrder_searchLayout.setVisibility(View.GONE);
				aWaitOrder_search.setVisibility(View.VISIBLE);
			}
		}
			break;

		case R.id.aWaitOrder_eTime:{
			if(isClick){
				isClick = false;
				noClick();
				// The picker is handed the end-time TextView through a static field. The extras
				// pass the current text, time type "3" and an end year of 2099.
				SelectTime.textview = this.aWaitOrder_eTime;
				startActivity(new Intent(getActivity(), SelectTime.class)
						.putExtra("timeType", "3")
						.putExtra("myTime", Utils.getString(aWaitOrder_eTime.getText()))
						.putExtra("endYear", "2099"));
			}
		}
			break;
		case R.id.aWaitOrder_sTime:{
			if(isClick){
				isClick = false;
				noClick();
				SelectTime.textview = this.aWaitOrder_sTime;
				startActivity(new Intent(getActivity(), SelectTime.class)
						.putExtra("timeType", "3")
						.putExtra("myTime", Utils.getString(aWaitOrder_sTime.getText()))
						.putExtra("endYear", "2099"));
			}
		}
			break;
		case R.id.aWaitOrder_search:{
			// A name search only reloads when the name field passes Utils.checkNull.
			if(Utils.checkNull(aWaitOrder_name.getText())){
				setTab();
			}
		}
			break;
		case R.id.aWaitOrder_select:{
			if(isClick){
				isClick = false;
				noClick();
				// This line reads the panel's visibility before the next line flips it. So a shown
				// panel hides and the search bar reappears, and a hidden panel shows while the bar
				// hides. Exactly one of the two stays visible.
				aWaitOrder_search.setVisibility(aWaitOrder_searchLayout.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
				aWaitOrder_searchLayout.setVisibility(aWaitOrder_searchLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		}
			break;
		case R.id.aWaitOrder_startSearch:{
			// Closes the panel and reloads with whatever dates and name are currently entered.
			aWaitOrder_searchLayout.setVisibility(View.GONE);
			aWaitOrder_search.setVisibility(View.VISIBLE);
			setTab();
		}
			break;
		case R.id.aWaitOrder_tab1:{
			tabType = 1;
			setTab();
		}
			break;
		case R.id.aWaitOrder_tab2:{
			tabType = 2;
			setTab();
		}
			break;
		}
	}
	
	public void setTab() {
		// Runs only with a network connection and while isClick is set; isClick is cleared first.
		// Both tabs are reset to plain colours before the chosen one turns blue, so any other
		// tabType leaves neither highlighted. isLoadMore is not reset here; the reply sets it.
		if(checkNetworkInfo() && isClick){
			isClick = false;
			noClick();
			aWaitOrder_tab1.setTextColor(getResources().getColor(R.color.hei));
			aWaitOrder_view1.setBackgroundColor(getResources().getColor(R.color.bai));
			aWaitOrder_tab2.setTextColor(getResources().getColor(R.color.hei));
			aWaitOrder_view2.setBackgroundColor(getResources().getColor(R.color.bai));
			if(tabType == 1){
				aWaitOrder_tab1.setTextColor(getResources().getColor(R.color.blue));
				aWaitOrder_view1.setBackgroundColor(getResources().getColor(R.color.blue));
			}else if(tabType == 2){
				aWaitOrder_tab2.setTextColor(getResources().getColor(R.color.blue));
				aWaitOrder_view2.setBackgroundColor(getResources().getColor(R.color.blue));
			}
			this.isShowDialog = true;
			this.pageIndex = 1;
			this.woAdapter = null;
			// Clears the rows already laid out so the old tab's entries are not shown while the
			// new page loads.
			this.aWaitOrder_listview.removeAllViewsInLayout();
			mHandler.sendEmptyMessage(1);
		}
	}
	
	@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 获取待抢订单列表===========================================
			case 1:
				try {
					if (isShowDialog)
						loadingDialog.show();
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("driverID", Utils.getData("Login_driverID"));
					jsonObj.put("search", tabType);
					jsonObj.put("orderStartTime", Utils.getString(aWaitOrder_sTime.getText()));
					jsonObj.put("orderEndTime", Utils.getString(aWaitOrder_eTime.getText()));
					jsonObj.put("pageIndex", pageIndex);
					jsonObj.put("pageSize", pageNum);
					// mixStationName is added only when the name field passes Utils.checkNull;
					// otherwise the filter is left out.
					if(Utils.checkNull(aWaitOrder_name.getText()))
					jsonObj.put("mixStationName", Utils.getString(aWaitOrder_name.getText()));
					send("待抢订单列表接口", mHandler, "/waitOrder/order/waitOrderList?", jsonObj, 1, 0, 1);
				} catch (Exception e) {
					loadingDialog.dismiss();
					Log.e("error", e.toString());
				}
				break;
			// 发起抢单
			case 2:
				// msg.arg1 is a row index into datalist. If no row exists there, the null row
				// throws inside the try, and the catch dismisses the dialog. The cars array always
				// holds the single car saved at login, and userType is fixed at 3.
				if (isClick) {
					isClick = false;
					noClick();
					try {
						loadingDialog.show();
						JSONObject jsonObj = new JSONObject();
						jsonObj.put("orderID", datalist.optJSONObject(msg.arg1).optString("orderID"));
						jsonObj.put("userID", Utils.getData("UserId"));
						jsonObj.put("userType", 3);
						JSONArray cars = new JSONArray();
						JSONObject carsData = new JSONObject();
						carsData.put("carId", Utils.getData("Login_carID"));
						carsData.put("carNumber", Utils.getData("Login_carNumber"));
						cars.put(carsData);
						
						jsonObj.put("cars", cars);
						send("发起抢单", mHandler, "/waitOrder/order/tryOrder?", jsonObj, 2, 0, 2);
					} catch (Exception e) {
						loadingDialog.dismiss();
						Log.e("error", e.toString());
					}
				}
				break;
			// 成功
			case OkHttp.SUCCESS:
				try {
					if (msg.arg1 == 1) {
						JSONArray orderStates = new JSONObject(msg.obj.toString())
								.optJSONObject("data").optJSONArray("orders");
						// Only a page-1 reply starts a fresh array. Later pages append to it.
						if(pageIndex == 1){
							datalist = null;
							datalist = new JSONArray();
						}
						if (orderStates.length() < pageNum) {
							isLoadMore = false;
						} else {
							isLoadMore = true;
						}
						
						int size = orderStates.length();
						for(int i = 0;i<size;i++){
							datalist.put(orderStates.optJSONObject(i));
						}
						
						// An empty result shows the no-data view and drops the adapter, so the
						// next rows get a new one.
						if(datalist.length() == 0){
							woAdapter = null;
							setNotDataPage(aWaitOrder_listview, 158, BaseConfig.notData[1]);
						}else{
							// Every path that sets pageIndex to 1 also nulls woAdapter, so a
							// replaced datalist always gets a new adapter. Load-more replies only
							// append and notify.
							if(woAdapter == null){
								woAdapter = new WaitOrderAdapter(getActivity(),datalist,mHandler);
								aWaitOrder_listview.setAdapter(woAdapter);
							}else{
								woAdapter.notifyDataSetChanged();
							}
						}
						
					} else if (msg.arg1 == 2) {
						// After a successful grab, the confirmation dialog opens and the list
						// restarts from page 1 with the current-month range.
						openActivity(SubmitSuccessDialog.class, "content", "您的抢单信息我们已提交平台审核，审核成功后将会以短信的方式提醒您！");
						if(checkNetworkInfo()){
							isLoadMore = false;
							isShowDialog = true;
							woAdapter = null;
							pageIndex = 1;
							setTime();
							aWaitOrder_name.setText("");
							mHandler.sendEmptyMessage(1);
						}
					}
				} catch (Exception e) {
				}
				// This runs whether or not parsing succeeded, so the dialog and the pull or load
				// state are always ended. Parse errors in this branch are swallowed.
				loadingDialog.dismiss();
				aWaitOrder_listview.onRefreshFinish();
				break;
			case OkHttp.ERROR:
				try {
					JSONObject obj = new JSONObject(msg.obj.toString());
					// A list-load result with a data block here still updates isLoadMore from the
					// returned page size before the message is shown.
					if(msg.arg1 == 1 && obj.optJSONObject("data") != null){
						JSONArray orderStates = obj.optJSONObject("data").optJSONArray("orders");
						if (orderStates.length() < pageNum) {
							isLoadMore = false;
						} else {
							isLoadMore = true;
						}
					}
					// Shows the server's "msg" field. If the body is not valid JSON, the catch
					// drops the toast but the cleanup below still runs.
					Toast(obj.opt("msg"));
				} catch (Exception e) {
				}
				loadingDialog.dismiss();
				aWaitOrder_listview.onRefreshFinish();
				break;
			case OkHttp.TIMEOUT:
				try {
					// A timeout body is parsed only to show its "msg"; no list state changes here.
					JSONObject obj = new JSONObject(msg.obj.toString());
					Toast(obj.opt("msg"));
				} catch (Exception e) {
				}
				loadingDialog.dismiss();
				aWaitOrder_listview.onRefreshFinish();
				break;
			default:
				break;
			}
		}
	};

	@SuppressWarnings("deprecation")
	@SuppressLint("SimpleDateFormat")
	private void setTime() {
		// Reads the year from characters 0-4 and the month from 5-7 of getSystemTime(3), and
		// reuses the first 8 characters as the date prefix. The range runs from day 01 at 00:00:00
		// to the month's last day at 23:59:59. February ends on 29 whenever the year is divisible
		// by 4, otherwise on 28. Months 4, 6, 9 and 11 end on 30 and every other month ends on 31.
		String nowTime = BaseApplication.getSystemTime(3);
		int nian = Integer.parseInt(nowTime.substring(0, 4));
		int yue = Integer.parseInt(nowTime.substring(5, 7));
		
		String em;
		if(yue == 2){
			if(nian%4 == 0){
				em = "29";
			}else{
				em = "28";
			}
		}else if(yue == 4 || yue == 6 || yue == 9 || yue == 11){
			em = "30";
		}else{
			em = "31";
		}
		aWaitOrder_sTime.setText(nowTime.substring(0, 8)+"01 00:00:00");
		aWaitOrder_eTime.setText(nowTime.substring(0, 8)+em+" 23:59:59");
	}

}
