/*
 * Department entity. Its @EMPQuery supplies the base query that DeptRepository's findAll uses when
 * no condition is given, so only departments whose names start with D are returned.
 */
package com.evbetro.emp.core.springDataJPA.domain;

import com.evbetro.emp.core.springDataJPA.annotation.EMPQuery;

import javax.persistence.Entity;

@Entity
@EMPQuery("select d from Dept d where d.name like 'D%'")
public class Dept extends BaseEntity {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
