/*
 * Extends Spring Data JPA's SimpleJpaRepository with string-query and condition-driven lookups.
 * The condition-based findAll overloads choose between a Specification built from the conditions
 * and a JPQL string. An EMPQuery annotation on the entity, otherHql or orderBy send them to the
 * string overloads. Those overloads append conditions via mosaicSQL, bind Date values as
 * positional parameters and, when the select list has aliases, turn row arrays into entities
 * through QueryConditionUtil. The paged string overload runs a count query first and writes the
 * totals into the caller's PageInfo.
 */
package com.evbetro.emp.core.springDataJPA.simpleJpa;

import com.evbetro.emp.core.entity.page.Page;
import com.evbetro.emp.core.entity.page.PageInfo;
import com.evbetro.emp.core.entity.page.QueryConditions;
import com.evbetro.emp.core.springDataJPA.QueryConditionUtil;
import com.evbetro.emp.core.springDataJPA.annotation.EMPQuery;

import java.io.Serializable;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.TemporalType;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.support.JpaEntityInformation;
import org.springframework.data.jpa.repository.support.JpaEntityInformationSupport;
import org.springframework.data.jpa.repository.support.SimpleJpaRepository;
import org.springframework.data.repository.NoRepositoryBean;

/**
 * EmpRepository 业务操作简单封装【自定义扩展】
 */
@NoRepositoryBean
public class PageAndQueryconditionRepositoryImplEMP<T, ID extends Serializable> extends SimpleJpaRepository<T, ID> implements PageAndQueryconditionRepository<T, ID> {
    
    /**
     * Supplies the entity class used for the Object.class check, the EMPQuery lookup and the
     * generated base query.
     */
    private final JpaEntityInformation<T, ?>entityInformation;
    
    /**
     * Creates every JPQL and native query issued by this class.
     */
    private final EntityManager em;
    
    public PageAndQueryconditionRepositoryImplEMP(Class<T> domainClass, EntityManager em) {
		// Derives entity metadata from the domain class and delegates to the other constructor.
		this(JpaEntityInformationSupport.getMetadata(domainClass, em), em);
	}
    public PageAndQueryconditionRepositoryImplEMP(JpaEntityInformation<T, ?> entityInformation,
            EntityManager entityManager) {
        super(entityInformation, entityManager);
         this.entityInformation = entityInformation;
         this.em = entityManager;
        
    }

     @SuppressWarnings("unchecked")
      public List<Object> executePersistenceQuery(String qlString) {
          // The string runs as JPQL with no conditions or parameters added.
          Query query = em.createQuery(qlString);
          return query.getResultList();
       }

    
    
         @SuppressWarnings("unchecked")
         public List<Object> executeNativeQuery(String qlString) {
             // Native SQL bypasses JPQL parsing; rows come back in whatever form the provider
             // returns.
             Query query = em.createNativeQuery(qlString);
             return query.getResultList();
        }

        
        
        @SuppressWarnings("unchecked")
        @Override
        public List<T> findAll(String qlString) {
             List<T> Tlist = null;
             Query query = em.createQuery(qlString);
             List<Object> results = query.getResultList();
             // An entity type of Object means the caller wants raw rows, so no mapping is tried.
             if(entityInformation.getJavaType() == Object.class){
                 return (List<T>) results;
             }
             // For 'select u from User u' the map is empty and rows are already entities; for
             // 'select u.name n, u.age from User u' the keys [n, u.age] name the columns of each
             // row array.
             Map<String, String> fieldMap = getAliasMap(qlString);
              if(fieldMap.size() == 0)
                  return (List<T>) results;
              else
                 Tlist = QueryConditionUtil.arrObjTOListTwithExtends(fieldMap.keySet().toArray(), results, entityInformation.getJavaType());
             return Tlist;
        }

        
        @Override
        public Page<T> findAll(QueryConditions condition, PageInfo pageInfo) {
            // An EMPQuery annotation on the entity takes precedence: its value() becomes the base
            // statement for the string overload.
            EMPQuery query =  entityInformation.getJavaType().getAnnotation(EMPQuery.class);
            if( query!= null ){
                //使用自定义HQL语句查询
                return findAll(query.value(), condition, pageInfo);
            }
            // otherHql and orderBy can only be appended to a text statement, so either sends the
            // call to the string overload with the generated base query.
            if( condition != null && condition.getOtherHql() != null && !"".equals(condition.getOtherHql())){
                return findAll(createBaseSql(), condition, pageInfo);
            }
            //order By 非空，就使用自定义HQL语句查询
            if(condition != null && condition.getOrderBy() != null && !"".equals(condition.getOrderBy())){
                return findAll(createBaseSql(), condition, pageInfo);
            }
            Specification<T> spec= null;
            if(condition != null ){
                if( (condition.getOrderBy() != null && !"".equals(condition.getOrderBy())) || (condition.getOtherHql() != null && !"".equals(condition.getOtherHql()))){
                    //使用自定义HQL语句查询
                    return  findAll(createBaseSql(), condition, pageInfo);
                }
                //未启用order by功能(查询条件中order为空 and 直接编写语句为空) and condition!=null,就使用spring data jpa的方式去查询结果,
                spec = QueryConditionUtil.buildSpecification(condition);
            }
            //不分页时与自定义HQL路径相同，返回全部结果
            if(spec == null || pageInfo == null){
                // With no Specification or no pageInfo, the generated statement is used; a null
                // pageInfo makes the string overload skip counting and limits and return all rows
                // in one Page.
                return findAll(createBaseSql(), condition, pageInfo);
            }
            Sort sort = QueryConditionUtil.parseSortParamsInCondition(condition);
            // The current page number is 1-based here; buildPageRequest shifts it to Spring Data's
            // zero-based index.
            PageRequest pageRequest = buildPageRequest(pageInfo.getCurrentPageNum(), pageInfo.getRowsOfPage(), sort);
            return QueryConditionUtil.toEmpPage(findAll(spec, pageRequest));
        }



        @Override
        public List<T> findAll(QueryConditions condition) {
              // Same precedence as the paged overload for the annotation and otherHql, but an
              // orderBy alone stays on the Specification path, with the sort taken from
              // parseSortParamsInCondition.
              EMPQuery query =  entityInformation.getJavaType().getAnnotation(EMPQuery.class);
              if( query!= null ){
                  //使用自定义HQL语句查询
                  return findAll(query.value(), condition);
              }
              if( condition != null && condition.getOtherHql() != null && !"".equals(condition.getOtherHql())){
                  //使用自定义HQL语句查询
                  return findAll(createBaseSql(), condition);
              }
              //未启用order by功能(查询条件中order为空=) and condition!=null,就使用spring data jpa的方式去查询结果
              Sort sort = QueryConditionUtil.parseSortParamsInCondition(condition);
              Specification<T> spec= null;
              if(condition != null)
                  spec = QueryConditionUtil.buildSpecification(condition);
              // Inherited SimpleJpaRepository method; a null spec adds no where clause.
              return  findAll(spec, sort);
        }
       
              
        @SuppressWarnings("unchecked")
        @Override
        public List<T> findAll(String qlString, QueryConditions condition) {
             //Date参数与别名随每次查询，不放在单例仓库的字段中
             List<Date> dateCache = new LinkedList<Date>();
             // The alias map comes from the caller's statement before conditions are appended, so
             // condition names matching a select alias can be rewritten to their expressions.
             Map<String, String> fieldMap = getAliasMap(qlString);
             // mosaicSQL fills dateCache in the same order it writes ?1, ?2 into the statement.
             qlString = mosaicSQL(qlString, condition, fieldMap, dateCache);
             Query query = em.createQuery(qlString);
             //将sql中的?占位符改为?1,?2,?3... 查询的condition传入的Date类型处理
             if(dateCache != null && dateCache.size()>0){
                 // Index i+1 matches the ?n written by mosaicSQL: two Date conditions give ?1 and
                 // ?2, bound to entries 0 and 1; TemporalType.DATE binds only the date part.
                 for(int i=0;i<dateCache.size();i++)
                     query.setParameter(i+1,dateCache.get(i),TemporalType.DATE);
             }
             List<Object> results = query.getResultList();
             if(entityInformation.getJavaType() == Object.class){
                 return (List<T>) results;
             }
             // Rows are mapped to T only when the select list yielded aliases, as in the
             // single-string overload.
             return fieldMap.size() == 0 ? (List<T>) results : 
                 QueryConditionUtil.arrObjTOListTwithExtends(fieldMap.keySet().toArray(), results, entityInformation.getJavaType()); 
        }

      
      
        
        @SuppressWarnings("unchecked")
        @Override
        public Page<T> findAll(String qlString, QueryConditions condition, PageInfo pageInfo) {
             // A fresh list per call keeps parameter positions from leaking between queries.
             List<Date> dateCache = new LinkedList<Date>();
             Map<String, String> fieldMap = getAliasMap(qlString);
             qlString = mosaicSQL(qlString, condition, fieldMap, dateCache);
                
                //分页处理
                if(pageInfo != null){
                    //查询记录条数
                    StringBuffer countSql = new StringBuffer(qlString.length()+20);
                    // The count reuses everything from the first 'from': 'select u.name n from
                    // User u where u.age > 3 order by u.name' counts with 'select count(*) from
                    // User u where u.age > 3 '.
                    String fromClause = qlString.substring(qlString.toLowerCase().indexOf("from"));
                    //计数语句不带order by：聚合查询按非分组列排序会被数据库拒绝
                    int orderByIndex = fromClause.toLowerCase().lastIndexOf("order by");
                    countSql.append("select count(*) ").append(orderByIndex == -1 ? fromClause : fromClause.substring(0, orderByIndex));
                    Query countQuery = em.createQuery(countSql.toString());
                  //将sql中的?占位符改为?1,?2,?3... 查询的condition传入的Date类型处理
                    if(dateCache != null && dateCache.size()>0){
                        // The count statement keeps the same where clause, so it needs the same ?n
                        // bindings.
                        for(int i=0;i<dateCache.size();i++)
                            countQuery.setParameter(i+1,dateCache.get(i),TemporalType.DATE);
                    }
                    Object count = countQuery.getSingleResult();
                    // Going through the string form accepts any numeric type the provider returns,
                    // such as Long; a total beyond the int range throws NumberFormatException.
                    Integer c = Integer.valueOf(String.valueOf(count));
                    pageInfo.setTotalRowCount(c);
                    // Page count rounds up: 23 rows at 10 per page gives 3 pages, 20 rows gives 2;
                    // a rowsOfPage of zero throws ArithmeticException.
                    if(c%pageInfo.getRowsOfPage() == 0) 
                        pageInfo.setTotalPageCount( c/pageInfo.getRowsOfPage());
                    else 
                        pageInfo.setTotalPageCount( c/pageInfo.getRowsOfPage()+1);
                }
                Query query = em.createQuery(qlString);
               
                if(pageInfo != null){
                    // Page 3 with 10 rows per page starts at offset 20.
                    query.setFirstResult(pageInfo.getRowsOfPage()*(pageInfo.getCurrentPageNum()-1));
                    query.setMaxResults(pageInfo.getRowsOfPage());
                }
                //将sql中的?占位符改为?1,?2,?3... 查询的condition传入的Date类型处理
                if(dateCache != null && dateCache.size()>0){
                    for(int i=0;i<dateCache.size();i++){
                        // The page query is a separate Query object, so the date bindings are
                        // repeated here.
                        query.setParameter(i+1,dateCache.get(i), TemporalType.DATE);
                    }
                }
                
                List<Object> results = query.getResultList();
                List<T> Tlist = null;
                // The mapping rule matches the unpaged string overload.
                if(entityInformation.getJavaType() == Object.class){
                    Tlist = (List<T>) results;
                }else{
                    Tlist = fieldMap.size() == 0 ? (List<T>) results : QueryConditionUtil.arrObjTOListTwithExtends(
                            fieldMap.keySet().toArray(), results, entityInformation.getJavaType());
                }
                // The Page carries the same PageInfo object filled in above, or null when no
                // paging was requested.
                Page<T> empPage = new Page<T>();
                empPage.setData(Tlist);
                empPage.setPageInfo(pageInfo);
                return empPage;
       
        }

    
    //***********suport methods
        
        private String createBaseSql(){
            // For User this gives 'select _User00 from User _User00 '; its select list is one
            // token, so getAliasMap returns an empty map and rows come back as entities.
            String simpleName = entityInformation.getJavaType().getSimpleName();
            return "select _" + simpleName + "00 from " + simpleName + " _" + simpleName + "00 ";
       }
       
        
        private PageRequest buildPageRequest(int pageNumber, int pageSize, Sort sortObj) {
            // PageRequest counts pages from zero, so page 1 becomes index 0.
            return new PageRequest(pageNumber - 1, pageSize, sortObj);
        }
        
        
     /**
      * 通过select子句的别名与表达式的关系建立映射关系
      * @param sql
      * @return map<alias,column>
      */
      private Map<String, String> getAliasMap(String sql){
          // A LinkedHashMap keeps select-list order, which is the column order handed to
          // arrObjTOListTwithExtends.
          Map<String, String> map = new LinkedHashMap<String, String>();   
          //select * from table is not mapped, If the value is*: is no mapping; otherwise match the related way.
          if(sql.length()<10) return map; 
          String sqlToLower = sql.toLowerCase();
          // Takes the text between the first 'select' and the first 'from'.
          int selectIndex = sqlToLower.indexOf("select");    
          int fromIndex = sqlToLower.indexOf("from");    
          sql = sql.substring(selectIndex+6, fromIndex).trim();
          // Constructor expressions (select new ...) and single-token select lists produce no
          // mapping.
          if(sql.indexOf("new")!=-1 || sql.split(" ").length<2) return map;
          StringBuffer column = new StringBuffer();
          StringBuffer alias = new StringBuffer();
          // Set by the first space after a column has started; from then until the next comma,
          // characters go to the alias.
          boolean isAs = false;// the alias name flag
          for(int i=0;i<sql.length();i++){
              char ch = sql.charAt(i);
              if(ch == ' '){
                  if(column.length()>0){
                      isAs = true;
                  }
                  String as = alias.toString();
                  // An 'as' collected into the alias is dropped at the next space, so 'u.name as
                  // n' and 'u.name n' both map n to u.name.
                  if(as.toLowerCase().equals("as")){
                      alias = new StringBuffer();
                  }
                  continue;
              }
              // A comma closes one entry; an entry without an alias maps its expression to itself.
              if(ch == ','){
                  if(alias.length() == 0){
                      map.put(column.toString(), column.toString());
                  }else map.put(alias.toString(), column.toString());
                  column = new StringBuffer();
                  alias = new StringBuffer();
                  isAs = false;
                  continue;
              }
              // Copies a parenthesised run whole, spaces and commas included, so 'count(u.id)'
              // stays one expression; copying ends at the first ')'.
              if(ch == '('){
                  for(;;){
                      if(ch==')')
                          break;
                      if(isAs){
                          alias.append(ch);
                      }else 
                          column.append(ch);
                      i++;
                      ch = sql.charAt(i);
                  }
                  // The closing ')' itself is kept on the same buffer.
                  if(isAs) alias.append(ch); else column.append(ch); 
                  continue;
              }
              if(isAs){
                  alias.append(ch);
              }else 
                  column.append(ch);
          }
          // The last entry has no trailing comma, so it is stored after the loop.
          if(alias.length() == 0){
              map.put(column.toString(), column.toString());
          }else map.put(alias.toString(), column.toString());
          return map;
      }
      
      
      /**
       * 将查询条件、otherHql及order by拼接到语句中，Date类型的值改为?1,?2...占位符
       * @param sql
       * @param condition
       * @param fieldMap 语句的别名映射(getAliasMap)
       * @param dateCache 收集Date类型的值，依次对应?1,?2...
       * @return 拼接后的语句
       */
      private String mosaicSQL(String sql,QueryConditions condition,Map<String, String> fieldMap,List<Date> dateCache){
           //JPQL sql
          StringBuffer newSql = new StringBuffer();
          String sqlToLower = sql.toLowerCase();
          // With no condition the statement is returned unchanged and dateCache stays empty.
          if(condition == null) return sql;
          List<Object> propertyNames = condition.getPropertyNames();
          List<Object> operators = condition.getOperators();
          List<Object> values = condition.getValues();
          StringBuffer conditionInWhere = new StringBuffer();
          // The three lists are read in parallel by index, and each triple becomes one predicate
          // followed by ' and '.
          for(int i=0;i<propertyNames.size();i++){
              String propertyName = (String) propertyNames.get(i);
              String operator = (String) operators.get(i);
              Comparable value = (Comparable) values.get(i);
              // 与Specification路径相同：%加在值内，再按字符串加引号
              if(operator.equals("%value%") || operator.equals("like")){
                  value = "%" + value + "%";
              }else if(operator.equals("value%")){
                  value = value + "%";
              }else if(operator.equals("%value")){
                  value = "%" + value;
              }
              if(value instanceof String || value instanceof Character){
                  // 转义单引号，防止语句注入
                  value = "'" + String.valueOf(value).replace("'", "''") + "'";
              }else if(value instanceof Date){
                  // Each Date becomes the next positional placeholder: the first is ?1, the second
                  // ?2.
                  dateCache.add((Date)value);
                  value  = "?" + dateCache.size();
              }
              // A name matching a select alias becomes the aliased expression, e.g. n becomes
              // u.name.
              if(fieldMap.containsKey(propertyName)){
                  propertyName = fieldMap.get(propertyName);
              }
              // An operator matched by none of these branches adds no predicate.
              if(operator.equals("=")){
                  conditionInWhere.append(propertyName).append(" = ").append(value).append(" and ");
              }
              else if(operator.equals(">=")){
                  conditionInWhere.append(propertyName).append(" >= ").append(value).append(" and ");
              }
              else if(operator.equals(">")){
                  conditionInWhere.append(propertyName).append(" > ").append(value).append(" and ");
              }
              else if(operator.equals("%value%") || operator.equals("value%") || operator.equals("%value") || operator.equals("like")){
                  conditionInWhere.append(propertyName).append(" like ").append(value).append(" and ");
              }
              else if(operator.equals("isempty")){
                  // isempty and isnull produce the same 'is null' test.
                  conditionInWhere.append(propertyName).append(" is null ").append(" and ");
              }
              else if(operator.equals("isnotempty")){
                  conditionInWhere.append(propertyName).append(" is not null ").append(" and ");
              }
              else if(operator.equals("isnull")){
                  conditionInWhere.append(propertyName).append(" is null ").append(" and ");
              }
              else if(operator.equals("isnotnull")){
                  conditionInWhere.append(propertyName).append(" is not null ").append(" and ");
              }
              else if(operator.equals("<=")){
                  conditionInWhere.append(propertyName).append(" <= ").append(value).append(" and ");
              }
              else if(operator.equals("<")){
                  conditionInWhere.append(propertyName).append(" < ").append(value).append(" and ");
              }
              else if(operator.equals("<>")){
                  // <> is written as != in the statement.
                  conditionInWhere.append(propertyName).append(" != ").append(value).append(" and ");
              }
              
          }
          // Removes the trailing 'and ' (four characters): 'a = 1 and ' becomes 'a = 1 '.
          if(conditionInWhere.length()>5)
               conditionInWhere.delete(conditionInWhere.length()-4, conditionInWhere.length());
          // Conditions are joined with ' where ' or ' and ', depending on whether 'where' appears
          // anywhere in the statement's text.
          if(propertyNames.size()==0){
              newSql.append(sql);
          }else if(sqlToLower.indexOf("where")==-1) {
              newSql.append(sql).append(" where ").append(conditionInWhere.toString());
          }else  newSql.append(sql).append(" and ").append(conditionInWhere.toString());
          
          String otherSql = condition.getOtherHql();
           if(otherSql != null && !"".equals(otherSql)){
               // otherHql gets its own ' where ' only when neither the built statement nor
               // otherHql contains one; otherwise it follows a single space, so its text supplies
               // any connective such as 'and'.
               if(newSql.toString().toLowerCase().indexOf("where") == -1 && otherSql.toLowerCase().indexOf("where")==-1){
                   newSql.append(" where ").append(otherSql);
               }else{
                   newSql.append(" ").append(otherSql);
               }
           }
          
          //order by 
          String orderBy = condition.getOrderBy();
          // order by goes last, after every predicate; the paged overload cuts it off again for
          // the count statement.
          if(orderBy != null && !"".equals(orderBy)){
              newSql.append(" order by ").append(orderBy).append(" ");
          }
          return newSql.toString();
      }
      
      
      
             
}
