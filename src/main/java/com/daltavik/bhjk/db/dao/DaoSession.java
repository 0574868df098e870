/*
 * Builds one session over a SQLiteDatabase that owns a DAO for each of four entity types:
 * ReadedArticle, Circle, ArticleType and SearchHistory. The constructor copies each DAO's base
 * config from the shared map, gives the copy an identity scope of the requested type, builds the
 * DAO from that copy and this session, and registers it under its entity class so the base session
 * can route entity-level calls to it. clear() empties those four identity scopes, and the getters
 * return the same DAO instances for the whole life of the session.
 */
package com.daltavik.bhjk.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.daltavik.bhjk.db.model.ArticleType;
import com.daltavik.bhjk.db.model.Circle;
import com.daltavik.bhjk.db.model.ReadedArticle;
import com.daltavik.bhjk.db.model.SearchHistory;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig readedArticleDaoConfig;
    private final DaoConfig circleDaoConfig;
    private final DaoConfig articleTypeDaoConfig;
    private final DaoConfig searchHistoryDaoConfig;

    private final ReadedArticleDao readedArticleDao;
    private final CircleDao circleDao;
    private final ArticleTypeDao articleTypeDao;
    private final SearchHistoryDao searchHistoryDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own config, so the identity scope set up next caches
        // entities for this session only and not for others built from the same map. If the map
        // has no entry for this DAO class, get returns null and clone throws a
        // NullPointerException.
        readedArticleDaoConfig = daoConfigMap.get(ReadedArticleDao.class).clone();
        readedArticleDaoConfig.initIdentityScope(type);

        circleDaoConfig = daoConfigMap.get(CircleDao.class).clone();
        circleDaoConfig.initIdentityScope(type);

        articleTypeDaoConfig = daoConfigMap.get(ArticleTypeDao.class).clone();
        articleTypeDaoConfig.initIdentityScope(type);

        searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryDaoConfig.initIdentityScope(type);

        // Each DAO is built only after its config has had initIdentityScope called, so it works
        // against the scope set up above.
        readedArticleDao = new ReadedArticleDao(readedArticleDaoConfig, this);
        circleDao = new CircleDao(circleDaoConfig, this);
        articleTypeDao = new ArticleTypeDao(articleTypeDaoConfig, this);
        searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);

        registerDao(ReadedArticle.class, readedArticleDao);
        registerDao(Circle.class, circleDao);
        registerDao(ArticleType.class, articleTypeDao);
        registerDao(SearchHistory.class, searchHistoryDao);
    }
    
    /**
     * Drops the entities cached in the four identity scopes; rows in the database are untouched,
     * so the next load of an entity builds a new object from its row.
     */
    public void clear() {
        readedArticleDaoConfig.getIdentityScope().clear();
        circleDaoConfig.getIdentityScope().clear();
        articleTypeDaoConfig.getIdentityScope().clear();
        searchHistoryDaoConfig.getIdentityScope().clear();
    }

    public ReadedArticleDao getReadedArticleDao() {
        return readedArticleDao;
    }

    public CircleDao getCircleDao() {
        return circleDao;
    }

    public ArticleTypeDao getArticleTypeDao() {
        return articleTypeDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

}
