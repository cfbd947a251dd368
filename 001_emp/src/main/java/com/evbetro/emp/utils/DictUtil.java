package com.evbetro.emp.utils;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("DictUtil")
public class DictUtil {

	/**
	 * Optional bean: when no IDict implementation exists, dict stays null and getDictNameByType
	 * returns null.
	 */
	@Autowired(required = false)
	protected IDict dict;
	
	public static DictUtil getInstance() {
		return (DictUtil)SpringContextHolder.getBean("DictUtil");
	}
	
	/**
	 * 将字典编码转换成字典名称
	 * @param typeCode 字典类型
	 * @param dictCode 字典编码
	 * @return 字典名称
	 */
	public Object getDictNameByType(String typeCode, Object dictCode) {
		if (dict == null)
			return null;
		if (dictCode == null)
			return null;
		
		Object ret = null;
		// Codes are comma-separated and each is looked up on its own, so "1,2" gives
		// "name1,name2".
		String [] propertyValues = dictCode.toString().split(",");
		int i = 0;
		while(i < propertyValues.length) {
			String dictName = dict.getDictName(typeCode, propertyValues[i]);
			if (i == 0) {
				ret = dictName;
			} else {
				// A code with no name adds the text "null", e.g. "a,null".
				ret = ret + "," + dictName;
			}
			
			i ++;
		}

		return ret;
	}

	/**
	 * 将自定义的字典集合写成格式为0:字段值1;1:字段值1;2:字段值2............
	 *  返回Map集合
	 * @param dictSelf 自定义字典串
	 * @return 字典编码到字典名称的映射
	 */
	public Map<String, String> self2Map(String dictSelf){
		//输入 0:空闲;1:占用;2:维护
		//输出{0=空闲, 1=占用, 2=维护}
		String[] dictSelfSet = dictSelf.split(";");
		Map<String, String> map = new HashMap<String, String>();
		for(String dictItemStr : dictSelfSet) {
			String[] dictItem = dictItemStr.split(":");
			// An item without ':' throws ArrayIndexOutOfBoundsException; a repeated code keeps its
			// last name.
			map.put(dictItem[0], dictItem[1]);
		}		
		return map;
	}

	/**
	 * 用户自定义显示字典
	 * 例如：是否空闲自定义字典值 0:空闲;1:占用;2:维护,数据库存储的是0或1或2
	 * 将字典编码显示成字典名称：空闲、占用、维护
	 * @param dictSelf 自定义字典串
	 * @param dictCode 字典编码
	 * @return 字典名称
	 */
	public Object getDictNameBySelf(String dictSelf, Object dictCode) {
		if (dictCode == null)
			return null;
		
		//定义一个返回值
		Object ret = null;
		//将字典项源进行分割
		Map<String, String> map = this.self2Map(dictSelf);
		
		String [] propertyValues = dictCode.toString().split(",");
		
		for ( int i =0; i < propertyValues.length; i++){
			String dictName = map.get(propertyValues[i]);
			if (i == 0) {
				ret = dictName;
			} else {
				ret = ret + "," + dictName;
			}
		}
		
		return ret;
	}
}
