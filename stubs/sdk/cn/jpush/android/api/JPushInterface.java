/* Stand-in for the JPush SDK (not available here): keeps this install's registration id and does
 * nothing remote. A pushed message reaches the app as the ACTION_MESSAGE_RECEIVED broadcast, which
 * a run or a test sends. */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
	/** The broadcast a custom (in-app) message arrives as, with its title and body in these extras. */
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

	private static final String PREFS = "jpush";
	private static final String KEY_ID = "registration_id";

	/** Registers this install, which here only means making its id. */
	public static void init(Context context) {
		getRegistrationID(context);
	}

	/** The id is made on the first call and kept in the app's preferences, so it lasts as long as the install. */
	public static synchronized String getRegistrationID(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String id = prefs.getString(KEY_ID, "");
		if (id.isEmpty()) {
			id = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString(KEY_ID, id).apply();
		}
		return id;
	}
}
