/*
 * Plain JpaRepository for Dept, which the tests expect the factory to back with
 * SimpleJpaRepository. It is also used to seed departments.
 */
package com.evbetro.emp.core.springDataJPA.domain;

import org.springframework.data.jpa.repository.JpaRepository;

public interface DeptJpaRepository extends JpaRepository<Dept, Long> {
}
