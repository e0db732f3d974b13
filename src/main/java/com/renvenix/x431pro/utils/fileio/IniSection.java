/*
 * Holds one section's name and its key/value pairs in insertion order, which IniFile.write follows
 * when saving; owner points back to the IniFile that created it.
 */
package com.renvenix.x431pro.utils.fileio;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Ini 格式文件中的一个节及其键值对
 * 
 */
public final class IniSection {
	String name;
	public Map<String, Object> values;
	final IniFile owner;

	public IniSection(IniFile ini) {
		this.owner = ini;
		values = new LinkedHashMap<String, Object>();
	}

	public void put(String key, Object o) {
		values.put(key, o);
	}

	@Override
	public String toString() {
		return "Section [name=" + name + ", values=" + values + "]";
	}
}
