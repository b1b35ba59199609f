/*
 * Hashes the text's UTF-8 bytes with MD5 and returns 32 lowercase hex digits; any failure becomes
 * an IllegalStateException.
 */
package com.obrazo.driver.utils;

import java.security.MessageDigest;

/**
 * MD5 摘要，32位小写十六进制
 */
public class MD5 {
	public static String digest(String text) {
		try {
			byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : hash) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
