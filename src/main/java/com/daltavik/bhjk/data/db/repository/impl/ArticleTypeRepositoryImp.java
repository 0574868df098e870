/*
 * Article type repository that keeps the base implementation except for queryAll, which returns
 * rows ordered by their sort column.
 */
package com.daltavik.bhjk.data.db.repository.impl;

import com.daltavik.bhjk.data.db.repository.ArticleTypeRepository;
import com.daltavik.bhjk.db.dao.ArticleTypeDao;
import com.daltavik.bhjk.db.model.ArticleType;

import de.greenrobot.dao.AbstractDao;

import java.util.List;

public class ArticleTypeRepositoryImp extends BaseRepositoryImpl<ArticleType, Long> implements ArticleTypeRepository {

    public ArticleTypeRepositoryImp(AbstractDao dao) {
        super(dao);
    }

    /**
     * Sorting ascending on sort puts the lowest value first, so types stored with sort 3, 1, 2
     * come back as 1, 2, 3.
     */
    @Override
    public List<ArticleType> queryAll() {
        return queryBuilder().orderAsc(ArticleTypeDao.Properties.Sort).list();
    }
}
