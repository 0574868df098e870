/*
 * Read-article repository that adds nothing to the base implementation; its constructor just hands
 * the DAO to it.
 */
package com.daltavik.bhjk.data.db.repository.impl;

import com.daltavik.bhjk.data.db.repository.ReadedArticleRepository;
import com.daltavik.bhjk.db.model.ReadedArticle;

import de.greenrobot.dao.AbstractDao;

public class ReadedArticleRepositoryImp extends BaseRepositoryImpl<ReadedArticle, String> implements ReadedArticleRepository {

    public ReadedArticleRepositoryImp(AbstractDao dao) {
        super(dao);
    }
}
