/*
 * Runs a driver's map screen for one order. The order JSON in the Intent extra "data" sets the
 * mixing-station and site points. Requests sent through mHandler then fetch the order status and
 * the waybill list, and the replies, handled in the same Handler, decide which action buttons and
 * which countdown are shown. Each location fix fills the route start. The route end comes from the
 * order, from SearchMap or from a marker tap, and searchRouteResult asks RouteSearch for driving
 * routes that onDriveRouteSearched draws. Navigation is opened in MapManagement, and onResume
 * reads flags kept through Utils.getData, clearing each one it acts on, to pick the next step. A
 * latitude of 0 in mNavStart or mNavEnd means that point is not set yet.
 */
package com.obrazo.driver.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.obrazo.driver.BaseActivity;
import com.obrazo.driver.BaseApplication;
import com.obrazo.driver.Dictionaries;
import com.obrazo.driver.R;
import com.obrazo.driver.overlay.DrivingRouteOverlay;
import com.obrazo.driver.utils.OkHttp;
import com.obrazo.driver.utils.Utils;
import com.obrazo.driver.view.CustomDigitalClock;
import com.obrazo.driver.view.MyDialog;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own location source, location listener, click handler, POI search listener,
 * navigation listener and route search listener. Most of the AMapNaviListener callbacks are left
 * empty.
 */
public class DiTuDaoHang extends BaseActivity implements LocationSource,
		AMapLocationListener, View.OnClickListener, AMap.OnMapClickListener,
		PoiSearch.OnPoiSearchListener, AMapNaviListener, RouteSearch.OnRouteSearchListener {
	private static final String TAG = "DiTuDaoHang";
	private ImageView aMapHome_left, aMapHome_change;
	private LinearLayout aMapHome_top, aMapHome_remainTime_;
	private TextView aMapHome_start, aMapHome_end, aMapHome_search,
			aMapHome_startGPS;
	private CustomDigitalClock aMapHome_remainTime;
	private AMap aMap;
	private AMapNavi aMapNavi;
	private MapView mapView;
	private LocationSource.OnLocationChangedListener mListener;
	private AMapLocationClient mlocationClient;
	/**
	 * Holds text rows for POI results. onPoiSearched appends to it without clearing, so rows from
	 * earlier searches stay in the list.
	 */
	private ArrayList<String> list = new ArrayList<String>();
	private Marker lastMarker, currentMarker;
	public AMapLocationClientOption mLocationOption = null;
	private RouteOverLay mRouteOverlay;
	private PoiSearch.Query query;
	private PoiResult poiResult;
	private ArrayList<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();
	private ArrayList<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();
	private AMapLocation localLocation;
	/**
	 * Holds the mixing-station point, taken from the order's "mixStationPoint" or from a geocode
	 * reply with index 1. onLocationChanged may make mNavEnd this very object.
	 */
	private NaviLatLng orderStart = new NaviLatLng();
	/**
	 * Holds the site point, taken from "sitePoint" or from a geocode reply with index 2. mNavEnd
	 * may be this very object.
	 */
	private NaviLatLng orderEnd = new NaviLatLng();
	/**
	 * Holds the coordinates of the latest successful location fix.
	 */
	private NaviLatLng myNav = new NaviLatLng();
	/**
	 * Holds the route start. It is always updated in place and never replaced, and a latitude of 0
	 * means it is unset.
	 */
	private NaviLatLng mNavStart = new NaviLatLng();
	/**
	 * Holds the route end. Unlike mNavStart it is reassigned, so at times it is the same object as
	 * orderStart or orderEnd. A latitude of 0 means it is unset.
	 */
	private NaviLatLng mNavEnd = new NaviLatLng();
	private RouteSearch routeSearch;
	/**
	 * onLocationChanged moves the camera to a new fix only while this is 0.
	 */
	private int searchState = 0;
	private TextView aMapHome_dantang, aMapHome_daozhan, aMapHome_zhuangl;
	private String moren = "重庆";
	private float zoom = 13f;
	private PoiSearch poiSearch;
	/**
	 * Marker taps write into the route start when this is 1, and into the route end otherwise.
	 */
	private int tType = 1;
	private boolean isClickPoint = false;
	/**
	 * Passed unchanged to MapManagement as the "caseId" extra.
	 */
	private String caseId = "1";
	/**
	 * Set from the status reply's "reachMixStationBtn". When true, dierbu opens the map at once
	 * instead of loading the waybill list first.
	 */
	private boolean isShowGoToAddr = false;
	private JSONObject orderData = null;
	/**
	 * Holds the waybill list from the last list reply. Element 0 is read everywhere as the current
	 * waybill.
	 */
	private JSONArray yundanData = null;
	/**
	 * Stays -1 until analysisYD reads a status from a non-empty waybill list. onResume sets it
	 * back to -1 after navigation ends.
	 */
	private int StatusId = -1;
	private boolean isGoOrderAddr = false;
	/**
	 * Set once onLocationChanged has chosen the order end for the case with no waybill status.
	 * Nothing resets it, so that choice runs only once per activity instance.
	 */
	private boolean isTwo = false;
	/**
	 * Holds the label chosen when navigation starts. onResume compares it with the same literals
	 * on return to choose the follow-up step.
	 */
	private String btnTxt = "";
	/**
	 * Set to 1 when SearchMap is opened for the start and 2 when it is opened for the end.
	 * onResume uses it to decide which point the returned address fills.
	 */
	private int selectAddr = 1;

	@Override
	public void onDestroy() {
		// Releases the map view and removes this activity as a navigation listener. It destroys
		// the location client only if deactivate has not already cleared it.
		super.onDestroy();
		mapView.onDestroy();
		if (aMapNavi != null) {
			aMapNavi.removeAMapNaviListener(this);
		}
		if (null != mlocationClient) {
			mlocationClient.onDestroy();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_map_home1);
		if (!BaseApplication.isOpenGPS(this)) { // 判断gps是否打开
			BaseApplication.openGPS(DiTuDaoHang.this); // 引导用户打开GPS
		}
		findId();
		// The MapView lifecycle has to start here before mapInit calls getMap on it.
		mapView.onCreate(savedInstanceState);

		// Starts the request chain: status, then either the map or the waybill list.
		getOrderInfo();
	}

	private void findId() {
		aMapHome_top = (LinearLayout) findViewById(R.id.aMapHome_top);
		aMapHome_start = (TextView) findViewById(R.id.aMapHome_start);
		aMapHome_end = (TextView) findViewById(R.id.aMapHome_end);
		aMapHome_change = (ImageView) findViewById(R.id.aMapHome_change);
		aMapHome_search = (TextView) findViewById(R.id.aMapHome_search);
		mapView = (MapView) findViewById(R.id.map_view);
		aMapHome_startGPS = (TextView) findViewById(R.id.aMapHome_startGPS);
		aMapHome_daozhan = (TextView) findViewById(R.id.aMapHome_daozhan);
		aMapHome_zhuangl = (TextView) findViewById(R.id.aMapHome_zhuangl);
		aMapHome_dantang = (TextView) findViewById(R.id.aMapHome_dantang);
		aMapHome_left = (ImageView) findViewById(R.id.aMapHome_left);

		aMapHome_remainTime_ = (LinearLayout) findViewById(R.id.aMapHome_remainTime_);
		aMapHome_remainTime = (CustomDigitalClock) findViewById(R.id.aMapHome_remainTime);

		aMapHome_left.setOnClickListener(this);
		aMapHome_remainTime_.setOnClickListener(this);
		aMapHome_start.setOnClickListener(this);
		aMapHome_end.setOnClickListener(this);
		aMapHome_change.setOnClickListener(this);
		aMapHome_search.setOnClickListener(this);
		aMapHome_startGPS.setOnClickListener(this);
		aMapHome_daozhan.setOnClickListener(this);
		aMapHome_zhuangl.setOnClickListener(this);
		aMapHome_dantang.setOnClickListener(this);

		// Clears "endDaoHang" so a flag left over from an earlier visit cannot trigger the
		// follow-up step in the first onResume.
		Utils.setData("endDaoHang", "");
	}

	/**
	 * Cases 1 to 4 and 10 build a request and hand it to send or sendGet together with this
	 * Handler. The reply comes back as OkHttp.SUCCESS, ERROR or TIMEOUT, and the SUCCESS branch
	 * dispatches on msg.arg1 using the same numbers the request cases pass. Cases 1 to 4 show
	 * loadingDialog, and every reply branch dismisses it.
	 */
	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Asks for the status of this order, car and logged-in driver. The reply is handled
			// under arg1 == 1.
			case 1:// 已抢订单拉取状态
				loadingDialog.show();
				try {
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("achieveOrderID",
							orderData.optString("orderID"));
					jsonObj.put("carID", orderData.optString("carId"));
					jsonObj.put("driverID",
							Utils.getData("Login_driverID"));
					send("已抢订单拉取状态", mHandler,
							"/achieveOrder/order/orderStatus?", jsonObj, 1, 0,
							1);
				} catch (Exception e) {
					loadingDialog.dismiss();
				}
				break;
			case 2:// 加载运单列表
				try {
					loadingDialog.show();
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("achieveOrderID",
							orderData.optString("orderID"));
					jsonObj.put("carId", orderData.optString("carId"));
					jsonObj.put("driverID",
							Utils.getData("Login_driverID"));
					jsonObj.put("roleType", 1);
					// msg.arg2 is forwarded with the request. A reply with arg2 0 refreshes the
					// screen, and arg2 1 leads to the loading confirmation.
					send("加载运单列表", mHandler,
							"/executorOrder/wayBillList?", jsonObj, 2,
							msg.arg2, 1);
				} catch (Exception e) {
					loadingDialog.dismiss();
					Log.e("error", e.toString());
				}
				break;
			case 3:// 到达站点
				try {
					loadingDialog.show();
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("achieveOrderID",
							orderData.optString("orderID"));
					jsonObj.put("carId", orderData.optString("carId"));
					jsonObj.put("driverId",
							Utils.getData("Login_driverID"));
					// The endpoint depends on carType. carType[0] reports reaching the mixing
					// station and any other type reports reaching the destination. Both replies
					// come back under arg1 3.
					if (orderData.optString("carType").equals(
							Dictionaries.carType[0])) {
						send("到达站点", mHandler,
								"/executorOrder/reachMixStation?",
								jsonObj, 3, 0, 1);
					} else {
						send("到达目的地", mHandler,
								"/executorOrder/reachDst?", jsonObj, 3,
								0, 1);
					}
				} catch (Exception e) {
					loadingDialog.dismiss();
					Log.e("error", e.toString());
				}
				break;
			case 4:// 装料完成
				try {
					loadingDialog.show();
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("achieveOrderID",
							orderData.optString("orderID"));
					jsonObj.put("carId", orderData.optString("carId"));
					// msg.arg1 picks the waybill. The loading confirmation leaves arg1 at 0, so
					// the first waybill is used.
					jsonObj.put("wayBillID", yundanData.optJSONObject(
							msg.arg1).optString("wayBillID"));
					send("装料完成", mHandler, "/executorOrder/zhuangLiaoDone?",
							jsonObj, 4, 0, 1);
				} catch (Exception e) {
					loadingDialog.dismiss();
					Log.e("error", e.toString());
				}
				break;
			case 10:// 地址转经纬度
				// Geocodes the address through the web service, whose base URL is read from
				// "geoConfig" with a fallback. msg.arg2 is forwarded as the target index: 1
				// orderStart, 2 orderEnd, 3 mNavStart, 4 mNavEnd.
				sendGet("获取地址经纬度", mHandler,
						Utils.getData("geoConfig", "http://restapi.amap.com") + "/v3/geocode/geo?key="
								+ "YOUR_AMAP_WEB_KEY" + "&s=rsv3&city=35"
								+ "&address="
								+ URLEncoder.encode(msg.obj.toString()),
						10, msg.arg2);
				break;
			case OkHttp.SUCCESS:
				try {
					if (msg.arg1 == 1) {
						JSONObject obj = new JSONObject(msg.obj.toString());
						// Status reply: the "reachMixStationBtn" flag decides in dierbu whether
						// the map opens now or the waybill list is loaded first.
						isShowGoToAddr = obj.optJSONObject("data").optBoolean(
								"reachMixStationBtn");
						dierbu();
					} else if (msg.arg1 == 2) {
						JSONObject obj = new JSONObject(msg.obj.toString());
						yundanData = obj.optJSONArray("data");
						// List reply for a refresh: analysisYD sets the buttons and setDJS sets
						// the countdown, both from the first waybill.
						if (msg.arg2 == 0) {
							analysisYD();
							setDJS();
						} else if (msg.arg2 == 1) {
							// If the first waybill has no site address, loading cannot be
							// confirmed. The return skips the shared dismiss below, which is why
							// loadingDialog is dismissed just before it.
							if (!Utils.checkNull(yundanData.optJSONObject(0)
									.optString("siteAddress"))) {
								MyDialog.Builder noSiteBuilder = new MyDialog.Builder(
										DiTuDaoHang.this);
								noSiteBuilder.setMessage("请联系搅拌站人员进行工地指派，方可执行订单");
								noSiteBuilder.setCancelable(false);
								noSiteBuilder.setRightButtonColor(getResources()
										.getColor(R.color.bai));
								noSiteBuilder.setRightButtonBackground(R.drawable.dialog_down_blue);
								noSiteBuilder.setRightButton("确定",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										});
								noSiteBuilder.create().show();
								loadingDialog.dismiss();
								return;
							} else {
								MyDialog.Builder builder = new MyDialog.Builder(
										DiTuDaoHang.this);
								builder.setRead(true);
								builder.setMessage("是否确认您已完成装料？");
								builder.setCancelable(false);
								builder.setLeftButton(
										"取消",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										});
								builder.setRightButtonColor(getResources()
										.getColor(R.color.blue));
								builder.setRightButton(
										"确定",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
												Message zlOk = mHandler
														.obtainMessage();
												zlOk.what = 4;
												zlOk.obj = Dictionaries.WaybillStatus[2];
												mHandler.sendMessage(zlOk);
											}
										});
								builder.create().show();

								// The countdown is refreshed from the same list while the
								// confirmation dialog is open.
								setDJS();
							}
						}
					} else if (msg.arg1 == 3) {
						// Arrival was accepted: the arrive button is hidden and the map cleared,
						// the refresh flags are stored for other screens, and the status is
						// requested again so the buttons follow the new state.
						aMapHome_daozhan.setVisibility(View.GONE);
						aMap.clear();
						Utils.setData("refreshNext", "true");
						Utils.setData("refreshOrder", "true");
						if (checkNetworkInfo()) {
							mHandler.sendEmptyMessage(1);
						}
					} else if (msg.arg1 == 4) {
						// Loading was accepted: after the same flags and clearing, the list is
						// fetched again with arg2 0 so the screen is refreshed.
						Utils.setData("refreshNext", "true");
						Utils.setData("refreshOrder", "true");
						aMapHome_zhuangl.setVisibility(View.GONE);
						aMap.clear();
						if (checkNetworkInfo()) {
							mHandler.sendEmptyMessage(2);
						}
					} else if (msg.arg1 == 10) {
						// The geocode "location" is read as "longitude,latitude", the reverse of
						// "mixStationPoint". For example "106.55,29.56" gives longitude 106.55 and
						// latitude 29.56.
						JSONObject obj = new JSONObject(msg.obj.toString());
						JSONArray geocodes = obj.optJSONArray("geocodes");
						String location = geocodes.optJSONObject(0).optString(
								"location");
						if (msg.arg2 == 1) {
							orderStart.setLongitude(Double
									.parseDouble(location.split(",")[0]));
							orderStart.setLatitude(Double
									.parseDouble(location.split(",")[1]));
						} else if (msg.arg2 == 2) {
							orderEnd.setLongitude(Double
									.parseDouble(location.split(",")[0]));
							orderEnd.setLatitude(Double
									.parseDouble(location.split(",")[1]));
						} else if (msg.arg2 == 3) {
							mNavStart.setLongitude(Double.parseDouble(location
									.split(",")[0]));
							mNavStart.setLatitude(Double.parseDouble(location
									.split(",")[1]));
						} else if (msg.arg2 == 4) {
							// Index 4 replaces mNavEnd with a new object instead of updating it,
							// which ends any sharing with orderStart or orderEnd.
							mNavEnd = new NaviLatLng(Double.parseDouble(location
									.split(",")[1]), Double.parseDouble(location
									.split(",")[0]));
						}
						// This compares object identity, not coordinates. Only indices 1 and 2 can
						// replan, and only when the point just updated is the object mNavEnd
						// currently is. For example, after onLocationChanged sets mNavEnd =
						// orderEnd, a site-address reply with index 2 updates that object and
						// replans, while an index 1 reply leaves the route alone.
						if (aMap != null && msg.arg2 < 3 && (msg.arg2 == 1 ? orderStart : orderEnd) == mNavEnd) {
							searchRouteResult(1);
						}
					}
				} catch (Exception e) {

				}
				// Runs after every SUCCESS reply, including replies whose parsing failed and was
				// swallowed above.
				loadingDialog.dismiss();
				break;
			case OkHttp.ERROR:
				try {
					// Shows the reply's "msg" field. A body that does not parse as JSON shows no
					// toast.
					JSONObject obj = new JSONObject(msg.obj.toString());
					Toast(obj.opt("msg"));
				} catch (Exception e) {

				}
				loadingDialog.dismiss();
				break;
			case OkHttp.TIMEOUT:
				try {
					// Handled exactly like ERROR.
					JSONObject obj = new JSONObject(msg.obj.toString());
					Toast(obj.opt("msg"));
				} catch (Exception e) {

				}
				loadingDialog.dismiss();
				break;
			default:
				break;
			}
		}
	};

	private void getOrderInfo() {
		try {
			// "mixStationPoint" and "sitePoint" are read as "latitude,longitude", so
			// "29.56,106.55" gives latitude 29.56. When a point is empty, its area plus detail
			// text is geocoded instead. If the extra does not parse as JSON, the exception is
			// printed and no request is sent.
			orderData = new JSONObject(getIntent().getStringExtra("data"));
			if (Utils.checkNull(orderData.optString("mixStationPoint"))) {
				orderStart
						.setLatitude(Double.parseDouble(orderData.optString(
								"mixStationPoint").split(",")[0]));
				orderStart
						.setLongitude(Double.parseDouble(orderData.optString(
								"mixStationPoint").split(",")[1]));
			} else {
				selectLat(
						orderData.optString("mix_station_area")
								+ orderData.optString("mix_station_detail"), 1);
			}
			if (Utils.checkNull(orderData.optString("sitePoint"))) {
				orderEnd.setLatitude(Double.parseDouble(orderData.optString(
						"sitePoint").split(",")[0]));
				orderEnd.setLongitude(Double.parseDouble(orderData.optString(
						"sitePoint").split(",")[1]));
			} else {
				selectLat(
						orderData.optString("dst_area")
								+ orderData.optString("dst_detail"), 2);
			}
			// The status request is sent at once and does not wait for any geocode reply; a reply
			// for the point that is already the route's end plans the route again.
			mHandler.sendEmptyMessage(1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void selectLat(String addr, int index) {
		// Does nothing unless Utils.checkNull accepts the address. The index travels in arg2 to
		// the geocode reply.
		if (Utils.checkNull(addr)) {
			Message geocode = mHandler.obtainMessage();
			geocode.what = 10;
			geocode.arg2 = index;
			geocode.obj = addr;
			mHandler.sendMessage(geocode);
		}
	}

	private void dierbu() {
		// isShowGoToAddr comes from the status reply.
		if (isShowGoToAddr) {
			mapInit();
		} else {
			mHandler.sendEmptyMessage(2);
		}
	}

	public void mapInit() {
		// The map settings are applied only on the first call. setMyLocationEnabled with this
		// activity as location source makes the map call activate, which starts the location
		// client. The marker listener, navigation listener, RouteSearch and route overlay below
		// are set again on every call.
		if (aMap == null) {
			aMap = mapView.getMap();
			aMap.setLocationSource(this);// 设置定位监听
			aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
			aMap.getUiSettings().setScaleControlsEnabled(true);// 比例尺控件
			aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位
			aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);// 定位一次
			aMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
			aMap.setOnMapClickListener(this);
		}
		aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
			// marker点击事件处理
			@Override
			public boolean onMarkerClick(Marker marker) {
				// Only markers with a title react. The tapped position goes into the start when
				// tType is 1 and into the end otherwise, the map is cleared, the marker for the
				// chosen point is redrawn and a route is planned. Returning false leaves the map's
				// own marker handling in place.
				if (Utils.checkNull(marker.getTitle())) {
					currentMarker = marker;
					isClickPoint = true;
					closeEdit();
					double lat = marker.getPosition().latitude, lon = marker
							.getPosition().longitude;
					aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
							lat, lon), zoom));
					(tType == 1 ? mNavStart : mNavEnd).setLatitude(lat);
					(tType == 1 ? mNavStart : mNavEnd).setLongitude(lon);
					(tType == 1 ? aMapHome_start : aMapHome_end).setText(marker
							.getTitle());
					// clear removes every marker, including the one tapped, so the chosen point is
					// drawn again below.
					aMap.clear();
					if (mNavStart.getLatitude() != 0 && tType == 1) {
						LatLng qd = new LatLng(mNavStart.getLatitude(),
								mNavStart.getLongitude());
						setAMapPoint(qd, R.drawable.gps_start);
					}
					if (mNavEnd.getLatitude() != 0 && tType == 2) {
						LatLng zd = new LatLng(mNavEnd.getLatitude(),
								mNavEnd.getLongitude());
						setAMapPoint(zd, R.drawable.gps_end);
					}
					searchRouteResult(1);// 单路线规划
					// isClickPoint falls back to false 3000 ms after a tap.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							isClickPoint = false;
						}
					}, 3000);
				}
				return false;
			}
		});

		// 实例化导航信息加载类addAMapNaviListener
		aMapNavi = AMapNavi.getInstance(this);
		aMapNavi.addAMapNaviListener(this);
		// 初始化路径规划类
		routeSearch = new RouteSearch(this);
		// 设置搜索路线的监听类
		routeSearch.setRouteSearchListener(this);

		// onCalculateRouteSuccess draws navigation paths through this overlay.
		mRouteOverlay = new RouteOverLay(aMap, null, this);
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (amapLocation != null) {
			// Error code 0 is the success branch, and any other code goes to the else branch and
			// is logged.
			if (amapLocation.getErrorCode() == 0) {
				// 定位成功回调信息，设置相关消息
				amapLocation.getLocationType();// 获取当前定位结果来源，如网络定位结果，详见定位类型表
				amapLocation.getLatitude();// 获取纬度
				amapLocation.getLongitude();// 获取经度
				amapLocation.getAccuracy();// 获取精度信息
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date date = new Date(amapLocation.getTime());
				df.format(date);// 定位时间
				amapLocation.getAddress();// 地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
				amapLocation.getCountry();// 国家信息
				amapLocation.getProvince();// 省信息
				amapLocation.getCity();// 城市信息
				amapLocation.getDistrict();// 城区信息
				amapLocation.getStreet();// 街道信息
				amapLocation.getStreetNum();// 街道门牌号信息
				amapLocation.getCityCode();// 城市编码
				amapLocation.getAdCode();// 地区编码
				// Kept along with myNav, which stores the fix's coordinates.
				localLocation = amapLocation;
				// 定位成功标记信息 之一 经度信息 纬度信息
				LatLng latLng = new LatLng(amapLocation.getLatitude(),
						 amapLocation.getLongitude());
				myNav.setLatitude(amapLocation.getLatitude());
				myNav.setLongitude(amapLocation.getLongitude());
				// While the loading button is shown, the fix is only centred and marked, and the
				// route ends are left untouched.
				if (aMapHome_zhuangl.getVisibility() == View.VISIBLE) {
					aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,
							zoom));
					setAMapPoint(latLng, R.drawable.gps_start);
				} else {
					// Otherwise the fix becomes the route start, and its address is shown as the
					// start text.
					mNavStart.setLatitude(amapLocation.getLatitude());
					mNavStart.setLongitude(amapLocation.getLongitude());

					if (searchState == 0) {
						aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
								latLng, zoom));
					}
					isClickPoint = true;
					aMapHome_start.setText(amapLocation.getAddress());
					setAMapPoint(latLng, R.drawable.gps_start);
					new Handler().postDelayed(new Runnable() {
						public void run() {
							isClickPoint = false;
						}
					}, 3000);
					// A status above -1 means a waybill list was analysed. The route then goes to
					// the site only when the first waybill offers "completeBtn".
					if (StatusId > -1) {
						if (yundanData.optJSONObject(0).optBoolean(
								"completeBtn")) {
							// This makes mNavEnd the same object as orderEnd, not a copy, so a
							// geocode reply for orderEnd moves the route's end. A later end (the
							// zeroing in onResume, the swap button, SearchMap) replaces mNavEnd.
							mNavEnd = orderEnd;
							aMapHome_end.setText(orderData.optString("dst_area")
									+ orderData.optString("dst_detail"));
							searchRouteResult(1);// 单路线规划
						}
					} else if (!isTwo) {
						isTwo = true;
						if (orderData.optString("carType").equals(
								Dictionaries.carType[0])) {
							// As above, mNavEnd and orderStart become one object until the end
							// point is replaced.
							mNavEnd = orderStart;
							aMapHome_end
									.setText(orderData
											.optString("mix_station_area")
											+ orderData
													.optString("mix_station_detail"));
							aMapHome_daozhan.setText("到达站点");
						} else {
							mNavEnd = orderEnd;
							aMapHome_end.setText(orderData.optString("dst_area")
									+ orderData.optString("dst_detail"));
							aMapHome_daozhan.setText("到达目的地");
						}
						aMapHome_daozhan.setVisibility(View.VISIBLE);
						searchRouteResult(1);// 单路线规划
					}
				}
			} else {
				// Code 12 offers a dialog that opens this app's details page in the system
				// settings app. Every failure, including code 12, is logged below.
				if (amapLocation.getErrorCode() == 12) {
					MyDialog.Builder builder = new MyDialog.Builder(
							DiTuDaoHang.this);
					builder.setMessage("获取定位权限失败!是否去开启？");
					builder.setCancelable(false);
					builder.setLeftButton("忽略",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									if (isClick) {
										isClick = false;
										noClick();
									}
								}
							});
					builder.setRightButton("去开启",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									if (isClick) {
										isClick = false;
										noClick();
										Intent i = new Intent(
												Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
										String pkg = "com.android.settings";
										String cls = "com.android.settings.applications.InstalledAppDetails";
										i.setComponent(new ComponentName(pkg,
												cls));
										i.setData(Uri.parse("package:"
												+ getPackageName()));
										startActivity(i);
									}
								}
							});
					builder.create().show();
				}
				Log.e("AmapError", "location Error, ErrCode:"
						+ amapLocation.getErrorCode() + ", errInfo:"
						+ amapLocation.getErrorInfo());
			}
		}
	}

	public void searchRouteResult(int type) {
		// Type 1 drops the stored result, so the next reply becomes the main route. Type 2 keeps
		// it, so the reply is appended as a second path. Both ends need a nonzero latitude, and a
		// query goes out only while fewer than two paths are held. For example, type 1 sends the
		// first query; its reply holds one path, so setCaseInfo calls type 2; that reply is
		// appended, two paths are held, and no further query is sent.
		if (type == 1) {
			driveRouteResult = null;
		}
		if (mNavStart.getLatitude() != 0 && mNavEnd.getLatitude() != 0) {
			if (driveRouteResult == null || driveRouteResult.getPaths().size() < 2) {
				LatLng qd = new LatLng(mNavStart.getLatitude(),
						mNavStart.getLongitude()), zd = new LatLng(
						mNavEnd.getLatitude(), mNavEnd.getLongitude());
				LatLonPoint startPoint = new LatLonPoint(qd.latitude,
						qd.longitude);
				LatLonPoint endPoint = new LatLonPoint(zd.latitude, zd.longitude);

				RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
				// 驾车策略：首次规划用2，补充第二条路线用4
				RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
						fromAndTo,
						(type == 1 ? 2 : 4), null, null, "");
				routeSearch.calculateDriveRouteAsyn(query);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		// Navigation ended: the screen goes back to its initial state and a new fix is requested,
		// so onLocationChanged picks the start again. This path expects mapInit and activate to
		// have run already.
		if (Utils.checkNull(Utils.getData("NavigationEnd"))) {// 判断是否为结束了导航
			Utils.setData("NavigationEnd", "");

			StatusId = -1;
			aMapHome_top.setVisibility(View.GONE);
			mNavStart.setLatitude(0);
			mNavStart.setLongitude(0);
			mNavEnd = new NaviLatLng();
			aMapHome_start.setText("");
			aMapHome_end.setText("");
			aMap.clear();
			if (!orderData.optString("carType").equals(
					Dictionaries.carType[0])) {
				aMapHome_daozhan.setText("到达目的地");
			} else {
				aMapHome_daozhan.setText("到达站点");
			}

			// The arrive button is offered once after the status allowed it, and isShowGoToAddr is
			// spent here. Otherwise the single-trip button is offered.
			if (!isShowGoToAddr) {
				aMapHome_dantang.setVisibility(View.VISIBLE);
			} else {
				isShowGoToAddr = false;
				aMapHome_daozhan.setVisibility(View.VISIBLE);
			}
			mlocationClient.startLocation();
		}
		// finish does not return, so the checks below still run in this call.
		if (Utils.checkNull(Utils.getData("refresh"))) {
			Utils.setData("refresh", "");
			Utils.setData("refreshNext", "true");
			finish();
		}
		// Navigation was closed through its action: btnTxt decides whether SinglePass opens or an
		// arrival is reported with request 3.
		if (Utils.checkNull(Utils.getData("endDaoHang"))) {
			Utils.setData("endDaoHang", "");
			aMap.clear();
			if ("单趟完成".equals(btnTxt)) { // 单趟完成
				dantangwancheng();
			} else if ("到达目的地".equals(btnTxt) || "到达站点".equals(btnTxt)) {
				Message dz = mHandler.obtainMessage();
				dz.what = 3;
				dz.obj = orderData.optString("carType").equals(
						Dictionaries.carType[0]) ? Dictionaries.WaybillStatus[1]
						: Dictionaries.WaybillStatus[3];
				mHandler.sendMessage(dz);
			}
		}
		if (Utils.checkNull(Utils.getData("serach_map_addr"))) {
			try {
				// The search result is JSON with "addr1", "weidu" and "jingdu". The "weidu" value
				// goes to latitude and the "jingdu" value to longitude.
				JSONObject obj = new JSONObject(
						Utils.getData("serach_map_addr"));
				if (selectAddr == 1) {
					aMapHome_start.setText(obj.optString("addr1"));
					mNavStart.setLatitude(obj.optDouble("weidu"));
					mNavStart.setLongitude(obj.optDouble("jingdu"));
				} else {
					aMapHome_end.setText(obj.optString("addr1"));
					// The end gets a new NaviLatLng(latitude, longitude), which breaks any sharing
					// with the order points.
					mNavEnd = new NaviLatLng(obj.optDouble("weidu"),
							obj.optDouble("jingdu"));
				}
				// searchRouteResult needs the RouteSearch that mapInit creates.
				if (aMap == null) {
					mapInit();
				}
				searchRouteResult(1);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The stored address is cleared even when parsing failed, so it is handled only once.
			Utils.setData("serach_map_addr", "");// 地址筛选結束
		}
	}

	private void analysisYD() {
		// Only the first waybill's status is read. Statuses [1] and [7] hide the route bar and may
		// show the loading button. Status [2] shows the route bar and the single-trip button.
		// Status [3] shows single-trip only when "completeBtn" is set. Any other status changes
		// nothing.
		if (yundanData.length() > 0) {
			StatusId = yundanData.optJSONObject(0).optInt("wayBillStatusID");
			if (StatusId == Dictionaries.WaybillStatus[1]
					|| StatusId == Dictionaries.WaybillStatus[7]) {// 已到达站点与待命中
				aMapHome_top.setVisibility(View.GONE);
				aMapHome_daozhan.setVisibility(View.GONE);
				aMapHome_dantang.setVisibility(View.GONE);
				// A null client means location is not active yet, so mapInit starts it through
				// activate. Otherwise another one-shot fix is requested.
				if (mlocationClient == null) {
					mapInit();
				} else {
					mlocationClient.startLocation();
				}
				if (yundanData.optJSONObject(0).optBoolean("zhuangLiaoBtn")) {
					aMapHome_zhuangl.setVisibility(View.VISIBLE);
				}
			} else if (StatusId == Dictionaries.WaybillStatus[2]) {// 运输中
				aMapHome_daozhan.setVisibility(View.GONE);
				aMapHome_zhuangl.setVisibility(View.GONE);
				aMapHome_dantang.setVisibility(View.VISIBLE);
				aMapHome_top.setVisibility(View.VISIBLE);
				isGoOrderAddr = true;
				if (mlocationClient == null) {
					mapInit();
				} else {
					mlocationClient.startLocation();
				}
			} else if (StatusId == Dictionaries.WaybillStatus[3]) {// 已到达目的地
				aMapHome_top.setVisibility(View.GONE);
				aMapHome_daozhan.setVisibility(View.GONE);
				aMapHome_zhuangl.setVisibility(View.GONE);
				if (yundanData.optJSONObject(0).optBoolean("completeBtn")) {
					aMapHome_dantang.setVisibility(View.VISIBLE);
				}
			}
		} else {
			// With an empty list, the mixing station is shown as the end when the status reply
			// allowed going there.
			if (isShowGoToAddr) {
				aMapHome_end.setText(orderData.optString("mix_station_area")
						+ orderData.optString("mix_station_detail"));
				aMapHome_daozhan.setVisibility(View.VISIBLE);
			}
		}
	}

	private void setDJS() {
		// Only applies to carType[0] with status [1], [2], [3] or [7].
		if (orderData.optString("carType").equals(Dictionaries.carType[0])) {
			if (StatusId == Dictionaries.WaybillStatus[1]
					|| StatusId == Dictionaries.WaybillStatus[2]
					|| StatusId == Dictionaries.WaybillStatus[3]
					|| StatusId == Dictionaries.WaybillStatus[7]) {// 待命、已到达站点、运输中、已到达目的地
				if (Utils.checkNull(yundanData.optJSONObject(0).optString(
						"siteAddress"))) {// 运单地址不为空，则指派地址
					// With a site address, that address is geocoded into orderEnd with index 2,
					// and the countdown is hidden.
					selectLat(yundanData.optJSONObject(0).optString(
							"siteAddress"), 2);
					aMapHome_remainTime_.setVisibility(View.GONE);
				} else {// 运单地址为空
					// wayBillCountTime is compared with System.currentTimeMillis, so it is read as
					// epoch milliseconds. A time 60000 ms ahead shows a one-minute countdown,
					// while a time already past hides both the countdown and its toggle.
					if (yundanData.optJSONObject(0).optLong("wayBillCountTime")
							- System.currentTimeMillis() <= 0) {// 倒计时已结束
						aMapHome_remainTime_.setVisibility(View.GONE);
						aMapHome_left.setVisibility(View.GONE);
						return;
					} else {
						if (StatusId == Dictionaries.WaybillStatus[1]) {
							// The label for the clock is stored before the clock starts. The last
							// branch covers status [3], the only one left in this block.
							Utils.setData("daojishiText", "已到达站点");
						} else if (StatusId == Dictionaries.WaybillStatus[2]) {
							Utils.setData("daojishiText", "正在运输中");
						} else if (StatusId == Dictionaries.WaybillStatus[7]) {
							Utils.setData("daojishiText", "待命中");
						} else {
							Utils.setData("daojishiText", "已到达目的地");
						}
						aMapHome_remainTime.setEndTime(yundanData
								.optJSONObject(0).optLong("wayBillCountTime"),
								0, 2);
						// When the countdown ends, both the panel and its toggle are hidden.
						aMapHome_remainTime
								.setClockListener(new CustomDigitalClock.ClockListener() {
									public void timeEnd() {
										aMapHome_remainTime_
												.setVisibility(View.GONE);
										aMapHome_left.setVisibility(View.GONE);
									}

									public void remainFiveMinutes() {
									}
								});
						aMapHome_remainTime_.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	/**
	 * 添加地图点
	 */
	private void setAMapPoint(LatLng latLng, int imgId) {
		// lastMarker keeps only the latest marker. Earlier ones stay on the map until aMap.clear().
		lastMarker = aMap.addMarker(new MarkerOptions().position(latLng)
				.icon(BitmapDescriptorFactory.fromResource(imgId)));
		lastMarker.setPosition(latLng);
	}

	@Override
	public void onClick(View v) {
		// Each case acts only while isClick is set, and it clears that flag and calls noClick
		// before doing anything else.
		switch (v.getId()) {
		case R.id.aMapHome_start:
			if (isClick) {
				isClick = false;
				noClick();
				// selectAddr is read back in onResume when SearchMap returns an address.
				selectAddr = 1;
				openActivity(SearchMap.class);
			}
			break;
		case R.id.aMapHome_end:
			if (isClick) {
				isClick = false;
				noClick();
				selectAddr = 2;
				openActivity(SearchMap.class);
			}
			break;
		case R.id.aMapHome_search:
			if (isClick) {
				isClick = false;
				noClick();
				searchRouteResult(1);
			}
			break;
		case R.id.aMapHome_startGPS:
			if (isClick) {
				isClick = false;
				noClick();
				// Navigation opens only when both ends have a nonzero latitude.
				if (mNavStart.getLatitude() != 0 && mNavEnd.getLatitude() != 0) {
					String question = "";
					// The single-trip label wins when its button is visible. Otherwise carType
					// picks an arrival label. The label and question go to MapManagement as
					// "title" and "type", and btnTxt keeps the label for onResume.
					if (aMapHome_dantang.getVisibility() == View.VISIBLE) {
						btnTxt = "单趟完成";
						question = "是否确认您已完成此趟运单？";
					} else {
						if (!orderData.optString("carType").equals(
								Dictionaries.carType[0])) {
							btnTxt = "到达目的地";
							question = "是否确认您已到达目的地？";
						} else {
							btnTxt = "到达站点";
							question = "是否确认您已到达站点？";
						}
					}
					Intent intent = new Intent(DiTuDaoHang.this,
							MapManagement.class);
					// The coordinates are passed as strings.
					intent.putExtra("startLatitude", "" + mNavStart.getLatitude());
					intent.putExtra("startLongitude",
							"" + mNavStart.getLongitude());
					intent.putExtra("endLatitude", "" + mNavEnd.getLatitude());
					intent.putExtra("endLongitude", "" + mNavEnd.getLongitude());
					intent.putExtra("caseId", caseId);
					intent.putExtra("title", btnTxt);
					intent.putExtra("type", question);
					startActivity(intent);
				} else {
					Toast("请重新选择地址");
				}
			}
			break;
		case R.id.aMapHome_daozhan:
			if (isClick) {
				isClick = false;
				noClick();
				// After the driver confirms, request 3 reports the arrival. The wording and the
				// endpoint both follow carType.
				String s = !orderData
						.optString("carType")
						.equals(Dictionaries.carType[0]) ? "目的地" : "站点";
				MyDialog.Builder builder = new MyDialog.Builder(
						DiTuDaoHang.this);
				builder.setRead(true);
				builder.setMessage("是否确认您已到达" + s + "？");
				builder.setCancelable(false);
				builder.setLeftButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.setRightButtonColor(getResources().getColor(
						R.color.blue));
				builder.setRightButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								Message dz = mHandler.obtainMessage();
								dz.what = 3;
								dz.obj = orderData
										.optString("carType")
										.equals(Dictionaries.carType[0]) ? Dictionaries.WaybillStatus[1]
										: Dictionaries.WaybillStatus[3];
								mHandler.sendMessage(dz);
							}
						});
				builder.create().show();
			}
			break;
		case R.id.aMapHome_dantang:
			if (isClick) {
				isClick = false;
				noClick();
				// After the driver confirms, dantangwancheng opens SinglePass.
				MyDialog.Builder builder = new MyDialog.Builder(
						DiTuDaoHang.this);
				builder.setRead(true);
				builder.setMessage("是否确认您已完成此趟运单？");
				builder.setCancelable(false);
				builder.setLeftButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.setRightButtonColor(getResources()
						.getColor(R.color.blue));
				builder.setRightButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								dantangwancheng();
							}
						});
				builder.create().show();
			}
			break;
		case R.id.aMapHome_zhuangl:
			if (isClick) {
				isClick = false;
				noClick();
				// arg2 1 makes the list reply ask for the loading confirmation instead of
				// refreshing the screen.
				Message zlwc = mHandler.obtainMessage();
				zlwc.what = 2;
				zlwc.arg2 = 1;
				mHandler.sendMessage(zlwc);
			}
			break;
		case R.id.aMapHome_left:
			if (isClick) {
				isClick = false;
				noClick();
				// The left button and the countdown panel toggle each other's visibility.
				aMapHome_left.setVisibility(View.GONE);
				aMapHome_remainTime_.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.aMapHome_remainTime_:
			if (isClick) {
				isClick = false;
				noClick();
				aMapHome_left.setVisibility(View.VISIBLE);
				aMapHome_remainTime_.setVisibility(View.GONE);
			}
			break;
		case R.id.aMapHome_change:
			if (isClick) {
				isClick = false;
				noClick();
				// Both address texts must be filled. The start is overwritten in place with the
				// end, and the end becomes a new object holding the old start, which ends any
				// sharing with the order points. The map is then cleared and the route planned
				// again.
				if (!Utils.checkNull(aMapHome_start.getText())) {
					Toast("请输入出发地");
				} else if (!Utils.checkNull(aMapHome_end.getText())) {
					Toast("请输入目的地");
				} else {
					isClickPoint = true;
					LatLng old = new LatLng(mNavStart.getLatitude(),
							mNavStart.getLongitude());
					mNavStart.setLatitude(mNavEnd.getLatitude());
					mNavStart.setLongitude(mNavEnd.getLongitude());
					mNavEnd = new NaviLatLng(old.latitude, old.longitude);

					String oldAddr = aMapHome_start.getText().toString();
					aMapHome_start.setText(aMapHome_end.getText().toString());
					aMapHome_end.setText(oldAddr);
					aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
							new LatLng(mNavStart.getLatitude(), mNavStart
									.getLongitude()), zoom));
					aMap.clear();
					searchRouteResult(1);
					new Handler().postDelayed(new Runnable() {
						public void run() {
							isClickPoint = false;
						}
					}, 3000);
				}
			}
			break;
		}
	}

	private void dantangwancheng() {
		Intent intent = new Intent(DiTuDaoHang.this, SinglePass.class);
		// Scans the waybills after the first for the first one of type WaybillType[0] with status
		// [4] or [5]. From it, "yun_ju" and "fang_liang" are passed as strings only when positive;
		// for example, yun_ju 0 adds no extra. The local StatusId hides the field, which stays
		// unchanged.
		if (yundanData != null && yundanData.length() > 1) {
			for (int i = 1; i < yundanData.length(); i++) {
				if (yundanData.optJSONObject(i).optString("wayBillType")
						.equals(Dictionaries.WaybillType[0])) {
					int StatusId = yundanData.optJSONObject(i).optInt(
							"wayBillStatusID");
					if (StatusId == Dictionaries.WaybillStatus[4]
							|| StatusId == Dictionaries.WaybillStatus[5]) {
						int yj = yundanData.optJSONObject(i).optInt("yun_ju");
						if (yj > 0) {
							intent.putExtra("yunju", "" + yj);
						}
						int fl = yundanData.optJSONObject(i)
								.optInt("fang_liang");
						if (fl > 0) {
							intent.putExtra("fangliang", "" + fl);
						}
						break;
					}
				}
			}
		}
		// The car and waybill IDs always come from the first waybill.
		intent.putExtra("carID", yundanData.optJSONObject(0).optString(
				"carId"));
		intent.putExtra("achieveOrderID", orderData.optString("orderID"));
		intent.putExtra("wayBillID", yundanData.optJSONObject(0).optString(
				"wayBillID"));
		intent.putExtra("carType", orderData.optString("carType"));
		intent.putExtra("driverID", Utils.getData("Login_driverID"));
		startActivity(intent);
	}

	private ArrayList<String> getData() {
		// Returns the shared list itself, which onPoiSearched fills.
		return list;
	}

	/**
	 * 方法必须重写 激活定位
	 */
	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		// The client is built only once until deactivate clears it.
		mListener = listener;
		if (mlocationClient == null) {
			mlocationClient = new AMapLocationClient(this);
			mLocationOption = new AMapLocationClientOption();
			mlocationClient.setLocationListener(this);// 回调 定位
			mLocationOption.setNeedAddress(true);
			// With one-shot mode, each startLocation yields a single fix, which is why other code
			// calls startLocation again when it needs a new one.
			mLocationOption.setOnceLocation(true);// 设置是否只定位一次
			// 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
			mLocationOption
					.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			mLocationOption.setMockEnable(false);// 设置是否允许模拟位置
			mLocationOption.setWifiActiveScan(true);// 设置是否主动刷新WIFI
			mLocationOption.setInterval(2 * 1000);// 设置发送定位请求的时间间隔
			mlocationClient.setLocationOption(mLocationOption);
			mlocationClient.startLocation();// 开始定位
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 停止定位
	 */
	@Override
	public void onStop() {
		super.onStop();
		// Only pauses location. onDestroy or deactivate releases the client.
		if (mlocationClient != null) {
			mlocationClient.stopLocation();// 停止定位
		}
	}

	/**
	 * 方法必须重写
	 */
	@Override
	public void deactivate() {
		// Nulling the client makes the next activate build a new one, and it makes analysisYD take
		// the mapInit path.
		mListener = null;
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			mlocationClient.onDestroy();
		}
		mlocationClient = null;
	}

	/**
	 * 地图点击时隐藏当前marker的信息窗口
	 */
	@Override
	public void onMapClick(LatLng latLng) {
		// Hides the info window of the last tapped marker.
		closeEdit();
		if (currentMarker != null) {
			currentMarker.hideInfoWindow();
		}
	}

	@Override
	public void onPoiItemSearched(PoiItem poiItem, int i) {
	}

	@Override
	public void onPoiSearched(PoiResult result, int rcode) {
		// rcode 0 is the only success branch, and only a result for the query held in the query
		// field is shown.
		if (rcode == 0) {
			if (result != null && result.getQuery() != null) {// 搜索poi的结果
				if (result.getQuery().equals(query)) {// 是否是同一条
					poiResult = result;
					List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
					if (poiItems != null && poiItems.size() > 0) {
						MyPoiOverlay myPoiOverlay = new MyPoiOverlay(aMap,
								poiItems);
						// removeFromMap runs before addToMap, and zoomToSpan fits the camera to
						// the results.
						myPoiOverlay.removeFromMap();
						myPoiOverlay.addToMap();
						myPoiOverlay.zoomToSpan();
						// The rows are numbered from 1.
						for (int i = 0; i < poiItems.size(); i++) {
							list.add(" " + (i + 1) + "."
									+ poiItems.get(i).toString());
						}
						new ArrayAdapter<String>(
								this, R.layout.main_listview_item, getData());
					} else {
						Log.i(TAG, "onPoiSearched error");
					}

				}
			}
		} else {
			Log.i(TAG, "onSearchPoi + rcode = " + rcode);
		}
	}

	@Override
	public void onInitNaviFailure() {
	}

	@Override
	public void onInitNaviSuccess() {
	}

	@Override
	public void onStartNavi(int i) {
	}

	@Override
	public void onTrafficStatusUpdate() {
	}

	@Override
	public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

	}

	@Override
	public void onGetNavigationText(int i, String s) {

	}

	@Override
	public void onGetNavigationText(String s) {
	}

	@Override
	public void onEndEmulatorNavi() {
	}

	@Override
	public void onArriveDestination() {
	}

	@Override
	public void onCalculateRouteFailure(int i) {
		// Logs the failure code from AMapNavi.
		Log.i(TAG, "navi路径规划错误+" + i);
	}

	@Override
	public void onReCalculateRouteForYaw() {

	}

	@Override
	public void onReCalculateRouteForTrafficJam() {

	}

	@Override
	public void onArrivedWayPoint(int i) {
	}

	@Override
	public void onGpsOpenStatus(boolean b) {

	}

	@Override
	public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

	}

	@Override
	public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

	}

	@Override
	public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {
	}

	@Override
	public void onNaviInfoUpdate(NaviInfo naviInfo) {

	}

	@Override
	public void OnUpdateTrafficFacility(
			AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {
	}

	@Override
	public void OnUpdateTrafficFacility(
			TrafficFacilityInfo trafficFacilityInfo) {
	}

	@Override
	public void showCross(AMapNaviCross aMapNaviCross) {
	}

	@Override
	public void hideCross() {
	}

	@Override
	public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes,
			byte[] bytes1) {

	}

	@Override
	public void hideLaneInfo() {

	}

	@Override
	public void onCalculateRouteSuccess(int[] ints) {
		// Reads the path from the AMapNavi instance and stops if there is none.
		AMapNaviPath naviPath = aMapNavi.getNaviPath();
		if (naviPath == null) {
			return;
		}
		// 显示路径
		Log.i(TAG, "navi路径规划成功");
		mRouteOverlay.setAMapNaviPath(naviPath);
		mRouteOverlay.addToMap();
		aMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
	}

	@Override
	public void notifyParallelRoad(int i) {

	}

	@Override
	public void OnUpdateTrafficFacility(
			AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

	}

	@Override
	public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

	}

	@Override
	public void updateAimlessModeCongestionInfo(
			AimLessModeCongestionInfo aimLessModeCongestionInfo) {

	}

	@Override
	public void onPlayRing(int i) {

	}

	/**
	 * 获取距离
	 */
	private String getJuli(float caseSize) {
		String juli = "";
		// Above 1000 m the distance is shown in kilometres with one decimal: 12345 becomes 123.45,
		// rounds to 123, and gives 12.3. At 1000 m or less the float is printed as metres, so 850
		// gives "850.0米".
		if (caseSize > 1000) {
			double dis = java.lang.Math.round(caseSize / 100.0) / 10.0;
			juli = dis + "公里";
		} else {
			juli = caseSize + "米";
		}
		return juli;
	}

	/**
	 * 获取时间
	 *
	 * @param caseTime 秒数
	 */
	private String getShij(long caseTime) {
		// 天
		String shijian = "";
		// caseTime is in seconds, and leftover seconds are dropped. For example, 90061 gives 1
		// day, 3661 / 3600 = 1 hour and 61 / 60 = 1 minute; 3600 gives only hours because the zero
		// minutes are skipped; anything under 60 gives an empty string.
		if (caseTime >= 24 * 60 * 60) {
			long day = caseTime / (24 * 60 * 60);
			shijian += day + "天";
		}
		// 时
		if (caseTime >= 60 * 60) {
			long hour = caseTime % (24 * 60 * 60) / (60 * 60);
			if (hour != 0) {
				shijian += hour + "小时";
			}
		}
		// 分
		if (caseTime >= 60) {
			long minute = caseTime % (60 * 60) / 60;
			if (minute != 0) {
				shijian += minute + "分钟";
			}
		}
		// Logs each conversion.
		Log.e("=======", caseTime + "===>" + shijian);
		return shijian;
	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
	}

	@Override
	public void onBusRouteSearched(BusRouteResult result, int errorCode) {

	}

	@Override
	public void onRideRouteSearched(RideRouteResult result, int errorCode) {
	}

	/**
	 * Holds the main route's result. A second path is appended to its path list.
	 */
	private DriveRouteResult driveRouteResult;
	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int rCode) {// 路线
		// Code 1000 is treated as success. The first reply is stored and its path 0 drawn, and a
		// later reply only adds its first path to the stored list. Codes 1100, 1009 and any others
		// each show their own toast.
		if (rCode == 1000) {
			if (result != null && result.getPaths() != null) {
				if (result.getPaths().size() > 0) {
					if (driveRouteResult == null) {
						driveRouteResult = result;
						showLine(0);
					} else {
						driveRouteResult.getPaths().add(
								result.getPaths().get(0));
					}
					setCaseInfo();
				} else {
					Toast("无规划路径");
				}
			} else {
				Toast("无规划路径");
			}
		} else if (rCode == 1100) {
			Toast("error_network");
		} else if (rCode == 1009) {
			Toast("error_key");
		} else {
			Toast("路线规划失败，请检查地址");
		}
	}

	private void setCaseInfo() {// 路线策略、时间、距离信息
		// Only paths 0 and 1 are read.
		String caseName = driveRouteResult.getPaths().get(0).getStrategy()
				.replaceAll(" ", "");
		float caseSize = driveRouteResult.getPaths().get(0).getDistance();
		long caseTime = driveRouteResult.getPaths().get(0).getDuration();
        SpannableString styledText = new SpannableString(caseName + "\n"
				+ getShij(caseTime) + "\n" + getJuli(caseSize));
		// The span covers the newline and the time text. For example, a strategy of 3 characters
		// and a time of 6 characters give the range 3 to 10, with 10 excluded.
		styledText.setSpan(new TextAppearanceSpan(this, R.style.big1),
				caseName.length(),
                getShij(caseTime).length() + caseName.length() + "\n".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// With fewer than two paths, searchRouteResult(2) asks for a second route, and its reply
		// calls back into this method.
		if (driveRouteResult.getPaths().size() >= 2) {
			String caseName1 = driveRouteResult.getPaths().get(1).getStrategy()
					.replaceAll(" ", "");
			float caseSize1 = driveRouteResult.getPaths().get(1).getDistance();
			long caseTime1 = driveRouteResult.getPaths().get(1).getDuration();
            SpannableString styledText1 = new SpannableString(caseName1 + "\n"
					+ getShij(caseTime1) + "\n" + getJuli(caseSize1));
			styledText1.setSpan(new TextAppearanceSpan(this, R.style.big1),
					caseName1.length(),
					getShij(caseTime1).length() + caseName1.length()
							+ "\n".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (driveRouteResult.getPaths().size() < 2) {
			searchRouteResult(2);
		}
	}

	private void showLine(int index) {// 显示地图
		// The map is cleared first, so markers go too, and then the path at the given index is
		// drawn between the result's start and target, with the camera fitted to it. Any
		// exception, such as a missing index, is printed and nothing is drawn.
		try {
			DrivePath drivePath = driveRouteResult.getPaths().get(index);
			aMap.clear();// 清理地图上的所有覆盖物
			DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
					this, aMap, drivePath, driveRouteResult.getStartPos(),
					driveRouteResult.getTargetPos(), null);
			drivingRouteOverlay.setNodeIconVisibility(false);// 设置节点marker是否显示
			drivingRouteOverlay.removeFromMap();
			drivingRouteOverlay.addToMap();
			drivingRouteOverlay.zoomToSpan();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
