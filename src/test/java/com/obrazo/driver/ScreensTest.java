package com.obrazo.driver;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obrazo.driver.activity.*;
import com.obrazo.driver.contacts.*;
import com.obrazo.driver.fragment.Contacts;
import com.obrazo.driver.fragment.GPS;
import com.obrazo.driver.fragment.Home;
import com.obrazo.driver.fragment.PlayOrder;
import com.obrazo.driver.fragment.User;
import com.obrazo.driver.utils.Utils;
import com.obrazo.driver.view.MyMessageDialog;
import com.obrazo.driver.view.MyToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Every screen of the manifest opens with what its callers pass; every tab shows its fragment. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/** A row of the seeded driver's orders as MyOrder's list holds it (MyOrder and OrderNext pass it on as "data"). */
	private static final String ORDER = "{\"orderID\":\"9001\",\"carId\":\"4001\",\"carType\":\"罐车\",\"carNumber\":\"渝A12345\","
			+ "\"mixStationName\":\"江北商砼站\",\"mixStationPhone\":\"02360000001\",\"mixStationPoint\":\"29.58,106.53\","
			+ "\"sitePoint\":\"29.57,106.52\",\"mix_station_area\":\"重庆市江北区\",\"mix_station_detail\":\"港城东路8号\","
			+ "\"dst_area\":\"重庆市江北区\",\"dst_detail\":\"观音桥步行街工地\",\"orderStatus\":\"执行中\",\"totalFangLiang\":\"12\",\"totalDistance\":\"30\"}";
	/** The exchange options Exchange hands to ExchangeNext. */
	private static final String OPTIONS = "[{\"denomination\":\"10\",\"pointNum\":\"100\"},{\"denomination\":\"50\",\"pointNum\":\"500\"}]";

	/** Each screen with the extras a caller puts (named in the comment); a class may appear more than once. */
	private static final Object[][] SCREENS = {
			{ AACS.class }, // Main.startMessage
			{ About.class }, // Set
			{ AddHomeItem.class, "type", "1" }, // HomeAdapter
			{ AddHomeItem.class, "type", "3" }, // HomeAdapter, with no 首页车辆 list stored
			{ AllSuccess1.class, "address", "重庆市江北区观音桥步行街工地", "fangliang", "12", "yunju", "30" }, // MyOrder
			{ CancleOrder.class, "Id", "9001", "itemID", Dictionaries.cancleId[0], "msg", "现在取消为有责取消", "type", "2" }, // MyOrder
			{ CancleOrder.class, "Id", "9001", "carId", "4001", "wayBillID", "301", "itemID", Dictionaries.cancleId[1],
					"msg", "现在取消为有责取消", "type", "3" }, // OrderNextAdapter
			{ DiTuDaoHang.class, "data", ORDER }, // MyOrder, OrderNext
			{ ErCodeScan.class, "title", "扫一扫注册", "haveBack", "true" }, // Tourist, Contacts
			{ Evaluation.class, "wayBillId", "301", "achieveOrderID", "9001", "carId", "4001" }, // OrderNextAdapter
			{ EvaluationInfo.class, "type", "1", "commentID", "401" }, // MyEvaluation
			{ FindPassWord.class }, // Login
			{ GPS_Line.class, "startTime", "2024-05-01 08:00:00", "endTime", "2024-05-01 18:00:00", "type", "0",
					"content", "渝A12345" }, // GPS
			{ GPS_Line.class, "startTime", "2024-05-01 08:00:00", "endTime", "2024-05-01 18:00:00", "type", "1",
					"content", "T101" }, // GPS, by order
			{ GoOnOrder.class, "tradeNumber", "T101", "carNumber", "渝A12345", "name", "张三" }, // Main.startMessage
			{ GuiDe.class }, // Welcome
			{ Help.class }, // GPS
			{ Login.class }, // Welcome
			{ Main.class }, // Login
			{ MapManagement.class, "startLatitude", "29.58", "startLongitude", "106.53", "endLatitude", "29.57",
					"endLongitude", "106.52", "caseId", "1", "title", "到达站点", "type", "是否确认您已到达站点？" }, // DiTuDaoHang
			{ MyCar.class }, // User
			{ MyEvaLable.class }, // no caller
			{ MyEvaluation.class, "type", "0" }, // User
			{ MyMessage.class }, // User, Home
			{ MyMessageList.class, "title", "订单通知", "type", "0" }, // MyMessage
			{ MyOrder.class }, // User
			{ MyWebView.class, "content", Screens.CALL_URL + "/files/recommend.html" }, // Dial, CallView
			{ MyWebView.class, "title", "注册", "content", Screens.CALL_URL + "/files/recommend.html" }, // ErCodeScan
			{ NotUpdateDialog.class }, // UserInfo
			{ OffLineMap.class }, // Set
			{ OrderInfo.class, "orderID", "9001" }, // OrderNext
			{ OrderNext.class, "data", ORDER, "orderID", "9001", "carType", "罐车", "carId", "4001",
					"mixStationName", "江北商砼站", "mixStationPhone", "02360000001" }, // MyOrder
			{ ProgressBar.class, "path", Screens.DRIVER_URL + "/download/driver.apk", "type", "1" }, // About, Welcome
			{ SearchMap.class }, // DiTuDaoHang
			{ SelectTime.class, "timeType", "3", "myTime", "2024-05-01 08:00:00", "endYear", "2099" }, // MyOrder
			{ SelectTime.class, "timeType", "1", "format", "true", "myTime", "2024-05-01", "endYear", "2099" }, // UserInfo
			{ Set.class }, // User
			{ SignSuccess.class, "data", "渝A12345" }, // ErCodeScan
			{ SinglePass.class, "yunju", "30", "fangliang", "12", "carID", "4001", "achieveOrderID", "9001",
					"wayBillID", "301", "carType", "罐车", "driverID", "2001" }, // DiTuDaoHang, OrderNextAdapter
			{ SubmitSuccessDialog.class, "content", "您的抢单信息我们已提交平台审核" }, // PlayOrder
			{ SubmitSuccessDialog.class }, // UserInfo
			{ TimeSelect.class }, // OldRecharge
			{ Tourist.class }, // Login
			{ UpLoadImage.class, "imgId", "0" }, // User, SinglePass, UserInfo
			{ UpdateRule.class, "left", "司机", "right", "驾驶证发生修改时不能正常抢单。" }, // UserInfo
			{ UseGuide.class }, // Set
			{ UserInfo.class }, // User, Welcome
			{ WaitOrderInfo.class, "Id", "9001", "qiangDanBtn", "1", "mixStationId", "501" }, // WaitOrderAdapter
			{ Welcome.class }, // launcher
			{ AccountRecharge.class, "phone", AccountTest.DRIVER }, // RechargeTourist
			{ CallMessageList.class, "title", "消息通知" }, // RechargeTourist
			{ CallView.class, "phone", "13800000003", "name", "李四" }, // Contacts, TouristMain
			{ Exchange.class, "score", "600" }, // RechargeTourist
			{ ExchangeNext.class, "data", OPTIONS, "score", "600" }, // Exchange
			{ ExchangeSuccess.class, "content", "兑换成功" }, // ExchangeNext, AccountRecharge
			{ MyInfo.class }, // RechargeTourist
			{ MyRecommend.class }, // RechargeTourist
			{ OldRecharge.class }, // no caller
			{ Register.class, "type", "0" }, // Tourist, Contacts: register
			{ Register.class, "type", "1" }, // Tourist, Contacts: forgot password
			{ Register.class, "type", "2" }, // MyInfo: change password
			{ TouristMain.class }, // Tourist
			{ MyMessageDialog.class, "title", "系统通知", "message", "您有一条新的运单" }, // no caller
			{ MyToast.class, "content", "提交成功" }, // BaseActivity.Toast
	};

	private final List<Throwable> threadErrors = new ArrayList<Throwable>();
	private Thread.UncaughtExceptionHandler previousHandler;

	@Before
	public void driverLoggedIn() throws Exception {
		Stub.reset();
		Screens.pointAtStubServer();
		Utils.setData("isGuiDe", "1");
		// the seeded driver logs in (Login keeps Token, UserId, Login_driverID, Login_carID, ...)
		AccountTest.login(AccountTest.DRIVER, AccountTest.PASSWORD, true);
		// and into the call service, as Tourist does before it opens TouristMain
		Tourist tourist = Robolectric.buildActivity(Tourist.class).setup().get();
		((EditText) tourist.findViewById(R.id.phoneTv)).setText(AccountTest.DRIVER);
		((EditText) tourist.findViewById(R.id.passwordTv)).setText(AccountTest.PASSWORD);
		tourist.findViewById(R.id.loginTv).performClick();
		AccountTest.awaitStarted();
		assertTrue("logged in", Utils.checkNull(Utils.getData("Token")) && Utils.checkNull(Utils.getData("callLogin")));
		// AddHomeItem's switches: nothing in the app writes these (see the report), so they are given here
		Utils.setData("HomeOrderStatus", "[{\"Id\":\"1\",\"Name\":\"待执行\"},{\"Id\":\"2\",\"Name\":\"执行中\"}]");
		Utils.setData(Utils.getData("Token") + "showOrder", "1,0");
		previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable e) {
				synchronized (threadErrors) {
					threadErrors.add(e);
				}
			}
		});
	}

	@After
	public void restoreHandler() {
		Thread.setDefaultUncaughtExceptionHandler(previousHandler);
	}

	/** Runs the looper, gives the refused requests time to come back, and runs their replies. */
	private static void settle() throws InterruptedException {
		Screens.idle(500);
		Thread.sleep(100);
		Screens.idle(500);
	}

	@Test
	public void everyScreenOpens() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		HashSet<String> listed = new HashSet<String>();
		List<String> failures = new ArrayList<String>();
		for (Object[] screen : SCREENS) {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) screen[0];
			listed.add(cls.getName());
			Intent intent = new Intent(app, cls);
			String name = cls.getSimpleName();
			for (int i = 1; i < screen.length; i += 2) {
				intent.putExtra((String) screen[i], (String) screen[i + 1]);
				if (screen[i + 1].toString().length() < 20) {
					name += " " + screen[i] + "=" + screen[i + 1];
				}
			}
			// the callers hand SelectTime the field it fills
			SelectTime.textview = new TextView(app);
			try {
				ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
				settle();
				Activity activity = controller.get();
				if (cls == AACS.class) { // finishes in onCreate by design, shows no layout
					if (!activity.isFinishing()) {
						failures.add(name + ": does not finish");
					}
				} else if (((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() == 0) {
					failures.add(name + ": shows no layout");
				}
				controller.pause().stop().destroy();
				settle();
			} catch (Throwable e) {
				failures.add(name + ": " + describe(e));
			}
			synchronized (threadErrors) {
				for (Throwable e : threadErrors) {
					failures.add(name + ": in a thread: " + describe(e));
				}
				threadErrors.clear();
			}
		}
		ActivityInfo[] manifest = app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_ACTIVITIES).activities;
		for (ActivityInfo info : manifest) {
			if (!listed.contains(info.name)) {
				failures.add(info.name + ": in the manifest but not in SCREENS");
			}
		}
		assertTrue(failures.size() + " screens fail:\n" + join(failures), failures.isEmpty());
	}

	/** The root cause and the app's own frame nearest to it. */
	private static String describe(Throwable e) {
		Throwable root = e;
		while (root.getCause() != null) {
			root = root.getCause();
		}
		String where = "";
		for (StackTraceElement frame : root.getStackTrace()) {
			if (frame.getClassName().startsWith("com.obrazo") || frame.getClassName().startsWith("com.amap")) {
				where = " at " + frame;
				break;
			}
		}
		return root + where;
	}

	private static String join(List<String> lines) {
		StringBuilder text = new StringBuilder();
		for (String line : lines) {
			text.append(line).append('\n');
		}
		return text.toString();
	}

	/** The fragment is added, resumed, not hidden and has its view. */
	private static void assertShown(String tab, Fragment fragment, Class<?> cls) {
		assertTrue(tab + " shows " + fragment, cls.isInstance(fragment));
		assertTrue(tab + " is added", fragment.isAdded());
		assertTrue(tab + " is resumed", fragment.isResumed());
		assertTrue(tab + " is visible", !fragment.isHidden() && fragment.getView() != null);
	}

	/** Clicks each of the four call tabs (Dial, MailList, CallRecord, RechargeTourist) in turn. */
	private static void clickCallTabs(RadioGroup tabs, boolean inTouristMain) {
		Class<?>[] fragments = { MailList.class, CallRecord.class, RechargeTourist.class, Dial.class };
		int[] order = { 1, 2, 3, 0 };
		for (int i = 0; i < order.length; i++) {
			tabs.getChildAt(order[i]).performClick();
			Screens.idle(300);
			Fragment shown = inTouristMain ? TouristMain.currentFragment : Contacts.currentFragment;
			assertShown((inTouristMain ? "TouristMain" : "Contacts") + " tab " + order[i], shown, fragments[i]);
		}
	}

	@Test
	public void mainTabsAndTheCallTabsShowTheirFragments() {
		ActivityController<Main> first = Robolectric.buildActivity(Main.class).setup();
		Screens.idle(500);
		// the phone rebuilds the screen (rotation) before any other tab was opened, then the process is killed
		first.recreate();
		Bundle saved = new Bundle();
		first.saveInstanceState(saved).pause().stop().destroy();
		Main.fragmentArry = null;
		FragmentActivity main = Robolectric.buildActivity(Main.class).setup(saved).get();
		Screens.idle(500);
		assertShown("Home", main.getSupportFragmentManager().findFragmentByTag("0"), Home.class);
		int[] tabs = { R.id.main_play, R.id.main_gps, R.id.main_my, R.id.main_call, R.id.main_home };
		int[] index = { 1, 2, 3, 4, 0 };
		Class<?>[] fragments = { PlayOrder.class, GPS.class, User.class, Contacts.class, Home.class };
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			Screens.idle(500);
			assertShown("Main tab " + index[i], Main.currentFragment, fragments[i]);
		}
		main.findViewById(R.id.main_call).performClick();
		Screens.idle(500);
		clickCallTabs((RadioGroup) Main.currentFragment.getView().findViewById(R.id.radioGroup), false);

		Robolectric.buildActivity(TouristMain.class).setup();
		Screens.idle(500);
		clickCallTabs(TouristMain.radioGroup, true);
	}
}
