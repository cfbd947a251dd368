/*
 * In-memory dictionary keyed first by type and then by code, with a single "status" type filled in
 * by the constructor. DictUtil reaches it as the application's IDict bean. Lookups on an unknown
 * type return an empty collection or null rather than failing, and the remove methods change the
 * shared map in place.
 */
package com.evbetro.emp.example;

import com.evbetro.emp.utils.DictItemImpl;
import com.evbetro.emp.utils.IDict;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * 应用提供的字典：类型 -> (编码 -> 名称)
 */
public class ExampleDict implements IDict {

	/**
	 * Held in HashMaps, so getDicts returns its items in no fixed order.
	 */
	private final Map<String, Map<String, String>> dicts = new HashMap<String, Map<String, String>>();

	public ExampleDict() {
		Map<String, String> status = new HashMap<String, String>();
		status.put("1", "在职");
		status.put("2", "休假");
		dicts.put("status", status);
	}

	@Override
	public Collection<IDict.IDictItem> getDicts(String type) {
		Collection<IDict.IDictItem> items = new ArrayList<IDict.IDictItem>();
		if (dicts.containsKey(type)) {
			for (Map.Entry<String, String> e : dicts.get(type).entrySet()) {
				// DictItemImpl takes the name first and the code second, the same argument order
				// used in DictUtilTest.
				items.add(new DictItemImpl(e.getValue(), e.getKey()));
			}
		}
		return items;
	}

	@Override
	public String getDictName(String type, String dictCode) {
		// Returns null both for an unknown type and for an unknown code within a known type.
		return dicts.containsKey(type) ? dicts.get(type).get(dictCode) : null;
	}

	@Override
	public void removeDict(String type) {
		dicts.remove(type);
	}

	@Override
	public void removeDictName(String type, String dictCode) {
		// The containsKey guard stops an unknown type from causing a NullPointerException.
		if (dicts.containsKey(type)) {
			dicts.get(type).remove(dictCode);
		}
	}
}
