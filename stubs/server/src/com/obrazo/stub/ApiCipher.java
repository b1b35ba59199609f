/*
 * Stub server: the framing of the /API/… service (see StubServer). A request's form field "Ciphertext" is two marker
 * characters, a two-digit length, that many characters and the AES text: marker "7D" carries the AES key itself,
 * "7E" the user id, whose login token is the key. A reply is the same framing (with a fresh key) wrapped in one
 * character at each end. AES/ECB/PKCS5Padding, the key's UTF-8 bytes padded with zeros or cut to 16, Base64 text:
 * the same as the app's AESUtil.
 */
package com.obrazo.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class ApiCipher {
	private ApiCipher() {
	}

	/** The request's JSON, and the account whose token was the key (null for the "7D" form). */
	static final class Decoded {
		JsonObject json;
		JsonObject account;
	}

	static Decoded decode(String frame) throws Exception {
		int length = Integer.parseInt(frame.substring(2, 4));
		String slot = frame.substring(4, 4 + length);
		String text = frame.substring(4 + length);
		Decoded decoded = new Decoded();
		if (frame.startsWith("7D")) {
			decoded.json = parse(decrypt(text, slot));
			return decoded;
		}
		for (Map.Entry<String, String> session : StubServer.store.tokens.entrySet()) {
			JsonObject account = StubServer.store.find("accounts", "phone", session.getValue());
			if (account.get("id").getAsString().equals(slot)) {
				try {
					decoded.json = parse(decrypt(text, session.getKey()));
					decoded.account = account;
					return decoded;
				} catch (Exception wrongToken) {
					// another session of the same user
				}
			}
		}
		throw new IllegalArgumentException("no login of user " + slot + " opens this request");
	}

	static String encode(JsonObject reply) throws Exception {
		String key = Store.randomText("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789", 16);
		return "\"7D16" + key + encrypt(reply.toString(), key) + "\"";
	}

	private static JsonObject parse(String text) {
		return JsonParser.parseString(text).getAsJsonObject();
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES"));
		return cipher;
	}

	static String encrypt(String text, String key) throws Exception {
		return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8)));
	}

	static String decrypt(String text, String key) throws Exception {
		return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
	}
}
