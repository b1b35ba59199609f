/*
 * Checks the driver's profile and settings under Robolectric against the stub server: the User
 * tab's figures and rows, head-photo upload, UserInfo's review, edit and submit, the redirect from
 * Welcome for an incomplete profile, MyCar, Set and About. Each test resets the stub and points
 * the app at it. The helpers log in through AccountTest, open screens from the intents they start,
 * answer camera, album and crop requests with answer, and tap after waiting out the click guard.
 * Server-side effects are read with Stub.field, and images loaded from the network are checked
 * against UIL's memory cache through shows.
 */
package com.obrazo.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.obrazo.driver.activity.About;
import com.obrazo.driver.activity.Login;
import com.obrazo.driver.activity.Main;
import com.obrazo.driver.activity.MyCar;
import com.obrazo.driver.activity.MyEvaluation;
import com.obrazo.driver.activity.MyMessage;
import com.obrazo.driver.activity.MyOrder;
import com.obrazo.driver.activity.NotUpdateDialog;
import com.obrazo.driver.activity.OffLineMap;
import com.obrazo.driver.activity.ProgressBar;
import com.obrazo.driver.activity.SelectTime;
import com.obrazo.driver.activity.Set;
import com.obrazo.driver.activity.SubmitSuccessDialog;
import com.obrazo.driver.activity.UpLoadImage;
import com.obrazo.driver.activity.UpdateRule;
import com.obrazo.driver.activity.UseGuide;
import com.obrazo.driver.activity.UserInfo;
import com.obrazo.driver.activity.Welcome;
import com.obrazo.driver.utils.Utils;
import com.obrazo.driver.view.WheelView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The driver's profile and the settings against the stub server: User tab, UserInfo, MyCar, Set, About. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	/**
	 * The stub account whose records change when the logged-in driver edits the photo or the
	 * profile.
	 */
	private static final String DRIVER_ID = "100000000000000001";
	/** Dictionaries.status: waiting, refused, passed. */
	private static final String PENDING = "1014098112", PASSED = "1014098113";

	@Before
	public void pointAtTheStubServer() {
		Stub.reset();
		Screens.pointAtStubServer();
		Utils.setData("isGuiDe", "1");
	}

	@After
	public void leaveTheApp() {
		Screens.closeAll();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps a control as a person would: after the screen's 600 ms click guard has passed. */
	private static void tap(Activity activity, int id) {
		// 700 ms of idle time is more than the 600 ms guard, so back-to-back taps are not dropped;
		// a shorter wait could lose a click.
		Screens.idle(700);
		activity.findViewById(id).performClick();
	}

	private static Class<?> classOf(Intent intent) throws ClassNotFoundException {
		// Loads the class named by the intent's component, so that it can be compared with a
		// screen class directly.
		return Class.forName(intent.getComponent().getClassName());
	}

	private static Main openUserTab() throws Exception {
		Main main = AccountTest.loginToMain();
		main.findViewById(R.id.main_my).performClick();
		// The vehicle-type label appears once the driver's data has arrived, so the other figures
		// can then be read.
		Stub.await("the driver's figures", () -> "罐车".equals(text(main, R.id.user_type)));
		return main;
	}

	/** A picture in the phone's gallery or camera file, as the host's apps leave it. */
	private static File picture(File file) throws Exception {
		// The parent folders are created first so that the stream can open; the result is a real
		// 40×40 PNG that the app can decode.
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	private static File galleryPicture() throws Exception {
		// Always the same file name, which the submit test later expects at the end of the
		// uploaded path.
		return picture(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "pick.png"));
	}

	/** The host answers the newest request an activity started for a result (camera, album, crop). */
	private static Intent answer(Activity activity, Intent data) {
		// Takes the next pending for-result request and sends RESULT_OK with the given data to the
		// activity. Requests are consumed in order, so calls must follow the app's sequence, for
		// example the album pick before the crop.
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
		return request;
	}

	/** The image UIL shows in a view once the url has been fetched. */
	private static boolean shows(ImageView view, String url) {
		// True only when UIL has cached a bitmap for the url and the view shows that same bitmap
		// instance, so a placeholder or a different image does not count.
		List<Bitmap> cached = MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache());
		return !cached.isEmpty() && view.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) view.getDrawable()).getBitmap() == cached.get(0);
	}

	private static int resOf(ImageView view) {
		// The resource id the drawable was created from, used to tell the review-status images
		// apart.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void userTabShowsTheDriverAndEachRowOpensItsScreen() throws Exception {
		Main main = openUserTab();
		assertEquals("张师傅", text(main, R.id.user_name));
		assertEquals("4.8", text(main, R.id.user_score));
		// Only the start of these figures is compared, because a unit follows the number.
		assertTrue(text(main, R.id.user_fangliang).startsWith("1260"));
		assertTrue(text(main, R.id.user_yunju).startsWith("3580"));
		// Drops the intent started while the tab opened, so the loop below reads only the intents
		// its rows start.
		Screens.nextStarted();
		int[] rows = { R.id.user_message, R.id.user_userInfo, R.id.user_order, R.id.user_eva, R.id.user_car, R.id.user_set };
		Class<?>[] screens = { MyMessage.class, UserInfo.class, MyOrder.class, MyEvaluation.class, MyCar.class, Set.class };
		for (int i = 0; i < rows.length; i++) {
			tap(main, rows[i]);
			Intent started = Screens.nextStarted();
			assertEquals(screens[i], classOf(started));
			if (screens[i] == MyEvaluation.class) {
				// The evaluation screen is opened with type "0".
				assertEquals("0", started.getStringExtra("type"));
			}
		}
		// a driver without trips yet sees zeros
		Screens.closeAll();
		// After closing every screen, another stub driver logs in; its score of 4.5 shows that its
		// data has loaded.
		Main fresh = (Main) Screens.open(AccountTest.startedOf(AccountTest.login(CarTest.FREE_DRIVER, AccountTest.PASSWORD, true), Main.class));
		fresh.findViewById(R.id.main_my).performClick();
		Stub.await("the new driver's figures", () -> "4.5".equals(text(fresh, R.id.user_score)));
		assertEquals("0.00", text(fresh, R.id.user_fangliang));
		assertEquals("0.00", text(fresh, R.id.user_yunju));
	}

	@Test
	public void headPhotoIsCroppedUploadedAndKeptAcrossALogin() throws Exception {
		Main main = openUserTab();
		ImageView head = (ImageView) main.findViewById(R.id.user_head);
		// Drops the earlier intent, so the chooser's intent is the next one read.
		Screens.nextStarted();
		// no photo yet: straight to the chooser, then the album
		tap(main, R.id.user_head);
		Activity chooser = Screens.open(Screens.nextStarted());
		assertTrue(chooser instanceof UpLoadImage);
		tap(chooser, R.id.aUpLoadImage_album);
		// The first answer returns the gallery file to ACTION_PICK, and the second answers the
		// crop request the app then starts.
		Intent pick = answer(main, new Intent().setData(Uri.fromFile(galleryPicture())));
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Intent crop = answer(main, new Intent());
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The upload is complete when the stub records a rolePhoto path; the app also stores that
		// path under "UserPhoto".
		Stub.await("the new photo on the server", () -> !Stub.field("accounts", "id", DRIVER_ID, "rolePhoto").isEmpty());
		String photo = Stub.field("accounts", "id", DRIVER_ID, "rolePhoto");
		assertEquals(photo, Utils.getData("UserPhoto"));
		String url = Screens.DRIVER_URL + "/" + photo;
		Stub.await("the new photo on the tab", () -> shows(head, url));

		// with a photo: the enlarged photo first, its upload button, then the camera
		tap(main, R.id.user_head);
		// With a photo set, tapping the head shows the enlarged image in a dialog instead of
		// opening the chooser.
		Dialog big = ShadowDialog.getLatestDialog();
		assertTrue(big.isShowing());
		big.findViewById(R.id.aLookBigImg_upload).performClick();
		chooser = Screens.open(Screens.nextStarted());
		tap(chooser, R.id.aUpLoadImage_photo);
		// Peeked rather than consumed, so the picture can be written to the camera's EXTRA_OUTPUT
		// path before the request is answered.
		Intent camera = shadowOf(main).peekNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		// Two answers follow, the first for the camera and the second for its crop; the dialog
		// closes after them.
		answer(main, new Intent());
		answer(main, new Intent());
		assertFalse(big.isShowing());
		Stub.await("the second photo on the server", () -> !Stub.field("accounts", "id", DRIVER_ID, "rolePhoto").equals(photo));

		String second = Screens.DRIVER_URL + "/" + Stub.field("accounts", "id", DRIVER_ID, "rolePhoto");
		Screens.closeAll();
		// Logging in again must load the second photo from the server url, not from the first
		// upload.
		Main again = openUserTab();
		Stub.await("the photo after logging in again", () -> shows((ImageView) again.findViewById(R.id.user_head), second));
	}

	private static UserInfo openUserInfo() throws Exception {
		AccountTest.loginToMain();
		// Opened directly after login; the name label shows when the profile has loaded, and the
		// intent started meanwhile is dropped.
		UserInfo info = (UserInfo) Screens.open(new Intent(RuntimeEnvironment.getApplication(), UserInfo.class));
		Stub.await("the profile", () -> "张师傅".equals(text(info, R.id.aUserInfo_name)));
		Screens.nextStarted();
		return info;
	}

	private static File uploadInto(UserInfo info, int slot) throws Exception {
		// Each image slot opens the UpLoadImage chooser, whose album button leads to a pick
		// request that the host answers with the gallery file.
		tap(info, slot);
		Intent chooser = Screens.nextStarted();
		assertEquals(UpLoadImage.class, classOf(chooser));
		Activity upload = Screens.open(chooser);
		tap(upload, R.id.aUpLoadImage_album);
		File picked = galleryPicture();
		answer(info, new Intent().setData(Uri.fromFile(picked)));
		return picked;
	}

	/** Picks a date in SelectTime as opened from a date row, and returns what it toasts (null when it takes the date). */
	private static String pickDate(UserInfo info, int row, LocalDate date) throws Exception {
		tap(info, row);
		Intent intent = Screens.nextStarted();
		assertEquals(SelectTime.class, classOf(intent));
		Activity picker = Screens.open(intent);
		((WheelView) picker.findViewById(R.id.year)).setValue(date.getYear());
		((WheelView) picker.findViewById(R.id.month)).setValue(date.getMonthValue());
		((WheelView) picker.findViewById(R.id.day)).setValue(date.getDayOfMonth());
		tap(picker, R.id.timepicker_yes);
		// A null intent means no toast was started, so the picked date was accepted.
		Intent toast = Screens.nextStarted();
		return toast == null ? null : toast.getStringExtra("content");
	}

	@Test
	public void userInfoShowsTheReviewAndSubmitsTheEditedProfile() throws Exception {
		UserInfo info = openUserInfo();
		ImageView status = (ImageView) info.findViewById(R.id.aUserInfo_status);
		// status3 is the image for the refused review, shown together with its reason and note.
		assertEquals(R.drawable.status3, resOf(status));
		assertEquals("驾驶证副本不清晰", text(info, R.id.aUserInfo_notPass));
		assertTrue(info.findViewById(R.id.aUserInfo_notPassLayout).isShown());
		assertEquals("请重新上传驾驶证副本", text(info, R.id.aUserInfo_mark));
		assertEquals("2030-06-30", text(info, R.id.aUserInfo_jszTime));

		tap(info, R.id.aUserInfo_edit);
		assertEquals("修改个人资料", text(info, R.id.aUserInfo_title));
		LocalDate health = LocalDate.now().plusYears(1);
		// A date one year ahead is accepted without a toast and shown in the row.
		assertNull(pickDate(info, R.id.aUserInfo_tjTime, health));
		assertEquals(health.toString(), text(info, R.id.aUserInfo_tjTime));
		// the licence copy: removed, then a new one uploaded as it is picked
		tap(info, R.id.aUserInfo_jszImg2Close);
		assertFalse(info.findViewById(R.id.aUserInfo_jszImg2Close).isShown());
		uploadInto(info, R.id.aUserInfo_jszImg2);
		// The close icon returns once the new copy has uploaded.
		Stub.await("the uploaded licence copy", () -> info.findViewById(R.id.aUserInfo_jszImg2Close).isShown());

		tap(info, R.id.aUserInfo_submit);
		Stub.await("the submitted profile", () -> PENDING.equals(Stub.field("driverInfo", "id", DRIVER_ID, "driverReviewStatusID")));
		// the server's state may change before its reply reaches the screen
		assertNotNull(AccountTest.awaitStarted(SubmitSuccessDialog.class));
		assertEquals(health.toString(), Stub.field("driverInfo", "id", DRIVER_ID, "healthValid"));
		String copy = Stub.field("driverInfo", "id", DRIVER_ID, "drivingCardPhotoBack");
		// The stored path must be the newly uploaded file, not the stub's earlier licence image.
		assertTrue(copy.endsWith("pick.png") && !copy.equals("files/licence_back.png"));
		// After the reply, the screen leaves edit mode and shows status1, and the refusal section
		// hides.
		Stub.await("the reloaded profile", () -> "个人资料".equals(text(info, R.id.aUserInfo_title))
				&& resOf(status) == R.drawable.status1);
		assertFalse(info.findViewById(R.id.aUserInfo_notPassLayout).isShown());
		ImageView shown = (ImageView) info.findViewById(R.id.aUserInfo_jszImg2);
		Stub.await("the new copy shown from its url", () -> shows(shown, Screens.DRIVER_URL + "/" + copy));
	}

	@Test
	public void userInfoRefusesWhatItsChecksRefuse() throws Exception {
		UserInfo info = openUserInfo();
		tap(info, R.id.aUserInfo_edit);
		// Submitting with nothing changed opens NotUpdateDialog instead of sending anything.
		tap(info, R.id.aUserInfo_submit);
		assertEquals(NotUpdateDialog.class, classOf(Screens.nextStarted()));
		tap(info, R.id.aUserInfo_updateRule);
		Intent rule = Screens.nextStarted();
		assertEquals(UpdateRule.class, classOf(rule));
		assertEquals("司机", text(Screens.open(rule), R.id.aUpdateRule_left));

		// A past date is refused with a toast, and the row keeps its earlier value.
		assertEquals("日期不能小于今天", pickDate(info, R.id.aUserInfo_cyTime, LocalDate.now().minusDays(3)));
		assertEquals("2029-12-31", text(info, R.id.aUserInfo_cyTime));
		tap(info, R.id.aUserInfo_cyImgClose);
		tap(info, R.id.aUserInfo_submit);
		assertEquals("从业资格证不能为空", Screens.nextStarted().getStringExtra("content"));
		// The refused submit leaves the server's review status as it was.
		assertEquals("1014098114", Stub.field("driverInfo", "id", DRIVER_ID, "driverReviewStatusID"));
	}

	@Test
	public void anIncompleteProfileSendsTheNextLaunchToUserInfoUntilItPasses() throws Exception {
		// Marks the account incomplete on the stub before login, so that the login stores
		// "complate" as "false".
		Stub.setField("accounts", "id", DRIVER_ID, "complate", "false");
		AccountTest.loginToMain();
		assertEquals("false", Utils.getData("complate"));
		Screens.closeAll();
		Robolectric.buildActivity(Welcome.class).setup();
		// 3.1 seconds of idle time pass before Welcome's started intents are awaited.
		Screens.idle(3100);
		List<Intent> started = AccountTest.awaitStarted();
		// Exactly two intents must start, Login and UserInfo.
		assertEquals(2, started.size());
		assertNotNull(AccountTest.startedOf(started, Login.class));
		Intent next = AccountTest.startedOf(started, UserInfo.class);
		assertNotNull(next);

		// Set before UserInfo opens, so that its first load reads the passed status; loading it
		// also stores "complate" as "true".
		Stub.setField("driverInfo", "id", DRIVER_ID, "driverReviewStatusID", PASSED);
		UserInfo info = (UserInfo) Screens.open(next);
		Stub.await("the passed profile", () -> resOf((ImageView) info.findViewById(R.id.aUserInfo_status)) == R.drawable.status2);
		assertTrue(info.findViewById(R.id.aUserInfo_xbnlLayout).isShown());
		assertEquals("男", text(info, R.id.aUserInfo_sex));
		assertEquals("true", Utils.getData("complate"));
	}

	@Test
	public void myCarListsTheDriversCarsWithTheDefaultMarked() throws Exception {
		AccountTest.loginToMain();
		Activity cars = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MyCar.class));
		ListView list = (ListView) cars.findViewById(R.id.aMyCar_listview);
		Stub.await("the cars", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		View first = list.getAdapter().getView(0, null, list), second = list.getAdapter().getView(1, null, list);
		assertEquals("渝A12345", ((TextView) first.findViewById(R.id.iMyCar_carNum)).getText().toString());
		assertEquals("车辆规格：12方", ((TextView) first.findViewById(R.id.iMyCar_next)).getText().toString());
		assertEquals(View.VISIBLE, first.findViewById(R.id.iMyCar_isNowCar).getVisibility());
		assertEquals("渝A67890", ((TextView) second.findViewById(R.id.iMyCar_carNum)).getText().toString());
		assertEquals(View.GONE, second.findViewById(R.id.iMyCar_isNowCar).getVisibility());

		// A driver id with no cars on the stub, so the list shows its single no-data row with
		// BaseConfig.notData[3].
		Utils.setData("Login_driverID", "2999");
		Activity none = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MyCar.class));
		ListView empty = (ListView) none.findViewById(R.id.aMyCar_listview);
		Stub.await("the no-data page", () -> empty.getAdapter() != null && empty.getAdapter().getCount() == 1);
		View page = empty.getAdapter().getView(0, null, empty);
		assertEquals(BaseConfig.notData[3], ((TextView) page.findViewById(R.id.not_data_text)).getText().toString());
	}

	@Test
	public void setClearsTheImageCacheShowsTheGuideAndLogsOut() throws Exception {
		Main main = AccountTest.loginToMain();
		File images = new File(BaseApplication.filePath + "imgData/");
		FileOutputStream out = new FileOutputStream(new File(images, "cached.png"));
		// 3 × 1024 bytes, which Set must show as "3KB".
		out.write(new byte[3 * 1024]);
		out.close();
		Activity set = Screens.open(new Intent(main, Set.class));
		assertEquals("3KB", text(set, R.id.aSet_cache));

		tap(set, R.id.aSet_clear);
		Dialog ask = ShadowDialog.getLatestDialog();
		Screens.idle(700);
		ask.findViewById(R.id.dialog_btnRiht).performClick();
		// Clearing runs after the right-hand confirm button; the size reads 0B afterwards, exactly
		// one toast follows, and the loading dialog is dismissed.
		Stub.await("the cleared cache", () -> "0B".equals(text(set, R.id.aSet_cache)));
		Screens.idle(500);
		List<Intent> toasts = AccountTest.awaitStarted();
		assertEquals(1, toasts.size());
		assertEquals("清除缓存完成!", AccountTest.toastIn(toasts));
		assertFalse(((BaseActivity) set).loadingDialog.isShowing());

		tap(set, R.id.aSet_map);
		assertEquals(OffLineMap.class, classOf(Screens.nextStarted()));
		tap(set, R.id.aSet_userGuiDe);
		Activity guide = Screens.open(Screens.nextStarted());
		assertTrue(guide instanceof UseGuide);
		ViewGroup pages = (ViewGroup) guide.findViewById(R.id.aUseGuide_image);
		// The guide has five pages, and the last page's background must be img_use_driver5.
		assertEquals(5, pages.getChildCount());
		assertEquals(R.drawable.img_use_driver5, shadowOf(pages.getChildAt(4).getBackground()).getCreatedFromResId());

		tap(set, R.id.aSet_outlogin);
		// The left button confirms logout; Login starts, and both Main and Set finish.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btnLeft).performClick();
		assertEquals(Login.class, classOf(Screens.nextStarted()));
		assertTrue(main.isFinishing());
		assertTrue(set.isFinishing());
	}

	@Test
	public void aboutDownloadsANewerVersionAndInstallsIt() throws Exception {
		// Storage is marked mounted so that the download has a place to be written.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AccountTest.loginToMain();
		Activity about = Screens.open(new Intent(RuntimeEnvironment.getApplication(), About.class));
		assertEquals("V1.0", text(about, R.id.aAbout_version));
		tap(about, R.id.aAbout_versionUpdate);
		Stub.await("the update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog update = ShadowDialog.getLatestDialog();
		assertEquals("检测到新版本", ((TextView) update.findViewById(R.id.dialog_title)).getText().toString());
		update.findViewById(R.id.dialog_btnLeft).performClick();
		Intent download = Screens.nextStarted();
		assertEquals(ProgressBar.class, classOf(download));
		// The update dialog's left button starts ProgressBar with the apk's url and type "1".
		assertEquals(Screens.DRIVER_URL + "/files/driver.apk", download.getStringExtra("path"));
		assertEquals("1", download.getStringExtra("type"));

		Activity progress = Screens.open(download);
		Intent[] install = new Intent[1];
		// The lambda can only write to an array element, which holds the captured install intent.
		Stub.await("the install request", () -> (install[0] = Screens.nextStarted()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		File apk = new File(install[0].getData().getPath());
		// The downloaded apk must exceed 1 KB, and the progress label must read 100%.
		assertTrue(apk.length() > 1024);
		assertEquals("100%", text(progress, R.id.aVersion_text));

		// Raising the installed versionCode to 3 makes the next check report that the app is up to
		// date.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 3;
		tap(about, R.id.aAbout_versionUpdate);
		assertEquals("已经是最新版本了！", AccountTest.toastIn(AccountTest.awaitStarted()));
	}
}
