/*
 * Robolectric tests that drive the order screens end to end against a stub server in the same JVM,
 * checking both what each screen shows and what the server then stores. Every test starts from a
 * freshly reset server, logs in through AccountTest, then moves between screens with tap, started
 * and Screens.open. Because replies arrive asynchronously, checks wait on visible texts through
 * await and awaitGone instead of asserting at once. Server data is read and changed only through
 * the reflection helpers at the end, which find the store by its class name and call its methods
 * by name.
 */
package com.obrazo.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obrazo.driver.activity.AllSuccess1;
import com.obrazo.driver.activity.CancleOrder;
import com.obrazo.driver.activity.DiTuDaoHang;
import com.obrazo.driver.activity.Main;
import com.obrazo.driver.activity.MyOrder;
import com.obrazo.driver.activity.OrderInfo;
import com.obrazo.driver.activity.OrderNext;
import com.obrazo.driver.activity.SelectTime;
import com.obrazo.driver.activity.SinglePass;
import com.obrazo.driver.activity.UpLoadImage;
import com.obrazo.driver.activity.WaitOrderInfo;
import com.obrazo.driver.utils.Utils;
import com.obrazo.driver.view.RefreshListView;
import com.obrazo.driver.view.WheelView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.LocalDate;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Orders and waybills against the stub server: grab, follow, cancel, complete, submit the ticket. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // a tall phone: the lists lay out all their rows
public class OrdersTest {
	@Before
	public void pointAtTheStubServer() {
		// The reset comes first so every test sees the same seeded orders, waybills and dictionary
		// items, whatever an earlier test changed.
		Stub.reset();
		Screens.pointAtStubServer();
		Utils.setData("isGuiDe", "1");
	}

	@After
	public void leaveTheApp() {
		// JUnit runs this after failed tests too, so no screen opened by one test is still there
		// when the next one starts.
		Screens.closeAll();
	}

	@Test
	public void openOrdersFilterByStationAndMonthAndAreGrabbed() throws Exception {
		Main main = AccountTest.loginToMain();
		main.findViewById(R.id.main_play).performClick();
		Screens.idle(300);
		// this month's open orders, each with its site
		await(main, "重庆市江北区观音桥步行街工地", "重庆市渝北区两路口安置房工地");
		// The order dated in an earlier month stays hidden until that month is searched below, so
		// the default filter is this month only.
		assertFalse(Screens.visibleTexts(main).contains("重庆市九龙坡区杨家坪商业中心工地"));

		// The search form is opened before its fields are filled; the station name is then the
		// only filter, which drops the order whose station does not match.
		tap(main.findViewById(R.id.aWaitOrder_select));
		((EditText) main.findViewById(R.id.aWaitOrder_name)).setText("渝北");
		tap(main.findViewById(R.id.aWaitOrder_startSearch));
		awaitGone(main, "重庆市江北区观音桥步行街工地");
		assertTrue(Screens.visibleTexts(main).contains("渝北商砼站"));

		// the month of an order 40 days back, picked in SelectTime
		LocalDate month = LocalDate.now().minusDays(40).withDayOfMonth(1);
		tap(main.findViewById(R.id.aWaitOrder_select));
		((EditText) main.findViewById(R.id.aWaitOrder_name)).setText("");
		// Start is the first day of the month 40 days back at 00:00:00; the end is the first plus
		// one month minus one day at 23:59:59, so a 30-day month ends on its day 30 and February
		// on day 28 or 29.
		pickTime(main.findViewById(R.id.aWaitOrder_sTime), month, 0, 0, 0);
		pickTime(main.findViewById(R.id.aWaitOrder_eTime), month.plusMonths(1).minusDays(1), 23, 59, 59);
		// LocalDate prints as yyyy-MM-dd, so the field must read that date, a space and 00:00:00.
		assertEquals(month + " 00:00:00", ((TextView) main.findViewById(R.id.aWaitOrder_sTime)).getText().toString());
		tap(main.findViewById(R.id.aWaitOrder_startSearch));
		await(main, "重庆市九龙坡区杨家坪商业中心工地");
		assertFalse(Screens.visibleTexts(main).contains("渝北商砼站"));

		// pull to refresh: back to this month, and what the server has now
		serverSet(serverItem("orders", "orderID", "9002"), "driverID", "2009");
		pull((RefreshListView) main.findViewById(R.id.aWaitOrder_listview));
		await(main, "重庆市江北区观音桥步行街工地");
		assertFalse(Screens.visibleTexts(main).contains("渝北商砼站"));

		row(main, R.id.aWaitOrder_listview, "重庆市江北区观音桥步行街工地").findViewById(R.id.iWaitOrder_info).performClick();
		Activity info = Screens.open(started(WaitOrderInfo.class));
		await(info, "DD9001", "王站长", "赵工", "早班进场");
		tap(info.findViewById(R.id.aWaitOrderInfo_playOrder));
		// The grab is made from the detail screen; the toast comes before that screen finishes and
		// the open list drops the order.
		assertEquals("抢单成功，请等待平台审核", AccountTest.toastIn(AccountTest.awaitStarted()));
		assertTrue(info.isFinishing());
		Screens.resume(main);
		awaitGone(main, "重庆市江北区观音桥步行街工地");

		main.findViewById(R.id.main_my).performClick();
		Screens.idle(300);
		tap(main.findViewById(R.id.user_order));
		Activity mine = Screens.open(started(MyOrder.class));
		await(mine, "待审核");
		// The server order now carries the car id that the grab sent, and my orders lists it as
		// awaiting review.
		assertEquals("4001", serverField(serverItem("orders", "orderID", "9001"), "carId"));
	}

	@Test
	public void anOrderSomeoneElseTookIsRefused() throws Exception {
		Main main = AccountTest.loginToMain();
		main.findViewById(R.id.main_play).performClick();
		Screens.idle(300);
		await(main, "重庆市渝北区两路口安置房工地");
		// The order changes hands after the list has loaded, so the row still offers it and only
		// the server's reply refuses the grab.
		serverSet(serverItem("orders", "orderID", "9002"), "driverID", "2009");
		row(main, R.id.aWaitOrder_listview, "重庆市渝北区两路口安置房工地").findViewById(R.id.iWaitOrder_play).performClick();
		assertEquals("该订单已被其他司机抢走", AccountTest.toastIn(AccountTest.awaitStarted()));
		// serverField reads a missing field as empty too, so the status is either empty or absent
		// and was not set by the refused grab.
		assertEquals("", serverField(serverItem("orders", "orderID", "9002"), "orderStatus"));
	}

	@Test
	public void theOpenListLoadsMoreByPagesOfFifteen() throws Exception {
		// The copies get ids 910 to 9114, all in the same month as 9001.
		addFifteenCopiesOf("9001", "91");
		Main main = AccountTest.loginToMain();
		main.findViewById(R.id.main_play).performClick();
		Screens.idle(300);
		RefreshListView list = (RefreshListView) main.findViewById(R.id.aWaitOrder_listview);
		Stub.await("the first page", () -> rows(list) == 15);
		scrollToEnd(list);
		// 17 rows means the second page added the last two orders after the first page of 15.
		Stub.await("the second page", () -> rows(list) == 17);
		scrollToEnd(list);
		// A third scroll at the end finds nothing left and only shows a toast.
		assertEquals("没有更多数据了", AccountTest.toastIn(AccountTest.awaitStarted()));
	}

	@Test
	public void myOrdersAreSearchedByNumberAndStatusAndCancelledWithAReason() throws Exception {
		MyOrder mine = myOrders();
		await(mine, "待执行", "执行中");
		tap(mine.findViewById(R.id.order_select));
		((EditText) mine.findViewById(R.id.order_orderNum)).setText("DD9005");
		tap(mine.findViewById(R.id.order_startSearch));
		// Searching by order number hides the order that is running.
		awaitGone(mine, "执行中");

		row(mine, R.id.order_listview, "待执行").findViewById(R.id.iOrder_delete).performClick();
		CancleOrder cancel = (CancleOrder) Screens.open(started(CancleOrder.class));
		ListView reasons = (ListView) cancel.findViewById(R.id.aCancleOrder_list);
		await(cancel, "车辆故障", "个人原因", "搅拌站原因");
		// Position 1 picks the second reason, the one the server must then store as the cancel
		// remark.
		reasons.performItemClick(reasons.getChildAt(1), 1, 1);
		tap(cancel.findViewById(R.id.aCancleOrder_submit));
		assertEquals("订单已取消", AccountTest.toastIn(AccountTest.awaitStarted()));
		assertTrue(cancel.isFinishing());
		assertEquals("个人原因", serverField(serverItem("orders", "orderID", "9005"), "cancelRemark"));
		Screens.resume(mine);
		await(mine, "已取消");

		tap(mine.findViewById(R.id.order_select));
		((EditText) mine.findViewById(R.id.order_orderNum)).setText("");
		tap(mine.findViewById(R.id.order_status));
		// Item 4 of the status dialog is the running status, and the field shows the choice before
		// any search is sent.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
		assertEquals("执行中", ((TextView) mine.findViewById(R.id.order_status)).getText().toString());
		tap(mine.findViewById(R.id.order_startSearch));
		awaitGone(mine, "已取消");
		assertTrue(Screens.visibleTexts(mine).contains("执行中"));
	}

	@Test
	public void myOrdersLoadThePageThatFailedWhenScrolledAgain() throws Exception {
		// The copies get ids 950 to 9514, which gives my orders more than one page.
		addFifteenCopiesOf("9005", "95");
		MyOrder mine = myOrders();
		RefreshListView list = (RefreshListView) mine.findViewById(R.id.order_listview);
		Stub.await("the first page", () -> rows(list) == 15);
		// Port 1 on the loopback address has nothing listening, so the next page request fails.
		Utils.setData("ipConfig", "http://127.0.0.1:1"); // the network drops
		scrollToEnd(list);
		// The load-more footer is the last laid-out child; its top padding going negative is taken
		// as the sign that the failed load has finished.
		View footer = list.getChildAt(list.getChildCount() - 1);
		Stub.await("the failed page", () -> footer.getPaddingTop() < 0);
		Utils.setData("ipConfig", Screens.DRIVER_URL);
		scrollToEnd(list);
		// 18 rows means the failed page was asked for again, not skipped, and added its three
		// orders.
		Stub.await("the second page", () -> rows(list) == 18);
	}

	/** Fifteen more orders on the server like the given one, numbered from the prefix. */
	private static void addFifteenCopiesOf(String orderID, String idPrefix) throws Exception {
		// deepCopy is taken on each pass, so every copy is a separate item with its own orderID.
		Object order = serverItem("orders", "orderID", orderID);
		for (int i = 0; i < 15; i++) {
			Object copy = order.getClass().getMethod("deepCopy").invoke(order);
			serverSet(copy, "orderID", idPrefix + i);
			// The server's orders list is fetched on each pass and each copy is appended to it.
			Object orders = serverCall("list", "orders");
			// getMethod matches declared parameter types exactly, so add is looked up with the
			// superclass of the copy's class, not the class itself.
			orders.getClass().getMethod("add", copy.getClass().getSuperclass()).invoke(orders, copy);
		}
	}

	@Test
	public void withoutAReasonNoCancelIsSent() throws Exception {
		// These three dictionary items get itemID "0"; the cancel screen then lists no reasons.
		for (String reason : new String[] { "1018427001", "1018427002", "1018427003" }) {
			serverSet(serverItem("dicItems", "dicItemId", reason), "itemID", "0");
		}
		MyOrder mine = myOrders();
		await(mine, "待执行");
		row(mine, R.id.order_listview, "待执行").findViewById(R.id.iOrder_delete).performClick();
		CancleOrder cancel = (CancleOrder) Screens.open(started(CancleOrder.class));
		// The loading view going away marks the end of the reason load, so the submit below sees a
		// list with nothing selected.
		Stub.await("the empty reasons", () -> cancel.findViewById(R.id.aCancleOrder_load).getVisibility() == View.GONE);
		tap(cancel.findViewById(R.id.aCancleOrder_submit));
		// The wait gives any cancel request time to reach the server; the screen must stay open
		// and the order keep its status.
		Screens.idle(1000);
		assertFalse(cancel.isFinishing());
		assertEquals("待执行", serverField(serverItem("orders", "orderID", "9005"), "orderStatus"));
	}

	@Test
	public void myOrderIsCompletedAndLeadsToGpsMapAndWaybills() throws Exception {
		Main main = AccountTest.loginToMain();
		// Main is kept so the GPS part below can come back to its tab.
		MyOrder mine = myOrders(main);
		await(mine, "执行中");
		View done = row(mine, R.id.order_listview, "完成订单");
		done.findViewById(R.id.iOrder_success).performClick();
		Intent confirm = started(AllSuccess1.class);
		// The confirm screen gets the order's address and volume as extras before anything is
		// sent.
		assertEquals("重庆市江北区北滨路滨江花园工地", confirm.getStringExtra("address"));
		assertEquals("12", confirm.getStringExtra("fangliang"));
		Activity success = Screens.open(confirm);
		tap(success.findViewById(R.id.aAllSuccess_confirm));
		assertTrue(success.isFinishing());
		Screens.resume(mine);
		// The toast comes only once my orders is back in front after the confirm screen finished.
		assertEquals("订单已完成", AccountTest.toastIn(AccountTest.awaitStarted()));
		assertEquals("已完成", serverField(serverItem("orders", "orderID", "9004"), "orderStatus"));
		await(mine, "已完成");

		View running = row(mine, R.id.order_listview, "GPS定位");
		tap(running.findViewById(R.id.iOrder_play));
		Intent map = started(DiTuDaoHang.class);
		// The map screen gets the whole order as JSON text, so only the orderID pair inside it is
		// checked.
		assertTrue(map.getStringExtra("data").contains("\"orderID\":\"9005\""));
		tap(running.findViewById(R.id.iOrder_info));
		Intent waybills = started(OrderNext.class);
		assertEquals("9005", waybills.getStringExtra("orderID"));
		assertEquals("拖泵", waybills.getStringExtra("carType"));
		assertEquals("13900000502", waybills.getStringExtra("mixStationPhone"));
		// GPS定位 closes my orders on the GPS tab, which shows the order's cars; again once the tab exists
		Stub.gpsReport("渝A12345", 29.5650, 106.5750, "36", System.currentTimeMillis(), "86000001");
		// The first pass uses my orders as it is; the second opens it again, when the GPS tab has
		// already been created once.
		for (int visit = 0; visit < 2; visit++) {
			if (visit == 1) {
				mine = myOrders(main);
				await(mine, "GPS定位");
				running = row(mine, R.id.order_listview, "GPS定位");
			}
			tap(running.findViewById(R.id.iOrder_gps));
			Screens.idle(500);
			// The GPS button closes my orders and switches main to the GPS tab, which shows the
			// order's id in its car field.
			assertTrue(mine.isFinishing());
			Screens.resume(main);
			assertTrue(main.findViewById(R.id.gps_map).isShown());
			assertEquals("9005", ((TextView) main.findViewById(R.id.gps_carNum)).getText().toString());
			com.amap.api.maps.AMap aMap = ((com.amap.api.maps.MapView) main.findViewById(R.id.gps_map)).getMap();
			Stub.await("the order's car on the map", () -> aMap.getMapScreenMarkers().size() == 1);
			((TextView) main.findViewById(R.id.gps_carNum)).setText("");
			aMap.clear();
		}
	}

	@Test
	public void waybillsGoToTheStationAreLoadedAndCancelledAndTheOrderDetailCalls() throws Exception {
		MyOrder mine = myOrders();
		OrderNext next = orderNext(mine, "DD9004");
		// The first waybill is listed with its ticket number and the arrival button.
		await(next, "运单号：YD7001", "趟次完成", "小票单号：XP7001", "到达站点");
		tap(next.findViewById(R.id.aOrderThird_toAddress1));
		// Arrival needs the confirm dialog; then the arrival button is hidden and the loading step
		// is offered.
		confirm();
		await(next, "已到达站点", "装料完成");
		assertEquals(View.GONE, next.findViewById(R.id.aOrderThird_toAddress1).getVisibility());

		View loading = row(next, R.id.aOrderThird_list, "装料完成");
		// Index 1 is the first row after the list's header child, the same layout orderNext relies
		// on.
		assertEquals(1, ((ListView) next.findViewById(R.id.aOrderThird_list)).indexOfChild(loading));
		tap(loading.findViewById(R.id.iOrderThird_zhuangliao));
		confirm();
		await(next, "运输中", "单趟完成");

		tap(row(next, R.id.aOrderThird_list, "运输中").findViewById(R.id.iOrderThird_cancle));
		CancleOrder cancel = (CancleOrder) Screens.open(started(CancleOrder.class));
		ListView reasons = (ListView) cancel.findViewById(R.id.aCancleOrder_list);
		await(cancel, "工地原因");
		// Position 1 picks the site reason, which the list then shows as the cancel reason and
		// which brings back the arrival button.
		reasons.performItemClick(reasons.getChildAt(1), 1, 1);
		tap(cancel.findViewById(R.id.aCancleOrder_submit));
		assertEquals("运单已取消", AccountTest.toastIn(AccountTest.awaitStarted()));
		Screens.resume(next);
		await(next, "已取消", "取消原因：工地原因", "到达站点");

		// The detail button is found by its text anywhere in the window, since it is not inside a
		// list row.
		tap(viewWithText(next.getWindow().getDecorView(), "详情"));
		Activity info = Screens.open(started(OrderInfo.class));
		await(info, "DD9004", "13900009004", "重庆市江北区北滨路滨江花园工地");
		tap(info.findViewById(R.id.aOrderInfo_ePhone));
		// The dial intent has no component class, so it is picked up with a null class.
		Intent dial = started(null);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13900009004", dial.getDataString());
	}

	@Test
	public void aPumpWaybillReachesTheSite() throws Exception {
		MyOrder mine = myOrders();
		OrderNext next = orderNext(mine, "DD9005");
		// no waybill yet: the picture over the empty list reports the arrival
		View arrive = next.findViewById(R.id.aOrderThird_toAddress);
		Stub.await("the arrival picture", () -> arrive.hasOnClickListeners());
		tap(arrive);
		confirm();
		await(next, "已到达目的地", "单趟完成", "工地地址：重庆市渝北区仙桃数据谷工地");
		// Arriving at the site leaves the order running.
		assertEquals("执行中", serverField(serverItem("orders", "orderID", "9005"), "orderStatus"));
	}

	@Test
	public void theTicketIsSubmittedWithItsTypeAndPhoto() throws Exception {
		MyOrder mine = myOrders();
		OrderNext next = orderNext(mine, "DD9006");
		await(next, "运输中", "单趟完成");
		tap(row(next, R.id.aOrderThird_list, "运输中").findViewById(R.id.iOrderThird_dantang));
		confirm();
		Intent ticket = started(SinglePass.class);
		// The single-trip button leads, after the dialog, to the ticket screen for that waybill.
		assertEquals("7003", ticket.getStringExtra("wayBillID"));
		SinglePass pass = (SinglePass) Screens.open(ticket);
		await(pass, "正常", "提示：方量数据和运距数据为上次默认，如有异常请更改");
		// Volume and distance come filled in from the previous values shown in the hint.
		assertEquals("10.00", ((TextView) pass.findViewById(R.id.aSinlePass_fangliang)).getText().toString());
		assertEquals("6.80", ((TextView) pass.findViewById(R.id.aSinlePass_yunju)).getText().toString());

		tap(pass.findViewById(R.id.aSinlePass_submit));
		// Submitting with no ticket number is refused with a toast before anything else is
		// checked.
		assertEquals("请输入小票单号", AccountTest.toastIn(AccountTest.awaitStarted()));

		((EditText) pass.findViewById(R.id.aSinlePass_orderNum)).setText("XP9006");
		tap(pass.findViewById(R.id.aSinlePass_type));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 拉水: its trips alone
		tap(pass.findViewById(R.id.aSinlePass_submit));
		assertEquals("请输入趟数", AccountTest.toastIn(AccountTest.awaitStarted()));
		tap(pass.findViewById(R.id.aSinlePass_type));
		// Item 2 shows the hours field and hides the volume field; the server later records it as
		// the timeout type.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals(View.VISIBLE, pass.findViewById(R.id.aSinlePass_layoutT).getVisibility());
		assertEquals(View.GONE, pass.findViewById(R.id.aSinlePass_layoutF).getVisibility());
		((EditText) pass.findViewById(R.id.aSinlePass_time)).setText("2");

		tap(pass.findViewById(R.id.aSinlePass_img));
		Activity chooser = Screens.open(started(UpLoadImage.class));
		tap(chooser.findViewById(R.id.aUpLoadImage_album));
		// The album button fires a pick intent with no component, so it is found with a null
		// class.
		Intent pick = started(null);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType()); // any photo in the album, a JPEG too
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ticket.png");
		FileOutputStream out = new FileOutputStream(photo);
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G' });
		out.close();
		// The picked result goes to the ticket screen, not the chooser, and after the upload the
		// close button on the photo becomes visible.
		shadowOf(pass).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		Stub.await("the uploaded photo", () -> pass.findViewById(R.id.aSinlePass_imgClose).getVisibility() == View.VISIBLE);

		tap(pass.findViewById(R.id.aSinlePass_isAll));
		tap(pass.findViewById(R.id.aSinlePass_submit));
		assertEquals("小票提交成功", AccountTest.toastIn(AccountTest.awaitStarted()));
		// The ticket stores the type, hours and an uploaded path ending in the file's name, and
		// once isAll was tapped before the submit, order 9006 ends up completed.
		assertTrue(pass.isFinishing());
		Object waybill = serverItem("waybills", "wayBillID", "7003");
		assertEquals("超时", serverField(waybill, "wayBillType"));
		assertEquals("2", serverField(waybill, "wayBillTimeOut"));
		assertTrue(serverField(waybill, "wayBillPhoto").matches("files/\\w+_ticket.png"));
		assertEquals("已完成", serverField(serverItem("orders", "orderID", "9006"), "orderStatus"));
		Screens.resume(next);
		// The hours line is padded with two em spaces (U+2003) between its characters.
		await(next, "小票单号：XP9006", "超\u2003\u2003时：2小时", "查看签单");
	}

	// ---- helpers ----

	/** Logs in and opens my orders from the User tab. */
	static MyOrder myOrders() throws Exception {
		// Each call logs in again, so the screens start from the main screen.
		return myOrders(AccountTest.loginToMain());
	}

	private static MyOrder myOrders(Main main) throws Exception {
		main.findViewById(R.id.main_my).performClick();
		Screens.idle(300);
		tap(main.findViewById(R.id.user_order));
		// The User tab must have laid out its order button before the tap, so the tab switch is
		// given time.
		MyOrder mine = (MyOrder) Screens.open(started(MyOrder.class));
		// the first page first: a search sent before it arrives may be overwritten by it
		Stub.await("my orders", () -> rows((ListView) mine.findViewById(R.id.order_listview)) > 0);
		return mine;
	}

	/** Searches my orders for one order number and opens its waybills. */
	static OrderNext orderNext(MyOrder mine, String number) throws Exception {
		tap(mine.findViewById(R.id.order_select));
		((EditText) mine.findViewById(R.id.order_orderNum)).setText(number);
		tap(mine.findViewById(R.id.order_startSearch));
		// Exactly one row must match, and child 1 must be laid out, since child 0 is the list's
		// header.
		Stub.await("the order " + number, () -> rows((ListView) mine.findViewById(R.id.order_listview)) == 1
				&& ((ListView) mine.findViewById(R.id.order_listview)).getChildAt(1) != null);
		tap(((ListView) mine.findViewById(R.id.order_listview)).getChildAt(1).findViewById(R.id.iOrder_info));
		return (OrderNext) Screens.open(started(OrderNext.class));
	}

	/** Clicks after the 600 ms guard against double taps has passed, as a person would. */
	private static void tap(View view) {
		// 700 ms clears the 600 ms guard; assertTrue fails the test if the view had no click
		// listener.
		Screens.idle(700);
		assertTrue(view.performClick());
	}

	/** Confirms the latest MyDialog. */
	private static void confirm() {
		Screens.idle(700);
		// The right-hand button of the most recent dialog is pressed after the same guard time as
		// a tap.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btnRiht).performClick();
	}

	/** The next started activity of that class (or any, for null), skipping toasts and others. */
	private static Intent started(Class<?> cls) throws Exception {
		// A one-element array holds the match, because the lambda may only use effectively final
		// locals.
		final Intent[] found = new Intent[1];
		Stub.await("a started " + cls, () -> {
			// Each intent taken from the queue is used up, so intents that do not match, such as
			// toasts, are dropped for good.
			for (Intent i = Screens.nextStarted(); i != null && found[0] == null; i = Screens.nextStarted()) {
				// A null class takes the first intent of any kind, including ones without a
				// component such as dial or pick.
				if (cls == null || (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName()))) {
					found[0] = i;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	private static void await(Activity activity, String... texts) throws Exception {
		// The message holds the texts shown when the wait starts, and the check passes only once
		// every text is shown.
		Stub.await(String.join(", ", texts) + " (shown: " + Screens.visibleTexts(activity) + ")", () -> {
			List<String> shown = Screens.visibleTexts(activity);
			for (String text : texts) {
				if (!shown.contains(text)) {
					return false;
				}
			}
			return true;
		});
	}

	private static void awaitGone(Activity activity, String text) throws Exception {
		Stub.await(text + " gone", () -> !Screens.visibleTexts(activity).contains(text));
	}

	/** Picks a time in SelectTime for a field, as its wheels and its confirm button do. */
	private static void pickTime(View field, LocalDate date, int hour, int minute, int second) throws Exception {
		tap(field);
		Activity picker = Screens.open(started(SelectTime.class));
		// Year, month and day each have a wheel found by its own id.
		int[] ids = { R.id.year, R.id.month, R.id.day };
		int[] values = { date.getYear(), date.getMonthValue(), date.getDayOfMonth() };
		for (int i = 0; i < 3; i++) {
			((WheelView) picker.findViewById(ids[i])).setValue(values[i]);
		}
		ViewGroup more = (ViewGroup) picker.findViewById(R.id.aSelectTime_view1_layout);
		int[] times = { hour, minute, second };
		// The hour, minute and second wheels are the last three children of the layout, filled in
		// that order.
		for (int i = 0; i < 3; i++) {
			((WheelView) more.getChildAt(more.getChildCount() - 3 + i)).setValue(times[i]);
		}
		tap(picker.findViewById(R.id.timepicker_yes));
	}

	/** The laid-out row of a list that shows the text. */
	private static View row(Activity activity, int listId, String text) {
		ListView list = (ListView) activity.findViewById(listId);
		// Only laid-out children are searched, so a row scrolled out of view is not found and
		// fails the test.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (viewWithText(list.getChildAt(i), text) != null) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	private static View viewWithText(View view, String text) {
		// A hidden or invisible view is skipped along with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		// The match is on the whole text, exact and depth-first, and the first view found wins.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The rows of a list without its pull and load-more rows. */
	private static int rows(ListView list) {
		// Header and footer rows are taken off the adapter count; with no adapter yet, the count
		// is 0.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Pulls the list down from its top and lets go. */
	private static void pull(ListView list) {
		// Down at y 10, move to y 600 at 50 ms and up there at 100 ms drags the top 590 px, enough
		// to trigger a refresh.
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 10, 600, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 600, 0));
	}

	/** Scrolls to the list's end and lets it come to rest there. */
	private static void scrollToEnd(RefreshListView list) {
		// count minus 2 is the last data row; the footer follows it.
		list.setSelection(list.getCount() - 2);
		// Measuring and laying out at the same size applies the selection at once, instead of on
		// the next frame.
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		// The footer at position count minus 1 must be visible before the scroll stops.
		assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
		// Reporting the scroll as idle is what starts the load of the next page.
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	// The stub server runs in this JVM outside Robolectric's sandbox: its state is reached by reflection.

	private static Object serverCall(String method, Object... args) throws Exception {
		// The system class loader reaches the server's class outside the sandbox; store is a
		// static field, so it is read with a null target.
		Field field = Class.forName("com.obrazo.stub.StubServer", true, ClassLoader.getSystemClassLoader()).getDeclaredField("store");
		field.setAccessible(true);
		Object store = field.get(null);
		// The first declared method with that name and argument count is called; argument types
		// are not compared.
		for (Method m : store.getClass().getDeclaredMethods()) {
			if (m.getName().equals(method) && m.getParameterCount() == args.length) {
				m.setAccessible(true);
				return m.invoke(store, args);
			}
		}
		throw new NoSuchMethodException(method);
	}

	/** The server's item of a list whose field has the value. */
	private static Object serverItem(String list, String field, String value) throws Exception {
		Object item = serverCall("find", list, field, value);
		// A missing item fails the test with the list's name and the value sought.
		assertNotNull(list + " " + value, item);
		return item;
	}

	private static String serverField(Object item, String name) throws Exception {
		Object value = item.getClass().getMethod("get", String.class).invoke(item, name);
		// A missing field reads as an empty string; any other value is read through getAsString.
		return value == null ? "" : (String) value.getClass().getMethod("getAsString").invoke(value);
	}

	private static void serverSet(Object item, String name, String value) throws Exception {
		// addProperty replaces the field's value or adds the field when it is absent.
		item.getClass().getMethod("addProperty", String.class, String.class).invoke(item, name, value);
	}
}
