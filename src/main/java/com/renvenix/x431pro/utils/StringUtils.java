package com.renvenix.x431pro.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * String checks, version comparison, and the Base64 object form in which lists are kept in the
 * settings.
 */
public final class StringUtils {

	private StringUtils() {
	}

	/** Null, empty, only blanks, or the text "null". */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s.trim());
	}

	public static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}

	public static boolean isNumeric(String s) {
		return s != null && s.length() > 0 && s.matches("\\d+");
	}

	/** Digits grouped by thousands ("12345.6" gives "12,346"); the text itself when not a number. */
	public static String formatNumber(String s) {
		try {
			return new DecimalFormat("#,###").format(Double.parseDouble(s.replace(",", "")));
		} catch (Exception e) {
			return s;
		}
	}

	/** The file name without the serial number and the extension after the last {@code separator}. */
	public static String getDisplayName(String fileName, String serialNo, String separator) {
		if (fileName == null) {
			return "";
		}
		String name = fileName;
		int dot = name.lastIndexOf(separator);
		if (dot > 0) {
			name = name.substring(0, dot);
		}
		if (!isEmpty(serialNo)) {
			name = name.replace(serialNo, "");
		}
		return name.replaceAll("^[_\\-]+|[_\\-]+$", "");
	}

	public static boolean isValidEmail(String s) {
		return s != null && s.matches("[\\w.+\\-]+@[\\w\\-]+(\\.[\\w\\-]+)+");
	}

	public static boolean isValidPhone(String s) {
		return s != null && s.matches("\\+?[0-9\\- ]{5,20}");
	}

	public static boolean isContactValid(String s) {
		return isValidEmail(s) || isValidPhone(s);
	}

	/** Letters, digits and underscores, 3 to 20 of them, starting with a letter. */
	public static boolean isUserNameValid(String s) {
		return s != null && s.matches("[A-Za-z][A-Za-z0-9_]{2,19}");
	}

	/** 6 to 20 characters without blanks. */
	public static boolean isPasswordValid(String s) {
		return s != null && s.matches("\\S{6,20}");
	}

	/** 17 letters and digits without I, O and Q. */
	public static boolean isValidVin(String s) {
		return s != null && s.toUpperCase().matches("[A-HJ-NPR-Z0-9]{17}");
	}

	/** A hexadecimal wallet address: "0x" and 40 hex digits. */
	public static boolean isWalletAddress(String s) {
		return s != null && s.matches("0[xX][0-9a-fA-F]{40}");
	}

	/**
	 * Compares versions such as "V10.23" number by number; an empty local version counts as older
	 * than any.
	 */
	public static boolean isNewerVersion(String newVersion, String oldVersion) {
		if (isEmpty(newVersion)) {
			return false;
		}
		if (isEmpty(oldVersion)) {
			return true;
		}
		String[] a = newVersion.replaceAll("[^0-9.]", "").split("\\.");
		String[] b = oldVersion.replaceAll("[^0-9.]", "").split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			long x = i < a.length && a[i].length() > 0 ? Long.parseLong(a[i]) : 0;
			long y = i < b.length && b[i].length() > 0 ? Long.parseLong(b[i]) : 0;
			if (x != y) {
				return x > y;
			}
		}
		return false;
	}

	public static boolean isUpgradable(String newVersion, String oldVersion) {
		return isNewerVersion(newVersion, oldVersion);
	}

	/** The object in Java serialized form, Base64-encoded. */
	public static String serialize(Object obj) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(obj);
		out.close();
		return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
	}

	/** A list in the same form as serialize (as an ArrayList). */
	public static String serializeList(List<String> list) throws IOException {
		return serialize(list instanceof Serializable ? list : new ArrayList<String>(list));
	}

	public static Object deserialize(String s) throws StreamCorruptedException, IOException, ClassNotFoundException {
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(s, Base64.DEFAULT)));
		try {
			return in.readObject();
		} finally {
			in.close();
		}
	}
}
