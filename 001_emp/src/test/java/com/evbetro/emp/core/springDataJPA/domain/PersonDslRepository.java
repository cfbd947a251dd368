/*
 * Adds QueryDslPredicateExecutor to JpaRepository. The tests expect the factory to back this
 * repository with QueryDslJpaRepository, and they use it both to seed people and to count with a
 * QPerson predicate.
 */
package com.evbetro.emp.core.springDataJPA.domain;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.querydsl.QueryDslPredicateExecutor;

public interface PersonDslRepository extends JpaRepository<Person, Long>, QueryDslPredicateExecutor<Person> {
}
