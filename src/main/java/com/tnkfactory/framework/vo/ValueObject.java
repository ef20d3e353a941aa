/*
 * Wraps the rows NetworkConfig parses, with typed readers that never throw on a missing row or
 * key.
 */
package com.tnkfactory.framework.vo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of a server reply, each a map of field names to values. The readers without a row index
 * read row 0; a missing row or key gives the fallback, or 0 / null without one.
 */
public class ValueObject extends ArrayList<HashMap<String, Object>> {

	public Object get(String key) {
		return get(0, key);
	}

	public Object get(int row, String key) {
		// A row past the end or a null row reads as null rather than throwing.
		return row < size() && get(row) != null ? get(row).get(key) : null;
	}

	public int getInt(String key) {
		return getInt(key, 0);
	}

	public int getInt(String key, int fallback) {
		// The long is cast to int, so a value beyond the int range keeps only its low 32 bits.
		return (int) getLong(key, fallback);
	}

	public long getLong(String key) {
		return getLong(key, 0L);
	}

	public long getLong(String key, long fallback) {
		Object value = get(key);
		if (value instanceof Number) {
			return ((Number) value).longValue();
		}
		try {
			// Numbers convert directly, so a Double 3.7 gives 3. Strings are trimmed and parsed,
			// so " 42 " gives 42, while "4.5" or "abc" fall back.
			return value == null ? fallback : Long.parseLong(value.toString().trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	public String getString(String key) {
		return getString(key, null);
	}

	public String getString(String key, String fallback) {
		Object value = get(key);
		return value == null ? fallback : value.toString();
	}

	public String getString(int row, String key) {
		Object value = get(row, key);
		return value == null ? null : value.toString();
	}

	public ValueObject getRowAsVo(int row) {
		ValueObject vo = new ValueObject();
		// Unlike get(row, key), an out-of-range row here throws IndexOutOfBoundsException from
		// ArrayList.get.
		vo.add(get(row));
		return vo;
	}
}
