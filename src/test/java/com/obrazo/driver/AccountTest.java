/*
 * Robolectric tests of the driver's account screens, run against a stub server that Stub resets
 * and Screens points the app at before each test. The helpers turn a tap into the list of intents
 * the app started. MyToast messages arrive as started intents with a "content" extra, so toastIn
 * reads toasts and startedOf picks out screens from the same list. login and loginToMain are
 * static so the other test classes can log in the same way. Tests read what the app stored through
 * Utils.getData to check the login state.
 */
package com.obrazo.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.obrazo.driver.activity.FindPassWord;
import com.obrazo.driver.activity.Login;
import com.obrazo.driver.activity.Main;
import com.obrazo.driver.activity.Welcome;
import com.obrazo.driver.utils.Utils;
import com.obrazo.driver.view.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The driver's account against the stub server: login, find password, the lapsed login, Main's tabs. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * Phone numbers seeded in the stub: DRIVER logs in to Main, and OWNER belongs to another role
	 * that Login refuses; both use PASSWORD.
	 */
	static final String DRIVER = "13800000001";
	static final String OWNER = "13800000002";
	static final String PASSWORD = "abc123";

	@Before
	public void pointAtTheStubServer() {
		// Resetting the stub matters because some tests change server data, such as a reset
		// password or an unbound car, that later tests rely on.
		Stub.reset();
		Screens.pointAtStubServer();
		Utils.setData("isGuiDe", "1");
	}

	@After
	public void leaveTheApp() {
		Screens.closeAll();
	}

	/** Runs the app until it starts an activity, and returns the intents it started (toasts are MyToast). */
	static List<Intent> awaitStarted() throws Exception {
		// Each check drains every queued intent, so the list can hold several, such as a toast
		// together with the next screen, and all of them are returned.
		final List<Intent> started = new ArrayList<Intent>();
		Stub.await("an activity to start", () -> {
			for (Intent i = Screens.nextStarted(); i != null; i = Screens.nextStarted()) {
				started.add(i);
			}
			return !started.isEmpty();
		});
		return started;
	}

	/** Runs the app until it starts an activity of that class, and returns that intent. */
	static Intent awaitStarted(Class<?> cls) throws Exception {
		final List<Intent> started = new ArrayList<Intent>();
		// Intents collected on earlier checks are kept, so a toast started before the wanted
		// activity stays in the list, and the first intent of the class is returned.
		Stub.await("a started " + cls.getSimpleName(), () -> {
			for (Intent i = Screens.nextStarted(); i != null; i = Screens.nextStarted()) {
				started.add(i);
			}
			return startedOf(started, cls) != null;
		});
		return startedOf(started, cls);
	}

	static String toastIn(List<Intent> started) {
		for (Intent intent : started) {
			// Intents without a component, such as the dial intent that carries only tel: data,
			// are skipped; the first toast's text is returned, or null when no toast was started.
			if (intent.getComponent() != null && intent.getComponent().getClassName().equals(MyToast.class.getName())) {
				return intent.getStringExtra("content");
			}
		}
		return null;
	}

	static Intent startedOf(List<Intent> started, Class<?> cls) {
		for (Intent intent : started) {
			if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
				return intent;
			}
		}
		return null;
	}

	static List<Intent> login(String phone, String password, boolean remember) throws Exception {
		// Drains intents left by earlier steps so that only this login's toast or screen is
		// returned.
		while (Screens.nextStarted() != null) {
			// what earlier screens started is not this login's answer
		}
		// setup runs the activity through create, start and resume, so its views exist before they
		// are filled in.
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		((EditText) login.findViewById(R.id.aLogin_name)).setText(phone);
		((EditText) login.findViewById(R.id.aLogin_password)).setText(password);
		((CheckBox) login.findViewById(R.id.ck_remember_password)).setChecked(remember);
		login.findViewById(R.id.aLogin_login).performClick();
		// On success the list holds Main's intent; on refusal it holds a MyToast intent and no
		// Main.
		return awaitStarted();
	}

	/** Logs the seeded driver in and opens Main as Login does. */
	static Main loginToMain() throws Exception {
		// The intent Login started is opened as an activity, so Main gets the same extras it would
		// get in the app.
		return (Main) Screens.open(startedOf(login(DRIVER, PASSWORD, true), Main.class));
	}

	@Test
	public void driverLogsInToMainAndTheNextLaunchGoesStraightThere() throws Exception {
		Main main = loginToMain();
		assertEquals("100000000000000001", Utils.getData("UserId"));
		assertEquals("2001", Utils.getData("Login_driverID"));
		assertEquals("4001", Utils.getData("Login_carID"));
		assertEquals("渝A12345", Utils.getData("Login_carNumber"));
		// The stub's token must be 32 lowercase hex characters.
		assertTrue(Utils.getData("Token").matches("[0-9a-f]{32}"));
		assertEquals(PASSWORD, Utils.getData("password"));
		// Gives Home time to show the bound car's plate.
		Screens.idle(500);
		assertEquals("渝A12345", ((TextView) main.findViewById(R.id.home_bindCar)).getText().toString());

		// With the login stored, a fresh Welcome screen goes straight to Main once 3.1 s of app
		// time have passed.
		Robolectric.buildActivity(Welcome.class).setup();
		Screens.idle(3100);
		assertEquals(Main.class.getName(), Screens.nextStarted().getComponent().getClassName());
	}

	@Test
	public void wrongPasswordAndOtherRolesStayOnLogin() throws Exception {
		List<Intent> started = login(DRIVER, "wrong99", false);
		assertEquals("手机号或密码错误", toastIn(started));
		assertNull(startedOf(started, Main.class));

		started = login(OWNER, PASSWORD, false);
		assertEquals("[" + OWNER + "]为车主用户", toastIn(started));
		assertNull(startedOf(started, Main.class));
		// A refused role leaves no token stored, which getData reports as an empty string.
		assertEquals("", Utils.getData("Token"));
	}

	@Test
	public void findPasswordResetsItWithTheSmsCode() throws Exception {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		login.findViewById(R.id.aLogin_find).performClick();
		// The find link started FindPassWord, and that intent is opened here.
		Activity find = Screens.open(Screens.nextStarted());
		assertTrue(find instanceof FindPassWord);
		((EditText) find.findViewById(R.id.aFind_phone)).setText(DRIVER);
		TextView sendCode = (TextView) find.findViewById(R.id.aFind_sendCode);
		sendCode.performClick();
		assertEquals("验证码已发送至你的手机，请查收", toastIn(awaitStarted()));
		Screens.idle(2000);
		// After 2 s the countdown reads between 50s and 58s, and the button stays disabled while
		// it runs.
		assertTrue(sendCode.getText().toString(), sendCode.getText().toString().matches("5[0-8]s"));
		assertTrue(!sendCode.isEnabled());
		// Reads the code the stub sent to this phone, so the test can enter it as the user would.
		String code = Stub.smsCode(DRIVER);
		assertTrue(code.matches("\\d{6}"));

		// Picks a code that is certainly not the real one, so the first submit must be refused.
		submit(find, code.equals("000000") ? "111111" : "000000", "new456");
		assertEquals("验证码错误", toastIn(awaitStarted()));
		submit(find, code, "new456");
		assertEquals("密码修改成功", toastIn(awaitStarted()));
		assertTrue(find.isFinishing());

		// After the reset the old password is refused and the new one reaches Main.
		assertEquals("手机号或密码错误", toastIn(login(DRIVER, PASSWORD, false)));
		assertNotNull(startedOf(login(DRIVER, "new456", false), Main.class));
	}

	private static void submit(Activity find, String code, String password) {
		Screens.idle(700);
		((EditText) find.findViewById(R.id.aFind_code)).setText(code);
		((EditText) find.findViewById(R.id.aFind_password)).setText(password);
		((EditText) find.findViewById(R.id.aFind_password2)).setText(password);
		find.findViewById(R.id.aFind_submit).performClick();
	}

	@Test
	public void aLapsedLoginAsksToLogInAgain() throws Exception {
		Main main = loginToMain();
		// Replaces the stored token with one the stub does not know, so the next request from the
		// My tab is answered as a lapsed login.
		Utils.setData("Token", "a-token-the-server-no-longer-knows");
		main.findViewById(R.id.main_my).performClick();
		Stub.await("the login-lapsed dialog", () -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().isShowing()
				&& "登录信息失效，是否重新登录？".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString()));
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Drops one queued intent, so the next nextStarted returns what the dialog's right button
		// starts.
		Screens.nextStarted();
		dialog.findViewById(R.id.dialog_btnRiht).performClick();
		assertEquals(Login.class.getName(), Screens.nextStarted().getComponent().getClassName());
	}

	@Test
	public void mainTabsShowTheirFirstDataAndBackTwiceLeaves() throws Exception {
		Main main = loginToMain();
		main.findViewById(R.id.main_play).performClick();
		Stub.await("the open orders", () -> Screens.visibleTexts(main).contains("江北商砼站"));
		main.findViewById(R.id.main_my).performClick();
		Stub.await("the driver's figures", () -> "罐车".equals(((TextView) main.findViewById(R.id.user_type)).getText().toString()));
		main.findViewById(R.id.main_gps).performClick();
		Screens.idle(300);
		assertTrue(main.findViewById(R.id.gps_map).isShown());
		main.findViewById(R.id.main_call).performClick();
		Screens.idle(300);
		View loginPanel = main.findViewById(R.id.loginLayout);
		assertTrue(loginPanel.isShown());
		((EditText) main.findViewById(R.id.phoneTv)).setText(DRIVER);
		((EditText) main.findViewById(R.id.passwordTv)).setText(PASSWORD);
		main.findViewById(R.id.loginTv).performClick();
		// The call tab has its own login panel, which hides once that service accepts the phone
		// and password.
		Stub.await("the call-service login", () -> loginPanel.getVisibility() == View.GONE);
		assertTrue(Utils.getData("tonghuaLogin").contains("token"));
		Stub.await("the call tab's ads", () -> Utils.getData("getAdverPic").contains("ad_call.png"));
		main.findViewById(R.id.main_home).performClick();
		Screens.idle(300);
		assertTrue(main.findViewById(R.id.home_bindCar).isShown());

		// A first back press only shows the toast; a second one within 2 s calls System.exit.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		SecurityManager before = System.getSecurityManager();
		// checkExit throws, so the exit status comes back as an exception instead of stopping the
		// test JVM; checkPermission is empty, so every other check passes.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(java.security.Permission perm) {
			}
		});
		try {
			main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			fail("the second back press within 2 s leaves the app");
		} catch (SecurityException exit) {
			assertEquals("exit 0", exit.getMessage());
			assertTrue(main.isFinishing());
		} finally {
			// Restores the previous manager even when the assertions fail, so later tests run
			// without the exit trap.
			System.setSecurityManager(before);
		}
	}
}
