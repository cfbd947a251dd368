/*
 * Turns EMP query objects into Spring Data query inputs, and turns query results back into EMP
 * types. On the way in, a QueryConditions object becomes a Sort from its orderBy text and a
 * Specification that ANDs one criteria predicate per property, operator and value triple. A null
 * result from either means no sort or no filter. On the way out, a Spring Data page becomes an EMP
 * Page with a 1-based PageInfo, and Object[] rows become new T beans filled through setters found
 * by reflection. All methods are static and share no state.
 */
package com.evbetro.emp.core.springDataJPA;

import com.evbetro.emp.core.entity.page.Page;
import com.evbetro.emp.core.entity.page.PageInfo;
import com.evbetro.emp.core.entity.page.QueryConditions;
import com.evbetro.emp.core.exception.ApplicationException;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;

/**
 * 查询条件工具类
 * 
 *
 */
@SuppressWarnings({"unused", "unchecked",
"serial","hiding",
"rawtypes","restriction","all"})
public class QueryConditionUtil extends Exception {


	
	/**
	 * <pre>
	 * 虽然继承Exception但不是异常，从QueryConditions嵌套对象中解析参数
	 * 封装Sort对象orderlist.add(new Order(默认ASC, "首字母小写property"));
	 * 解析参数后为<code>null</code>时表示没有Sort参数
	 * </pre>
	 *@param condition 解析参数前QueryConditions
	 *@return 解析参数后Sort
	 */
	public static Sort parseSortParamsInCondition(QueryConditions condition){
		// A null condition is treated the same as an empty orderBy.
		if(condition==null){
			return null;
		}		
	    List<Sort.Order> orderlist =new ArrayList<Sort.Order>();
	    String orderBy=condition.getOrderBy();
	    if(!(orderBy==null||orderBy.length()<=0)){
	    	// Each comma-separated entry is "property [direction]". Only a second word equal to
	    	// desc, ignoring case, gives DESC; anything else gives ASC. For example, "name desc,
	    	// age" gives DESC name then ASC age.
	    	String[] sorts = orderBy.split(",");
	    	if(!(sorts==null||sorts.length<=0)){
	    		for(String sort:sorts){	    	
	    	    	sort=sort.trim();
	    	        String propertyName=sort.split(" ")[0];
	    	        if((sort.split(" ").length>1) && (sort.split(" ")[1].toLowerCase().trim().equals("desc"))){
	    	            orderlist.add( new Sort.Order(Sort.Direction.DESC, propertyName));
	    	        }else{
	    	            orderlist.add(new Sort.Order(Sort.Direction.ASC, propertyName));
	    	        }
	    	    }
	    	}   	    
		    // Orders keep their position in orderBy, so the first entry is the primary sort key.
		    return new Sort(orderlist);     	
	    }else{ //没输入排序位空		   
	        return null;
	    }
	}
	
	
	/**
	 * <pre>
	 * 解析参数后为<code>null</code>时表示没有Specification参数
	 * </pre>
	 */
	public static <T> Specification<T> buildSpecification(QueryConditions condition) {
		if(condition==null){
			return null;
		}	
		// The three lists are parallel: entry i of each forms one condition. Operators and values
		// must be at least as long as propertyNames, or get(i) throws IndexOutOfBoundsException
		// when the predicate is built.
		final List<Object> propertyNames = condition.getPropertyNames();
		final List<Object> operators = condition.getOperators();
		final List<Object> values = condition.getValues();
		if(propertyNames==null||propertyNames.isEmpty()){
			return null;
		}else{
			Specification<T> spec = new Specification<T>(){
				@Override
				@SuppressWarnings({"serial", "hiding"})
				public Predicate toPredicate(Root<T> root,
						CriteriaQuery<?> query, CriteriaBuilder builder) {
					List<Predicate> predicates = new ArrayList<Predicate>();
					for ( int i = 0 ; i < propertyNames.size() ; i ++){
							String propertyName = (String) propertyNames.get(i);
							String operator = (String) operators.get(i);
							Object value = values.get(i);
							// A dotted name walks nested paths; for example, "dept.name" becomes
							// root.get("dept").get("name").
							String[] names = StringUtils.split(propertyName, ".");
							Path<String> expression = root.get(names[0]);
							for ( int k = 1 ; k < names.length ; k ++){
								expression = expression.get(names[k]);
							}
						// Operators are matched by exact, case-sensitive string equality. An
						// operator matching no branch adds no predicate, so that condition is
						// dropped.
						if(operator.equals("=")){
								predicates.add( builder.equal(expression, value));
							}else if(operator.equals(">=")){
								predicates.add( builder.greaterThanOrEqualTo(expression,(Comparable) value));
							}else if(operator.equals(">")){
								predicates.add( builder.greaterThan(expression, (Comparable) value));
							}else if(operator.equals("%value%")){
								// The three like forms put the wildcard where the operator text
								// shows it, and "like" matches the same as "%value%"; value is
								// joined into the pattern as text.
								predicates.add( builder.like(expression, "%" + value + "%"));
							}else if(operator.equals("value%")){
								predicates.add( builder.like(expression,value+ "%"));
							}else if(operator.equals("%value")){
								predicates.add( builder.like(expression, "%" + value));
							}else if(operator.equals("like")){
								predicates.add( builder.like(expression, "%" + value + "%"));
							}else if(operator.equals("isempty")){
			                    // isempty and isnull both test for null, as do isnotempty and
			                    // isnotnull for not null; value is not used by them.
			                    predicates.add( builder.isNull(expression));
			                }else if(operator.equals("isnotempty")){
			                    predicates.add( builder.isNotNull(expression));
			                }else if(operator.equals("isnull")){
			                    predicates.add( builder.isNull(expression));
			                }else if(operator.equals("isnotnull")){
			                    predicates.add( builder.isNotNull(expression));
			                }else if(operator.equals("<=")){
			                    predicates.add( builder.lessThanOrEqualTo(expression,(Comparable)value));
			                }else if(operator.equals("<")){
			                    predicates.add( builder.lessThan(expression,(Comparable)value));
			                }else if(operator.equals("<>")){
			                    predicates.add( builder.notEqual(expression,value));
			                }
						}					
					
					
					// All conditions are ANDed. With none left, conjunction() is a predicate every
					// row satisfies.
					if ( predicates.size() > 0 ){
						   return builder.and(predicates.toArray( new Predicate [predicates.size()]));
						} 
					else {
						   return builder.conjunction(); 
						}
					}											
			}; 
			 return spec;
		}
	}
	
	
	
	
	/**
	 * <pre>
	 * 将JPA在Spring中的Page对象转换成EMP封装的Page对象
	 * </pre>
	 */
	public static <T> Page<T> toEmpPage(org.springframework.data.domain.Page<T> page){
		// A null page gives null rather than an empty EMP page.
		if(page==null){
			return null;
		}else{
			Page<T> empPage= new  Page<T>();
			empPage.setData(page.getContent());
			// For example, Spring page number 0 with size 10 and 25 elements gives currentPageNum
			// 1, rowsOfPage 10, totalPageCount 3 and totalRowCount 25.
			PageInfo pageInfo = new PageInfo();
			// Spring Data的页码从0开始，EMP的页码从1开始
			pageInfo.setCurrentPageNum(page.getNumber() + 1);
			pageInfo.setRowsOfPage(page.getSize());
			pageInfo.setTotalPageCount(page.getTotalPages());
			// The long total goes through its decimal string; Integer.valueOf throws
			// NumberFormatException when it exceeds Integer.MAX_VALUE.
			pageInfo.setTotalRowCount(Integer.valueOf(String.valueOf(page.getTotalElements())));
			empPage.setPageInfo(pageInfo);
			return empPage;
		}
	}
	
	
	


	
	
	/**
	 * <pre>
	 * 将List<Object[]>(传进的必须是Object[]的List,属性可在父类中)转换为 List<T>
	 * </pre>
	 *@param fieldArr 与Object[]各列对应的属性名
	 *@param objList Object[]的List
	 *@param clazz T的Class
	 *@return List<T>
	 *@throws ApplicationException 反射失败时抛出
	 */
	public static <T> List<T> arrObjTOListTwithExtends(Object[] fieldArr,List objList,Class<T> clazz) {
		// Holds the last lookup failure so it can be added to the wrapped exception's message.
		String errorMessage = "";
		List<T> TList = new ArrayList<T>();
		try {
			for (Object obj : objList) {
				T o = clazz.newInstance();
				Object[] row = (Object[]) obj;
				// Column i of every row goes to property fieldArr[i], so each row needs at least
				// fieldArr.length entries.
				for (int i=0;i<fieldArr.length;i++) {
					String field= String.valueOf(fieldArr[i]);
					if(clazz.getSimpleName().equals(field)){ //属性名为实体类名时跳过,如JPA语句SELECT OBJECT(t) FROM
						continue;
					}	
					Field f = null;
					// The field is looked up from the class itself through each superclass,
					// stopping before Object.
					for (Class curClass = o.getClass(); curClass != Object.class; curClass = curClass.getSuperclass()) {
						try {
							f=curClass.getDeclaredField(field);
						} catch (NoSuchFieldException e) {
							 //子类若是不存在,便到父类去找
						}
					}			
					if(f == null){
						errorMessage = clazz.getSimpleName() + "（包含其父类）中找不到该属性：" + field;
					} 				
					// The property's first letter is upper-cased; for example, "userName" gives
					// "setUserName".
					String setMethod = "set" + field.substring(0, 1).toUpperCase() + field.substring(1);
					Method m = null;
					// Stops at the first class, from clazz upward, that declares a setter taking
					// exactly the field's type.
					for (Class curClass = clazz; curClass != Object.class; curClass = curClass.getSuperclass()) {
						try {
							m = curClass.getDeclaredMethod(setMethod, f.getType());
						} catch (NoSuchMethodException e) {
							continue;
						}
						break;
					}						
					if(m == null){
						 errorMessage = clazz.getSimpleName() + "（包含其父类）中找不到该方法：" + setMethod;
					} 				
					// The row value is passed as it is; reflection throws IllegalArgumentException
					// when its type does not fit the setter.
					m.invoke(o, row[i]);
				}
				TList.add(o);
			}
			return TList;
		}catch(Exception e) {
			// Any failure, including a row that is not an Object[] or a missing no-arg
			// constructor, becomes one ApplicationException carrying the cause.
			throw new ApplicationException(null, clazz.getName() + "中属性或方法不符合规范," + errorMessage, null, e);
		}
	}
	
	/**
	 * <pre>
	 * 将List<Object[]>（必传Object[]的List，本方法用于不带超类的List数据类型转换）转换为 List<T>
	 * </pre>
	 *@param objArr Object[]的List,各列按T声明的属性顺序排列
	 *@param clazz T的Class
	 *@return List<T>
	 *@throws ApplicationException 反射失败时抛出
	 */
	public static <T> List<T> arrObjTOListT(List objArr,Class<T> clazz){
		List<T> TList = new ArrayList<T>();
		try{
			for (Object obj : objArr) {
				// newInstance needs an accessible no-argument constructor on clazz.
				T o = clazz.newInstance();
				Object[] row = (Object[]) obj;
				// Columns are matched in turn to the non-static fields of getDeclaredFields, whose
				// order the JDK does not specify; each of them needs a setter on clazz itself.
				Field[] fields = o.getClass().getDeclaredFields();
				// Advances only for non-static fields, so static members do not use up a column.
				int column = 0;
				for (int i=0;i<fields.length;i++) {			
					Field f = fields[i];	
					if (Modifier.isStatic(f.getModifiers())) { //静态字段(如serialVersionUID)不是属性，不占列
						continue;
					}
					String field = f.getName();				
					String setMethod = "set" + field.substring(0, 1).toUpperCase() + field.substring(1);
					Method m = clazz.getDeclaredMethod(setMethod, f.getType());
					if(m == null){
						throw new ApplicationException(null, o.getClass().getName() + "（包含其父类）中找不到该方法：" + setMethod, null, null);
					}					
					// A row with fewer entries than clazz has non-static fields throws
					// ArrayIndexOutOfBoundsException, which is wrapped like any other failure.
					m.invoke(o, row[column++]);
				}
				TList.add(o);
			}
			return TList;
		}catch(Exception e){
			// Reflection, cast and index failures are all reported as this single
			// ApplicationException, with the original exception as its cause.
			throw new ApplicationException(null, clazz.getName() + "中属性或方法不符合spring命名规范", null, e);
		}
	}
	// Returns this without recording frames, so instances carry no stack trace and cost less to
	// create.
	@Override
	public Throwable fillInStackTrace() {//不填充堆栈信息
		return this;
	}
}
