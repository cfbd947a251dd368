/*
 * JPA entity that the example saves and queries. Its toString prints name(age), which is the form
 * shown in the printed query results, and status holds a code that ExampleDict's "status" table
 * maps to a display name.
 */
package com.evbetro.emp.example;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * 示例实体：员工，status为字典编码
 */
@Entity
public class Employee {

	/**
	 * Generated on insert and null until the entity is saved.
	 */
	@Id
	@GeneratedValue
	private Long id;

	private String name;

	private Integer age;

	private String status;

	/**
	 * JPA needs a no-argument constructor to build entities from rows.
	 */
	public Employee() {
	}

	public Employee(String name, Integer age, String status) {
		this.name = name;
		this.age = age;
		this.status = status;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public String toString() {
		return name + "(" + age + ")";
	}
}
