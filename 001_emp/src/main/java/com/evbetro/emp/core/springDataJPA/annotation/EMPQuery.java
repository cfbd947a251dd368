package com.evbetro.emp.core.springDataJPA.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注解在应用的自定义对象上，用于对某个对象指定自定义HQL语句。
 * it's the same as the annotation @Query of  the spring data JPA,the different : 
 * the first new parameter( name,countName,nativeQuery) 
 * and the new method findAll of the repository interface(springDataJPA.simpleJpa.PageAndQueryconditionRepository)
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Documented
public @interface EMPQuery {
    
    /**
     * 指定自定义的Query语句
     */
    String value() default "";
    
    
    String countQuery() default "";
    
    /**
     * 是否使用本地数据库语句,true:nativeQuery sql;false:hql or jpql;default false
     */
    boolean nativeQuery() default false;
   /**
    * 名编译 named sql or hql
    */
   String name()  default "";
   
   String  countName() default "";
}
