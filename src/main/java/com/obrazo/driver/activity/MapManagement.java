/*
 * Runs turn-by-turn driving navigation with the AMap navigation SDK between two points handed over
 * in the launching Intent, with a TTS controller speaking the guidance. onCreate reads the
 * coordinates, case id, dialog text and title, registers this activity and the TTS controller as
 * navigation listeners, and requests a drive route. onInitNaviSuccess requests the same route
 * again, and each successful calculation starts navigation. Arrival, the end of emulated
 * navigation and the confirm button of the title dialog each close the screen, with the first two
 * storing a NavigationEnd flag and the confirm button an endDaoHang flag through Utils.setData.
 * The lifecycle methods forward to the navigation view and pause or resume speaking.
 */
package com.obrazo.driver.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.obrazo.driver.BaseActivity;
import com.obrazo.driver.BaseApplication;
import com.obrazo.driver.R;
import com.obrazo.driver.utils.TTSController;
import com.obrazo.driver.utils.Utils;
import com.obrazo.driver.view.MyDialog;

import java.util.ArrayList;
import java.util.List;

public class MapManagement extends BaseActivity implements AMapNaviListener,AMapNaviViewListener{

	private TTSController mTtsManager;
	private static final String TAG = "BaseActivity";
	private AMapNavi mAMapNavi;
	private AMapNaviView mAMapNaviView;
	private NaviLatLng mStartLatlng;
	private NaviLatLng mEndLatlng;
	/**
	 * calculateDriveRoute takes lists of start and end points, so onCreate adds exactly one point
	 * to each of these lists.
	 */
	private List<NaviLatLng> mStartList = new ArrayList<NaviLatLng>();
	private List<NaviLatLng> mEndList = new ArrayList<NaviLatLng>();
	/**
	 * Never assigned in this class, so every route request passes null as the waypoint list.
	 */
	private List<NaviLatLng> mWayPointList;
	private TextView aMapMangement_btn;
	/**
	 * Both defaults are overwritten in onCreate by Intent extras; if the "caseId" extra is absent,
	 * caseId becomes null and "1".equals(null) is false, so routes use strategy 4 rather than 2.
	 */
	private String caseId="1",question="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		// The window feature is requested before setContentView, since Android rejects feature
		// requests once content has been added.
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.a_map);
		if (!BaseApplication.isOpenGPS(this)) {
			BaseApplication.openGPS(this);
		}
		mAMapNaviView = (AMapNaviView) findViewById(R.id.navi_view);
		aMapMangement_btn = (TextView) findViewById(R.id.aMapMangement_btn);  
		// The navigation view needs the activity's lifecycle forwarded to it, starting with this
		// saved state; onResume, onPause and onDestroy forward the rest.
		mAMapNaviView.onCreate(savedInstanceState);
		mAMapNaviView.setAMapNaviViewListener(this);
		// 获得实例
		mTtsManager = TTSController.getInstance(getApplicationContext());
		// 设置语音模块播报回调类
		mTtsManager.init();
		// 开启语音播放
		mTtsManager.startSpeaking();

		mAMapNavi = AMapNavi.getInstance(getApplicationContext());
		mAMapNavi.addAMapNaviListener(this);
		// Registering the TTS controller as a second navigation listener lets it receive the SDK's
		// guidance callbacks directly, while this activity's own text callbacks stay empty.
		mAMapNavi.addAMapNaviListener(mTtsManager);
		
		mAMapNavi.isGpsReady();
		// Speed used only when the SDK runs emulated navigation.
		mAMapNavi.setEmulatorNaviSpeed(1500);
		Intent  intent = getIntent();
		// All four coordinate extras must be present numeric strings; a missing or malformed one
		// throws and onCreate fails. Parsing goes through float, which keeps about seven
		// significant digits, so a longitude of 116.397428 is held to roughly five decimal places
		// before being widened for NaviLatLng.
		mStartLatlng = new NaviLatLng(Float.parseFloat(intent.getStringExtra("startLatitude")), Float.parseFloat(intent.getStringExtra("startLongitude")));
		mEndLatlng = new NaviLatLng(Float.parseFloat(intent.getStringExtra("endLatitude")), Float.parseFloat(intent.getStringExtra("endLongitude")));
		caseId = intent.getStringExtra("caseId");
		question = intent.getStringExtra("type");
		aMapMangement_btn.setText(intent.getStringExtra("title"));
		mStartList.add(mStartLatlng);
		mEndList.add(mEndLatlng);
		// The strategy code is 2 when caseId equals "1" and 4 otherwise; the same expression is
		// repeated in onInitNaviSuccess, and the two must stay in step.
		mAMapNavi.calculateDriveRoute(mStartList, mEndList, mWayPointList,"1".equals(caseId) ? 2:4);
		// Both dialog buttons dismiss first and then act only while the inherited isClick flag is
		// set, clearing it and calling noClick. Only the right-hand button also stores endDaoHang
		// as "true" and finishes, so the left one just returns to navigation.
		aMapMangement_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					MyDialog.Builder builder = new MyDialog.Builder(MapManagement.this);
					builder.setRead(true);
					builder.setMessage(question);
					builder.setCancelable(false);
					builder.setLeftButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							if (isClick) {
								isClick=false;
								noClick();
							}
							}
						});
					builder.setRightButtonColor(getResources().getColor(R.color.blue));
					builder.setRightButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							if (isClick) {
								isClick =false;
								noClick();
								Utils.setData("endDaoHang", "true");
								finish();
							}
						}
					});
				    builder.create().show();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		mAMapNaviView.onResume();
		// Restarts the voice output that onPause stopped.
		mTtsManager.startSpeaking();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mAMapNaviView.onPause();
		// Voice output stops whenever the screen leaves the foreground; onResume starts it again.
		mTtsManager.stopSpeaking();
	}

	@Override
	protected void onDestroy() {
		// Navigation is stopped before the AMapNavi instance is destroyed, and the TTS controller,
		// registered as one of its listeners, is released last.
		super.onDestroy();
		mAMapNaviView.onDestroy();
		mAMapNavi.stopNavi();
		mAMapNavi.destroy();
		mTtsManager.destroy();
	}


	/**
	 * Only logged; no route is requested after a failed init, so the screen stays open without a
	 * route.
	 */
	@Override
	public void onInitNaviFailure() {
		Log.e("==========", "onInitNaviFailure");
	}

	@Override
	public void onInitNaviSuccess() {
		// Sends the same route request as onCreate; when both calls succeed,
		// onCalculateRouteSuccess runs for each and starts navigation each time.
		mAMapNavi.calculateDriveRoute(mStartList, mEndList, mWayPointList,"1".equals(caseId) ? 2:4);
		Log.e("==========", "onInitNaviSuccess");
	}

	@Override
	public void onStartNavi(int type) {
		Log.e("==========", "onStartNavi______type="+type);
	}

	@Override
	public void onTrafficStatusUpdate() {
		Log.e("==========", "onTrafficStatusUpdate");
	}

	@Override
	public void onLocationChange(AMapNaviLocation location) {
	}

	@Override
	public void onGetNavigationText(int type, String text) {
	}

	/**
	 * 返回
	 */
	@Override
	public void onNaviCancel() {
		// Closes without writing NavigationEnd, unlike arrival and the end of emulated navigation.
		finish();
		Log.e("==========", "onNaviCancel");
	}

	@Override
	public void onGetNavigationText(String text) {
	}

	@Override
	public void onEndEmulatorNavi() {
		// Same effect as onArriveDestination: NavigationEnd is stored as "true" before the screen
		// closes.
		Utils.setData("NavigationEnd", "true");
		finish();
	}

	@Override
	public void onArriveDestination() {
		Utils.setData("NavigationEnd", "true");
		finish();
	}

	@Override
	public void onCalculateRouteFailure(int errorInfo) {
		// Only logged; nothing retries, so the view stays open without a route.
		Log.e("==========", "onCalculateRouteFailure______"+errorInfo);
	}

	@Override
	public void onReCalculateRouteForYaw() {
		Log.e("==========", "onReCalculateRouteForYaw");
	}

	@Override
	public void onReCalculateRouteForTrafficJam() {
		Log.e("==========", "onReCalculateRouteForTrafficJam");
	}

	@Override
	public void onArrivedWayPoint(int wayID) {
		Log.e("==========", "onArrivedWayPoint____"+wayID);
	}
	
	@Override
	public void onGpsOpenStatus(boolean enabled) {
		Log.e("==========", "onGpsOpenStatus_____"+enabled);
	}

	@Override
	public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {
		Log.e("==========", "onNaviInfoUpdated");
	}

	@Override
	public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {
	}

	@Override
	public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {
	}
	
	@Override
	public void onNaviInfoUpdate(NaviInfo naviInfo) {
		Log.e("==========", "onNaviInfoUpdate");
	}

	@Override
	public void OnUpdateTrafficFacility(
			AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {
		Log.e("==========", "OnUpdateTrafficFacility");
	}

	@Override
	public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {
		Log.e("==========", "OnUpdateTrafficFacility");
	}

	@Override
	public void showCross(AMapNaviCross aMapNaviCross) {
		Log.e("==========", "showCross");
	}

	@Override
	public void hideCross() {
		Log.e("==========", "hideCross");
	}

	@Override
	public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo,
			byte[] laneRecommendedInfo) {
		Log.e("==========", "showLaneInfo");
	}

	@Override
	public void hideLaneInfo() {
		Log.e("==========", "hideLaneInfo");
	}
	
	@Override
	public void onCalculateRouteSuccess(int[] ids) {
		// Starts navigation with type 1 for whichever route was calculated; the returned route ids
		// are not used.
		mAMapNavi.startNavi(1);
	}

	@Override
	public void notifyParallelRoad(int parallelRoadType) {
		Log.e("==========", "notifyParallelRoad");
	}
	
	@Override
	public void OnUpdateTrafficFacility(
			AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {
		Log.e("==========", "OnUpdateTrafficFacility");
	}

	@Override
	public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {
		Log.e("==========", "updateAimlessModeStatistics");
	}

	@Override
	public void updateAimlessModeCongestionInfo(
			AimLessModeCongestionInfo aimLessModeCongestionInfo) {
		Log.e("==========", "updateAimlessModeCongestionInfo");
	}
	
	@Override
	public void onPlayRing(int ringType) {
	}

	@Override
	public void onNaviMapMode(int mapMode) {
		Log.e("==========", "onNaviMapMode____"+mapMode);
	}

	@Override
	public void onNaviSetting() {
		Log.e("==========", "onNaviSetting");
	}

	@Override
	public void onNaviViewLoaded() {
		Log.e("==========", "onNaviViewLoaded");
	}
	
	@Override
	public boolean onNaviBackClick() {
		
		Log.e("==========", "onNaviBackClick");
		// Returning false leaves handling of the navigation view's back button to the SDK; this
		// activity does nothing itself.
		return false;
	}

	@Override
	public void onNaviTurnClick() {
		
		Log.e("==========", "onNaviTurnClick");
	}

	@Override
	public void onNextRoadClick() {
		Log.e("==========", "onNextRoadClick");
	}

	@Override
	public void onScanViewButtonClick() {
		Log.e("==========", "onScanViewButtonClick");
	}

	@Override
	public void onLockMap(boolean isLock) {
		Log.e("==========", "onLockMap____"+isLock);
	}

	
}
