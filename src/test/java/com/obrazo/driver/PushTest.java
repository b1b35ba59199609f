/*
 * Drives pushed messages through the logged-in app and checks the screens they start. push()
 * broadcasts a JPush message-received intent carrying a JSON body, runs the main looper, and
 * returns the next activity the app started. Each test checks that activity by class and may open
 * it with Screens.open to read its texts or finishing state. The message's type field picks the
 * path: type 4 starts GoOnOrder, types 2 and 3 start AACS and change the stored "daojishi" value,
 * and a body without a type starts nothing.
 */
package com.obrazo.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.obrazo.driver.activity.AACS;
import com.obrazo.driver.activity.GoOnOrder;
import com.obrazo.driver.utils.Utils;
import com.obrazo.driver.view.MyMessageDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/** Pushed messages: the JPush broadcast reaches the app's receiver, Main.startMessage, AACS and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	@Before
	public void logIn() throws Exception {
		Stub.reset();
		Screens.pointAtStubServer();
		Utils.setData("isGuiDe", "1");
		AccountTest.loginToMain();
		// Lets delayed posts from the login run first, so their started screens are queued before
		// the drain below.
		Screens.idle(500);
		// Drains every activity queued during login, so push() returns only what the pushed
		// message started.
		while (Screens.nextStarted() != null) {
		}
	}

	@After
	public void leaveTheApp() {
		Screens.closeAll();
	}

	/** Sends a pushed message as the JPush stand-in delivers it, and returns the screen it started (or null). */
	static Intent push(String message) {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
				.putExtra(JPushInterface.EXTRA_TITLE, "通知").putExtra(JPushInterface.EXTRA_MESSAGE, message));
		// Gives the broadcast delivery and the receiver's posts time on the main looper before the
		// started-activity queue is read.
		Screens.idle(100);
		return Screens.nextStarted();
	}

	@Test
	public void aContinuedOrderOpensGoOnOrderWithItsOrderPlateAndName() throws Exception {
		Intent started = push("{\"type\":4,\"tradeNumber\":\"DD9001\",\"carNumber\":\"渝A12345\",\"name\":\"李四\"}");
		assertEquals(GoOnOrder.class.getName(), started.getComponent().getClassName());
		assertTrue(Screens.visibleTexts(Screens.open(started)).containsAll(java.util.Arrays.asList("DD9001", "渝A12345", "李四")));
	}

	@Test
	public void aWaybillPushShowsItsStatusOnceTheServerAllowsPopUps() throws Exception {
		Intent started = push("{\"type\":2,\"wayBillCountTime\":\"1900000000000\",\"wayBillStatusID\":" + Dictionaries.WaybillStatus[2] + "}");
		assertEquals(AACS.class.getName(), started.getComponent().getClassName());
		// The receiver stores wayBillCountTime under "daojishi" before AACS is even opened.
		assertEquals("1900000000000", Utils.getData("daojishi"));
		Activity aacs = Screens.open(started);
		// Opening AACS finishes it at once, and this push leads to no further screen.
		assertTrue(aacs.isFinishing());
		assertNull(Screens.nextStarted());

		// The first type-1 push, once its AACS is opened, starts a MyMessageDialog showing the
		// waybill status; a second one starts nothing, so the status dialog appears only once.
		Screens.open(push("{\"type\":1}"));
		Activity dialog = Screens.open(Screens.nextStarted());
		assertTrue(dialog instanceof MyMessageDialog);
		assertTrue(Screens.visibleTexts(dialog).contains("正在运输中"));
		Screens.open(push("{\"type\":1}"));
		assertNull(Screens.nextStarted());
	}

	@Test
	public void aFinishedCountdownRefreshesTheWaybillsAndAMessageWithoutTypeDoesNothing() throws Exception {
		Utils.setData("daojishi", "1900000000000");
		assertEquals(AACS.class.getName(), push("{\"type\":3}").getComponent().getClassName());
		// Type 3 resets "daojishi" to "0" and sets "refreshNext" to "true".
		assertEquals("0", Utils.getData("daojishi"));
		assertEquals("true", Utils.getData("refreshNext"));
		// Without a type field the receiver starts no screen, so push() returns null.
		assertNull(push("{\"tradeNumber\":\"DD9001\"}"));
	}
}
