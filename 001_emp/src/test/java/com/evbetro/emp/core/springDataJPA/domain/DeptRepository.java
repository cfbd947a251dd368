/*
 * Condition-query repository for Dept, used to check that findAll honours @EMPQuery.
 */
package com.evbetro.emp.core.springDataJPA.domain;

import com.evbetro.emp.core.springDataJPA.simpleJpa.PageAndQueryconditionRepository;

public interface DeptRepository extends PageAndQueryconditionRepository<Dept, Long> {
}
