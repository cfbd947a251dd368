/*
 * Declares the extra lookups a repository gains beyond Spring Data's base Repository: raw JPQL and
 * native queries, plus findAll overloads that take a query string, a QueryConditions filter and
 * PageInfo paging.
 */
package com.evbetro.emp.core.springDataJPA.simpleJpa;

import com.evbetro.emp.core.entity.page.Page;
import com.evbetro.emp.core.entity.page.PageInfo;
import com.evbetro.emp.core.entity.page.QueryConditions;

import java.io.Serializable;
import java.util.List;

import org.springframework.data.repository.Repository;

/**
 * EmpRepository 业务操作简单封装【自定义扩展】Repository接口。
 */
public interface PageAndQueryconditionRepository<T, ID extends Serializable> extends Repository<T, ID> {
    
    /**
     *  execute Persistence queries
     */
    public List<Object> executePersistenceQuery(String qlString);
    
    
   
    /**
     * execute native queries
     */
    public List<Object> executeNativeQuery(String qlString);
    
    
    public List<T>  findAll(String qlString);
    
    public List<T> findAll(QueryConditions condition) ;
    
    /**
     * Returns this project's Page type, which holds both the rows and the PageInfo.
     */
    public Page<T> findAll(QueryConditions condition,PageInfo pageInfo) ;
    
    public List<T> findAll(String qlString,QueryConditions condition);
    
    public  Page<T> findAll(String qlString,QueryConditions condition,PageInfo pageInfo);
    
    
    
}
