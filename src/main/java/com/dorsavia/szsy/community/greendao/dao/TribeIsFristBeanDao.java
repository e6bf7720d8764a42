/*
 * Maps TribeIsFristBean objects to TRIBE_IS_FRIST_BEAN, a two-column table of row id and a boolean
 * flag. The flag is written as 1 or 0 into a NOT NULL integer column and read back as true for any
 * non-zero value. The id follows the same path as in the other DAOs: left null, it is assigned on
 * insert.
 */
package com.dorsavia.szsy.community.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorsavia.szsy.community.greendao.bean.TribeIsFristBean;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "TRIBE_IS_FRIST_BEAN".
 */
public class TribeIsFristBeanDao extends AbstractDao<TribeIsFristBean, Long> {

    public static final String TABLENAME = "TRIBE_IS_FRIST_BEAN";

    /**
     * Properties of entity TribeIsFristBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Declared with the primitive boolean type, so the property can never hold null and the
         * column is NOT NULL.
         */
        public final static Property IsFrist = new Property(1, boolean.class, "isFrist", false, "IS_FRIST");
    }


    public TribeIsFristBeanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public TribeIsFristBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IS_FRIST has no default, so every insert must bind a value for it, which bindValues
        // always does.
        db.execSQL("CREATE TABLE " + constraint + "\"TRIBE_IS_FRIST_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"IS_FRIST\" INTEGER NOT NULL );"); // 1: isFrist
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRIBE_IS_FRIST_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TribeIsFristBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Unlike nullable fields, the flag is always bound, with true as 1 and false as 0, so the
        // NOT NULL constraint is met.
        stmt.bindLong(2, entity.getIsFrist() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TribeIsFristBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Same 1/0 encoding as the DatabaseStatement overload, and the two must change together.
        stmt.bindLong(2, entity.getIsFrist() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TribeIsFristBean readEntity(Cursor cursor, int offset) {
        // There is no isNull check on column 1 because the column is NOT NULL. Any non-zero short,
        // such as 1, reads as true, and 0 reads as false.
        TribeIsFristBean entity = new TribeIsFristBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1) != 0 // isFrist
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TribeIsFristBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsFrist(cursor.getShort(offset + 1) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TribeIsFristBean entity, long rowId) {
        // Writes the SQLite-assigned row id into the entity so that it counts as stored from then
        // on.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TribeIsFristBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(TribeIsFristBean entity) {
        // Unlike getKey, this dereferences entity directly, so callers must pass a non-null
        // entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
