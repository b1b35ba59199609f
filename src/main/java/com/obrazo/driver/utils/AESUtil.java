/*
 * Encrypts and decrypts UTF-8 text with AES under a key built by getKey from a string, and carries
 * the ciphertext as Base64 text through the package's Base64 wrapper, so Decrypt takes what
 * Encrypt produced with the same key string.
 */
package com.obrazo.driver.utils;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding 加解密，密文为 Base64 文本。
 * 密钥取字符串的 UTF-8 字节，不足16字节补0，超过截取前16字节。
 */
public class AESUtil {
	private static SecretKeySpec getKey(String key) throws Exception {
		return new SecretKeySpec(Arrays.copyOf(key.getBytes("UTF-8"), 16), "AES");
	}

	public static String Encrypt(String content, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, getKey(key));
		return Base64.encode(cipher.doFinal(content.getBytes("UTF-8")));
	}

	public static String Decrypt(String content, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, getKey(key));
		return new String(cipher.doFinal(Base64.decode(content)), "UTF-8");
	}
}
