/*
 * Drives the app's IP-phone screens end to end under Robolectric against the stub server: the
 * Contacts tab inside Main, the tourist login into TouristMain, registration and password flows,
 * dialling, the address book, call records, recharge, points exchange, sharing and the monthly
 * recharge history. Before each test the stub is reset, the app is pointed at it, and the Phone
 * provider is registered under both the contacts and call-log authorities. Screens are chained the
 * same way throughout: a click starts an Intent, Screens.nextStarted or AccountTest.awaitStarted
 * collects it, and Screens.open builds the next activity from it. Tests that call
 * touristWithController leave TouristMain's controller in a static field, which closeTourist tears
 * down afterwards.
 */
package com.obrazo.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Camera;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obrazo.driver.activity.ErCodeScan;
import com.obrazo.driver.adapter.OldRechargeAdapter;
import com.obrazo.driver.activity.Login;
import com.obrazo.driver.activity.Main;
import com.obrazo.driver.activity.TimeSelect;
import com.obrazo.driver.activity.MyWebView;
import com.obrazo.driver.activity.Tourist;
import com.obrazo.driver.contacts.AccountRecharge;
import com.obrazo.driver.contacts.CallRecordAdapter;
import com.obrazo.driver.contacts.CallView;
import com.obrazo.driver.contacts.ExchangeSuccess;
import com.obrazo.driver.contacts.Register;
import com.obrazo.driver.contacts.TouristMain;
import com.obrazo.driver.fragment.Contacts;
import com.obrazo.driver.utils.Utils;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The IP-phone section against the stub server: the Contacts tab, the tourist mode and their screens. */
@RunWith(RobolectricTestRunner.class)
public class PhoneTest {
	/**
	 * The call-service number used as the tourist login; after a successful login it is also the
	 * value expected under "callLogin".
	 */
	static final String CALLER = "13800000001";

	@Before
	public void pointAtTheStubServer() throws Exception {
		// The stub is reset first so that server-side changes from an earlier test cannot leak
		// into this one, such as a registered number, a used recharge card or a changed balance.
		Stub.reset();
		Screens.pointAtStubServer();
		Utils.setData("isGuiDe", "1");
		// Granted up front so contacts, call-log and camera paths run without a prompt; the
		// mail-list test denies READ_CONTACTS again to exercise the reload after a grant.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
				Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG, Manifest.permission.CAMERA);
		// rows is static and shared by every test, so it is emptied before the providers are set
		// up; each test then starts with an empty address book and call log unless it adds rows.
		Phone.rows.clear();
		// One provider class serves both authorities, and query tells them apart by the Uri's
		// authority.
		Robolectric.setupContentProvider(Phone.class, "com.android.contacts");
		Robolectric.setupContentProvider(Phone.class, "call_log");
	}

	@After
	public void leaveTheApp() {
		Screens.closeAll();
	}

	/** The phone's address book and call log, as the test fills them. */
	public static class Phone extends ContentProvider {
		/**
		 * Rows with two values are contacts (name, number); rows with any other length go to the
		 * call log (name, number, type, duration, date). Tests add to this list directly, and
		 * query reads it at call time.
		 */
		static final List<Object[]> rows = new ArrayList<Object[]>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// The cursor's columns are whatever projection the app asked for, so row values fill
			// those columns by position, not by name.
			MatrixCursor cursor = new MatrixCursor(projection);
			for (Object[] row : rows) {
				// contacts: name, number; call log: name, number, type, duration, date
				if ((row.length == 2) == uri.getAuthority().equals("com.android.contacts")) {
					// copyOf pads with nulls or truncates to the projection's width; for example,
					// a contact row under a three-column projection gets null in its third column.
					cursor.addRow(java.util.Arrays.copyOf(row, projection.length));
				}
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			// Returning true reports that the provider loaded.
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Writes are ignored: insert gives null and delete and update report zero rows, so
			// rows changes only when a test changes it.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Reads the toast text from the intents started since the last check, so an earlier toast must
	 * be consumed before a later one can be read.
	 */
	static String toast() throws Exception {
		return AccountTest.toastIn(AccountTest.awaitStarted());
	}

	/**
	 * Sets the field's text directly, without key events.
	 */
	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Login's tourist entry → Tourist → TouristMain. */
	static TouristMain tourist(String phone, String password) throws Exception {
		// The tourist entry is on the Login screen, which starts Tourist; Screens.open builds that
		// screen from the started intent.
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		login.findViewById(R.id.touristLogin).performClick();
		Activity tourist = Screens.open(Screens.nextStarted());
		type(tourist, R.id.phoneTv, phone);
		type(tourist, R.id.passwordTv, password);
		tourist.findViewById(R.id.loginTv).performClick();
		// startedOf picks the TouristMain intent out of everything started, and the Tourist screen
		// must have finished itself by then.
		Intent next = AccountTest.startedOf(AccountTest.awaitStarted(), TouristMain.class);
		assertTrue(tourist.isFinishing());
		TouristMain main = (TouristMain) Screens.open(next);
		// Idle time lets TouristMain attach its tab fragments before callers use fragmentArry.
		Screens.idle(100);
		return main;
	}

	/**
	 * Requires a created TouristMain, because radioGroup and fragmentArry are static and indexed
	 * alike; checking a button switches the shown fragment, and the idle lets that switch commit
	 * before its view is returned.
	 */
	static View tab(int index) {
		((android.widget.RadioButton) TouristMain.radioGroup.getChildAt(index)).setChecked(true);
		Screens.idle(100);
		return TouristMain.fragmentArry.get(index).getView();
	}

	/** Presses the digits on CallDialog's pad and its call button; returns the started CallView. */
	static Activity dialPad(String number) throws Exception {
		// pad() finds the shown CallDialog by its digit grid; it returns null if no dialog is
		// showing, which would fail here.
		GridView grid = (GridView) pad().findViewById(R.id.number);
		for (char c : number.toCharArray()) {
			// Digits 1 to 9 map to grid positions 0 to 8 and 0 maps to position 10; for example,
			// '5' clicks position 4. Positions 9 and 11 are never clicked by this helper.
			int position = c == '0' ? 10 : c - '1';
			grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		}
		pad().findViewById(R.id.call).performClick();
		// The call button starts CallView, which is opened so its call status can be watched.
		return Screens.open(AccountTest.startedOf(AccountTest.awaitStarted(), CallView.class));
	}

	@Test
	public void homeEntryOpensTheContactsTabWhoseLoginChecksThePassword() throws Exception {
		Main main = AccountTest.loginToMain();
		Screens.idle(300);
		// On a fresh login the Contacts tab shows its login panel rather than the sub-tabs.
		main.findViewById(R.id.contacts).performClick();
		Screens.idle(300);
		View panel = main.findViewById(R.id.loginLayout);
		assertTrue(panel.isShown());
		type(main, R.id.phoneTv, CALLER);
		// A five-character password is refused with the password-rule toast.
		type(main, R.id.passwordTv, "abc12");
		main.findViewById(R.id.loginTv).performClick();
		assertEquals("6-12位数字密码", toast());
		// logging out through MyInfo brings the login panel back, and logging in again gives working sub-tabs
		for (int round = 0; round < 2; round++) {
			type(main, R.id.phoneTv, CALLER);
			type(main, R.id.passwordTv, "abc123");
			main.findViewById(R.id.loginTv).performClick();
			// The login goes through the stub, so the test polls until the panel hides, and then
			// expects the number to be stored under "callLogin".
			Stub.await("the call-service login", () -> panel.getVisibility() == View.GONE);
			assertEquals(CALLER, Utils.getData("callLogin"));
			// the sub-tabs live under the Contacts tab, not among Main's own tags
			assertTrue(main.getSupportFragmentManager().findFragmentByTag("0") instanceof com.obrazo.driver.fragment.Home);
			RadioGroup group = (RadioGroup) main.findViewById(R.id.radioGroup);
			int blue = main.getResources().getColor(R.color.blue);
			String[] shown = { "Dial", "MailList", "CallRecord", "RechargeTourist" };
			// Sub-tabs are checked from last to first, so each check is a real switch. For each
			// one, exactly one sibling fragment may be shown, its class must match shown[i], and
			// only the chosen label may be blue.
			for (int i = 3; i >= 0; i--) {
				((android.widget.RadioButton) group.getChildAt(i)).setChecked(true);
				Screens.idle(100);
				int visible = 0;
				// A sub-fragment's manager holds all four siblings, so counting its visible
				// fragments shows whether hidden tabs really are hidden.
				for (Fragment f : Contacts.fragmentArry.get(i).getFragmentManager().getFragments()) {
					if (f.getView() != null && f.getView().isShown()) {
						visible++;
						assertEquals(shown[i], f.getClass().getSimpleName());
					}
				}
				assertEquals(1, visible);
				for (int j = 0; j < 4; j++) {
					assertEquals("the chosen sub-tab is blue", i == j, ((TextView) group.getChildAt(j)).getCurrentTextColor() == blue);
				}
			}
			// Index 1 of the compound drawables is the top icon. Because the loop ends on sub-tab
			// 0, getCurrent here is Dial's drawable for the checked state, and it must change once
			// sub-tab 2 is chosen.
			android.graphics.drawable.Drawable dialIcon = ((TextView) group.getChildAt(0)).getCompoundDrawables()[1];
			android.graphics.drawable.Drawable chosenIcon = dialIcon.getCurrent();
			((android.widget.RadioButton) group.getChildAt(2)).setChecked(true);
			Screens.idle(100);
			assertNotSame("拨号's icon changes when another sub-tab is chosen", chosenIcon, dialIcon.getCurrent());
			if (round == 0) {
				com.obrazo.driver.contacts.CallRecord record = (com.obrazo.driver.contacts.CallRecord) Contacts.fragmentArry.get(2);
				// Only in the first round: a dismissed loading dialog that has been shown marks
				// CallRecord's first load as finished, and counting its showings lets a later
				// reload be told apart.
				Stub.await("the call log", () -> ShadowDialog.getShownDialogs().contains(record.loadingDialog) && !record.loadingDialog.isShowing());
				int loads = java.util.Collections.frequency(ShadowDialog.getShownDialogs(), record.loadingDialog);
				((android.widget.RadioButton) group.getChildAt(3)).setChecked(true);
				Screens.idle(100);
				// The phone label on the fourth sub-tab opens the screen that holds the logout
				// button.
				Contacts.fragmentArry.get(3).getView().findViewById(R.id.phone).performClick();
				Activity info = Screens.open(Screens.nextStarted());
				info.findViewById(R.id.outLogin).performClick();
				assertTrue(info.isFinishing());
				// Once the info screen finishes, Main is resumed as it would be when returning to
				// it; the second round then logs in through the panel that reappears.
				Screens.resume(main);
				// the old CallRecord's reload ends after Contacts has removed its view
				Stub.await("the old call log's reload", () -> java.util.Collections.frequency(ShadowDialog.getShownDialogs(),
						record.loadingDialog) > loads && !record.loadingDialog.isShowing());
				assertTrue(panel.isShown());
			}
		}
	}

	@Test
	public void touristEntryLogsInToTouristMainWithItsFourTabs() throws Exception {
		TouristMain main = tourist(CALLER, "abc123");
		// Ads arrive asynchronously and are cached under "getAdverPic"; the ad_call.png entry
		// shows that the stub's ad list has been stored.
		Stub.await("the ads", () -> Utils.getData("getAdverPic").contains("ad_call.png"));
		// ads with no banner for the account page or the call screen
		Utils.setData("getAdverPic", "{\"code\":0,\"msg\":\"查询成功\",\"data\":{\"call\":[]}}");
		// Tabs 1 to 3 are visited before returning to tab 0, so each check follows a real switch.
		assertEquals(4, TouristMain.radioGroup.getChildCount());
		assertEquals("拨号", ((TextView) TouristMain.radioGroup.getChildAt(0)).getText().toString());
		assertTrue(tab(1).isShown());
		assertTrue(tab(2).isShown());
		assertTrue(tab(3).isShown());
		assertTrue(tab(0).isShown());
		// The call-service login stores its reply under "tonghuaLogin", and that reply must
		// include a token.
		assertTrue(Utils.getData("tonghuaLogin").contains("token"));
		// CallView is opened directly with a number; the call is placed through the stub, and the
		// status text shows when it is done.
		Activity call = Screens.open(new Intent(main, CallView.class).putExtra("phone", "13911110005"));
		Stub.await("the call", () -> "请注意接听砼话网来电".equals(text(call.getWindow().getDecorView(), R.id.status)));
	}

	@Test
	public void registerThenForgotThenChangePasswordEachLogsIn() throws Exception {
		String phone = "13900000009";
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		login.findViewById(R.id.touristLogin).performClick();
		Activity tourist = Screens.open(Screens.nextStarted());
		tourist.findViewById(R.id.registTv).performClick();
		Activity register = Screens.open(Screens.nextStarted());
		assertEquals("注册", text(register.getWindow().getDecorView(), R.id.title));
		// The first fill leaves the code empty, because the code is sent only after this step.
		fillRegister(register, phone, null, "112233");
		register.findViewById(R.id.sendCode).performClick();
		assertEquals("验证码已发送至你的手机，请查收", toast());
		// After two seconds of idle time the send button shows a countdown, and it must read
		// exactly this label.
		Screens.idle(2000);
		assertEquals("57S后再次发送", text(register.getWindow().getDecorView(), R.id.sendCode));
		// Stub.smsCode returns the code the stub sent to this number.
		String code = Stub.smsCode(phone);
		// The wrong code is picked so that it always differs from the real one: 111111 if the real
		// code is 000000, otherwise 000000.
		fillRegister(register, phone, code.equals("000000") ? "111111" : "000000", "112233");
		register.findViewById(R.id.btn).performClick();
		assertEquals("验证码错误", toast());
		fillRegister(register, phone, code, "112233");
		register.findViewById(R.id.btn).performClick();
		assertEquals("注册成功", toast());
		assertTrue(register.isFinishing());

		// The forgot-password screen uses the same field ids as Register, so fillRegister fills it
		// too.
		tourist.findViewById(R.id.getPassword).performClick();
		Activity find = Screens.open(Screens.nextStarted());
		fillRegister(find, phone, null, "445566");
		find.findViewById(R.id.sendCode).performClick();
		// The send-code toast is read and discarded, so that the next toast() returns the reset
		// result.
		toast();
		fillRegister(find, phone, Stub.smsCode(phone), "445566");
		find.findViewById(R.id.btn).performClick();
		assertEquals("密码已重置", toast());

		// Logging in with the reset password shows that the reset reached the server.
		tourist(phone, "445566");
		View mine = tab(3);
		mine.findViewById(R.id.phone).performClick();
		Activity info = Screens.open(Screens.nextStarted());
		info.findViewById(R.id.updatePassword).performClick();
		Activity change = Screens.open(Screens.nextStarted());
		type(change, R.id.oldPassword, "445566");
		type(change, R.id.password, "778899");
		type(change, R.id.password2, "778899");
		change.findViewById(R.id.btn).performClick();
		List<Intent> started = AccountTest.awaitStarted();
		assertEquals("密码修改成功", AccountTest.toastIn(started));
		// A successful password change also starts Tourist again; the last login shows that the
		// new password works.
		assertNotNull(AccountTest.startedOf(started, Tourist.class));
		tourist(phone, "778899");
	}

	static void fillRegister(Activity register, String phone, String code, String password) {
		type(register, R.id.phone, phone);
		// A null code leaves the code field as it is.
		if (code != null) {
			type(register, R.id.code, code);
		}
		type(register, R.id.password, password);
		type(register, R.id.password2, password);
	}

	/** Shows a QR code to ErCodeScan's camera and lets it decode. */
	static void scan(ErCodeScan scan, String text) throws Exception {
		// surfaceCreated makes ErCodeScan open its camera; the private field is then read by
		// reflection to reach that camera.
		scan.surfaceCreated(null);
		java.lang.reflect.Field field = ErCodeScan.class.getDeclaredField("camera");
		field.setAccessible(true);
		Camera camera = (Camera) field.get(scan);
		Camera.Size size = camera.getParameters().getPreviewSize();
		int width = size.width, height = size.height;
		// An NV21-sized preview frame: a width×height luma plane followed by half as many chroma
		// bytes. For 640×480 that is 460800 bytes, the first 307200 of them luma. Filling with 255
		// makes the frame white.
		byte[] frame = new byte[width * height * 3 / 2];
		java.util.Arrays.fill(frame, (byte) 255);
		BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
		for (int y = 0; y < 200; y++) {
			for (int x = 0; x < 200; x++) {
				if (qr.get(x, y)) {
					// Dark modules become 0 in the luma plane, centred by the offsets
					// (height−200)/2 rows and (width−200)/2 columns; for 640×480 these are 140 and
					// 220. The preview must be at least 200 pixels each way.
					frame[(y + (height - 200) / 2) * width + x + (width - 200) / 2] = 0;
				}
			}
		}
		// The frame reaches the scanner's own preview callback, and decoding then happens in the
		// app.
		shadowOf(camera).invokePreviewCallback(frame);
	}

	/** The pad of the shown CallDialog. */
	static android.app.Dialog pad() {
		// Returns the first showing dialog that has the digit grid, or null; callers dereference
		// the result without a check.
		for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(R.id.number) != null) {
				return d;
			}
		}
		return null;
	}

	static void resume(ActivityController<?> controller) {
		// A pause and resume run the screen's onResume reload, as on returning from another
		// screen.
		controller.pause().resume();
		Screens.idle(100);
	}

	/**
	 * Kept static so that closeTourist can destroy it after the test; it stays null in tests that
	 * don't use it.
	 */
	static ActivityController<TouristMain> touristController;

	/**
	 * Repeats tourist()'s login with the fixed password, but builds TouristMain through a
	 * controller so tests can drive its lifecycle and permission callback.
	 */
	static ActivityController<TouristMain> touristWithController() throws Exception {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		login.findViewById(R.id.touristLogin).performClick();
		Activity tourist = Screens.open(Screens.nextStarted());
		type(tourist, R.id.phoneTv, CALLER);
		type(tourist, R.id.passwordTv, "abc123");
		tourist.findViewById(R.id.loginTv).performClick();
		Intent next = AccountTest.startedOf(AccountTest.awaitStarted(), TouristMain.class);
		touristController = Robolectric.buildActivity(TouristMain.class, next).setup();
		Screens.idle(100);
		return touristController;
	}

	@After
	public void closeTourist() {
		// Set back to null afterwards, so the next test never destroys the same activity twice.
		if (touristController != null) {
			touristController.pause().stop().destroy();
			touristController = null;
		}
	}

	@Test
	public void dialShowsTheAdsAndThePadPlacesACallThatCostsAndIsLogged() throws Exception {
		touristWithController();
		View dial = TouristMain.fragmentArry.get(0).getView();
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) dial.findViewById(R.id.viewpager);
		// The ad carousel fills asynchronously; its first page opens MyWebView on the
		// recommendation page.
		Stub.await("the ad carousel", () -> pager.getAdapter() != null && pager.getChildCount() > 0);
		pager.getChildAt(0).performClick();
		Intent web = Screens.nextStarted();
		assertEquals(MyWebView.class.getName(), web.getComponent().getClassName());
		assertEquals(Screens.CALL_URL + "/files/recommend.html", web.getStringExtra("content"));

		Activity call = dialPad("13911110005");
		Stub.await("the call", () -> "请注意接听砼话网来电".equals(text(call.getWindow().getDecorView(), R.id.status)));
		View mine = tab(3);
		// The recharge test reads 36.50 before any call, so this call lowers the balance by 0.50.
		Stub.await("the balance", () -> "36.00元".equals(text(mine, R.id.money)));
		View record = tab(2);
		ListView list = (ListView) record.findViewById(R.id.list);
		// not the empty page's one row
		Stub.await("the call log", () -> list.getAdapter() instanceof CallRecordAdapter && list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		// The address book is empty in this test, so the row carries the fallback name.
		assertEquals("未知", text(row, R.id.iCallRecord_name));
		assertEquals("13911110005", text(row, R.id.iCallRecord_number));
		// Only the first ten characters of the date are compared, against
		// BaseApplication.getSystemTime(2).
		assertEquals(BaseApplication.getSystemTime(2), text(row, R.id.iCallRecord_date).substring(0, 10));
	}

	@Test
	public void mailListReloadsAfterTheGrantSearchesByNameAndDials() throws Exception {
		// Denied before TouristMain is built, so the first load of the address book finds nothing.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
		touristWithController();
		View mail = tab(1);
		android.support.v7.widget.RecyclerView rows = (android.support.v7.widget.RecyclerView) mail
				.findViewById(R.id.share_add_contact_recyclerview);
		assertEquals(0, rows.getAdapter().getItemCount());
		// One number is spaced, and one name is lowercase, to test the order of the list.
		Phone.rows.add(new Object[] { "Bob", "139 1111 0002" });
		Phone.rows.add(new Object[] { "张三", "13911110003" });
		Phone.rows.add(new Object[] { "alice", "13911110001" });
		Phone.rows.add(new Object[] { "Brian", "13911110004" });
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
		// Calls the activity's permission callback as the system would after the grant; the
		// callback has to reload the list.
		touristController.get().onRequestPermissionsResult(71, new String[] { Manifest.permission.READ_CONTACTS },
				new int[] { android.content.pm.PackageManager.PERMISSION_GRANTED });
		Screens.idle(100);
		assertEquals(4, rows.getAdapter().getItemCount());
		List<String> texts = Screens.visibleTexts(touristController.get());
		// Putting lowercase alice before Bob rules out plain code-point order; where 张三 falls is
		// not checked.
		assertTrue(texts.toString(), texts.indexOf("alice") >= 0 && texts.indexOf("alice") < texts.indexOf("Bob")
				&& texts.indexOf("Bob") < texts.indexOf("Brian"));

		mail.findViewById(R.id.btnSearch).performClick();
		((EditText) mail.findViewById(R.id.search)).setText("Br");
		Screens.idle(400);
		ListView found = (ListView) mail.findViewById(R.id.serachList);
		assertEquals(1, found.getAdapter().getCount());
		found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
		Screens.idle(100);
		// Choosing a result opens the pad with that number filled in, and the name travels on to
		// CallView.
		assertEquals("13911110004", ((TextView) pad().findViewById(R.id.phone)).getText().toString());
		pad().findViewById(R.id.call).performClick();
		Intent call = AccountTest.startedOf(AccountTest.awaitStarted(), CallView.class);
		assertEquals("Brian", call.getStringExtra("name"));
	}

	@Test
	public void callRecordImportsThePhoneLogWithTheAppsCallsNewestFirstAndDeletes() throws Exception {
		// A phone call-log row whose date is fixed in the past, so the app's own call made below
		// is newer.
		Phone.rows.add(new Object[] { "Dan", "13911110006", 1, 65, "1700000000000" });
		touristWithController();
		Activity call = Screens.open(new Intent(touristController.get(), CallView.class).putExtra("phone", "13911110005")
				.putExtra("name", "Carl"));
		Stub.await("the call", () -> "请注意接听砼话网来电".equals(text(call.getWindow().getDecorView(), R.id.status)));
		View record = tab(2);
		ListView list = (ListView) record.findViewById(R.id.list);
		Stub.await("the call log", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// Newest first: the app's call to Carl comes before Dan's older entry from the phone log.
		assertEquals("Carl", text(list.getAdapter().getView(0, null, list), R.id.iCallRecord_name));
		assertEquals("Dan", text(list.getAdapter().getView(1, null, list), R.id.iCallRecord_name));
		list.getAdapter().getView(0, null, list).findViewById(R.id.iCallRecord_delete).performClick();
		Screens.idle(100);
		// The deletion shows after a resume, which reloads the log; only Dan's entry remains.
		resume(touristController);
		Stub.await("the reloaded log", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1
				&& "Dan".equals(text(list.getAdapter().getView(0, null, list), R.id.iCallRecord_name)));
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Screens.idle(100);
		assertEquals("13911110006", ((TextView) pad().findViewById(R.id.phone)).getText().toString());
	}

	static Activity gridItem(View mine, int position) {
		// The account page's grid: the tests use position 0 for messages, 1 for card recharge, 2
		// for points exchange and 3 for the recommendation page.
		GridView grid = (GridView) mine.findViewById(R.id.gridview);
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		return Screens.open(Screens.nextStarted());
	}

	@Test
	public void rechargeTouristShowsTheAccountItsMessagesAndRechargesByCardOrQr() throws Exception {
		touristWithController();
		View mine = tab(3);
		// The stub's starting figures for this account: balance 36.50 and 120 points.
		Stub.await("the account", () -> "36.50元".equals(text(mine, R.id.money)) && "120分".equals(text(mine, R.id.score)));
		assertEquals(CALLER, text(mine, R.id.phone));
		GridView grid = (GridView) mine.findViewById(R.id.gridview);
		// The dot on the messages item marks unread messages; opening the list and resuming clears
		// it.
		assertEquals(View.VISIBLE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.iRecharge_point).getVisibility());
		Activity messages = gridItem(mine, 0);
		ListView list = (ListView) messages.findViewById(R.id.aMsgList_list);
		Stub.await("the messages laid out", () -> list.getAdapter() != null && list.getAdapter().getCount() >= 2
				&& Screens.visibleTexts(messages).contains("积分到账") && Screens.visibleTexts(messages).contains("充值到账"));
		// The message titled 积分到账 must be laid out above the one titled 充值到账.
		assertTrue(Screens.visibleTexts(messages).indexOf("积分到账") < Screens.visibleTexts(messages).indexOf("充值到账"));
		resume(touristController);
		Stub.await("the read flags", () -> grid.getAdapter().getView(0, null, grid).findViewById(R.id.iRecharge_point)
				.getVisibility() == View.GONE);

		Activity recharge = gridItem(mine, 1);
		type(recharge, R.id.password, "8800112233");
		recharge.findViewById(R.id.recharge).performClick();
		Intent success = AccountTest.startedOf(AccountTest.awaitStarted(), ExchangeSuccess.class);
		assertEquals("充值成功", success.getStringExtra("content"));
		Activity again = gridItem(mine, 1);
		type(again, R.id.password, "8800112233");
		again.findViewById(R.id.recharge).performClick();
		// Using the same card a second time is refused, and so is a short password.
		assertEquals("该充值卡已使用", toast());
		type(again, R.id.password, "1234");
		again.findViewById(R.id.recharge).performClick();
		assertEquals("充值卡密码错误", toast());

		// AccountRecharge is built directly with the phone extra, so the QR route is tested on its
		// own controller.
		ActivityController<AccountRecharge> byQr = Robolectric.buildActivity(AccountRecharge.class,
				new Intent().putExtra("phone", CALLER)).setup();
		byQr.get().findViewById(R.id.erCode).performClick();
		ErCodeScan scanner = (ErCodeScan) Screens.open(Screens.nextStarted());
		// The card's password travels in the data parameter of the scanned URL.
		scan(scanner, "http://pay.recharge.example/charge?data=8800778899");
		Stub.await("the scan", () -> scanner.isFinishing());
		// After the scanner finishes, AccountRecharge is paused and resumed as on returning to it,
		// and the recharge then completes.
		resume(byQr);
		assertEquals("充值成功", AccountTest.startedOf(AccountTest.awaitStarted(), ExchangeSuccess.class).getStringExtra("content"));
		resume(touristController);
		// 36.50 + 60.00 = 96.50, so the two successful recharges add 60.00 in total.
		Stub.await("the new balance", () -> "96.50元".equals(text(mine, R.id.money)));
	}

	@Test
	public void pointsExchangeOnlyAffordableOptionsIntoBalance() throws Exception {
		touristWithController();
		View mine = tab(3);
		Stub.await("the account", () -> "120分".equals(text(mine, R.id.score)));
		Activity exchange = gridItem(mine, 2);
		GridView options = (GridView) exchange.findViewById(R.id.gridview);
		// The stub offers three exchange options.
		Stub.await("the options", () -> options.getAdapter() != null && options.getAdapter().getCount() == 3);
		exchange.findViewById(R.id.exchange).performClick();
		Screens.idle(10);
		Activity next = Screens.open(Screens.nextStarted());
		GridView choose = (GridView) next.findViewById(R.id.gridview);
		// Position 2 is worth 5 yuan and position 1 is worth 10 yuan; the last choice is the one
		// exchanged.
		choose.performItemClick(choose.getAdapter().getView(2, null, choose), 2, 2);
		assertEquals("兑换金额：5元", text(next.getWindow().getDecorView(), R.id.exchangeMoney));
		choose.performItemClick(choose.getAdapter().getView(1, null, choose), 1, 1);
		assertEquals("兑换金额：10元", text(next.getWindow().getDecorView(), R.id.exchangeMoney));
		next.findViewById(R.id.exchange).performClick();
		assertEquals("兑换成功", AccountTest.startedOf(AccountTest.awaitStarted(), ExchangeSuccess.class).getStringExtra("content"));
		resume(touristController);
		// 36.50 + 10 = 46.50 yuan and 120 − 100 = 20 points, so exchanging 10 yuan costs 100
		// points.
		Stub.await("the new figures", () -> "46.50元".equals(text(mine, R.id.money)) && "20分".equals(text(mine, R.id.score)));
	}

	@Test
	public void recommendShowsThePageAndSharingSaysWhichAppIsMissing() throws Exception {
		touristWithController();
		Activity recommend = gridItem(tab(3), 3);
		android.webkit.WebView page = (android.webkit.WebView) recommend.findViewById(R.id.webview);
		Stub.await("the page", () -> (Screens.CALL_URL + "/files/recommend.html").equals(shadowOf(page).getLastLoadedUrl()));
		recommend.findViewById(R.id.share).performClick();
		Screens.idle(10);
		// Neither sharing app is installed in the test environment, so each choice shows its "not
		// installed" toast.
		recommend.findViewById(R.id.shareToWx).performClick();
		assertEquals("您还未安装微信客户端", toast());
		recommend.findViewById(R.id.share).performClick();
		Screens.idle(10);
		recommend.findViewById(R.id.shareToQQ).performClick();
		assertEquals("您还未安装QQ客户端", toast());
	}

	@Test
	public void myInfoLogsTheTouristOutBackToLogin() throws Exception {
		touristWithController();
		tab(3).findViewById(R.id.phone).performClick();
		Activity info = Screens.open(Screens.nextStarted());
		assertEquals(CALLER, text(info.getWindow().getDecorView(), R.id.phone));
		info.findViewById(R.id.outLogin).performClick();
		List<Intent> started = new ArrayList<Intent>();
		// Drains every started intent; logging out starts both Login and Tourist.
		for (Intent i = Screens.nextStarted(); i != null; i = Screens.nextStarted()) {
			started.add(i);
		}
		assertNotNull(AccountTest.startedOf(started, Login.class));
		assertNotNull(AccountTest.startedOf(started, Tourist.class));
		assertTrue(touristController.get().isFinishing());
		// Logging out clears the stored call login to an empty string.
		assertEquals("", Utils.getData("callLogin"));
	}

	@Test
	public void scanningToRegisterOpensTheCodesPage() throws Exception {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		login.findViewById(R.id.touristLogin).performClick();
		Activity tourist = Screens.open(Screens.nextStarted());
		tourist.findViewById(R.id.qrCodeTv).performClick();
		Intent intent = Screens.nextStarted();
		assertEquals("扫一扫注册", intent.getStringExtra("title"));
		ErCodeScan scanner = (ErCodeScan) Screens.open(intent);
		// Scanning a URL of the call service opens that page in MyWebView.
		scan(scanner, Screens.CALL_URL + "/files/recommend.html");
		Stub.await("the scan", () -> scanner.isFinishing());
		Intent page = Screens.nextStarted();
		assertEquals(MyWebView.class.getName(), page.getComponent().getClassName());
		assertEquals(Screens.CALL_URL + "/files/recommend.html", page.getStringExtra("content"));
	}

	@Test
	public void oldRechargeListsTheRecordsOfTheChosenMonth() throws Exception {
		AccountTest.loginToMain();
		ActivityController<com.obrazo.driver.contacts.OldRecharge> old = Robolectric
				.buildActivity(com.obrazo.driver.contacts.OldRecharge.class).setup();
		ListView list = (ListView) old.get().findViewById(R.id.list);
		old.get().findViewById(R.id.search).performClick();
		Activity time = Screens.open(Screens.nextStarted());
		// The long idle lets the picker's scheduled updates run before OK is pressed.
		Screens.idle(7000);
		time.findViewById(R.id.aTimeSelect_ok).performClick();
		assertTrue(time.isFinishing());
		resume(old);
		// The list wraps its adapter in a HeaderViewListAdapter, so the records are checked
		// through getWrappedAdapter.
		Stub.await("the records", () -> list.getAdapter() instanceof android.widget.HeaderViewListAdapter
				&& ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() instanceof OldRechargeAdapter
				&& ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
		android.widget.ListAdapter rows = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertEquals("50元", text(rows.getView(0, null, list), R.id.iOldRecharge_money));
		// an earlier month lists its own records only (the one of 40 days ago), not today's
		java.util.Calendar earlier = java.util.Calendar.getInstance();
		earlier.add(java.util.Calendar.DAY_OF_MONTH, -40);
		old.get().findViewById(R.id.search).performClick();
		Activity picker = Screens.open(Screens.nextStarted());
		Screens.idle(7000);
		((WheelView<?>) picker.findViewById(R.id.aTimeSelect_year)).setSelection(earlier.get(java.util.Calendar.YEAR) - 2000);
		Screens.idle(300);
		((WheelView<?>) picker.findViewById(R.id.aTimeSelect_month)).setSelection(earlier.get(java.util.Calendar.MONTH));
		Screens.idle(300);
		picker.findViewById(R.id.aTimeSelect_ok).performClick();
		resume(old);
		// The wait ends when the wrapped adapter has been replaced, which shows that the new
		// month's query returned.
		Stub.await("the earlier month's records", () -> ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() != rows);
		android.widget.ListAdapter earlierRows = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertEquals(1, earlierRows.getCount());
		assertEquals("100元", text(earlierRows.getView(0, null, list), R.id.iOldRecharge_money));

		// left with the back button instead of OK, the screen's wheels stop polling
		old.get().findViewById(R.id.search).performClick();
		// TimeSelect is built through its own controller here, so that it can be destroyed after
		// Back.
		ActivityController<?> back = Robolectric.buildActivity(TimeSelect.class, Screens.nextStarted()).setup();
		Screens.idle(7000);
		back.get().onBackPressed();
		TextView label = back.get().findViewById(R.id.aTimeSelect_time);
		back.pause().stop().destroy();
		old.pause().stop().destroy();
		Screens.idle(200);
		// The label is cleared after both screens are destroyed; any tick that still ran would
		// write into it again within the next second.
		label.setText("");
		Screens.idle(1000);
		assertEquals("no tick after leaving", "", label.getText().toString());
	}
}
