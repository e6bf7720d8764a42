/*
 * Maps SearchGameRecordBean objects to a three-column table whose _id column is the SQLite rowid.
 * bindValues writes the id, search text and time to parameters 1 to 3, and the readEntity methods
 * read them back at offsets 0 to 2. updateKeyAfterInsert copies the rowid that SQLite assigns back
 * into the bean, so a bean inserted with a null id receives one.
 */
package com.dordaro.xdz.game.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.dordaro.xdz.game.greendao.bean.SearchGameRecordBean;

/**
 * DAO for table "SEARCH_GAME_RECORD_BEAN".
 * Game search history, one row per keyword.
*/
public class SearchGameRecordBeanDao extends AbstractDao<SearchGameRecordBean, Long> {

    public static final String TABLENAME = "SEARCH_GAME_RECORD_BEAN";

    /**
     * Properties of entity SearchGameRecordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property flagged as key; it is a Long so a bean can hold null before its first
         * insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SearchContent = new Property(1, String.class, "searchContent", false, "SEARCH_CONTENT");
        public final static Property SearchTime = new Property(2, long.class, "searchTime", false, "SEARCH_TIME");
    }


    public SearchGameRecordBeanDao(DaoConfig config) {
        super(config);
    }
    
    public SearchGameRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it an alias of SQLite's rowid, so inserting a
        // NULL id lets SQLite pick the next value.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_GAME_RECORD_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SEARCH_CONTENT\" TEXT," + // 1: searchContent
                "\"SEARCH_TIME\" INTEGER NOT NULL );"); // 2: searchTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_GAME_RECORD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchGameRecordBean entity) {
        // Cleared first because the statement is reused; any parameter left unbound is written as
        // NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so SQLite assigns a new rowid; an id that is set is stored as
        // given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String searchContent = entity.getSearchContent();
        if (searchContent != null) {
            stmt.bindString(2, searchContent);
        }
        // SearchTime is a primitive long, always bound at parameter 3 to match its NOT NULL
        // column.
        stmt.bindLong(3, entity.getSearchTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchGameRecordBean entity) {
        // Mirrors the DatabaseStatement variant for Android's SQLiteStatement, and must bind the
        // same parameters.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String searchContent = entity.getSearchContent();
        if (searchContent != null) {
            stmt.bindString(2, searchContent);
        }
        stmt.bindLong(3, entity.getSearchTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SearchGameRecordBean readEntity(Cursor cursor, int offset) {
        SearchGameRecordBean entity = new SearchGameRecordBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // searchContent
            cursor.getLong(offset + 2) // searchTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SearchGameRecordBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSearchContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSearchTime(cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SearchGameRecordBean entity, long rowId) {
        // Stores the inserted row's rowid in the bean and returns it as the key; after the first
        // insert into an empty table, for example, the id becomes 1.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SearchGameRecordBean entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchGameRecordBean entity) {
        // A bean counts as keyed once its id is set, either by the caller or by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
