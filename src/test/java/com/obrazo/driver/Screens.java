package com.obrazo.driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.obrazo.driver.utils.Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Test helpers: run the app as the phone would, one started screen after another. */
public final class Screens {
	private Screens() {
	}

	/** Where the stub server listens: the driver backend, the call service, gRPC and the map geocoder. */
	public static final String DRIVER_URL = "http://127.0.0.1:" + Integer.getInteger("stub.backend.port", 18081);
	public static final String CALL_URL = "http://127.0.0.1:" + Integer.getInteger("stub.call.port", 18084);
	public static final String GRPC_ADDRESS = "127.0.0.1:" + Integer.getInteger("stub.grpc.port", 18099);
	public static final String GEO_URL = DRIVER_URL;

	/**
	 * Points the app's requests at the stub server, so none leaves for a fixed address. Also puts back the statics that a
	 * fresh app process starts with, since Robolectric keeps them from one test to the next.
	 */
	public static void pointAtStubServer() {
		try {
			setStatic(Utils.class, "isShowOutLogin", false);
			// ButterKnife ignores clicks until a post of the last one has run; a test may end before it
			setStatic(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		Utils.setData("ipConfig", DRIVER_URL);
		Utils.setData("callConfig", CALL_URL);
		Utils.setData("grpcConfig", GRPC_ADDRESS);
		Utils.setData("geoConfig", GEO_URL);
	}

	private static void setStatic(Class<?> cls, String name, boolean value) throws Exception {
		java.lang.reflect.Field field = cls.getDeclaredField(name);
		field.setAccessible(true);
		field.setBoolean(null, value);
	}

	/** Lets the main looper run for the given time (delayed posts, timers). */
	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The next activity that the app started, or null. */
	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static final List<ActivityController<? extends Activity>> opened = new ArrayList<ActivityController<? extends Activity>>();

	/** Destroys the activities that open() created, newest first, as leaving the app does. */
	public static void closeAll() {
		for (int i = opened.size() - 1; i >= 0; i--) {
			opened.get(i).pause().stop().destroy();
		}
		opened.clear();
	}

	/** Creates, starts and resumes the activity an intent names. */
	@SuppressWarnings("unchecked")
	public static Activity open(Intent intent) {
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
			opened.add(controller);
			return controller.get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The texts of the visible TextViews (buttons and fields included), in layout order. */
	public static List<String> visibleTexts(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text == null || text.length() == 0) {
				text = ((TextView) view).getHint();
			}
			if (text != null && text.length() > 0) {
				texts.add(text.toString());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	/** Brings an activity that open() created back to the front, as finishing the screen on top of it does. */
	public static void resume(Activity activity) {
		for (ActivityController<? extends Activity> controller : opened) {
			if (controller.get() == activity) {
				controller.pause().resume();
			}
		}
	}
}
