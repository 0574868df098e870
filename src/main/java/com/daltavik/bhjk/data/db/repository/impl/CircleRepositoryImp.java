/*
 * Circle repository built on the base implementation with no added behaviour; it only passes the
 * DAO through.
 */
package com.daltavik.bhjk.data.db.repository.impl;

import com.daltavik.bhjk.data.db.repository.CircleRepository;
import com.daltavik.bhjk.db.model.Circle;

import de.greenrobot.dao.AbstractDao;

public class CircleRepositoryImp extends BaseRepositoryImpl<Circle, String> implements CircleRepository {

    public CircleRepositoryImp(AbstractDao dao) {
        super(dao);
    }
}
