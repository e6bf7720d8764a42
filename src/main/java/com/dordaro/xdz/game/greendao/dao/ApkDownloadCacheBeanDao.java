/*
 * Maps ApkDownloadCacheBean objects to and from the APK_DOWNLOAD_CACHE_BEAN SQLite table through
 * greenDAO's AbstractDao, which drives these methods. createTable and dropTable manage the schema.
 * The two bindValues overloads copy an entity's fields into a prepared statement for insert or
 * update. readEntity and readKey turn cursor rows back into objects. Column positions are shared
 * by Properties, the CREATE statement, the bind indexes (ordinal plus one) and the cursor offsets,
 * so all four must change together.
 */
package com.dordaro.xdz.game.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dordaro.xdz.game.greendao.bean.ApkDownloadCacheBean;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

public class ApkDownloadCacheBeanDao extends AbstractDao<ApkDownloadCacheBean, Long> {

    public static final String TABLENAME = "APK_DOWNLOAD_CACHE_BEAN";

    /**
     * Properties of entity ApkDownloadCacheBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal is the cursor offset that readEntity uses, so reordering these breaks
         * reading.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property Max = new Property(2, Long.class, "max", false, "MAX");
        public final static Property Current = new Property(3, Long.class, "current", false, "CURRENT");
        public final static Property CacheFileName = new Property(4, String.class, "cacheFileName", false, "CACHE_FILE_NAME");
    }


    public ApkDownloadCacheBeanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public ApkDownloadCacheBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * 创建数据库表
     *
     * @param db
     * @param ifNotExists
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Declaring _id as INTEGER PRIMARY KEY makes it the SQLite row id, so an insert with no id
        // bound gets the next id assigned by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"APK_DOWNLOAD_CACHE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"KEY\" TEXT," + // 1: key
                "\"MAX\" INTEGER," + // 2: max
                "\"CURRENT\" INTEGER," + // 3: current
                "\"CACHE_FILE_NAME\" TEXT);"); // 4: cacheFileName
    }

    /**
     * 表删除
     *
     * @param db
     * @param ifExists
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APK_DOWNLOAD_CACHE_BEAN\"";
        db.execSQL(sql);
    }


    @Override
    protected final void bindValues(DatabaseStatement stmt, ApkDownloadCacheBean entity) {
        // Statements are reused across entities, and a null field is simply not bound. Clearing
        // first makes every skipped parameter NULL instead of keeping the previous entity's value.
        // For example, after binding key "a", an entity with a null key would otherwise still
        // store "a".
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so on insert SQLite chooses the _id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }

        Long max = entity.getMax();
        if (max != null) {
            stmt.bindLong(3, max);
        }

        Long current = entity.getCurrent();
        if (current != null) {
            stmt.bindLong(4, current);
        }

        String cacheFileName = entity.getCacheFileName();
        if (cacheFileName != null) {
            stmt.bindString(5, cacheFileName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ApkDownloadCacheBean entity) {
        // This overload binds the platform SQLiteStatement the same way as the DatabaseStatement
        // overload above, so a new column must be added to both.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }

        Long max = entity.getMax();
        if (max != null) {
            stmt.bindLong(3, max);
        }

        Long current = entity.getCurrent();
        if (current != null) {
            stmt.bindLong(4, current);
        }

        String cacheFileName = entity.getCacheFileName();
        if (cacheFileName != null) {
            stmt.bindString(5, cacheFileName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked first so that a NULL _id yields null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ApkDownloadCacheBean readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so table column n is read
        // at offset + n. Each nullable column maps SQL NULL to a Java null.
        ApkDownloadCacheBean entity = new ApkDownloadCacheBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // max
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // current
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // cacheFileName
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ApkDownloadCacheBean entity, int offset) {
        // Refills an existing instance in place with the same mapping as the constructor path,
        // overwriting every field, including setting fields to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMax(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCurrent(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setCacheFileName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(ApkDownloadCacheBean entity, long rowId) {
        // Runs after an insert with SQLite's row id. Because _id aliases the row id, storing it
        // makes the object match its row; for example, rowId 7 sets id 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ApkDownloadCacheBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ApkDownloadCacheBean entity) {
        // Unlike getKey, this has no null check, so a null entity throws. A false result makes
        // greenDAO's save insert the object as new.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
