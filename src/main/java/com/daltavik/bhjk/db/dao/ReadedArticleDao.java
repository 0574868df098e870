/*
 * Maps ReadedArticle entities to a one-column READED_ARTICLE table whose text ARTICLE_ID is the
 * primary key, so a row records only that an article id is present. The static createTable and
 * dropTable run the DDL. The overrides bind the id into insert statements, read it back from a
 * cursor at a given column offset, and use the id itself as the entity key, so a SQLite row id
 * never replaces it.
 */
package com.daltavik.bhjk.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.daltavik.bhjk.db.model.ReadedArticle;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "READED_ARTICLE".
*/
public class ReadedArticleDao extends AbstractDao<ReadedArticle, String> {

    public static final String TABLENAME = "READED_ARTICLE";

    /**
     * Properties of entity ReadedArticle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 matches column offset 0 in the read methods and bind index 1 in bindValues;
         * the true flag marks the column as the primary key.
         */
        public final static Property ArticleId = new Property(0, String.class, "articleId", true, "ARTICLE_ID");
    }


    public ReadedArticleDao(DaoConfig config) {
        super(config);
    }
    
    public ReadedArticleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, createTable can run on every database open without failing once
        // the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"READED_ARTICLE\" (" + //
                "\"ARTICLE_ID\" TEXT PRIMARY KEY NOT NULL );"); // 0: articleId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"READED_ARTICLE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ReadedArticle entity) {
        // Clearing first stops a reused statement from keeping the previous entity's id. With a
        // null id, slot 1 stays unbound, which SQLite treats as NULL, and the NOT NULL key then
        // refuses the row.
        stmt.clearBindings();
 
        String articleId = entity.getArticleId();
        if (articleId != null) {
            stmt.bindString(1, articleId);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column after offset; with offset 2, for example, it is read from
        // column 2, and a SQL NULL becomes a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ReadedArticle readEntity(Cursor cursor, int offset) {
        ReadedArticle entity = new ReadedArticle( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // articleId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ReadedArticle entity, int offset) {
        entity.setArticleId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ReadedArticle entity, long rowId) {
        // Returns the id the caller set and ignores rowId, because the text key comes from the
        // entity rather than from SQLite.
        return entity.getArticleId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ReadedArticle entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getArticleId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
