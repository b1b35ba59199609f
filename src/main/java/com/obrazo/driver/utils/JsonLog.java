package com.obrazo.driver.utils;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs a JSON text pretty-printed, one log line per text line so that long texts are not cut off.
 * Text that is not JSON is logged as it is.
 */
public class JsonLog {
	public void println(String json, String tag) {
		String text = json.trim();
		try {
			if (text.startsWith("{")) {
				text = new JSONObject(text).toString(4);
			} else if (text.startsWith("[")) {
				text = new JSONArray(text).toString(4);
			}
		} catch (JSONException e) {
			text = json;
		}
		for (String line : text.split("\n")) {
			Log.d(tag, line);
		}
	}
}
