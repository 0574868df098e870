package com.daltavik.bhjk.data.db.repository;

import com.daltavik.bhjk.db.model.ArticleType;

/**
 * Repository of ArticleType entities keyed by Long id, with the shared base operations.
 */
public interface ArticleTypeRepository extends BaseRepository<ArticleType, Long> {
}
