/*
 * Builds the repository implementation behind each Spring Data JPA repository interface. An
 * interface extending PageAndQueryconditionRepository gets PageAndQueryconditionRepositoryImplEMP;
 * one extending QueryDslPredicateExecutor, when Querydsl is on the classpath, gets
 * QueryDslJpaRepository; any other gets SimpleJpaRepository. One lock-mode post processor is
 * shared by the whole factory. It is registered on every repository proxy, and its lock metadata
 * provider is handed to every implementation built, so @Lock on a repository method can reach the
 * query.
 */
package com.evbetro.emp.core.springDataJPA;

import com.evbetro.emp.core.springDataJPA.simpleJpa.PageAndQueryconditionRepository;
import com.evbetro.emp.core.springDataJPA.simpleJpa.PageAndQueryconditionRepositoryImplEMP;

import java.io.Serializable;

import javax.persistence.EntityManager;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.support.JpaEntityInformation;
import org.springframework.data.jpa.repository.support.JpaRepositoryFactory;
import org.springframework.data.jpa.repository.support.LockModeRepositoryPostProcessor;
import org.springframework.data.jpa.repository.support.QueryDslJpaRepository;
import org.springframework.data.jpa.repository.support.SimpleJpaRepository;
import org.springframework.data.querydsl.QueryDslPredicateExecutor;
import org.springframework.data.querydsl.QueryDslUtils;
import org.springframework.data.repository.core.RepositoryMetadata;

/**
 * EMP指定Repository
 *
 */
public class EMPRepositoryFactory extends JpaRepositoryFactory {
	/**
	 * One instance serves both the proxy post processing and the lock metadata given to each built
	 * repository, so both read the same lock settings.
	 */
	private final LockModeRepositoryPostProcessor lockModePostProcessor = LockModeRepositoryPostProcessor.INSTANCE;

	public EMPRepositoryFactory(EntityManager entityManager) {
		super(entityManager);
		// Registered in the constructor so it applies to every repository this factory creates
		// from then on.
		this.addRepositoryProxyPostProcessor(lockModePostProcessor);
	}

    protected <T, ID extends Serializable> JpaRepository<?, ?> getTargetRepository(RepositoryMetadata metadata, EntityManager entityManager) {
        Class<?> repositoryInterface = metadata.getRepositoryInterface();
        JpaEntityInformation<T, ID> entityInformation = (JpaEntityInformation<T, ID>) this.getEntityInformation(metadata.getDomainType());
        // Tested first, so an interface that extends both PageAndQueryconditionRepository and
        // QueryDslPredicateExecutor still gets the EMP implementation.
        if (PageAndQueryconditionRepository.class.isAssignableFrom(repositoryInterface)) {
            PageAndQueryconditionRepositoryImplEMP<T, ID> pqr = new PageAndQueryconditionRepositoryImplEMP<T, ID>(entityInformation, entityManager);
             // Without the provider, lock modes declared on repository methods would not reach the
             // queries this implementation runs.
             pqr.setLockMetadataProvider(lockModePostProcessor.getLockMetadataProvider());
            return pqr;
        } else {    
        // QueryDslJpaRepository extends SimpleJpaRepository, so both branches get the lock
        // metadata provider.
        SimpleJpaRepository<T, ID> repository = (QueryDslUtils.QUERY_DSL_PRESENT && QueryDslPredicateExecutor.class.isAssignableFrom(repositoryInterface))?
                new QueryDslJpaRepository<T, ID>(entityInformation, entityManager)
                :new SimpleJpaRepository<T, ID>(entityInformation, entityManager);
          repository.setLockMetadataProvider(lockModePostProcessor.getLockMetadataProvider());
            return repository;
        }
    }

	@Override
	protected Class<?> getRepositoryBaseClass(RepositoryMetadata metadata) {
		Class<?> daoClazz = metadata.getRepositoryInterface();
        // Spring Data uses this class to tell which interface methods the implementation itself
        // provides, so it names the same type getTargetRepository builds, checked in the same order.
        if (PageAndQueryconditionRepository.class.isAssignableFrom(daoClazz)) {
			return PageAndQueryconditionRepositoryImplEMP.class;
		} else if(QueryDslUtils.QUERY_DSL_PRESENT && QueryDslPredicateExecutor.class.isAssignableFrom(daoClazz)){
			return QueryDslJpaRepository.class;
		}else{
			return SimpleJpaRepository.class;
		}
	}
}
