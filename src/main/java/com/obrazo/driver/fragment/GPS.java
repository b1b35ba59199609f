/*
 * Shows vehicle positions on an AMap map for a plate number or order number typed by the user,
 * either as live positions or as a historical track. Clicks and lifecycle callbacks post numbered
 * messages to mHandler, which builds JSON requests through sendPost and handles the
 * OkHttp.SUCCESS, ERROR and TIMEOUT replies by their arg1 code. Live replies go through setPoint
 * into markerData, the shared vehicle list that is redrawn as markers and dashed segments, while
 * periodic refreshes merge through setData. A socket frame (message 100) is sliced by the getters
 * into the same record shape.
 */
package com.obrazo.driver.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.obrazo.driver.BaseApplication;
import com.obrazo.driver.BaseFragment;
import com.obrazo.driver.Dictionaries;
import com.obrazo.driver.R;
import com.obrazo.driver.activity.GPS_Line;
import com.obrazo.driver.activity.Help;
import com.obrazo.driver.utils.OkHttp;
import com.obrazo.driver.utils.Utils;
import com.obrazo.driver.view.LoadingDialog;
import com.obrazo.driver.view.MyDialog;
import com.obrazo.driver.view.RoundImageView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GPS extends BaseFragment implements View.OnClickListener, OfflineMapManager.OfflineMapDownloadListener {
	private View gpsView=null;
	private TextView gps_type=null,gps_help=null,gps_carStatus=null;//类型,司机状态
	private EditText gps_carNum=null;//车牌号或者订单号
	private ImageView gps_search=null;//查询按钮
	private FrameLayout gps_selectLayout=null;//下拉框布局
	private ImageView gps_bg=null;//下拉框背景
	private TextView gps_tab1=null,gps_tab2=null;//下拉框选项
	private JSONArray typeList=null;//下拉框列表
	private RelativeLayout gps_info=null;//底部车辆信息详情
	private ImageView gps_closeInfo=null,gps_infoCall=null;//底部信息关闭按钮,电话按钮
	private RoundImageView gps_infoHead=null;//底部信息头像
	private TextView gps_infoName=null,gps_infoStatus=null,gps_infoCarNum=null,gps_infoPhone=null;//用户名，车辆状态，车牌号，电话
	/**
	 * Static reference to the hosting activity, overwritten each time onCreateView runs.
	 */
	public static Activity gpsClass = null;
	/**
	 * Vehicle records shared by setPoint, setData and the marker click listener; each holds driver
	 * fields, HasGpsLocation and a PositionElements array of points.
	 */
	private JSONArray markerData;
	private AMap aMap;
	private int type=1;//1是车牌查询，2是订单查询
	private int selectId=1;//查询类型，1实时定位查询，2历史轨迹查询
	/**
	 * Zoom level used both for the first camera move and each time setMap recenters on a point.
	 */
	private final int zoom=13;
	OfflineMapManager amapManager;//离线地图下载
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gpsView=inflater.inflate(R.layout.gps, null);
		gpsClass=getActivity();
		// GPS is requested only when BaseApplication reports it off; view setup continues right
		// after the call.
		if(!BaseApplication.isOpenGPS(getActivity())){
			BaseApplication.openGPS(getActivity());
		}
		// findId must run before the lines below, because mMapView and the views initView touches
		// are bound there.
		findId();
		// MapView.onCreate gets an empty Bundle instead of null on a fresh start.
		Bundle bundle = savedInstanceState==null?new Bundle():savedInstanceState;
		mMapView.onCreate(bundle);
		initView();
		return gpsView;
	}
	private void findId(){
		gps_type=(TextView)gpsView.findViewById(R.id.gps_type);
		gps_carNum=(EditText)gpsView.findViewById(R.id.gps_carNum);
		gps_search=(ImageView)gpsView.findViewById(R.id.gps_search);
		gps_carStatus=(TextView)gpsView.findViewById(R.id.gps_carStatus);
		gps_help=(TextView)gpsView.findViewById(R.id.gps_help);
		gps_selectLayout=(FrameLayout)gpsView.findViewById(R.id.gps_selectLayout);
		gps_bg=(ImageView)gpsView.findViewById(R.id.gps_bg);
		gps_tab1=(TextView)gpsView.findViewById(R.id.gps_tab1);
		gps_tab2=(TextView)gpsView.findViewById(R.id.gps_tab2);
		gps_info=(RelativeLayout)gpsView.findViewById(R.id.gps_info);
		gps_closeInfo=(ImageView)gpsView.findViewById(R.id.gps_closeInfo);
		gps_infoHead=(RoundImageView)gpsView.findViewById(R.id.gps_infoHead);
		gps_infoName=(TextView)gpsView.findViewById(R.id.gps_infoName);
		gps_infoStatus=(TextView)gpsView.findViewById(R.id.gps_infoStatus);
		gps_infoCarNum=(TextView)gpsView.findViewById(R.id.gps_infoCarNum);
		gps_infoPhone=(TextView)gpsView.findViewById(R.id.gps_infoPhone);
		gps_infoCall=(ImageView)gpsView.findViewById(R.id.gps_infoCall);
		mMapView = (MapView)gpsView.findViewById(R.id.gps_map);
		// Shared with mHandler, which shows it when a request starts and dismisses it on each
		// reply path.
		loadingDialog=new LoadingDialog(getActivity());
		
		gps_type.setOnClickListener(this);
		gps_search.setOnClickListener(this);
		gps_tab1.setOnClickListener(this);
		gps_tab2.setOnClickListener(this);
		gps_carStatus.setOnClickListener(this);
		gps_help.setOnClickListener(this);
		gps_bg.setOnClickListener(this);
		gps_closeInfo.setOnClickListener(this);
		gps_infoCall.setOnClickListener(this);
	}
	private void initView() {
		// A new client is made with each view; onStop stops it and onDestroyView destroys it.
		mLocationClient = new AMapLocationClient(BaseApplication.getContext());
		mLocationClient.setLocationListener(mLocationListener);
		
		// The camera is zoomed to 13 only when the map is first obtained into the field.
		if (aMap == null) {
			aMap = mMapView.getMap();
			aMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));  
		}

		UiSettings mUiSettings = aMap.getUiSettings();
		mUiSettings.setCompassEnabled(false);
		mUiSettings.setScaleControlsEnabled(true);
		
		// Without a licence handed over, the map only fixes the device's own location.
		if(!queryHandedOver()){
			setUpMap();
		}
		
		// Two dropdown entries with Value 1 for plate number and 2 for order number, the same
		// codes that type uses.
		typeList=new JSONArray();
		markerData=new JSONArray();
		String[] select={"车牌号","订单编号"};
		for(int i=0; i<select.length; i++){
			try {
				JSONObject object=new JSONObject();
				object.put("Text",select[i]);
				object.put("Value",i+1);
				typeList.put(object);
			} catch (Exception e) {}
		}
	}
	/**
	 * A licence or order left under gps_VehicleLicense triggers an immediate real-time query and
	 * is then cleared so it runs once.
	 */
	private boolean queryHandedOver() {
		if(!Utils.checkNull(Utils.getData("gps_VehicleLicense"))){
			return false;
		}
		gps_carNum.setText(Utils.getData("gps_VehicleLicense"));
		Utils.setData("gps_VehicleLicense", "");
		// Without a network the licence still appears in the field, but no query is sent, and the
		// stored value is already cleared.
		if(checkNetworkInfo()){
			aMap.clear();
			selectId=1;
			// Message 1 runs the real-time query on the text just placed in gps_carNum.
			mHandler.sendEmptyMessage(selectId);
		}
		return true;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window pixel format is set to translucent before onCreateView builds the map view.
		getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	@Override
	public void onResume() {
		super.onResume();
		mMapView.onResume();
		// The tab may already exist when MyOrder hands an order over.
		queryHandedOver();
		// A value under isSelectLine switches the screen to track mode once, using selectData0 as
		// the search text, selectData1 as the zero-based type, and selectData2/3 as the time
		// range.
		if(Utils.checkNull(Utils.getData("isSelectLine"))){
			selectId=2;
			gps_carNum.setText(Utils.getData("selectData0"));
			// Adding 1 turns the zero-based code back into type, so "0" gives 1 (plate, time range
			// read) and "1" gives 2 (order, no range).
			type=Integer.parseInt(Utils.getData("selectData1"))+1;
			if(type==1){
				startTime=Utils.getData("selectData2");
				endTime=Utils.getData("selectData3");
			}
			gps_type.setText("运行轨迹");
			// All five keys are cleared so the track query runs only once per hand-over, even if
			// onResume fires again.
			Utils.setData("isSelectLine", "");
			Utils.setData("selectData0", "");
			Utils.setData("selectData1", "");
			Utils.setData("selectData2", "");
			Utils.setData("selectData3", "");
			mHandler.sendEmptyMessage(selectId);
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		mMapView.onPause();
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// onCreateView makes a new map view and location client each time
		mMapView.onDestroy();
		mLocationClient.onDestroy();
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gps_type:
			// The type label toggles the dropdown open or closed.
			gps_selectLayout.setVisibility(gps_selectLayout.getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE);
			break;
		case R.id.gps_search:
			// isClick blocks repeated taps: it is cleared and the inherited noClick is called
			// before the action runs.
			if(isClick){
				noClick();
				isClick=false;
				// A search needs non-empty text and a network; selectId then decides between
				// message 1 (live) and 2 (track).
				if(Utils.checkNull(gps_carNum.getText())){
					if(checkNetworkInfo()){
						gps_selectLayout.setVisibility(View.GONE);
						mHandler.sendEmptyMessage(selectId);
					}
				}
			}
			break;
		case R.id.gps_help:
			if(isClick){
				noClick();
				isClick=false;
				openActivity(Help.class);
			}
			break;
		case R.id.gps_carStatus:
			if(isClick){
				noClick();
				isClick=false;
			}
			break;
		case R.id.gps_tab1:
			// Only the mode changes here; the next search sends message 1.
			selectId=1;
			gps_type.setText("实时定位");
			gps_selectLayout.setVisibility(View.GONE);
			break;
		case R.id.gps_tab2:
			// Track options are picked on GPS_Line; type is sent zero-based as text, e.g. type 1
			// becomes "0", matching what onResume adds 1 back to.
			startActivity(new Intent(getActivity(), GPS_Line.class).putExtra("startTime", startTime).putExtra("endTime", endTime).putExtra("type", type-1+"").putExtra("content", Utils.getString(gps_carNum.getText())));
			gps_selectLayout.setVisibility(View.GONE);
			break;
		case R.id.gps_bg:
			gps_selectLayout.setVisibility(View.GONE);
			break;
		case R.id.gps_closeInfo:
			gps_info.setVisibility(View.GONE);
			break;
		case R.id.gps_infoCall:
			// Dialing happens only when the clicked marker supplied a phone number.
			if(Utils.checkNull(callPhone)){
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + callPhone)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
			break;
		default:break;
		}
	}
	
	
    private MapView mMapView = null; 	//高德地图
    public AMapLocationClient mLocationClient = null;//定位组件的核心
    public AMapLocationClientOption mLocationOption = null;//定位相关参数的设置
    
	/**
	 * Filled by the marker click listener from the matching vehicle's Phone field and reset to
	 * empty on each click.
	 */
	private String callPhone=null;
	/**
	 * Track time range, sent only with plate-based track queries and passed on to GPS_Line.
	 */
	private String startTime="",endTime="";
	/**
	 * Draws one marker and recenters on it. The icon is img[0] when given, otherwise index as a
	 * drawable id, so callers that supply img pass 0 as index.
	 */
	public void setMap(double lat, double lon, int index, int... img){
		// on the main thread, in order: a later query's aMap.clear() comes after these markers
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), zoom));
				MarkerOptions markerOptions=new MarkerOptions();
				markerOptions.position(new LatLng(lat, lon));
				markerOptions.visible(true);
				BitmapDescriptor bitmapDescriptor=BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), img.length > 0?img[0]:index));
				markerOptions.icon(bitmapDescriptor);
				aMap.addMarker(markerOptions);
				// The rotation angle comes from the last socket frame through getFangXiang, and is
				// 0 before any frame has been parsed.
				aMap.setMyLocationRotateAngle(getFangXiang());
				// The same click listener is set again on every call, so it stays in place after
				// aMap.clear().
				aMap.setOnMarkerClickListener(onMarkerClickListener);
			}
		});
	}
	/**
	 * Finds the vehicle behind a clicked marker by comparing its position with the first
	 * PositionElements point of each markerData entry, scanning from the last entry, so later
	 * entries win.
	 */
	private AMap.OnMarkerClickListener onMarkerClickListener=new AMap.OnMarkerClickListener() {
		@Override
		public boolean onMarkerClick(Marker marker) {
			callPhone="";
			for(int i=markerData.length()-1; i>=0; i--){
				if(markerData.optJSONObject(i).optBoolean("HasGpsLocation")){
					JSONArray positionList=markerData.optJSONObject(i).optJSONArray("PositionElements");
					double Longitude=positionList.optJSONObject(0).optDouble("Longitude");
					double Latitude=positionList.optJSONObject(0).optDouble("Latitude");
					// Stored coordinates are rounded to six decimals before the exact comparison,
					// e.g. 31.2304167 formats to 31.230417; if nothing matches, the click returns
					// false and the info panel stays as it was.
					DecimalFormat df = new DecimalFormat("#.000000");
					if (marker.getPosition().latitude == Double.parseDouble(df.format(Latitude)) &&
							marker.getPosition().longitude == Double.parseDouble(df.format(Longitude))) {
			        	gps_info.setVisibility(View.VISIBLE);
			        	gps_infoHead.setImageResource(R.drawable.user_head);
			        	gps_infoName.setText(markerData.optJSONObject(i).optString("Driver"));
			        	gps_infoStatus.setText(markerData.optJSONObject(i).optString("VehicelStatus"));
			        	gps_infoCarNum.setText(markerData.optJSONObject(i).optString("VehicleLicense"));
			        	callPhone=markerData.optJSONObject(i).optString("Phone");
			        	gps_infoPhone.setText(callPhone);
			        	// An empty phone hides the phone line in the panel.
			        	if(!Utils.checkNull(callPhone)){
			        		gps_infoPhone.setVisibility(View.GONE);
			        	}
			        	// Returning true consumes the click.
			        	return true;
			        }
				}
			}
			return false;
		}
	};
	/**
	 * Merges one refresh record into markerData. An entry that matches by padded equipment number
	 * or licence gets the new driver, phone, status and time, but keeps its old PositionElements,
	 * so a refresh alone moves no marker. Other entries are copied unchanged.
	 */
	private void setData(JSONObject positionData){
		// on the main thread, where setPoint and the marker clicks read and replace markerData too
		mHandler.post(new Runnable() {
        	@Override
        	public void run() {
				try {
					JSONArray newData=new JSONArray();
					for(int i=0; i<markerData.length(); i++){
						String sbh=positionData.optString("EquipmentNumber").replaceAll(" ", "");
						// Equipment numbers shorter than 12 characters are left-padded with zeros,
						// e.g. "12345" becomes "000000012345", the same width getSheBei cuts from
						// a socket frame.
						if(sbh.length() < 12){
							String zeros="";
			    			for(int bl=0; bl<12-sbh.length(); bl++){
								zeros+="0";
							}
			    			sbh=zeros+sbh;
						}
						if(markerData.optJSONObject(i).optString("EquipmentNumber").equals(sbh) ||
								markerData.optJSONObject(i).optString("VehicleLicense").equals(positionData.optString("VehicleLicense"))){
				        	JSONArray old=markerData.optJSONObject(i).optJSONArray("PositionElements");
				        	JSONObject xin=new JSONObject();
				    		xin.put("VehicleLicense", positionData.optString("VehicleLicense"));
				    		xin.put("Driver", positionData.optString("Driver"));
				    		xin.put("Phone", positionData.optString("Phone"));
				    		xin.put("EquipmentNumber",sbh);
				        	// HasGpsLocation follows the kept points: it is true only if the old
				        	// array had at least one.
				        	xin.put("HasGpsLocation", old.length() > 0);
				    		xin.put("VehicelStatus", positionData.optString("VehicelStatus"));
				    		xin.put("VehicelStatusId", positionData.optInt("VehicelStatusId"));
				    		xin.put("LastUpdateTime", positionData.optString("PositioningTime"));
				        	xin.put("PositionElements", old);
				        	newData.put(xin);
				        }else{
				        	newData.put(markerData.optJSONObject(i));
			        	}
					}
					markerData=newData;
				} catch (JSONException e) {
					e.printStackTrace();
				}
        	}
        });
	}
	/**
	 * Adds or replaces a vehicle in markerData and redraws every vehicle. Until markerData holds
	 * dataSize entries the record is appended. After that, the first dataSize entries are rebuilt,
	 * with the ones matching by equipment number or licence replaced.
	 */
	private void setPoint(JSONObject setData){
		try {
			if(markerData.length() < dataSize){
				markerData.put(setData);
			}else{
				JSONArray newData=new JSONArray();
				for(int i=0; i<dataSize; i++){
					if(setData.optString("EquipmentNumber").equals(markerData.optJSONObject(i).optString("EquipmentNumber")) ||
							setData.optString("VehicleLicense").equals(markerData.optJSONObject(i).optString("VehicleLicense"))){
						newData.put(setData);
					}else{
						newData.put(markerData.optJSONObject(i));
					}
				}
				markerData=newData;
			}
			for(int i=0; i<markerData.length(); i++){
				JSONObject data=markerData.optJSONObject(i);
				if(data.optBoolean("HasGpsLocation")){
					JSONArray PositionElements=data.optJSONArray("PositionElements");
					// Marker icon per status index; the index is the position of VehicelStatusId
					// in Dictionaries.gpsCarYunXingStatus, the last equal entry wins, and 0 is
					// used when none matches.
					int[] dwList={
							R.drawable.help_2,
							R.drawable.help_3,
							R.drawable.help_3,
							R.drawable.help_4,
							R.drawable.help_4
					};
					int index=0;
					for(int k=0; k<Dictionaries.gpsCarYunXingStatus.length; k++){
						if(data.optInt("VehicelStatusId") == Dictionaries.gpsCarYunXingStatus[k]){
							index=k;
						}
					}
					// Each point gets a marker and each consecutive pair a dashed segment, e.g.
					// three points give three markers and two segments.
					for(int j=0; j<PositionElements.length(); j++){
						if(j>0){
							LatLng start=new LatLng(PositionElements.optJSONObject(j-1).optDouble("Latitude"),
										PositionElements.optJSONObject(j-1).optDouble("Longitude"));
							LatLng end=new LatLng(PositionElements.optJSONObject(j).optDouble("Latitude"),
										PositionElements.optJSONObject(j).optDouble("Longitude"));
							addPath(start, end);
						}
						setMap(PositionElements.optJSONObject(j).optDouble("Latitude"),
								PositionElements.optJSONObject(j).optDouble("Longitude"),
								dwList[index]);
					}
				}else{
					if(Utils.checkNull(data.optString("HasGpsLocation"))){
						Toast("暂无车辆信息");
					}
				}
			}
			// The first draw starts the refresh loop exactly once; isStart stays true until a
			// socket frame resets it.
			if(!isStart){
				isStart=true;
				mHandler.sendEmptyMessage(5);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Queued on mHandler like setMap, so segments and markers are drawn in call order after any
	 * earlier aMap.clear().
	 */
	public void addPath(LatLng start, LatLng end) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
	            //定义多段线选项，并设置参数。
	            PolylineOptions polyline=new PolylineOptions();
	            polyline.color(getResources().getColor(R.color.blue_big));
	            polyline.width(10);
	            polyline.setDottedLine(true);
	            polyline.add(start, end);
	            aMap.addPolyline(polyline);
			}
		});
    }
	/**
	 * Number of vehicles expected from the current live query: 1 for a plate, the Data array
	 * length for an order. setPoint uses it to choose between appending and replacing.
	 */
	private int dataSize=0;
	@Override
	public void onStop() {
		super.onStop();
		mLocationClient.stopLocation();//停止定位
	}
	private boolean isStart=false;
	/**
	 * Marks that the per-order equipment ids were already read once; each new live query (message
	 * 1) resets it.
	 */
	private boolean isGetInfo=false;
	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
	    public void handleMessage(android.os.Message msg) {
	    	switch (msg.what) {
	    	case 1://获取车辆信息
	    		try {
	    			// A new live query starts from an empty map and an empty markerData, with
	    			// dataSize 0, so the reply's setPoint calls append.
	    			aMap.clear();
	    			markerData=null;
	    			markerData=new JSONArray();
	    			dataSize=0;
	    			isGetInfo=false;
	    			loadingDialog.show();
	        		JSONObject jsonObj=new JSONObject();
	        		jsonObj.put("Token", Utils.getData("Token"));
	         		jsonObj.put("Operator", Utils.getData("UserId"));
	         		jsonObj.put("Id", Utils.getString(gps_carNum.getText()));
	         		// Utils.isCarNum decides plate versus order. For a plate, message 4 also
	         		// requests the vehicle's equipment id with the same text.
	         		if(Utils.isCarNum(Utils.getString(gps_carNum.getText()))){
	             		type=1;
		         		sendPost("根据车牌号获取车辆最后定位的位置", mHandler, "/API/Gps/GetGpsLocationByVehicleLicense?", jsonObj, 1, 0);
	             		Message m=mHandler.obtainMessage();
	 					m.what=4;
	 					m.obj=gps_carNum.getText();
	 					mHandler.sendMessage(m);
	             	}else{//订单号
	             		type=2;
	             		sendPost("订单号包含车辆最后定位的位置", mHandler, "/API/Gps/GetAllGpsLocationByOrderId?", jsonObj, 1, 0);
	             	}
	    		} catch (Exception e) {
	    			loadingDialog.dismiss();
	    			Log.e("error", e.toString());
	    		}
	    		break;
	    	case 2://轨迹历史
	    		try {
	    			// Track mode clears the map but leaves markerData untouched.
	    			aMap.clear();
	    			loadingDialog.show();
	        		JSONObject jsonObj=new JSONObject();
	        		jsonObj.put("Token", Utils.getData("Token"));
	         		jsonObj.put("Operator", Utils.getData("UserId"));
	         		jsonObj.put("Id", Utils.getString(gps_carNum.getText()));
	         		// Only plate-based tracks send FromDate/ToDate; order tracks go to
	         		// GetGpsTrackByShippingOrder with just the id.
	         		if(type == 1){
	         			jsonObj.put("FromDate", startTime);
	         			jsonObj.put("ToDate", endTime);
	         		}
         			sendPost("根据"+(type == 1 ? "车牌号和时间段" : "运单号")+"获取车辆运动轨迹", mHandler, type == 1 ? "/API/Gps/GetGpsTrackByTimeSpan?" : "/API/Gps/GetGpsTrackByShippingOrder?", jsonObj, 2, 0);
	    		} catch (Exception e) {
	    			loadingDialog.dismiss();
	    			Log.e("error", e.toString());
	    		}
	    		break;
	    	case 4://查询设备id
	    		try {
	    			JSONObject jsonObj=new JSONObject();
	    			jsonObj.put("Token", Utils.getData("Token"));
	    			jsonObj.put("Operator", Utils.getData("UserId"));
	    			jsonObj.put("Id", Utils.getString(msg.obj));
	    			sendPost("获取车牌对应的设备ID", mHandler, "/API/Vehicle/GetVehicleEquipmentId?", jsonObj, 4, 0);
				} catch (Exception e) {
					loadingDialog.dismiss();
					Log.e("error", e.toString());
				}
	    		break;
	    	case 5://定时查询车辆信息
	    			try {
		        		JSONObject jsonObj=new JSONObject();
		        		jsonObj.put("Token", Utils.getData("Token"));
		         		jsonObj.put("Operator", Utils.getData("UserId"));
		         		jsonObj.put("Id", Utils.getString(gps_carNum.getText()));
		         		String name="车牌号";
		         		String url="/API/Gps/GetFullGpsInfoByVehicleLicense?";
		         		// Non-plate text forces type to 2, so the reply is read as an array below.
		         		if(!Utils.isCarNum(Utils.getString(gps_carNum.getText()))){
		         			name="订单号";
		         			url="/API/Gps/GetFullGpsInfoByOrderId?";
		         			type=2;
		         		}
		         		sendPost("定时通过"+name+"刷新车辆信息", mHandler, url, jsonObj, 5, 0);
		    		} catch (Exception e) {
		    			loadingDialog.dismiss();
		    			Log.e("error", e.toString());
		    		}
	    		break;
	    	case OkHttp.SUCCESS://现在成功
	    		try {
	    			// arg1 is matched against the request codes 1, 2, 4 and 5 that the cases above
	    			// pass to sendPost.
	    			if(msg.arg1==1){//车辆实时定位
		    			JSONObject obj=new JSONObject(msg.obj.toString());
		    			JSONObject Data;
		    			if(type == 1){
		    				Data=obj.optJSONObject("Data");
		    				// A plate reply carries one object in Data, so dataSize is 1. An order
		    				// reply carries an array, with one setPoint per vehicle.
		    				dataSize=1;
		    				setPoint(Data);
		    			}else{
		    				JSONArray allData=obj.optJSONArray("Data");
		    				dataSize=allData.length();
			    			for(int i=0; i<dataSize; i++){
			    				setPoint(allData.optJSONObject(i));
			    			}
		    			}
	    			}else if(msg.arg1==2){//车辆运动到路线
	    				JSONObject obj=new JSONObject(msg.obj.toString());
	    				JSONObject data;
	    				JSONArray Data=obj.optJSONArray("Data");
	    				for(int i=0; i<Data.length(); i++){
	    					data=Data.optJSONObject(i);
	    					if(data.optBoolean("HasGpsLocation")){
		    					JSONArray PositionElements=data.optJSONArray("PositionElements");
		    					for(int j=0; j<PositionElements.length(); j++){
		    						if(j>0){
		    							LatLng start=new LatLng(PositionElements.optJSONObject(j-1).optDouble("Latitude"),
							    				PositionElements.optJSONObject(j-1).optDouble("Longitude"));
		    							LatLng end=new LatLng(PositionElements.optJSONObject(j).optDouble("Latitude"),
							    				PositionElements.optJSONObject(j).optDouble("Longitude"));
		    							addPath(start, end);
		    						}
		    						// The last point is tested first, so a one-point track shows
		    						// only the end icon. Middle points pass 0 as index and the
		    						// blue icon through img.
		    						if(j == PositionElements.length()-1){
		    							setMap(PositionElements.optJSONObject(j).optDouble("Latitude"),
				    							PositionElements.optJSONObject(j).optDouble("Longitude"),
				    							R.drawable.gps_end);
		    						}else if(j == 0){
		    							setMap(PositionElements.optJSONObject(j).optDouble("Latitude"),
				    							PositionElements.optJSONObject(j).optDouble("Longitude"),
				    							R.drawable.gps_start);
		    						}else{
		    							setMap(PositionElements.optJSONObject(j).optDouble("Latitude"),
				    							PositionElements.optJSONObject(j).optDouble("Longitude"),
				    							0,R.drawable.gps_point_blue);
		    						}
		    					}
	    					}
	    				}
	    			}else if(msg.arg1==4){//获取设备ID
	    				JSONObject obj=new JSONObject(msg.obj.toString());
	    				String equipmentId=obj.optString("Data");
	    				if(!Utils.checkNull(equipmentId)){
		    				Toast("暂无定位信息");
		    				loadingDialog.dismiss();
		    				break;
		    			}
	    				equipmentId=equipmentId.replaceAll(" ", "");
	    	    		// Odd-length ids are left-padded to even length, e.g. "12345" becomes
	    	    		// "012345".
	    	    		if(equipmentId.length()%2 != 0){
	    	    			equipmentId="0"+equipmentId;
	    	    		}
	    			}else if(msg.arg1==5){//车辆信息更新
	    				JSONObject obj=new JSONObject(msg.obj.toString());
	    				JSONObject Data;
	    				if(type == 1){
	    					Data=obj.optJSONObject("Data");
		    				dataSize=1;
		    				setData(Data);
	    				}else{
	    					JSONArray allData=obj.optJSONArray("Data");
			    			dataSize=allData.length();
			    			for(int i=0; i<dataSize; i++){
			    				Data=allData.optJSONObject(i);
			    				setData(Data);
			    			}
			    			// Runs only on the first order-based refresh after a query, because
			    			// isGetInfo stays true until message 1 resets it.
			    			if(!isGetInfo){
				    			for(int i=0; i<allData.length(); i++){
				    				String equipmentId=allData.optJSONObject(i).optString("EquipmentNumber");
				    				if(Utils.checkNull(equipmentId)){
					    				equipmentId=equipmentId.replaceAll(" ", "");
							    		if(equipmentId.length()%2 != 0){
							    			equipmentId="0"+equipmentId;
							    		}
				    				}
				    			}
				    			isGetInfo=true;
			    			}
	    				}
	    				// The refresh reschedules itself every 20,000 ms, but only while isStart
	    				// is set, real-time mode is selected and the fragment is still added, so
	    				// switching to track mode or leaving the screen ends the loop.
	    				new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								if(isStart && selectId == 1 && isAdded()){
									mHandler.sendEmptyMessage(5);
								}
							}
						}, 20000);
	    			}
	    			// Each SUCCESS branch ends here except the empty equipment id case, which
	    			// dismisses before its break.
	    			loadingDialog.dismiss();
	    		} catch (Exception e) {
	    			loadingDialog.dismiss();
	    		}
	    		break;
	    	case OkHttp.ERROR://失败
	    		try {
	    			// The server's msg is shown only when the body parses as JSON; the dialog is
	    			// dismissed either way.
	    			JSONObject obj=new JSONObject(msg.obj.toString());
		    		Toast(obj.opt("msg"));	
	    		} catch (Exception e) {}
	    		loadingDialog.dismiss();
	    		break;
	    	case OkHttp.TIMEOUT://服务器异常
	    		try {
	    			JSONObject obj=new JSONObject(msg.obj.toString());
	    			Toast(obj.opt("msg"));
	    		} catch (Exception e) {}
	    		loadingDialog.dismiss();
	    		break;
	    	case 98:
	    		Log.i("return_失败", msg.obj.toString());
	    		break;
	    	case 99:
	    		Log.i("return_发送", msg.obj.toString());
	    		break;
	    	case 100://socket连接返回
	    		// The stored frame is what every socket getter reads, including getFangXiang in
	    		// later setMap calls.
	    		socketData=msg.obj.toString();
	    		// Resetting isStart makes setPoint below send message 5 again, restarting the
	    		// refresh chain.
	    		isStart=false;
	    		// More than 82 characters covers the last slice getTime reads, so every getter
	    		// finds its field.
	    		if(socketData.length() > 82){
	    			JSONObject frameEntry=new JSONObject();
	            	try {
	            		frameEntry.put("VehicleLicense", "");
	    		    	frameEntry.put("Driver", "");
	    		    	frameEntry.put("Phone", "");
	    		    	frameEntry.put("HasGpsLocation", true);
	    		    	frameEntry.put("VehicelStatus", "");
	    		    	frameEntry.put("VehicelStatusId", 0);
	    		    	frameEntry.put("EquipmentNumber", getSheBei());
	    		    	frameEntry.put("LastUpdateTime", "");
	    		    	JSONArray PositionElements=new JSONArray();
	    		    	JSONObject item=new JSONObject();
	    					    	
	    		    	item.put("Longitude", getLon());
	    		    	item.put("Latitude", getLat());
	    		    	item.put("PositioningTime", getTime());
	    		    	item.put("Speed", getSudu());
	    		    	item.put("direction", getFangXiang());
	    		    	PositionElements.put(item);
	    		    	frameEntry.put("PositionElements", PositionElements);
	            	} catch (JSONException e) {
	            		e.printStackTrace();
	            	}
		    		// The map is cleared and setPoint redraws markerData with the frame merged in.
		    		aMap.clear();
		    		setPoint(frameEntry);
		    		Log.i("接收到的内容========", socketData);
	    		}
	    		break;
			default:
				break;
			}
	    }
	}; 
	
	public AMapLocationListener mLocationListener = new AMapLocationListener() {
		
		@SuppressLint("SimpleDateFormat")
		@Override
		public void onLocationChanged(AMapLocation amapLocation) {
			// On success only the coordinates are used: the device position gets a marker and the
			// camera centers on it.
			if (amapLocation != null) {
	            if (amapLocation.getErrorCode() == 0) {
	                //定位成功回调信息，设置相关消息
	            	amapLocation.getLocationType();//可在其中解析amapLocation获取相应内容。
	    			amapLocation.getLatitude();//获取纬度
	    			amapLocation.getLongitude();//获取经度
	    			amapLocation.getAccuracy();//获取精度信息
	    			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    			Date date=new Date(amapLocation.getTime());
	    			df.format(date);//定位时间
	    			amapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
	    			amapLocation.getCountry();//国家信息
	    			amapLocation.getProvince();//省信息
	    			amapLocation.getCity();//城市信息
	    			amapLocation.getDistrict();//城区信息
	    			amapLocation.getStreet();//街道信息
	    			amapLocation.getStreetNum();//街道门牌号信息
	    			amapLocation.getCityCode();//城市编码
	    			amapLocation.getAdCode();//地区编码
	    			amapLocation.getAoiName();//获取当前定位点的AOI信息
	    			double lat=amapLocation.getLatitude();
        			double lon=amapLocation.getLongitude();
        			setMap(lat, lon, 0);
	            } else {
	                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
	            	if(amapLocation.getErrorCode() == 12){
		            	MyDialog.Builder builder=new MyDialog.Builder(getActivity());
						builder.setMessage("获取定位权限失败!是否去开启？");
						builder.setCancelable(false);
						builder.setLeftButton("忽略", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// Both buttons go through the same isClick gate as onClick, so a
								// second tap in quick succession does nothing.
								if(isClick){
									isClick=false;
									noClick();
								}
							}
						});
						builder.setRightButton("去开启", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								if(isClick){
									isClick=false;
									noClick();
									Intent i=new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
									i.setComponent(new ComponentName("com.android.settings", "com.android.settings.applications.InstalledAppDetails"));
									i.setData(Uri.parse("package:"+getActivity().getPackageName()));
									startActivity(i);
								}
							}
						});
						builder.create().show();
	            	}
	                Log.e("AmapError","location Error, ErrCode:"
	                        + amapLocation.getErrorCode() + ", errInfo:"
	                        + amapLocation.getErrorInfo());
	            }
	        }
			
		}

	};
	
	/**
	 * Requests a single high-accuracy fix with address info and refuses mock locations; the result
	 * arrives in mLocationListener. Only initView calls it, and only when no licence was handed
	 * over.
	 */
	private void setUpMap(){
		//初始化相关参数
		mLocationOption = new AMapLocationClientOption();
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
		mLocationOption.setNeedAddress(true);//设置是否返回地址信息（默认返回地址信息）
		mLocationOption.setOnceLocation(true);//设置是否只定位一次,默认为false
		mLocationOption.setWifiActiveScan(true);//设置是否强制刷新WIFI，默认为强制刷新
		mLocationOption.setMockEnable(false);//设置是否允许模拟位置,默认为false，不允许模拟位置
		mLocationOption.setInterval(2000);//设置定位间隔,单位毫秒,默认为2000ms
		mLocationClient.setLocationOption(mLocationOption);//给定位客户端对象设置定位参数
		mLocationClient.startLocation();//启动定位
	}
	/*解析socket数据======================================================*/
	private String socketData="";
	private String getSheBei(){//设备id
		String deviceId="";
		if(socketData.length() > 58){
			try {
				// Characters 10 to 21, twelve in all, returned as text without parsing.
				deviceId=socketData.substring(10, 22);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
    	}
		return deviceId;
	}
	private Double getLon(){//经度
		Double jd = null;
		if(socketData.length() > 58){
			try {
				// Characters 50 to 57 are read as hex and divided by 1,000,000, e.g. "00BC614E" is
				// 12,345,678, giving 12.345678. Eight digits from "80000000" up exceed
				// Integer.parseInt's range, so the catch leaves null.
				jd=Double.parseDouble(Integer.parseInt(socketData.substring(50, 58), 16)+"")/1000000;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
    	}
		return jd;
	}
	private Double getLat(){//纬度
		Double wd = null;
		if(socketData.length() > 50){
			try {
				// Same rule on characters 42 to 49.
				wd=Double.parseDouble(Integer.parseInt(socketData.substring(42, 50), 16)+"")/1000000;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
    	}
		return wd;
	}
	private Double getSudu(){//速度
		Double sd = null;
		if(socketData.length() > 66){
			try {
				// Characters 62 to 65 as hex divided by 10, e.g. "01F4" is 500, giving 50.0.
				sd=Double.parseDouble(Integer.parseInt(socketData.substring(62, 66), 16)+"")/10;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
    	}
		return sd;
	}
	private int getFangXiang(){//方向
		int direction=0;
		if(socketData.length() > 70){
			try {
				// Characters 66 to 69 as hex with no scaling, e.g. "005A" gives 90; an unparsable
				// slice leaves 0.
				direction=Integer.parseInt(socketData.substring(66, 70), 16);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
    	}
		return direction;
	}
	private String getTime(){//时间
		String time = null;
		if(socketData.length() > 82){
			try {
				// Characters 70 to 81 are taken as yyMMddHHmmss and rebuilt as 20yy-MM-dd
				// HH:mm:ss. Only the text is reshaped, so non-digit characters pass through as
				// they are.
				String t=socketData.substring(70, 82);
				time="20"+t.substring(0, 2)+"-"+t.substring(2, 4)+"-"+t.substring(4, 6)+" "+t.substring(6, 8)+":"+t.substring(8, 10)+":"+t.substring(10, 12);
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
		return time;
	}
	/**
	 * The offline map download callbacks are implemented empty.
	 */
	@Override
	public void onDownload(int state, int completeCode, String name) {}
	@Override
	public void onCheckUpdate(boolean hasNew, String name) {}
	@Override
	public void onRemove(boolean success, String name, String describe) {}
}
