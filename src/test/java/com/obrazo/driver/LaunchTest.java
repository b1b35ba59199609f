/*
 * Robolectric tests of the app's start path: Welcome starts its next screen only after about 3 s,
 * the first run goes to the three-page GuiDe and later runs to Login, Login's fields are filled
 * from stored login data, and Login refuses a bad phone number or password with a MyToast before
 * sending anything. launch() drives the Welcome timing for the tests that need routing, and the
 * second launch in the first test depends on what the guide stored.
 */
package com.obrazo.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.obrazo.driver.activity.GuiDe;
import com.obrazo.driver.activity.Login;
import com.obrazo.driver.activity.Welcome;
import com.obrazo.driver.utils.Utils;
import com.obrazo.driver.view.MyToast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Launch and routing, the first-run guide and Login's own form checks. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/**
	 * Idles 2900 ms and asserts nothing has started yet, then 200 ms more (3100 ms in all) and
	 * opens whatever Welcome started.
	 */
	private Activity launch() {
		Robolectric.buildActivity(Welcome.class).setup();
		Screens.idle(2900);
		assertNull("Welcome waits 3 s", Screens.nextStarted());
		Screens.idle(200);
		return Screens.open(Screens.nextStarted());
	}

	@Test
	public void firstRunShowsTheGuideOnceThenLogin() {
		Activity guide = launch();
		assertTrue(guide instanceof GuiDe);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		View start = guide.findViewById(R.id.aGuiDe_goHome);
		// Page indexes run 0 to 2; the start button must stay GONE on page 1 and becomes visible
		// only on page 2, after the 200 ms idle.
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(1);
		assertEquals(View.GONE, start.getVisibility());
		pager.setCurrentItem(2);
		Screens.idle(200);
		assertEquals(View.VISIBLE, start.getVisibility());
		start.performClick();
		assertEquals(Login.class.getName(), Screens.nextStarted().getComponent().getClassName());
		assertTrue(guide.isFinishing());

		// No data is reset between the two launches, so this checks that the guide's exit is
		// remembered.
		assertTrue("the next launch skips the guide", launch() instanceof Login);
	}

	@Test
	public void laterLaunchFillsTheRememberedLogin() {
		// Setting "isGuiDe" to "1" skips the guide, so launch() lands on Login.
		Utils.setData("isGuiDe", "1");
		Utils.setData("LoginName", "13800000001");
		Utils.setData("password", "abc123");
		Activity login = launch();
		assertTrue(login instanceof Login);
		assertEquals("13800000001", ((EditText) login.findViewById(R.id.aLogin_name)).getText().toString());
		assertEquals("abc123", ((EditText) login.findViewById(R.id.aLogin_password)).getText().toString());
		assertTrue(((CheckBox) login.findViewById(R.id.ck_remember_password)).isChecked());
	}

	/** The toast the app shows through MyToast, or null. */
	private static String toast() {
		// The app shows toasts by starting MyToast, so the message is read from that intent's
		// "content" extra.
		Intent intent = Screens.nextStarted();
		assertEquals(MyToast.class.getName(), intent.getComponent().getClassName());
		return intent.getStringExtra("content");
	}

	@Test
	public void loginChecksItsFormBeforeSending() {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		EditText phone = (EditText) login.findViewById(R.id.aLogin_name);
		EditText password = (EditText) login.findViewById(R.id.aLogin_password);
		View submit = login.findViewById(R.id.aLogin_login);

		// Ten digits, one short of the eleven in a valid number.
		phone.setText("1380000000");
		password.setText("abc123");
		submit.performClick();
		assertEquals("请输入正确的手机号码", toast());

		// Waits past the screens' 600 ms double-tap guard so the next click is handled.
		Screens.idle(700);
		phone.setText("13800000001");
		// Five characters, below the six-character minimum.
		password.setText("abc12");
		submit.performClick();
		assertEquals("6-15位数字加字母组合密码", toast());

		Screens.idle(700);
		// Sixteen characters, above the fifteen-character maximum.
		password.setText("abc1234567890123");
		submit.performClick();
		assertEquals("6-15位数字加字母组合密码", toast());
		// The loading dialog never showing means no request was started.
		assertFalse("nothing is sent", login.loadingDialog.isShowing());
	}
}
