/*
 * Robolectric tests of the rating screens and the message screens, against a stub server reset
 * before each test. Each test logs in through AccountTest or opens screens through OrdersTest,
 * then follows started intents with started and opens them, either through Screens or through
 * open. open keeps ActivityControllers so a test can pause and resume a screen to make it reload,
 * and the @After method tears them down. List helpers treat position 0 as the refresh header, so
 * data rows start at position 1 and hold JSONObjects. loadMore and pullToRefresh imitate the
 * gestures RefreshListView reacts to.
 */
package com.obrazo.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obrazo.driver.activity.Evaluation;
import com.obrazo.driver.activity.EvaluationInfo;
import com.obrazo.driver.activity.Main;
import com.obrazo.driver.activity.MyEvaLable;
import com.obrazo.driver.activity.MyEvaluation;
import com.obrazo.driver.activity.MyMessage;
import com.obrazo.driver.activity.MyMessageList;
import com.obrazo.driver.activity.OrderNext;
import com.obrazo.driver.utils.Utils;
import com.obrazo.driver.view.RefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Evaluations (MyEvaluation, Evaluation, EvaluationInfo, MyEvaLable) and messages (MyMessage, MyMessageList). */
@RunWith(RobolectricTestRunner.class)
public class EvaluationsTest {
	/**
	 * Controllers made by open, destroyed in leaveTheApp before Screens.closeAll.
	 */
	private final List<ActivityController<?>> controllers = new ArrayList<ActivityController<?>>();

	@Before
	public void pointAtTheStubServer() {
		Stub.reset();
		Screens.pointAtStubServer();
		Utils.setData("isGuiDe", "1");
	}

	@After
	public void leaveTheApp() {
		for (ActivityController<?> c : controllers) {
			c.pause().stop().destroy();
		}
		Screens.closeAll();
	}

	@Test
	public void myEvaluationsPageRefreshAndShowOthersDetail() throws Exception {
		Main main = AccountTest.loginToMain();
		main.findViewById(R.id.main_my).performClick();
		Screens.idle(300);
		main.findViewById(R.id.user_eva).performClick();
		Activity eva = Screens.open(started(MyEvaluation.class));
		RefreshListView list = (RefreshListView) eva.findViewById(R.id.aMyEva_listview);
		// The first page has 15 rows, newest first; loading more adds 3 (YD02 at row 16), and a
		// refresh returns to 15.
		awaitRows(list, 15);
		assertEquals("YD17", row(list, 1).optString("wayBillNumber"));
		loadMore(list);
		awaitRows(list, 18);
		assertEquals("YD02", row(list, 16).optString("wayBillNumber"));
		pullToRefresh(list);
		awaitRows(list, 15);

		Screens.idle(700);
		eva.findViewById(R.id.aMyEva_tab2).performClick();
		// The second tab lists rated waybills, one in the seeded data.
		awaitRows(list, 1);
		Stub.await("the note of the rated waybill", () -> Screens.visibleTexts(eva).contains("装车很快，下次还来"));
		assertTrue(Screens.visibleTexts(eva).contains("运单编号：YD01"));

		Screens.idle(700);
		eva.findViewById(R.id.aMyEva_tab3).performClick();
		// The third tab lists five notes others left; the first one opens its detail.
		awaitRows(list, 5);
		Stub.await("others' notes", () -> Screens.visibleTexts(eva).contains("准时到达，卸料干净"));
		list.performItemClick(child(list, 1), 1, 0);
		Intent detail = started(EvaluationInfo.class);
		// The detail is opened as type "2" with the comment's id.
		assertEquals("2", detail.getStringExtra("type"));
		assertEquals("8002", detail.getStringExtra("commentID"));
		Activity info = Screens.open(detail);
		Stub.await("the comment's tags", () -> Screens.visibleTexts(info).contains("驾驶平稳"));
		List<String> texts = Screens.visibleTexts(info);
		assertTrue(texts.toString(), texts.contains("订单编号：DD01") && texts.contains("准时到达，卸料干净") && texts.contains("准时到达"));
		assertFalse(info.findViewById(R.id.aEvaInfo_layout1).isShown());
		assertEquals(5f, ((RatingBar) info.findViewById(R.id.aEvaInfo_score)).getRating(), 0f);
	}

	@Test
	public void aRatedWaybillLeavesTheListAndShowsItsComment() throws Exception {
		Main main = AccountTest.loginToMain();
		main.findViewById(R.id.main_my).performClick();
		Screens.idle(300);
		main.findViewById(R.id.user_eva).performClick();
		ActivityController<?> evaScreen = open(started(MyEvaluation.class));
		Activity eva = (Activity) evaScreen.get();
		RefreshListView list = (RefreshListView) eva.findViewById(R.id.aMyEva_listview);
		awaitRows(list, 15);
		child(list, 1).findViewById(R.id.iMyEva_evaluation).performClick();
		Intent rate = started(Evaluation.class);
		// The first row's button rates waybill 6017, which is listed as YD17.
		assertEquals("6017", rate.getStringExtra("wayBillId"));
		Evaluation evaluation = (Evaluation) Screens.open(rate);
		Stub.await("the tags laid out", () -> evaluation.findViewById(R.id.aEva_load).getVisibility() == View.GONE);
		assertFalse(evaluation.loadingDialog.isShowing());
		List<String> texts = Screens.visibleTexts(evaluation);
		assertTrue(texts.toString(), texts.contains("江北商砼站") && texts.contains("订单编号：DD17") && texts.contains("两路口安置房工地")
				&& texts.contains("装车快") && texts.contains("排队太久"));

		evaluation.findViewById(R.id.aEva_start4).performClick();
		// Four stars show the label "满意".
		assertTrue(Screens.visibleTexts(evaluation).contains("满意"));
		evaluation.findViewById(R.id.aEva_submit).performClick();
		// Submitting without a tag is refused, and the stub stores no comment for 6017.
		assertEquals("请选择评价标签", AccountTest.toastIn(AccountTest.awaitStarted()));
		assertFalse(Stub.data("comments").contains("\"6017\""));

		tag(evaluation, "装车快").performClick();
		tag(evaluation, "排队太久").performClick();
		((EditText) evaluation.findViewById(R.id.aEva_content)).setText("卸料顺利");
		Screens.idle(700);
		evaluation.findViewById(R.id.aEva_submit).performClick();
		assertEquals("评价成功", AccountTest.toastIn(AccountTest.awaitStarted()));
		assertTrue(evaluation.isFinishing());

		evaScreen.pause().resume();
		// After rating, YD17 leaves the unrated list; it still shows 15 rows, now starting with
		// YD16.
		Stub.await("the list without the rated waybill", () -> rows(list) == 15 && "YD16".equals(row(list, 1).optString("wayBillNumber")));
		Screens.idle(700);
		eva.findViewById(R.id.aMyEva_tab2).performClick();
		awaitRows(list, 2);
		// The rated tab now has two rows, and the first keeps the 4 stars just given.
		assertEquals(4, row(list, 1).optInt("commentScore"));
		list.performItemClick(child(list, 1), 1, 0);
		Activity info = Screens.open(started(EvaluationInfo.class));
		Stub.await("the comment's tags", () -> Screens.visibleTexts(info).contains("排队太久"));
		texts = Screens.visibleTexts(info);
		assertTrue(texts.toString(), texts.contains("YD17") && texts.contains("江北商砼站") && texts.contains("卸料顺利") && texts.contains("装车快"));
		assertEquals(4f, ((RatingBar) info.findViewById(R.id.aEvaInfo_score)).getRating(), 0f);
	}

	@Test
	public void withoutTagsTheRatingScreenStopsLoading() throws Exception {
		for (int i = 0; i < 4; i++) { // the station's tags now belong to another category
			Stub.setField("flags", "pingJiaLeiBieID", "1034449451", "pingJiaLeiBieID", "0");
		}
		// Opens the OrderNext screen of order DD9004 from the driver's order list.
		OrderNext next = OrdersTest.orderNext(OrdersTest.myOrders(), "DD9004");
		RefreshListView waybills = (RefreshListView) next.findViewById(R.id.aOrderThird_list);
		awaitRows(waybills, 1);
		child(waybills, 1).findViewById(R.id.iOrderThird_evaluation).performClick();
		Evaluation evaluation = (Evaluation) Screens.open(started(Evaluation.class));
		// Even with no tags to show, the loading dialog has to close once the waybill is shown.
		Stub.await("the waybill shown, done loading", () -> Screens.visibleTexts(evaluation).contains("运单编号：YD7001")
				&& !evaluation.loadingDialog.isShowing());
	}

	@Test
	public void aTripCompletedInItsOrderIsRatedFromOrderNext() throws Exception {
		OrderNext next = OrdersTest.orderNext(OrdersTest.myOrders(), "DD9004");
		RefreshListView waybills = (RefreshListView) next.findViewById(R.id.aOrderThird_list);
		awaitRows(waybills, 1);
		child(waybills, 1).findViewById(R.id.iOrderThird_evaluation).performClick();
		Evaluation evaluation = (Evaluation) Screens.open(started(Evaluation.class));
		Stub.await("the tags laid out", () -> evaluation.findViewById(R.id.aEva_load).getVisibility() == View.GONE);
		assertTrue(Screens.visibleTexts(evaluation).containsAll(Arrays.asList("订单编号：DD9004", "运单编号：YD7001")));
		evaluation.findViewById(R.id.aEva_start5).performClick();
		tag(evaluation, "装车快").performClick();
		Screens.idle(700);
		evaluation.findViewById(R.id.aEva_submit).performClick();
		assertEquals("评价成功", AccountTest.toastIn(AccountTest.awaitStarted()));
		// The comment is stored against the waybill's id, 7001.
		assertTrue(Stub.data("comments").contains("\"wayBillID\":\"7001\""));
		// the rated trip offers no second rating
		Screens.resume(next);
		// optBoolean defaults to true, so a row without commentBtn keeps the wait going.
		Stub.await("the reloaded waybills", () -> rows(waybills) == 1 && !row(waybills, 1).optBoolean("commentBtn", true));
		assertEquals(View.GONE, child(waybills, 1).findViewById(R.id.iOrderThird_evaluation).getVisibility());
	}

	@Test
	public void theScoreOpensTheTagStatistics() throws Exception {
		Main main = AccountTest.loginToMain();
		main.findViewById(R.id.main_my).performClick();
		Screens.idle(700);
		main.findViewById(R.id.user_score).performClick();
		Activity stats = Screens.open(started(MyEvaLable.class));
		Stub.await("the tag counts", () -> Screens.visibleTexts(stats).contains("准时到达") && !stats.findViewById(R.id.aEvaLable_load).isShown());
		// Names and counts alternate: the first two tags come from good ratings and 迟到 comes from
		// a bad one, which the third tab shows alone.
		assertEquals("[准时到达, 3, 驾驶平稳, 2, 服务态度好, 1, 迟到, 1]", tags(stats).toString());
		// Opening the statistics stores the driver's score as text.
		assertEquals("4.8", Utils.getData("Score"));
		Screens.idle(700);
		stats.findViewById(R.id.aEvaLable_tab3).performClick();
		Stub.await("the bad tags alone", () -> !Screens.visibleTexts(stats).contains("准时到达") && !stats.findViewById(R.id.aEvaLable_load).isShown());
		assertEquals("[迟到, 1]", tags(stats).toString());
	}

	@Test
	public void messagesByCategoryPageAndGetRead() throws Exception {
		Main main = AccountTest.loginToMain();
		main.findViewById(R.id.home_message).performClick();
		ActivityController<?> msgScreen = open(started(MyMessage.class));
		Activity msg = (Activity) msgScreen.get();
		ListView categories = (ListView) msg.findViewById(R.id.aMessage_list);
		// The category list shows the latest unread notice of each category.
		Stub.await("the latest unread of each category", () -> Screens.visibleTexts(msg).contains("第17号订单已派车"));
		assertTrue(Screens.visibleTexts(msg).containsAll(Arrays.asList("系统将于今晚升级", "商砼价格本月持平")));

		// Row 1 is the order notices, opened with that title.
		categories.performItemClick(child(categories, 1), 1, 1);
		Intent orders = started(MyMessageList.class);
		assertEquals("订单通知", orders.getStringExtra("title"));
		Activity listScreen = Screens.open(orders);
		RefreshListView list = (RefreshListView) listScreen.findViewById(R.id.aMsgList_list);
		awaitRows(list, 15);
		loadMore(list);
		awaitRows(list, 17);
		// The seventeen order notices run newest first, so the last two are numbers 2 and 1.
		assertEquals("第2号订单已派车", row(list, 16).optString("content"));
		assertEquals("第1号订单已派车", row(list, 17).optString("content"));
		pullToRefresh(list);
		awaitRows(list, 15);

		msgScreen.pause().resume();
		// Reading the list marks the order notices read, so their line disappears while the system
		// notice stays unread.
		Stub.await("the order notices read", () -> !Screens.visibleTexts(msg).contains("第17号订单已派车"));
		assertTrue(Screens.visibleTexts(msg).contains("系统将于今晚升级"));
		Screens.nextStarted();
		// The category at row 3 only shows the toast "正在研发中".
		categories.performItemClick(child(categories, 3), 3, 3);
		assertEquals("正在研发中", AccountTest.toastIn(AccountTest.awaitStarted()));
		// a category tapped while a pulled refresh is on its way
		View system = child(categories, 2);
		pullToRefresh((RefreshListView) categories);
		categories.performItemClick(system, 2, 2);
		Screens.idle(2100);
		assertTrue(AccountTest.awaitStarted().stream().anyMatch(i -> "系统通知".equals(i.getStringExtra("title"))));
	}

	/** Drains the started intents up to the first one for the class. */
	private static Intent started(Class<?> cls) throws Exception {
		// Only the batch that the first awaitStarted returns is searched, so a screen started
		// later causes an AssertionError.
		for (Intent intent : AccountTest.awaitStarted()) {
			if (intent.getComponent().getClassName().equals(cls.getName())) {
				return intent;
			}
		}
		throw new AssertionError("no " + cls.getSimpleName() + " started");
	}

	private ActivityController<?> open(Intent intent) throws Exception {
		// The activity class comes from the intent's component, so this works for any screen the
		// app starts.
		ActivityController<?> c = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
		controllers.add(c);
		return c;
	}

	private static int rows(ListView list) {
		// The refresh header and any footers count in getCount, so they are subtracted to leave
		// data rows.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static JSONObject row(ListView list, int position) {
		return (JSONObject) list.getItemAtPosition(position);
	}

	private static void awaitRows(final ListView list, final int n) throws Exception {
		// Also requires a JSONObject at position 1, the first data row, and then lets 100 ms of
		// app time pass so the rows are laid out.
		Stub.await(n + " rows", () -> rows(list) == n && list.getItemAtPosition(1) instanceof JSONObject);
		Screens.idle(100);
	}

	/** The laid-out row view of a list position (scrolled to it first). */
	private static View child(ListView list, int position) {
		list.setSelection(position);
		Screens.idle(100);
		// getChildAt counts from the first visible row: with row 12 at the top, position 16 is
		// child 4.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Scrolls to the last row and lets the list report that it stopped there. */
	private static void loadMore(RefreshListView list) {
		// With one header, 15 rows and one footer, getCount is 17 and count - 2 is 15, the last
		// data row.
		list.setSelection(list.getCount() - 2);
		Screens.idle(100);
		// The scroll state is reported by a direct call, since setSelection alone does not report
		// it.
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** Pulls the list's top down and lets go. */
	private static void pullToRefresh(RefreshListView list) {
		// Places row 1 100 px from the top so the header is in view, then drags 590 px down and
		// lets go.
		list.setSelectionFromTop(1, 100);
		Screens.idle(100);
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 600, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 600, 0));
	}

	/** The shown frame (unchosen: 2 or 4) of the tag with that title on the Evaluation screen. */
	private static View tag(Activity activity, String title) {
		ViewGroup flow = (ViewGroup) activity.findViewById(R.id.aEva_flowLayout);
		for (int i = 0; i < flow.getChildCount(); i++) {
			View item = flow.getChildAt(i);
			for (int[] ids : new int[][] { { R.id.lableEvaluation_layout2, R.id.lableEvaluation_layout2_text },
					{ R.id.lableEvaluation_layout4, R.id.lableEvaluation_layout4_text } }) {
				// Each tag item holds several frames; only a shown unchosen frame whose text
				// matches is returned, so a chosen tag is not found again.
				if (item.findViewById(ids[0]).isShown() && title.equals(((TextView) item.findViewById(ids[1])).getText().toString())) {
					return item.findViewById(ids[0]);
				}
			}
		}
		throw new AssertionError("no tag " + title);
	}

	/** MyEvaLable's visible tag names and counts, in order. */
	private static List<String> tags(Activity activity) {
		List<String> texts = Screens.visibleTexts(activity);
		// Skips the "全部" tab and the two texts after it, leaving alternating tag names and counts.
		return texts.subList(texts.indexOf("全部") + 3, texts.size());
	}
}
