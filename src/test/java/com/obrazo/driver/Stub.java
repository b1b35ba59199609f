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
		Field storeField = server().getDeclaredField("store");
		storeField.setAccessible(true);
		Object store = storeField.get(null);
		Field codes = store.getClass().getDeclaredField("smsCodes");
		codes.setAccessible(true);
		return (String) ((Map<?, ?>) codes.get(store)).get(phone);
	}

	/** Runs the main looper until the condition holds (a reply has arrived), for at most 10 s. */
	public static void await(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			Screens.idle(10);
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out waiting for " + what);
	}

	/** The item of one of the server's lists whose field `by` has the value (a Gson JsonObject of the server's loader). */
	private static Object item(String list, String by, String value) throws Exception {
		Field storeField = server().getDeclaredField("store");
		storeField.setAccessible(true);
		Object store = storeField.get(null);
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
