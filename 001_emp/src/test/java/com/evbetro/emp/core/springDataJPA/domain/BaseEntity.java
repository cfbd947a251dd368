/*
 * Mapped superclass that gives Dept and Person a generated Long id column without being an entity
 * itself.
 */
package com.evbetro.emp.core.springDataJPA.domain;

import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

@MappedSuperclass
public class BaseEntity {

	@Id
	@GeneratedValue
	private Long id;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
