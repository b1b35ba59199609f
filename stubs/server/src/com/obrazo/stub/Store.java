/* Stub server: the state it keeps in memory, seeded from seed.json (see StubServer). */
package com.obrazo.stub;

import com.dratara.pb.GpsData;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Store {
	private static final SecureRandom RANDOM = new SecureRandom();

	final JsonObject data;
	/** login token → the account's phone, for the backend and for the /API/ service */
	final Map<String, String> tokens = new HashMap<String, String>();
	/** call-service token → the call account's phone */
	final Map<String, String> callTokens = new HashMap<String, String>();
	/** phone → the last SMS code sent to it */
	final Map<String, String> smsCodes = new HashMap<String, String>();
	/** "/files/…" → content (uploads, pictures, pages) */
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	/** the GPS reports the app sent over gRPC, oldest first */
	final List<GpsData> gpsReports = new ArrayList<GpsData>();

	Store(JsonObject data) {
		this.data = data;
	}

	JsonArray list(String name) {
		return data.getAsJsonArray(name);
	}

	/** A car's reports (every car's when carNumber is null) between two times in ms, oldest first. */
	List<GpsData> reports(String carNumber, long from, long to) {
		List<GpsData> found = new ArrayList<GpsData>();
		synchronized (StubServer.class) {
			for (GpsData report : gpsReports) {
				if ((carNumber == null || carNumber.equals(report.getCarNumber())) && report.getTime() >= from && report.getTime() <= to) {
					found.add(report);
				}
			}
		}
		return found;
	}

	/** Sends a new code to a phone: kept for the check, and written to the log (it stands in for the SMS gateway). */
	void sendSmsCode(String phone) {
		String code = randomText("0123456789", 6);
		smsCodes.put(phone, code);
		StubServer.log("SMS to " + phone + ": code " + code);
	}

	/** The first item of a list whose field has the value, or null. */
	JsonObject find(String list, String field, String value) {
		for (JsonElement e : list(list)) {
			JsonObject item = e.getAsJsonObject();
			if (item.has(field) && item.get(field).getAsString().equals(value)) {
				return item;
			}
		}
		return null;
	}

	/** The account the request's token belongs to, or null when the token is unknown. */
	JsonObject account(String token) {
		String phone = tokens.get(token);
		return phone == null ? null : find("accounts", "phone", phone);
	}

	static String newToken() {
		return randomText("0123456789abcdef", 32);
	}

	static String randomText(String alphabet, int length) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			sb.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
		}
		return sb.toString();
	}
}
