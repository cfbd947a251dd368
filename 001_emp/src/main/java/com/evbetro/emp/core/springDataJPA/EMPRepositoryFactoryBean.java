/*
 * Spring Data factory bean whose only change is to return EMPRepositoryFactory, so every
 * repository it creates gets that factory's choice of implementation and lock handling.
 */
package com.evbetro.emp.core.springDataJPA;

import java.io.Serializable;

import javax.persistence.EntityManager;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.support.JpaRepositoryFactoryBean;
import org.springframework.data.repository.core.support.RepositoryFactorySupport;

public class EMPRepositoryFactoryBean<T extends JpaRepository<Object, Serializable>> extends 
		JpaRepositoryFactoryBean<T, Object, Serializable> {
	
	@Override
	protected RepositoryFactorySupport createRepositoryFactory(EntityManager em) {
		return new EMPRepositoryFactory(em);
	}	

}
