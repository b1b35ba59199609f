package com.obrazo.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.AMapNavi;
import com.iflytek.speech.SynthesizerPlayer;
import com.obrazo.driver.activity.DiTuDaoHang;
import com.obrazo.driver.activity.GPS_Line;
import com.obrazo.driver.activity.Help;
import com.obrazo.driver.activity.Main;
import com.obrazo.driver.activity.MapManagement;
import com.obrazo.driver.activity.MyOrder;
import com.obrazo.driver.activity.OffLineMap;
import com.obrazo.driver.activity.SearchMap;
import com.obrazo.driver.activity.SinglePass;
import com.obrazo.driver.activity.Set;
import com.obrazo.driver.utils.Utils;
import com.obrazo.driver.view.CustomDigitalClock;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The maps: address search, navigation with speech, the GPS tab and its tracks, offline maps. */
@RunWith(RobolectricTestRunner.class)
public class MapsTest {

	@Before
	public void pointAtTheStubServer() {
		Stub.reset();
		Screens.pointAtStubServer();
		Utils.setData("isGuiDe", "1");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
	}

	@After
	public void leaveTheApp() {
		Screens.closeAll();
		// the navigation engine is one per process: the next test's phone (application) gets a new one
		AMapNavi.getInstance(RuntimeEnvironment.getApplication()).destroy();
	}

	private static LocationManager locationManager() {
		return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
	}

	private static void phoneAt(double latitude, double longitude) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setTime(System.currentTimeMillis());
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(locationManager()).simulateLocation(fix);
	}

	/** The map screen of the seeded order 9001, opened as MyOrder opens it (its "navigate" button). */
	private static ActivityController<DiTuDaoHang> openOrderMap() throws Exception {
		JSONObject order = new JSONObject().put("orderID", "9001").put("carId", "4001").put("carType", "罐车")
				.put("mixStationPoint", "").put("sitePoint", "").put("mix_station_area", "重庆市江北区")
				.put("mix_station_detail", "港城东路8号").put("dst_area", "重庆市江北区").put("dst_detail", "观音桥步行街工地");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiTuDaoHang.class).putExtra("data", order.toString());
		ActivityController<DiTuDaoHang> controller = Robolectric.buildActivity(DiTuDaoHang.class, intent).setup();
		Screens.idle(700);
		return controller;
	}

	private static Intent started(Class<?> cls) throws Exception {
		for (Intent intent : AccountTest.awaitStarted()) {
			if (intent.getComponent().getClassName().equals(cls.getName())) {
				return intent;
			}
		}
		throw new AssertionError(cls.getSimpleName() + " was not started");
	}

	/** Searches in a SearchMap screen and returns its result list once it shows rows. */
	private static ListView search(Activity searchMap, String text) throws Exception {
		((EditText) searchMap.findViewById(R.id.aSearchMap_edit)).setText(text);
		searchMap.findViewById(R.id.aSearchMap_search).performClick();
		final ListView list = (ListView) searchMap.findViewById(R.id.aSearchMap_listview);
		Stub.await("the places found", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	/** Taps an address field of the map screen, picks a found place in SearchMap and comes back. */
	private static void pick(ActivityController<DiTuDaoHang> map, int field, String text, int row) throws Exception {
		map.get().findViewById(field).performClick();
		Intent intent = started(SearchMap.class);
		map.pause().stop();
		ActivityController<SearchMap> search = Robolectric.buildActivity(SearchMap.class, intent).setup();
		search(search.get(), text).performItemClick(null, row, row);
		assertTrue(search.get().isFinishing());
		search.pause().stop().destroy();
		map.restart().resume();
		Screens.idle(700);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static AMap map(View mapView) {
		return ((MapView) mapView).getMap();
	}

	private static boolean markedAt(AMap aMap, double latitude) {
		for (Marker marker : aMap.getMapScreenMarkers()) {
			if (Math.abs(marker.getPosition().latitude - latitude) < 1e-6) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void anAddressFoundInSearchMapBecomesTheRoutesEnd() throws Exception {
		ActivityController<DiTuDaoHang> map = openOrderMap();
		pick(map, R.id.aMapHome_start, "解放碑", 0);
		assertEquals("解放碑", text(map.get(), R.id.aMapHome_start));
		pick(map, R.id.aMapHome_end, "搅拌站", 1);
		assertEquals("渝北混凝土搅拌站", text(map.get(), R.id.aMapHome_end));
		assertEquals("", Utils.getData("serach_map_addr"));
		// both ends chosen: the driving route between them is drawn, from start to end
		AMap aMap = map(map.get().findViewById(R.id.map_view));
		Stub.await("the route", () -> markedAt(aMap, 29.557156) && markedAt(aMap, 29.7));

		// the search was remembered; an address nothing matches finds nothing to pick
		map.get().findViewById(R.id.aMapHome_end).performClick();
		Activity search = Screens.open(started(SearchMap.class));
		ListView list = (ListView) search.findViewById(R.id.aSearchMap_listview);
		assertTrue(list.getAdapter().getCount() == 3);
		((EditText) search.findViewById(R.id.aSearchMap_edit)).setText("火星基地");
		search.findViewById(R.id.aSearchMap_search).performClick();
		Screens.idle(500);
		assertNull(list.getAdapter());
		assertEquals("", Utils.getData("serach_map_addr"));
	}

	@Test
	public void navigationSpeaksAfterComingBackAndItsEndsReachTheMapScreen() throws Exception {
		ActivityController<DiTuDaoHang> map = openOrderMap();
		pick(map, R.id.aMapHome_start, "解放碑", 0);
		pick(map, R.id.aMapHome_end, "渝北混凝土", 0);
		map.get().findViewById(R.id.aMapHome_startGPS).performClick();
		Intent intent = started(MapManagement.class);
		assertEquals("到达站点", intent.getStringExtra("title"));
		map.pause().stop();
		ActivityController<MapManagement> navi = Robolectric.buildActivity(MapManagement.class, intent).setup();
		Screens.idle(100);
		assertTrue(SynthesizerPlayer.getLastText().startsWith("开始导航，全程约"));

		// the driver looks elsewhere and comes back; arriving is still spoken
		navi.pause().stop().restart().resume();
		phoneAt(29.702856, 106.606297); // WGS-84 of 渝北混凝土搅拌站's GCJ-02 point
		Screens.idle(100);
		assertEquals("已到达目的地附近，本次导航结束", SynthesizerPlayer.getLastText());
		assertTrue(navi.get().isFinishing());
		navi.pause().stop().destroy();

		// back on the map screen: the ends are rebuilt from the phone's position to the geocoded mix station
		map.restart().resume();
		Screens.idle(700);
		assertEquals("", Utils.getData("NavigationEnd"));
		assertEquals("重庆市渝北区空港大道120号靠近渝北混凝土搅拌站", text(map.get(), R.id.aMapHome_start));
		assertEquals("重庆市江北区港城东路8号", text(map.get(), R.id.aMapHome_end));
		assertEquals("到达站点", text(map.get(), R.id.aMapHome_daozhan));

		// the title button ends navigation after its confirm
		map.get().findViewById(R.id.aMapHome_startGPS).performClick();
		intent = started(MapManagement.class);
		assertEquals("29.59", intent.getStringExtra("endLatitude"));
		map.pause().stop();
		navi = Robolectric.buildActivity(MapManagement.class, intent).setup();
		navi.get().findViewById(R.id.aMapMangement_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btnRiht).performClick();
		assertEquals("true", Utils.getData("endDaoHang"));
		assertTrue(navi.get().isFinishing());
		navi.pause().stop().destroy();
		map.destroy();
	}

	// ---- the order's map (DiTuDaoHang) opened from MyOrder, against the orders and waybills on the stub server ----

	/** Logs in, finds the order in MyOrder and opens its map with the row's navigate button. */
	private static ActivityController<DiTuDaoHang> orderMap(String number) throws Exception {
		Main main = AccountTest.loginToMain();
		main.findViewById(R.id.main_my).performClick();
		Screens.idle(300);
		tap(main.findViewById(R.id.user_order));
		Activity mine = Screens.open(started(MyOrder.class));
		ListView orders = (ListView) mine.findViewById(R.id.order_listview);
		Stub.await("my orders", () -> orders.getAdapter() != null && orders.getAdapter().getCount() > 3);
		tap(mine.findViewById(R.id.order_select));
		((EditText) mine.findViewById(R.id.order_orderNum)).setText(number);
		tap(mine.findViewById(R.id.order_startSearch));
		Stub.await("the order " + number, () -> orders.getAdapter() != null && orders.getAdapter().getCount() == 3
				&& orders.getChildAt(1) != null);
		tap(orders.getChildAt(1).findViewById(R.id.iOrder_play));
		ActivityController<DiTuDaoHang> map = Robolectric.buildActivity(DiTuDaoHang.class, started(DiTuDaoHang.class)).setup();
		Screens.idle(700);
		return map;
	}

	/** Clicks once the screens' 600 ms guard against double taps has passed. */
	private static void tap(View view) {
		Screens.idle(700);
		assertTrue(view.performClick());
	}

	/** Confirms the dialog once it shows (some wait for a reply). */
	private static void confirm() throws Exception {
		Screens.idle(700);
		Stub.await("the dialog", () -> ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btnRiht) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btnRiht).performClick();
	}

	private static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** The server's newest waybill of an order, as JSON. */
	private static JSONObject waybillOf(String orderId) throws Exception {
		JSONArray all = new JSONArray(Stub.data("waybills"));
		for (int i = all.length() - 1; i >= 0; i--) {
			if (orderId.equals(all.getJSONObject(i).getString("achieveOrderID"))) {
				return all.getJSONObject(i);
			}
		}
		return null;
	}

	private static void awaitWaybill(String orderId, int status) throws Exception {
		Stub.await("waybill status " + status, () -> waybillOf(orderId) != null && waybillOf(orderId).getInt("wayBillStatusID") == status);
	}

	@Test
	public void aMixerTrucksTripGoesToTheStationIsLoadedAndEndsAtTheSite() throws Exception {
		phoneAt(29.6117, 106.5469); // by 重庆北站
		ActivityController<DiTuDaoHang> map = orderMap("DD9004");
		DiTuDaoHang screen = map.get();
		AMap aMap = map(screen.findViewById(R.id.map_view));
		// the order may start a trip: the route from the phone to its mix station, geocoded by the server
		Stub.await("the route to the station", () -> markedAt(aMap, 29.59) && shown(screen, R.id.aMapHome_daozhan));
		assertEquals("到达站点", text(screen, R.id.aMapHome_daozhan));
		assertEquals("重庆市江北区港城东路8号", text(screen, R.id.aMapHome_end));
		String here = text(screen, R.id.aMapHome_start);
		assertTrue(here.endsWith("重庆北站"));

		// start and end swap, with the route between them
		tap(screen.findViewById(R.id.aMapHome_change));
		assertEquals("重庆市江北区港城东路8号", text(screen, R.id.aMapHome_start));
		assertEquals(here, text(screen, R.id.aMapHome_end));
		Stub.await("the swapped route", () -> markedAt(aMap, 29.59) && aMap.getMapScreenMarkers().size() == 2);
		tap(screen.findViewById(R.id.aMapHome_change));

		// navigation there; its title button's confirm reports the arrival when the map comes back
		tap(screen.findViewById(R.id.aMapHome_startGPS));
		Intent intent = started(MapManagement.class);
		assertEquals("29.59", intent.getStringExtra("endLatitude"));
		map.pause().stop();
		ActivityController<MapManagement> navi = Robolectric.buildActivity(MapManagement.class, intent).setup();
		tap(navi.get().findViewById(R.id.aMapMangement_btn));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btnRiht).performClick();
		navi.pause().stop().destroy();
		map.restart().resume();
		awaitWaybill("9004", 1014101127);
		Stub.await("the loading button", () -> shown(screen, R.id.aMapHome_zhuangl));
		assertEquals("", Utils.getData("endDaoHang"));

		// loading done puts the waybill on the road, and the route leads to the order's site
		tap(screen.findViewById(R.id.aMapHome_zhuangl));
		confirm();
		awaitWaybill("9004", 1014101128);
		Stub.await("the route to the site", () -> shown(screen, R.id.aMapHome_dantang) && markedAt(aMap, 29.5718));
		assertEquals("重庆市江北区北滨路滨江花园工地", text(screen, R.id.aMapHome_end));

		// the trip's end opens its ticket
		tap(screen.findViewById(R.id.aMapHome_dantang));
		confirm();
		intent = started(SinglePass.class);
		assertEquals(waybillOf("9004").getString("wayBillID"), intent.getStringExtra("wayBillID"));
		assertEquals("罐车", intent.getStringExtra("carType"));
		map.pause().stop().destroy();
	}

	@Test
	public void aPumpReachesTheSiteFromTheMap() throws Exception {
		phoneAt(29.6117, 106.5469);
		ActivityController<DiTuDaoHang> map = orderMap("DD9005");
		DiTuDaoHang screen = map.get();
		AMap aMap = map(screen.findViewById(R.id.map_view));
		Stub.await("the route to the site", () -> markedAt(aMap, 29.6572) && shown(screen, R.id.aMapHome_daozhan));
		assertEquals("到达目的地", text(screen, R.id.aMapHome_daozhan));
		assertEquals("重庆市渝北区仙桃数据谷工地", text(screen, R.id.aMapHome_end));
		tap(screen.findViewById(R.id.aMapHome_daozhan));
		confirm();
		awaitWaybill("9005", 1014101129);
		Stub.await("the trip's end button", () -> shown(screen, R.id.aMapHome_dantang));
		assertTrue(!shown(screen, R.id.aMapHome_daozhan));
		// a countdown pushed for another trip reaches its last five minutes while this map, which has none, is open
		Utils.setData("daojishi", String.valueOf(System.currentTimeMillis() + 301000));
		for (long end = System.currentTimeMillis() + 2500; System.currentTimeMillis() < end; Thread.sleep(100)) {
			Screens.idle(1000);
		}
		map.pause().stop().destroy();
		// the gone screen's clock no longer watches the phone's settings
		for (ContentObserver observer : shadowOf(screen.getContentResolver()).getContentObservers(Settings.System.CONTENT_URI)) {
			assertNotEquals(CustomDigitalClock.class, observer.getClass().getEnclosingClass());
		}
	}

	@Test
	public void aWaybillWithoutASiteShowsTheServersCountdown() throws Exception {
		// the station has not yet given the waybill on the road its site: the server's deadline counts down
		Object waybill = serverWaybill("7003");
		waybill.getClass().getMethod("addProperty", String.class, String.class).invoke(waybill, "siteAddress", "");
		long deadline = System.currentTimeMillis() + 90000;
		waybill.getClass().getMethod("addProperty", String.class, Number.class).invoke(waybill, "wayBillCountTime", deadline);
		phoneAt(29.6117, 106.5469);
		ActivityController<DiTuDaoHang> map = orderMap("DD9006");
		DiTuDaoHang screen = map.get();
		Stub.await("the countdown", () -> shown(screen, R.id.aMapHome_remainTime_));
		assertEquals("正在运输中", Utils.getData("daojishiText"));
		Stub.await("the time left", () -> {
			String left = text(screen, R.id.aMapHome_remainTime);
			return left.matches("\\d\\d:\\d\\d") && Math.abs(Integer.parseInt(left.substring(0, 2)) * 60
					+ Integer.parseInt(left.substring(3)) - (deadline - System.currentTimeMillis()) / 1000) <= 2;
		});
		assertTrue(shown(screen, R.id.aMapHome_dantang));
		// the countdown folds away to its tab and comes back
		tap(screen.findViewById(R.id.aMapHome_remainTime_));
		assertTrue(shown(screen, R.id.aMapHome_left) && !shown(screen, R.id.aMapHome_remainTime_));
		tap(screen.findViewById(R.id.aMapHome_left));
		assertTrue(shown(screen, R.id.aMapHome_remainTime_));
		map.pause().stop().destroy();
	}

	private static Object serverWaybill(String id) throws Exception {
		java.lang.reflect.Field field = Class.forName("com.obrazo.stub.StubServer", true, ClassLoader.getSystemClassLoader())
				.getDeclaredField("store");
		field.setAccessible(true);
		Object store = field.get(null);
		java.lang.reflect.Method find = store.getClass().getDeclaredMethod("find", String.class, String.class, String.class);
		find.setAccessible(true);
		return find.invoke(store, "waybills", "wayBillID", id);
	}

	static void tapMarker(View mapView) {
		// the GPS tab centres the map on the marker it draws; its icon stands just above that point
		float x = mapView.getWidth() / 2f, y = mapView.getHeight() / 2f - 2;
		mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void theGpsTabShowsTheReportedCarAndItsTrack() throws Exception {
		long now = System.currentTimeMillis();
		Stub.gpsReport("渝A12345", 29.5000, 106.5000, "0", now - 7200000, "86000001");
		Stub.gpsReport("渝A12345", 29.5600, 106.5700, "20", now - 120000, "86000001");
		Stub.gpsReport("渝A12345", 29.5650, 106.5750, "36", now - 60000, "86000001");
		ActivityController<Main> main = Robolectric.buildActivity(Main.class,
				AccountTest.startedOf(AccountTest.login(AccountTest.DRIVER, AccountTest.PASSWORD, true), Main.class)).setup();
		Activity screen = main.get();
		screen.findViewById(R.id.main_gps).performClick();
		Screens.idle(700);
		View mapView = screen.findViewById(R.id.gps_map);
		AMap aMap = map(mapView);
		EditText plate = (EditText) screen.findViewById(R.id.gps_carNum);

		// an empty field is refused; the bound car's plate shows its last position
		screen.findViewById(R.id.gps_search).performClick();
		Screens.idle(700);
		plate.setText("渝A12345");
		screen.findViewById(R.id.gps_search).performClick();
		Stub.await("the car's marker", () -> markedAt(aMap, 29.565));
		assertEquals(1, aMap.getMapScreenMarkers().size());
		tapMarker(mapView);
		assertTrue(screen.findViewById(R.id.gps_info).isShown());
		assertEquals("张师傅", text(screen, R.id.gps_infoName));
		assertEquals("运行中", text(screen, R.id.gps_infoStatus));
		assertEquals("渝A12345", text(screen, R.id.gps_infoCarNum));
		assertEquals("13800000001", text(screen, R.id.gps_infoPhone));
		screen.findViewById(R.id.gps_infoCall).performClick();
		Intent dial = Screens.nextStarted();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13800000001", dial.getDataString());

		// every 20 s the car's details are fetched again
		Stub.gpsReport("渝A12345", 29.5650, 106.5750, "0", now, "86000001");
		Screens.idle(20000);
		Stub.await("the refreshed state", () -> {
			tapMarker(mapView);
			return "停车".equals(text(screen, R.id.gps_infoStatus));
		});

		// a plate that never reported has nothing to show
		Screens.idle(700);
		plate.setText("渝A67890");
		screen.findViewById(R.id.gps_search).performClick();
		assertTrue(AccountTest.toastIn(AccountTest.awaitStarted()).startsWith("暂无"));

		Screens.idle(700);
		screen.findViewById(R.id.gps_help).performClick();
		assertEquals(Help.class.getName(), Screens.nextStarted().getComponent().getClassName());

		// the track by plate and time span: the reports inside the span, from start to end
		plate.setText("渝A12345");
		screen.findViewById(R.id.gps_type).performClick();
		screen.findViewById(R.id.gps_tab2).performClick();
		Intent intent = Screens.nextStarted();
		assertEquals("0", intent.getStringExtra("type"));
		ActivityController<GPS_Line> line = Robolectric.buildActivity(GPS_Line.class, intent).setup();
		assertEquals("渝A12345", ((EditText) line.get().findViewById(R.id.gpsLine_content)).getText().toString());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		((TextView) line.get().findViewById(R.id.gpsLine_startTime)).setText(format.format(new Date(now - 600000)));
		((TextView) line.get().findViewById(R.id.gpsLine_endTime)).setText(format.format(new Date(now + 60000)));
		main.pause();
		line.get().findViewById(R.id.gpsLine_start).performClick();
		assertTrue(line.get().isFinishing());
		line.pause().stop().destroy();
		main.resume();
		Stub.await("the track", () -> aMap.getMapScreenMarkers().size() == 3);
		assertTrue(markedAt(aMap, 29.56) && markedAt(aMap, 29.565));
		assertTrue(!markedAt(aMap, 29.5));
		// back to real time, then the app is left: the 20 s refresh stops with the tab
		screen.findViewById(R.id.gps_type).performClick();
		screen.findViewById(R.id.gps_tab1).performClick();
		main.pause().stop().destroy();
		int refreshes = refreshes();
		Screens.idle(45000);
		assertEquals(refreshes, refreshes());
	}

	/** The GPS tab's timed refreshes sent so far. */
	private static int refreshes() {
		int sent = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			sent += item.tag.startsWith("定时通过") && item.tag.endsWith("startPostTime======") ? 1 : 0;
		}
		return sent;
	}

	@Test
	public void theTrackByWaybillNumberIsThatOfTheWaybillsCar() throws Exception {
		long now = System.currentTimeMillis();
		Stub.gpsReport("渝A12345", 29.5600, 106.5700, "20", now - 120000, "86000001");
		Stub.gpsReport("渝A12345", 29.5650, 106.5750, "36", now - 60000, "86000001");
		Stub.gpsReport("渝A67890", 29.4000, 106.4000, "30", now - 60000, "86000002");
		ActivityController<Main> main = Robolectric.buildActivity(Main.class,
				AccountTest.startedOf(AccountTest.login(AccountTest.DRIVER, AccountTest.PASSWORD, true), Main.class)).setup();
		Activity screen = main.get();
		screen.findViewById(R.id.main_gps).performClick();
		Screens.idle(700);
		AMap aMap = map(screen.findViewById(R.id.gps_map));
		// an order is found by the number the screens show, with its driver's car
		((EditText) screen.findViewById(R.id.gps_carNum)).setText("DD9006");
		tap(screen.findViewById(R.id.gps_search));
		Stub.await("the order's car", () -> markedAt(aMap, 29.565) && aMap.getMapScreenMarkers().size() == 1);
		Screens.idle(700);
		// a number that is no plate is looked up as an order, and the track then as a waybill (OrderNext's 运单号)
		((EditText) screen.findViewById(R.id.gps_carNum)).setText("YD7003");
		tap(screen.findViewById(R.id.gps_search));
		Screens.idle(700);
		screen.findViewById(R.id.gps_type).performClick();
		screen.findViewById(R.id.gps_tab2).performClick();
		Intent intent = started(GPS_Line.class);
		assertEquals("1", intent.getStringExtra("type"));
		ActivityController<GPS_Line> line = Robolectric.buildActivity(GPS_Line.class, intent).setup();
		main.pause();
		tap(line.get().findViewById(R.id.gpsLine_start));
		line.pause().stop().destroy();
		main.resume();
		Stub.await("the waybill's track", () -> aMap.getMapScreenMarkers().size() == 2);
		assertTrue(markedAt(aMap, 29.56) && markedAt(aMap, 29.565) && !markedAt(aMap, 29.4));
		main.pause().stop().destroy();
	}

	private static String row(ExpandableListView list, int group, int child) {
		View view = list.getExpandableListAdapter().getChildView(group, child, false, null, list);
		return ((TextView) view.findViewById(R.id.city_down)).getText().toString();
	}

	private static void clickRow(ExpandableListView list, int group, int child) {
		Screens.idle(700);
		list.expandGroup(group);
		int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		list.performItemClick(null, position, 0);
	}

	@Test
	public void offlineMapsDownloadPauseResumeAndDelete() throws Exception {
		// left within the first second, before the screen has made its offline-map manager
		ActivityController<OffLineMap> left = Robolectric.buildActivity(OffLineMap.class).create().start().resume();
		left.pause().stop().destroy();
		Screens.idle(1100);
		Thread.sleep(300);
		Screens.idle(100);
		assertNull(((ExpandableListView) left.get().findViewById(R.id.aOffLineMap_list2)).getExpandableListAdapter());

		Activity set = Robolectric.buildActivity(Set.class).setup().get();
		set.findViewById(R.id.aSet_map).performClick();
		ActivityController<OffLineMap> controller = Robolectric.buildActivity(OffLineMap.class, started(OffLineMap.class)).setup();
		Activity offline = controller.get();
		ExpandableListView cities = (ExpandableListView) offline.findViewById(R.id.aOffLineMap_list2);
		ExpandableListView mine = (ExpandableListView) offline.findViewById(R.id.aOffLineMap_list1);
		Screens.idle(1000);
		Stub.await("the city list", () -> cities.getExpandableListAdapter() != null);
		offline.findViewById(R.id.aOffLineMap_cityList).performClick();
		assertEquals("四川", cities.getExpandableListAdapter().getGroup(2));
		assertEquals("成都", cities.getExpandableListAdapter().getChild(2, 1));
		assertEquals("下载", row(cities, 2, 1));

		// the whole province, cancelled on the carrier network, leaves the list free for a city
		clickRow(cities, 2, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btnLeft).performClick();
		clickRow(cities, 2, 1);
		if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
			// on a carrier network the screen asks first
			ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btnRiht).performClick();
		}
		Stub.await("the download's progress", () -> row(cities, 2, 1).startsWith("已下载"));
		offline.findViewById(R.id.aOffLineMap_allStop).performClick();
		Stub.await("the pause", () -> "已暂停".equals(row(cities, 2, 1)));
		assertEquals("成都", mine.getExpandableListAdapter().getChild(0, 0));
		offline.findViewById(R.id.aOffLineMap_allDownLoad).performClick();
		Screens.idle(3000);
		assertEquals("已安装", row(cities, 2, 1));
		assertEquals(0, mine.getExpandableListAdapter().getChildrenCount(0));
		assertEquals("成都", mine.getExpandableListAdapter().getChild(1, 0));

		clickRow(mine, 1, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btnRiht).performClick();
		Screens.idle(100);
		assertEquals(0, mine.getExpandableListAdapter().getChildrenCount(1));
		assertEquals("下载", row(cities, 2, 1));

		// a city paused here and started again from the download list of a new screen changes no other row
		clickRow(cities, 2, 2);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btnRiht).performClick();
		Stub.await("绵阳's progress", () -> row(cities, 2, 2).startsWith("已下载"));
		offline.findViewById(R.id.aOffLineMap_allStop).performClick();
		Screens.idle(100);
		controller.pause().stop().destroy();
		controller = Robolectric.buildActivity(OffLineMap.class).setup();
		ExpandableListView again = (ExpandableListView) controller.get().findViewById(R.id.aOffLineMap_list1);
		ExpandableListView all = (ExpandableListView) controller.get().findViewById(R.id.aOffLineMap_list2);
		Stub.await("the city list", () -> all.getExpandableListAdapter() != null);
		clickRow(again, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btnRiht).performClick();
		Screens.idle(3000);
		assertEquals("绵阳", again.getExpandableListAdapter().getChild(1, 0));
		assertEquals("下载", row(all, 0, 0));
		controller.pause().stop().destroy();
	}
}
