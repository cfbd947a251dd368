package com.evbetro.emp.utils;

import java.util.Collection;

/**
 * DictUtil calls getDictName once per comma-separated code and joins the results unchanged, so a
 * null name appears as "null".
 */
public interface IDict {

	/**return the dict items of the given type**/
	Collection<IDict.IDictItem> getDicts(String type);
	
	/**
	 * get the name of a dict item
	 * @param type dict type
	 * @param dictCode dict code
	 * @return dict name
	 */
	String getDictName(String type, String dictCode);
	
	/**
	 * clear dicts
	 * @param type dict type
	 */
	void removeDict(String type);

	/**
	 * delete a dict item
	 * @param type dict type
	 * @param dictCode dict code
	 */
	void removeDictName(String type, String dictCode);
	
	
	/**dict items**/
	public interface IDictItem {
		
		/**return item object**/
		Object item();
		
		/**return item caption**/
		String itemCaption();
		
		/**return entity**/
		Object entity();
	}
	
}
