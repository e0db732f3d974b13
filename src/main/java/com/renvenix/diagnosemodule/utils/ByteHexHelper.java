package com.renvenix.diagnosemodule.utils;

/**
 * Hex text helpers for the commands sent to the diagnostic engine.
 */
public class ByteHexHelper {

	/** 0..255 as two hex digits, e.g. 10 -> "0a". */
	public static String intToTwoHexString(int value) {
		String hex = Integer.toHexString(value & 0xFF);
		return hex.length() == 1 ? "0" + hex : hex;
	}

	/** "0a1b" -> {0x0a, 0x1b}; an odd length gets a leading 0. */
	public static byte[] hexStringToBytes(String hex) {
		if (hex == null) {
			return new byte[0];
		}
		if (hex.length() % 2 != 0) {
			hex = "0" + hex;
		}
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return bytes;
	}

	public static String bytesToHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		if (bytes != null) {
			for (byte b : bytes) {
				sb.append(intToTwoHexString(b));
			}
		}
		return sb.toString();
	}
}
