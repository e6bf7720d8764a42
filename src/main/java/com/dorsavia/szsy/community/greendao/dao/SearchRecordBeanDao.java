/*
 * Maps SearchRecordBean objects to the three-column SEARCH_RECORD_BEAN table: a row id, the
 * searched text, and a searchTime stored as an integer. bindValues writes parameters 1 to 3 in
 * column order, and the readEntity methods read columns offset to offset+2. Properties, the CREATE
 * statement, the binds and the reads therefore have to keep the same order. Inserts without an id
 * get one from SQLite, which updateKeyAfterInsert copies back into the entity.
 */
package com.dorsavia.szsy.community.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorsavia.szsy.community.greendao.bean.SearchRecordBean;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "SEARCH_RECORD_BEAN".
 */
public class SearchRecordBeanDao extends AbstractDao<SearchRecordBean, Long> {

    public static final String TABLENAME = "SEARCH_RECORD_BEAN";

    /**
     * Properties of entity SearchRecordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SearchContent = new Property(1, String.class, "searchContent", false, "SEARCH_CONTENT");
        /**
         * searchTime is a nullable Long, so the column has no NOT NULL constraint, and a missing
         * time is stored and read back as NULL.
         */
        public final static Property SearchTime = new Property(2, Long.class, "searchTime", false, "SEARCH_TIME");
    }


    public SearchRecordBeanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public SearchRecordBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No index is declared on SEARCH_CONTENT or SEARCH_TIME, so queries that filter or sort on
        // them scan the whole table.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_RECORD_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SEARCH_CONTENT\" TEXT," + // 1: searchContent
                "\"SEARCH_TIME\" INTEGER);"); // 2: searchTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_RECORD_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Index 3 gets searchTime as a long. A null searchTime is left unbound after clearBindings, so
     * it is written as NULL, not 0.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchRecordBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String searchContent = entity.getSearchContent();
        if (searchContent != null) {
            stmt.bindString(2, searchContent);
        }
 
        Long searchTime = entity.getSearchTime();
        if (searchTime != null) {
            stmt.bindLong(3, searchTime);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for the platform statement type, and the two must be
     * kept identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchRecordBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String searchContent = entity.getSearchContent();
        if (searchContent != null) {
            stmt.bindString(2, searchContent);
        }
 
        Long searchTime = entity.getSearchTime();
        if (searchTime != null) {
            stmt.bindLong(3, searchTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SearchRecordBean readEntity(Cursor cursor, int offset) {
        // With offset 0, the columns read are 0 (id), 1 (searchContent) and 2 (searchTime). The
        // isNull checks keep a NULL time null instead of relying on what getLong returns for a
        // NULL column.
        SearchRecordBean entity = new SearchRecordBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // searchContent
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // searchTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SearchRecordBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSearchContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSearchTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SearchRecordBean entity, long rowId) {
        // The base class calls this after an insert with the SQLite row id, which becomes the
        // entity's id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SearchRecordBean entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(SearchRecordBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
