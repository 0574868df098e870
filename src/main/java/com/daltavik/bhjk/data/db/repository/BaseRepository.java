package com.daltavik.bhjk.data.db.repository;

import java.util.List;

/**
 * Common operations on one table; T is the entity, K its key.
 */
public interface BaseRepository<T, K> {

    List<T> queryAll();

    /**
     * Returns the entity stored under the key, or null when there is none.
     */
    T query(K key);

    void update(List<T> entities);

    /**
     * Inserts each entity, replacing the stored one with the same key.
     */
    void saveOrUpdate(List<T> entities);

    void saveOrUpdate(T entity);

    void delete(T entity);
}
