/*
 * Small string helpers: emptiness and boolean checks, last path segment, string resource lookup
 * through the application instance, and an upper-case hex MD5 digest.
 */
package com.talnerix.mp1.util;

import com.talnerix.mp1.application.Mp1Application;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

public final class StringUtils {

	private static final Pattern EMAIL_PATTERN = Pattern
			.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

	public static boolean isEmpty(String s) {
		return s == null || "".equals(s);
	}

	public static boolean toBoolean(String s) {
		boolean result = false;
		try {
			// parseBoolean gives true only for "true" in any letter case; null and anything else
			// give false.
			result = Boolean.parseBoolean(s);
		} catch (Exception e) {
		}
		return result;
	}

	public static String lastSegment(String path) {
		// Text after the last slash: a/b/c.png gives c.png; split drops trailing empty strings, so
		// a/b/ gives b.
		String[] segs = path.split("/");
		return segs[segs.length - 1];
	}

	public static String getString(int stringId) {
		return Mp1Application.getInstance().getResources().getString(stringId);
	}

	/**
	 * 将字符串转为MD5加密后的字符串
	 */
	public static String md5(String value) throws NoSuchAlgorithmException {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so non-ASCII input is hashed in that
			// encoding.
			byte[] digest = md5.digest(value.getBytes());
			String result = "";
			for (int i = 0; i < digest.length; i++) {
				// Masking makes each byte unsigned and single digits get a leading 0, so byte 0x0A
				// gives 0a and the 16-byte digest gives 32 hex chars.
				String toHexString = Integer.toHexString(0xFF & digest[i]);
				if (toHexString.length() == 1) {
					result += "0" + toHexString;
				} else {
					result += toHexString;
				}
			}
			return result.toUpperCase();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			throw e;
		}
	}
}
