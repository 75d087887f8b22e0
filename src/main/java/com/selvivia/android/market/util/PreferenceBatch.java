/*
 * Collects typed preference values in memory and later writes them all into a SharedPreferences
 * editor in one pass. Each key maps to a small map holding a one-letter type tag and the value as
 * text. applyTo reads the tag to pick the matching editor put call and parses the text back.
 * Committing the editor is left to the caller.
 */
package com.selvivia.android.market.util;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class PreferenceBatch {
	
	public static final String KEY_TYPE = "t";
	public static final String KEY_VALUE = "v";
	
	public static final String TYPE_INT = "i";
	public static final String TYPE_LONG = "l";
	public static final String TYPE_STRING = "s";
	public static final String TYPE_FLOAT = "f";
	public static final String TYPE_BOOLEAN = "b";
	
	/**
	 * Maps each key to its type tag and text value. A later put for the same key replaces the
	 * earlier entry, type included: put("a", 5) followed by put("a", "x") results in only a string
	 * being written.
	 */
	private Map<String, Map<String, String>> entries = new HashMap<String, Map<String, String>>();
	
	public PreferenceBatch() {
		// do nothing
	}

	/**
	 * Sorts each value by its runtime type. Values that are not one of the five supported types
	 * are stored in their string form.
	 */
	public PreferenceBatch(Map<String, Object> entries) {
		for (Object key : entries.keySet()) {
			Object value = entries.get(key);
			if (value instanceof String) {
				put(String.valueOf(key), String.valueOf(value));
			} else if (value instanceof Integer) {
				put(String.valueOf(key), Integer.parseInt(value.toString()));
			} else if (value instanceof Long) {
				put(String.valueOf(key), Long.parseLong(value.toString()));
			} else if (value instanceof Float) {
				put(String.valueOf(key), Float.parseFloat(value.toString()));
			} else if (value instanceof Boolean) {
				put(String.valueOf(key), Boolean.parseBoolean(value.toString()));
			} else {
				put(String.valueOf(key), String.valueOf(value));
			}
		}
	}
	
	public void put(String key, int value) {
		Map<String, String> entry = new HashMap<String, String>();
		entry.put(KEY_TYPE, TYPE_INT);
		entry.put(KEY_VALUE, String.valueOf(value));
		entries.put(key, entry);
	}

	public void put(String key, long value) {
		Map<String, String> entry = new HashMap<String, String>();
		entry.put(KEY_TYPE, TYPE_LONG);
		entry.put(KEY_VALUE, String.valueOf(value));
		entries.put(key, entry);
	}
	
	public void put(String key, String value) {
		Map<String, String> entry = new HashMap<String, String>();
		entry.put(KEY_TYPE, TYPE_STRING);
		entry.put(KEY_VALUE, value);
		entries.put(key, entry);
	}

	public void put(String key, float value) {
		Map<String, String> entry = new HashMap<String, String>();
		entry.put(KEY_TYPE, TYPE_FLOAT);
		entry.put(KEY_VALUE, String.valueOf(value));
		entries.put(key, entry);
	}
	
	public void put(String key, boolean value) {
		Map<String, String> entry = new HashMap<String, String>();
		entry.put(KEY_TYPE, TYPE_BOOLEAN);
		entry.put(KEY_VALUE, String.valueOf(value));
		entries.put(key, entry);
	}
	
	public boolean applyTo(SharedPreferences.Editor editor) {
		// Returns false for a null editor or an empty batch, so a true result means at least one
		// value was staged.
		if (null == editor || 0 == entries.size()) {
			return false;
		}
		
		// HashMap iteration has no fixed key order, which does no harm because the editor holds
		// all changes until the caller commits.
		for (String key : entries.keySet()) {
			String type = String.valueOf(entries.get(key).get(KEY_TYPE));
			if (type.equals(TYPE_INT)) {
				editor.putInt(key, Integer.parseInt(entries.get(key).get(KEY_VALUE)));
			} else if (type.equals(TYPE_LONG)) {
				editor.putLong(key, Long.parseLong(entries.get(key).get(KEY_VALUE)));
			} else if (type.equals(TYPE_STRING)) {
				editor.putString(key, entries.get(key).get(KEY_VALUE));
			} else if (type.equals(TYPE_FLOAT)) {
				// Float text converts back exactly: 1.5f is stored as "1.5" and parsed back to
				// 1.5f.
				editor.putFloat(key, Float.parseFloat(entries.get(key).get(KEY_VALUE)));
			} else if (type.equals(TYPE_BOOLEAN)) {
				editor.putBoolean(key, Boolean.parseBoolean(entries.get(key).get(KEY_VALUE)));
			}
		}
		
		return true;
	}
	
	@Override
	public String toString() {
		return entries.toString();
	}
	
	public int size() {
		return entries.size();
	}
	
	public void remove(String key) {
		entries.remove(key);
	}
	
}
