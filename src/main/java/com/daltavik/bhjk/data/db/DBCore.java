package com.daltavik.bhjk.data.db;

import android.content.Context;

import com.daltavik.bhjk.db.dao.DaoMaster;
import com.daltavik.bhjk.db.dao.DaoSession;

import de.greenrobot.dao.query.QueryBuilder;

/**
 * Opens the app's database once and hands out its DAO session.
 */
public class DBCore {
    private static final String DB_NAME = "bhjk.db";

    private static DaoSession sDaoSession;

    public static void init(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME, null);
        sDaoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    /**
     * Logs the SQL and the bound values of every query built through a QueryBuilder.
     */
    public static void enableQueryBuilderLog() {
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
    }

    public static DaoSession getDaoSession() {
        return sDaoSession;
    }
}
