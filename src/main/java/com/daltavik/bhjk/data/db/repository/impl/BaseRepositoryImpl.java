/*
 * Implements each BaseRepository operation with one call on the wrapped greenDAO AbstractDao; the
 * list variants use its InTx methods, which run the whole list in one transaction. Subclasses get
 * queryBuilder for their own queries.
 */
package com.daltavik.bhjk.data.db.repository.impl;

import com.daltavik.bhjk.data.db.repository.BaseRepository;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * BaseRepository over one greenDAO DAO.
 */
public class BaseRepositoryImpl<T, K> implements BaseRepository<T, K> {

    protected AbstractDao<T, K> mDao;

    public BaseRepositoryImpl(AbstractDao<T, K> dao) {
        mDao = dao;
    }

    @Override
    public List<T> queryAll() {
        return mDao.loadAll();
    }

    @Override
    public T query(K key) {
        // greenDAO's load returns null when no row has the key.
        return mDao.load(key);
    }

    @Override
    public void update(List<T> entities) {
        mDao.updateInTx(entities);
    }

    @Override
    public void saveOrUpdate(List<T> entities) {
        mDao.insertOrReplaceInTx(entities);
    }

    @Override
    public void saveOrUpdate(T entity) {
        mDao.insertOrReplace(entity);
    }

    @Override
    public void delete(T entity) {
        mDao.delete(entity);
    }

    protected QueryBuilder<T> queryBuilder() {
        return mDao.queryBuilder();
    }
}
