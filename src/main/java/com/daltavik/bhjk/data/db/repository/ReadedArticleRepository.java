package com.daltavik.bhjk.data.db.repository;

import com.daltavik.bhjk.db.model.ReadedArticle;

/**
 * Repository of ReadedArticle entities, keyed by the article id string.
 */
public interface ReadedArticleRepository extends BaseRepository<ReadedArticle, String> {
}
