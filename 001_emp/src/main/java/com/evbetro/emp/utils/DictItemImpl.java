/*
 * Pairs a display caption with a value object as one dictionary item, both set by the constructor.
 */
package com.evbetro.emp.utils;

/**
 * 字典项实现
 */
public class DictItemImpl implements IDict.IDictItem {
	
	private String caption = "";
	private Object obj = null;
	
	public DictItemImpl(String caption, Object obj) {
		super();
		this.caption = caption;
		this.obj = obj;
	}

	/**return item object**/
	@Override
	public Object item() {
		return obj;
	}
	/**return item caption**/
	@Override
	public String itemCaption() {
		return caption;
	}

	@Override
	public Object entity() {
		// No entity is stored, so callers always get null here.
		return null;
	}

	
}
