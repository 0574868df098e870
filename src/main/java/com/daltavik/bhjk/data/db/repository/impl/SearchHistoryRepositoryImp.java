/*
 * Search history repository on the base implementation, adding a query that returns the entries
 * with the highest ids.
 */
package com.daltavik.bhjk.data.db.repository.impl;

import com.daltavik.bhjk.data.db.repository.SearchHistoryRepository;
import com.daltavik.bhjk.db.dao.SearchHistoryDao;
import com.daltavik.bhjk.db.model.SearchHistory;

import de.greenrobot.dao.AbstractDao;

import java.util.List;

public class SearchHistoryRepositoryImp extends BaseRepositoryImpl<SearchHistory, Long> implements SearchHistoryRepository {

    public SearchHistoryRepositoryImp(AbstractDao dao) {
        super(dao);
    }

    /**
     * Orders by id descending and keeps at most three rows. With ids 1 to 5 stored it returns 5,
     * 4, 3, and with fewer than three rows it returns all of them.
     */
    @Override
    public List<SearchHistory> queryLastestHistory() {
        return queryBuilder().orderDesc(SearchHistoryDao.Properties.Id).limit(3).list();
    }
}
