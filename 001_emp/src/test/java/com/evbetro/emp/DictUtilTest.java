/*
 * Starts contexts that scan com.evbetro.emp.utils, with and without an IDict bean, and checks what
 * DictUtil.getInstance() returns. Comma-separated codes become comma-joined names through the
 * bean, the result is null when there is no bean, and inline "code:name;..." dictionaries need no
 * bean. Each context is closed in finally before the next one starts, so a lookup only sees the
 * context that is currently open.
 */
package com.evbetro.emp;

import com.evbetro.emp.utils.DictItemImpl;
import com.evbetro.emp.utils.DictUtil;
import com.evbetro.emp.utils.IDict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Collection;
import java.util.Collections;

import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * 通过组件扫描得到的DictUtil检验字典转换
 */
public class DictUtilTest {

	/**
	 * Has no IDict bean, so only DictUtil and the other scanned utilities exist.
	 */
	@Configuration
	@ComponentScan("com.evbetro.emp.utils")
	static class WithoutDict {
	}

	@Configuration
	@ComponentScan("com.evbetro.emp.utils")
	static class WithDict {
		@Bean
		public IDict dict() {
			// Answers "name" plus the code for type "sex" and null for every other type, so codes
			// 1 and 2 come back as name1 and name2.
			return new IDict() {
				public Collection<IDict.IDictItem> getDicts(String type) {
					return Collections.<IDict.IDictItem>singletonList(new DictItemImpl("name1", "1"));
				}

				public String getDictName(String type, String dictCode) {
					return "sex".equals(type) ? "name" + dictCode : null;
				}

				public void removeDict(String type) {
				}

				public void removeDictName(String type, String dictCode) {
				}
			};
		}
	}

	@Test
	public void dictNameByTypeGoesThroughTheApplicationsDict() {
		AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(WithDict.class);
		try {
			// "1,2" is split into the codes 1 and 2, each is looked up, and the names are joined
			// with a comma: "name1,name2".
			assertEquals("name1,name2", DictUtil.getInstance().getDictNameByType("sex", "1,2"));
		} finally {
			context.close();
		}
		// The first context is already closed. A null result shows that DictUtil no longer uses
		// the IDict from that earlier context.
		context = new AnnotationConfigApplicationContext(WithoutDict.class);
		try {
			assertNull(DictUtil.getInstance().getDictNameByType("sex", "1,2"));
		} finally {
			context.close();
		}
	}

	@Test
	public void selfDefinedDictNeedsNoDictBean() {
		AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(WithoutDict.class);
		try {
			DictUtil dictUtil = DictUtil.getInstance();
			// The map keeps the codes in the order 0, 1, 2 as written, and each pair is split at
			// ":".
			assertEquals("{0=空闲, 1=占用, 2=维护}", dictUtil.self2Map("0:空闲;1:占用;2:维护").toString());
			assertEquals("占用,维护", dictUtil.getDictNameBySelf("0:空闲;1:占用;2:维护", "1,2"));
		} finally {
			context.close();
		}
	}
}
