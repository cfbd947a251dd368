/*
 * Hand-written QueryDsl path type for Person. It exposes only age, which is enough for the
 * age.gt(30) count in the repository test.
 */
package com.evbetro.emp.core.springDataJPA.domain;

import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.NumberPath;

/**
 * Person的QueryDsl查询类型（按querydsl-apt生成的形式手写）
 */
public class QPerson extends EntityPathBase<Person> {

	private static final long serialVersionUID = 1L;

	/**
	 * Shared root path with the variable name "person".
	 */
	public static final QPerson person = new QPerson("person");

	/**
	 * The path name "age" must match the Person field for the predicate to resolve.
	 */
	public final NumberPath<Integer> age = createNumber("age", Integer.class);

	public QPerson(String variable) {
		super(Person.class, PathMetadataFactory.forVariable(variable));
	}
}
