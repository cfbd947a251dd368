/*
 * Test entity with string, integer, date and nullable fields and a link to Dept, so that each
 * operator can be checked against a matching column type and a dotted path such as dept.name. The
 * seed rows are built through the full constructor.
 */
package com.evbetro.emp.core.springDataJPA.domain;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
public class Person extends BaseEntity {

	private String name;

	private Integer age;

	/**
	 * Only the date part is stored, so conditions compare against dates parsed at midnight.
	 */
	@Temporal(TemporalType.DATE)
	private Date birthday;

	private String remark;

	/**
	 * A condition on "dept.name" follows this link.
	 */
	@ManyToOne
	private Dept dept;

	/**
	 * JPA needs a no-argument constructor to build entities from rows.
	 */
	public Person() {
	}

	public Person(String name, Integer age, Date birthday, String remark, Dept dept) {
		this.name = name;
		this.age = age;
		this.birthday = birthday;
		this.remark = remark;
		this.dept = dept;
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

	public Date getBirthday() {
		return birthday;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Dept getDept() {
		return dept;
	}

	public void setDept(Dept dept) {
		this.dept = dept;
	}
}
