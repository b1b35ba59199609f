/* Stand-in for the LitePal ORM (not available here): holds the one SQLite database file, in the
 * app's data dir, that every model class keeps its table in. */
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LitePal {
	private static final String DB_NAME = "litepal.db";
	private static SQLiteOpenHelper helper;

	/** Must run once (in Application.onCreate) before any model is saved or read. */
	public static void initialize(Context context) {
		helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// Tables are made per model class when it is first used.
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public static SQLiteDatabase getDatabase() {
		return helper.getWritableDatabase();
	}
}
