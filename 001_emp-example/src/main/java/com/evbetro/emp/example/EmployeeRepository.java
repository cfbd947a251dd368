/*
 * Combines JpaRepository's CRUD methods with the condition, JPQL and paging queries of
 * PageAndQueryconditionRepository. Spring Data creates the implementation at startup through the
 * factory bean set in EmpExample.
 */
package com.evbetro.emp.example;

import com.evbetro.emp.core.springDataJPA.simpleJpa.PageAndQueryconditionRepository;

import org.springframework.data.jpa.repository.JpaRepository;

public interface EmployeeRepository extends JpaRepository<Employee, Long>, PageAndQueryconditionRepository<Employee, Long> {
}
