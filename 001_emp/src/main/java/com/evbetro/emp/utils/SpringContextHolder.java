/*
 * Spring calls setApplicationContext when component scanning creates this bean, and the context is
 * kept in a static field so that the static getBean can reach it from code that Spring does not
 * manage. getBean works only after a context has been created. A later context replaces the stored
 * one, and closing a context does not clear the field.
 */
package com.evbetro.emp.utils;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * 持有当前运行的Spring上下文，供非Spring管理的代码按名称取Bean。
 * 与DictUtil同包，由组件扫描创建。
 */
@Component
public class SpringContextHolder implements ApplicationContextAware {

	/**
	 * The field is static because the callers are static and hold no reference to this bean.
	 */
	private static ApplicationContext applicationContext;

	@Override
	public void setApplicationContext(ApplicationContext context) throws BeansException {
		applicationContext = context;
	}

	/**
	 * 按名称取Bean
	 * @param name Bean名称
	 * @return Bean
	 */
	public static Object getBean(String name) {
		// Until a context has been created the field is null, and this call throws a
		// NullPointerException.
		return applicationContext.getBean(name);
	}
}
