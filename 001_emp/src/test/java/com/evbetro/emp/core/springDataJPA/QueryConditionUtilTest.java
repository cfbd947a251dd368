/*
 * Checks that QueryConditionUtil.arrObjTOListT turns each Object[] row into an instance of the
 * given class, filling the fields in their declaration order.
 */
package com.evbetro.emp.core.springDataJPA;

import static org.junit.Assert.assertEquals;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class QueryConditionUtilTest {

	/** 静态字段不是属性，不占列 */
	public static class NameAge implements Serializable {
		private static final long serialVersionUID = 1L;
		private String name;
		private Integer age;

		public void setName(String name) {
			this.name = name;
		}

		public void setAge(Integer age) {
			this.age = age;
		}
	}

	@Test
	public void rowsBecomeObjectsByDeclaredFieldOrder() {
		// The row {"bob", 30} becomes name "bob" and age 30, because name is declared before age.
		List<NameAge> list = QueryConditionUtil.arrObjTOListT(Arrays.asList(new Object[] {"ann", 20}, new Object[] {"bob", 30}), NameAge.class);
		assertEquals(2, list.size());
		// The enclosing test class can read the nested class's private fields directly.
		assertEquals("bob", list.get(1).name);
		assertEquals(Integer.valueOf(30), list.get(1).age);
	}
}
