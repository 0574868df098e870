/*
 * Repository of SearchHistory entities keyed by Long id, adding a query for recent keywords.
 */
package com.daltavik.bhjk.data.db.repository;

import com.daltavik.bhjk.db.model.SearchHistory;

import java.util.List;

public interface SearchHistoryRepository extends BaseRepository<SearchHistory, Long> {
    List<SearchHistory> queryLastestHistory();
}
