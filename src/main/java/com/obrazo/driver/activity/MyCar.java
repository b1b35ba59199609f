/*
 * Lists the logged-in driver's vehicles. onCreate posts message 1 only when the network check
 * passes, and the handler then sends the stored driverID to the my-cars endpoint. The reply
 * returns to the same handler as an OkHttp SUCCESS, ERROR or TIMEOUT message. A non-empty "data"
 * array becomes the list adapter; otherwise a no-data page is shown.
 */
package com.obrazo.driver.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.obrazo.driver.BaseActivity;
import com.obrazo.driver.BaseConfig;
import com.obrazo.driver.R;
import com.obrazo.driver.adapter.MyCarAdapter;
import com.obrazo.driver.utils.OkHttp;
import com.obrazo.driver.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的车辆
 * */
public class MyCar extends BaseActivity{

	private ListView aMyCar_listview;
	private MyCarAdapter mcAdapter; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_mycar);
		findId();
		if (checkNetworkInfo()) {
			mHandler.sendEmptyMessage(1);
		}
	}
	
	private void findId() {
		aMyCar_listview = (ListView) findViewById(R.id.aMyCar_listview);
	}
	
	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 1:
				
				try {
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("driverID", Utils.getData("Login_driverID"));
					// The handler is passed as the reply target, so the outcome arrives as one of
					// the OkHttp cases below.
					send("我的车辆", mHandler, "/myInfo/mycars?",jsonObj, 1, 0,1);
				} catch (Exception e) {
					loadingDialog.dismiss();
				}
				
				break;
				//请求成功--------------------------
			case OkHttp.SUCCESS:
				loadingDialog.dismiss();
				try {
					if(msg.arg1==1){
						JSONObject obj=new JSONObject(msg.obj.toString());
						JSONArray jArray=obj.optJSONArray("data");						
						// A missing "data" array and an empty one both fall through to the no-data
						// page.
						if (jArray!=null && jArray.length() != 0) {
							mcAdapter = new MyCarAdapter(MyCar.this, jArray);
							aMyCar_listview.setAdapter(mcAdapter);
						}else {
							setNotDataPage(aMyCar_listview, 68,
									BaseConfig.notData[3]);
						}
					}
				} catch (Exception e) {
				}
				break;
			//请求失败--------------------------
			case OkHttp.ERROR:
				loadingDialog.dismiss();
				try {
					JSONObject obj=new JSONObject(msg.obj.toString());
					Toast(obj.opt("msg"));
				} catch (Exception e) {
				}
				break;
			//请求异常--------------------------
			case OkHttp.TIMEOUT:
				loadingDialog.dismiss();
				try {
					JSONObject obj=new JSONObject(msg.obj.toString());
					Toast(obj.opt("msg"));
				} catch (Exception e) {
				}
				break;
			}
		}
	};
}
