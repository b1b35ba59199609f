package com.obrazo.driver;

import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Test helpers for the stub server (stubs/server), which StubServerListener runs in this JVM outside Robolectric's
 * sandbox: it is reached through the system class loader.
 */
public final class Stub {
	private Stub() {
	}

	private static Class<?> server() throws Exception {
		return Class.forName("com.obrazo.stub.StubServer", true, ClassLoader.getSystemClassLoader());
	}

	/** The server's state (its Store). */
	private static Object store() throws Exception {
		Field storeField = server().getDeclaredField("store");
		storeField.setAccessible(true);
		return storeField.get(null);
	}

	/** One field of the server's state. */
	private static Object storeField(String name) throws Exception {
		Object store = store();
		Field field = store.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(store);
	}

	/** Puts the server back to its seed data. */
	public static void reset() {
		try {
			server().getMethod("reset").invoke(null);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The SMS code the server last sent to a phone (it writes it to its log, standing in for the SMS gateway). */
	public static String smsCode(String phone) throws Exception {
		return (String) ((Map<?, ?>) storeField("smsCodes")).get(phone);
	}

	/** Runs the main looper until the condition holds (a reply has arrived), for at most 30 s (a busy machine is slow). */
	public static void await(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			Screens.idle(10);
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out waiting for " + what);
	}

	/** Stores a GPS report as the server's gRPC service does when LocationService sends one (GpsData.newBuilder()). */
	@SuppressWarnings("unchecked")
	public static void gpsReport(String carNumber, double latitude, double longitude, String speed, long time, String mobileId)
			throws Exception {
		Class<?> data = Class.forName("com.dratara.pb.GpsData", true, ClassLoader.getSystemClassLoader());
		Object builder = data.getMethod("newBuilder").invoke(null);
		Class<?> b = builder.getClass();
		b.getMethod("setCarNumber", String.class).invoke(builder, carNumber);
		b.getMethod("setLatitude", double.class).invoke(builder, latitude);
		b.getMethod("setLongitude", double.class).invoke(builder, longitude);
		b.getMethod("setSpeed", String.class).invoke(builder, speed);
		b.getMethod("setTime", long.class).invoke(builder, time);
		b.getMethod("setMobileId", String.class).invoke(builder, mobileId);
		// under the lock the server's routes and its gRPC service hold
		synchronized (server()) {
			((java.util.List<Object>) storeField("gpsReports")).add(b.getMethod("build").invoke(builder));
		}
	}

	/** One top-level entry of the server's state, as JSON text. */
	public static String data(String key) throws Exception {
		Object json = storeField("data");
		return String.valueOf(json.getClass().getMethod("get", String.class).invoke(json, key));
	}

	/** The item of one of the server's lists whose field `by` has the value (a Gson JsonObject of the server's loader). */
	private static Object item(String list, String by, String value) throws Exception {
		Object store = store();
		java.lang.reflect.Method find = store.getClass().getDeclaredMethod("find", String.class, String.class, String.class);
		find.setAccessible(true);
		return find.invoke(store, list, by, value);
	}

	/** A field of an item in the server's state, as text. */
	public static String field(String list, String by, String value, String name) throws Exception {
		Object item = item(list, by, value);
		Object element = item.getClass().getMethod("get", String.class).invoke(item, name);
		return (String) element.getClass().getMethod("getAsString").invoke(element);
	}

	/** Changes a field of an item in the server's state, as the server's own admin would. */
	public static void setField(String list, String by, String value, String name, String newValue) throws Exception {
		Object item = item(list, by, value);
		item.getClass().getMethod("addProperty", String.class, String.class).invoke(item, name, newValue);
	}
}
