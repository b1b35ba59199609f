/*
 * Robolectric tests of the Home tab's car: binding by scanning a QR code, refused codes,
 * unbinding, and the GPS reports LocationService sends over gRPC. scan fakes the camera by
 * building a preview frame with a QR code in its centre and handing it to the scanner's preview
 * callback. Logins reuse AccountTest's helpers against the same stub, which is reset before each
 * test. Reply collects what a GrpcService call hands its listener, so the gRPC queries can be
 * awaited and asserted.
 */
package com.obrazo.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratara.pb.GpsData;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obrazo.driver.activity.ErCodeScan;
import com.obrazo.driver.activity.Main;
import com.obrazo.driver.activity.SignSuccess;
import com.obrazo.driver.fragment.Home;
import com.obrazo.driver.fragment.PlayOrder;
import com.obrazo.driver.socket.GrpcService;
import com.obrazo.driver.socket.IGrpcService;
import com.obrazo.driver.socket.LocationService;
import com.obrazo.driver.utils.Utils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

/** The Home tab's car against the stub server: bind by QR code, unbind, and LocationService's GPS reports over gRPC. */
@RunWith(RobolectricTestRunner.class)
public class CarTest {
	/**
	 * A seeded driver with no car bound, so Home shows "无" and a free car can be bound.
	 */
	static final String FREE_DRIVER = "13800000003";

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void pointAtTheStubServer() {
		Stub.reset();
		Screens.pointAtStubServer();
		Utils.setData("isGuiDe", "1");
		// Camera and fine location are granted in advance, so the scanner and the location service
		// run without a permission prompt.
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
	}

	@After
	public void leaveTheApp() {
		Screens.closeAll();
	}

	static Main loginToMain(String phone) throws Exception {
		return (Main) Screens.open(AccountTest.startedOf(AccountTest.login(phone, AccountTest.PASSWORD, true), Main.class));
	}

	static String bindCarText(Activity main) {
		return ((TextView) main.findViewById(R.id.home_bindCar)).getText().toString();
	}

	/** Shows the scanner's camera a preview frame that holds a QR code of the text, and returns what it started. */
	static List<Intent> scan(Activity scanner, String text) throws Exception {
		// Calls surfaceCreated on each registered callback, since in tests the surface is never
		// created; this lets ErCodeScan open its camera.
		SurfaceView surface = find(scanner.getWindow().getDecorView(), SurfaceView.class);
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(surface.getHolder());
		}
		// Reads the scanner's private camera field by reflection to reach the camera it opened.
		Field field = ErCodeScan.class.getDeclaredField("camera");
		field.setAccessible(true);
		Camera camera = (Camera) field.get(scanner);
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The code's side is half the shorter preview edge: a 640x480 preview gives a 240 px
		// square.
		int side = Math.min(size.width, size.height) / 2;
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		// Sized as a 4:2:0 frame, a full-size luma plane followed by half as many chroma bytes:
		// 640x480 gives 307200 + 153600 = 460800 bytes.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		java.util.Arrays.fill(frame, (byte) 255);
		int left = (size.width - side) / 2, top = (size.height - side) / 2;
		for (int y = 0; y < side; y++) {
			for (int x = 0; x < side; x++) {
				if (code.get(x, y)) {
					// Dark modules are written as 0 into the luma plane only, centred: in a
					// 640x480 frame with a 240 px code the code starts at x 200, y 120.
					frame[(top + y) * size.width + left + x] = 0;
				}
			}
		}
		// Delivers the frame to the preview callback the scanner registered, as the camera would.
		shadowOf(camera).invokePreviewCallback(frame);
		return AccountTest.awaitStarted();
	}

	/**
	 * Depth-first search that returns the first view of the type, or null when the tree has none.
	 */
	static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void scanningAFreeCarsCodeBindsItAndHomeShowsIt() throws Exception {
		// The Main controller is kept so the test can drive pause, resume and destroy itself.
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class,
				AccountTest.startedOf(AccountTest.login(FREE_DRIVER, AccountTest.PASSWORD, true), Main.class)).setup();
		Main main = controller.get();
		Screens.idle(500);
		assertEquals("无", bindCarText(main));
		main.findViewById(R.id.home_sign).performClick();
		Activity scanner = Screens.open(Screens.nextStarted());
		assertTrue(scanner instanceof ErCodeScan);

		// Scanning the text "4002" binds that car and stores it as Login_carID.
		Intent signed = AccountTest.startedOf(scan(scanner, "4002"), SignSuccess.class);
		assertEquals("4002", Utils.getData("Login_carID"));
		Activity success = Screens.open(signed);
		assertTrue(Screens.visibleTexts(success).contains("车牌号：渝A67890"));
		success.findViewById(R.id.aSignSuccess_daiqiang).performClick();
		assertTrue(success.isFinishing());
		assertTrue(scanner.isFinishing());

		// Pausing and resuming makes Home reload the newly bound car.
		controller.pause().resume();
		Screens.idle(500);
		assertEquals("渝A67890", bindCarText(main));
		// Binding a car starts LocationService.
		assertEquals(LocationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// Once the success screen closes, the PlayOrder tab is the only fragment not hidden.
		for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
			assertEquals(tab instanceof PlayOrder, !tab.isHidden());
		}
		controller.pause().stop().destroy();
	}

	@Test
	public void aCarAnotherDriverHoldsAndACodeThatIsNoCarAreRefused() throws Exception {
		loginToMain(FREE_DRIVER);
		Activity scanner = Screens.open(new Intent(app, ErCodeScan.class));
		// 4001 is the car already bound to AccountTest.DRIVER, so this driver is refused, and the
		// scanner closes.
		assertEquals("该车辆已被其他司机绑定", AccountTest.toastIn(scan(scanner, "4001")));
		assertTrue(scanner.isFinishing());
		scanner = Screens.open(new Intent(app, ErCodeScan.class));
		// Text that is not a car's code is refused, and no car id is stored.
		assertEquals("该二维码不是车辆二维码", AccountTest.toastIn(scan(scanner, "http://example.invalid/x")));
		assertEquals("", Utils.getData("Login_carID"));
	}

	@Test
	public void unbindingReleasesTheCarAndASecondUnbindCountsAsDone() throws Exception {
		Main main = AccountTest.loginToMain();
		Screens.idle(500);
		assertEquals("渝A12345", bindCarText(main));
		main.findViewById(R.id.home_sign).performClick();
		// For a driver with a car, the sign button opens a confirmation dialog, and its right
		// button confirms the unbind.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btnRiht).performClick();
		assertEquals("解除绑定成功", AccountTest.toastIn(AccountTest.awaitStarted()));
		assertEquals("当前未绑定车辆", bindCarText(main));

		// Keeps the last Home fragment among Main's fragments.
		Home home = null;
		for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
			home = tab instanceof Home ? (Home) tab : home;
		}
		// Posts message 4 straight to Home's handler, with no server call, and checks the toast it
		// shows.
		home.mHandler.sendEmptyMessage(4);
		assertEquals("解绑成功", AccountTest.toastIn(AccountTest.awaitStarted()));

		// After a fresh login the server still holds the released car, so no plate is stored and
		// Home shows "无".
		Screens.closeAll();
		Main again = loginToMain(AccountTest.DRIVER);
		Screens.idle(500);
		assertEquals("", Utils.getData("Login_carNumber"));
		assertEquals("无", bindCarText(again));
	}

	/** What a GrpcService call hands its listener. */
	static final class Reply<T> implements IGrpcService.GrpcResponseListener<T> {
		T data;
		String failed;

		@Override
		public void onGrpcSuccess(T data) {
			this.data = data;
		}

		@Override
		public void onGrpcFailed(String msg) {
			failed = msg;
		}

		Reply<T> await() throws Exception {
			Stub.await("a gRPC reply", () -> data != null || failed != null);
			return this;
		}
	}

	/**
	 * A GPS-provider fix at the given position, with the wall-clock time and the elapsed-realtime
	 * stamp both set to now.
	 */
	static Location fix(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		return location;
	}

	@Test
	public void locationServiceReportsFixesThatTheGpsServiceAnswersFrom() throws Exception {
		// The accelerometer and magnetic sensors are added so the service can register listeners
		// on them, which the test checks at the end.
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
		// the phone's id, which a phone has and Robolectric leaves unset
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1d0c0ffee0c0de");
		Main main = AccountTest.loginToMain();
		Screens.idle(500);
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
		// The service is built from the intent Main started, then created and given start id 1.
		ServiceController<LocationService> service = Robolectric.buildService(LocationService.class, started).create()
				.startCommand(0, 1);
		LocationManager phone = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(phone).simulateLocation(fix(29.5630, 106.5516));
		Screens.idle(100);
		// The second fix is about 0.00101 degrees of latitude, roughly 112 m, north of the first,
		// and at least 2 s later in real time.
		Thread.sleep(2000);
		Screens.idle(2100);
		shadowOf(phone).simulateLocation(fix(29.56401234, 106.55161234));
		Screens.idle(100);

		// The query covers today from midnight to an hour from now, so the new report falls inside
		// it.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		String later = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 3600000));
		Reply<List<GpsData>> track = new Reply<List<GpsData>>();
		// Each attempt clears the Reply and queries again, so the loop repeats until a query
		// returns data.
		Stub.await("the report to arrive", () -> {
			track.data = null;
			track.failed = null;
			GrpcService.getInstance().GpsTrackByCarNumberAndTime("渝A12345", today + " 00:00:00", later, track);
			track.await();
			return track.data != null;
		});
		// One report is stored, and it carries the second fix's position.
		assertEquals(1, track.data.size());
		GpsData report = track.data.get(0);
		// the phone's own (WGS-84) position, which the AMap stand-in had moved to GCJ-02, to six decimals
		assertEquals(29.564012, report.getLatitude(), 1e-9);
		assertEquals(106.551612, report.getLongitude(), 1e-9);
		assertEquals(4001, report.getCarId());
		assertEquals(2001, report.getDriverId());
		// about 111 m in one to three seconds
		double speed = Double.parseDouble(report.getSpeed());
		// 111 m in 1 s is about 400 km/h and in 3 s about 133 km/h, both inside these bounds.
		assertTrue(report.getSpeed(), speed > 100 && speed < 450);

		// the GPS tab finds the car by its plate, and its marker opens the car's panel
		main.findViewById(R.id.main_gps).performClick();
		Screens.idle(700);
		((TextView) main.findViewById(R.id.gps_carNum)).setText("渝A12345");
		main.findViewById(R.id.gps_search).performClick();
		View mapView = main.findViewById(R.id.gps_map);
		// Waits until the map shows exactly one marker, the car found by its plate.
		Stub.await("the car's marker", () -> ((com.amap.api.maps.MapView) mapView).getMap().getMapScreenMarkers().size() == 1);
		MapsTest.tapMarker(mapView);
		assertTrue(main.findViewById(R.id.gps_info).isShown());
		assertEquals("渝A12345", ((TextView) main.findViewById(R.id.gps_infoCarNum)).getText().toString());
		main.findViewById(R.id.gps_infoCall).performClick();
		// The call button dials the phone number of the driver who holds the car.
		assertEquals("tel:13800000001", Screens.nextStarted().getDataString());

		Reply<List<GpsData>> byWaybill = new Reply<List<GpsData>>();
		GrpcService.getInstance().GpsTrackByYunDanNumber("YD7001", byWaybill);
		// The same report comes back by the waybill number, by the plate, and by the order number,
		// while an unknown waybill fails with the stub's message.
		assertEquals(report, byWaybill.await().data.get(0));
		Reply<List<GpsData>> noWaybill = new Reply<List<GpsData>>();
		GrpcService.getInstance().GpsTrackByYunDanNumber("YD0000", noWaybill);
		assertEquals("没有该运单", noWaybill.await().failed);
		Reply<GpsData> byPlate = new Reply<GpsData>();
		GrpcService.getInstance().SubGpsRealTimeByCarNumber("渝A12345", byPlate);
		assertEquals(report, byPlate.await().data);
		Reply<List<GpsData>> byOrder = new Reply<List<GpsData>>();
		GrpcService.getInstance().SubGpsRealTimeByTradeNumber("DD9006", byOrder);
		assertEquals(1, byOrder.await().data.size());
		GrpcService.getInstance().setCloseTimer();

		// The service keeps sensor listeners while it runs, and destroying it removes every one of
		// them.
		assertFalse(shadowOf(sensors).getListeners().isEmpty());
		service.destroy();
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
	}
}
