/*
 * Condition and paging repository for Person, which the tests expect to be backed by
 * PageAndQueryconditionRepositoryImplEMP.
 */
package com.evbetro.emp.core.springDataJPA.domain;

import com.evbetro.emp.core.springDataJPA.simpleJpa.PageAndQueryconditionRepository;

public interface PersonRepository extends PageAndQueryconditionRepository<Person, Long> {
}
