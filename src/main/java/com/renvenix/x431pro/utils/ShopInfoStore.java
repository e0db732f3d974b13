/*
 * Keeps shop details as key/value pairs in shopInfo.properties, read and written as UTF-8 through
 * one singleton. Each getValue reloads the file into the same Properties object. setValue reloads
 * it and then rewrites the whole file.
 */
package com.renvenix.x431pro.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

/**
 * <pre>
 *    商铺信息数据管理类
 * </pre>
 */
public final class ShopInfoStore {
	private Properties properties;
	private File file;
	private static ShopInfoStore INSTANCE = new ShopInfoStore();

	private ShopInfoStore() {
		properties = new Properties();
		file = new File(PathUtils.getConfigDir(), "shopInfo.properties");
		try {
			// An empty file is created up front so the first read finds one; a failure is only
			// printed.
			if (!file.exists()) {
				file.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static ShopInfoStore getInstance() {
		return INSTANCE;
	}

	public final String getValue(String key) {
		try {
			InputStreamReader reader = new InputStreamReader(
					new FileInputStream(file), "utf-8");
			try {
				// load adds to the properties already held rather than replacing them, so a key
				// deleted from the file keeps its old value here.
				properties.load(reader);
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A missing key gives "" instead of null.
		return properties.getProperty(key) == null ? "" : properties
				.getProperty(key);
	}

	public final void setValue(String key, String value) {
		try {
			// Load the stored keys before the file is rewritten.
			getValue(key);
			// Opening the stream empties the file, so properties must already hold every key
			// before store is called.
			OutputStreamWriter writer = new OutputStreamWriter(
					new FileOutputStream(file), "utf-8");
			try {
				properties.setProperty(key, value);
				// The value is also written as the header comment of the file.
				properties.store(writer, value);
			} finally {
				writer.close();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
