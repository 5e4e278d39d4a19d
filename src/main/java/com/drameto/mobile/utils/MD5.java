/*
 * Hashes a string's UTF-8 bytes with MD5 and writes the 16-byte digest as 32 lowercase hex
 * characters.
 */
package com.drameto.mobile.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要.
 */
public class MD5 {

	private static final char[] HEX = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * 字符串（UTF-8）的 MD5，32 位小写十六进制.
	 */
	public static String md5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			char[] chars = new char[digest.length * 2];
			for (int i = 0; i < digest.length; i++) {
				// Masking after the shift drops the sign bits of negative bytes. For example, byte
				// 0xAB (-85) gives 'a' then 'b'.
				chars[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
				chars[i * 2 + 1] = HEX[digest[i] & 0x0f];
			}
			return new String(chars);
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must support MD5 and UTF-8, so these checked exceptions are
			// rethrown unchecked.
			throw new RuntimeException(e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
