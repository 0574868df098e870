/*
 * Hands out one repository per entity type from a single shared factory. Each getter checks its
 * cached field and, if the field is null, wraps the matching DAO from DBCore's session in a
 * repository implementation. It then returns the cached object, so later calls reuse the same
 * repository instead of building a new one.
 */
package com.daltavik.bhjk.data.db;

import com.daltavik.bhjk.data.db.repository.ArticleTypeRepository;
import com.daltavik.bhjk.data.db.repository.CircleRepository;
import com.daltavik.bhjk.data.db.repository.ReadedArticleRepository;
import com.daltavik.bhjk.data.db.repository.SearchHistoryRepository;
import com.daltavik.bhjk.data.db.repository.impl.ArticleTypeRepositoryImp;
import com.daltavik.bhjk.data.db.repository.impl.CircleRepositoryImp;
import com.daltavik.bhjk.data.db.repository.impl.ReadedArticleRepositoryImp;
import com.daltavik.bhjk.data.db.repository.impl.SearchHistoryRepositoryImp;
import com.daltavik.bhjk.db.dao.ArticleTypeDao;
import com.daltavik.bhjk.db.dao.CircleDao;
import com.daltavik.bhjk.db.dao.ReadedArticleDao;
import com.daltavik.bhjk.db.dao.SearchHistoryDao;

public class RepositoryFactory {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static RepositoryFactory sRepositoryFactory = new RepositoryFactory();

    /**
     * Each of these fields stays null until its getter first runs, then keeps that repository for
     * the life of the factory.
     */
    private ReadedArticleRepository mReadedArticleRepository;
    private CircleRepository mCircleRepository;
    private ArticleTypeRepository mArticleTypeRepository;
    private SearchHistoryRepository mSearchHistoryRepository;

    /**
     * Private, so the object held in sRepositoryFactory is the only instance.
     */
    private RepositoryFactory() {
    }

    public static RepositoryFactory getInstance() {
        return sRepositoryFactory;
    }

    public ReadedArticleRepository getReadedArticleRepository() {
        if (mReadedArticleRepository == null) {
            // DBCore's session must be ready before the first call to any of these getters, since
            // the DAO is fetched from it here.
            ReadedArticleDao dao = DBCore.getDaoSession().getReadedArticleDao();
            mReadedArticleRepository = new ReadedArticleRepositoryImp(dao);
        }

        return mReadedArticleRepository;
    }

    public CircleRepository getCircleRepository() {
        if (mCircleRepository == null) {
            CircleDao dao = DBCore.getDaoSession().getCircleDao();
            mCircleRepository = new CircleRepositoryImp(dao);
        }
        return mCircleRepository;
    }

    public ArticleTypeRepository getArticleTypeRepository() {
        if (mArticleTypeRepository == null) {
            ArticleTypeDao dao = DBCore.getDaoSession().getArticleTypeDao();
            mArticleTypeRepository = new ArticleTypeRepositoryImp(dao);
        }
        return mArticleTypeRepository;
    }

    public SearchHistoryRepository getSearchHistoryRepository() {
        if (mSearchHistoryRepository == null) {
            SearchHistoryDao dao = DBCore.getDaoSession().getSearchHistoryDao();
            mSearchHistoryRepository = new SearchHistoryRepositoryImp(dao);
        }
        return mSearchHistoryRepository;
    }
}
