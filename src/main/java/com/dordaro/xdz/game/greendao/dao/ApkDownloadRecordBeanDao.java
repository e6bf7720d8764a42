/*
 * Maps ApkDownloadRecordBean objects to the APK_DOWNLOAD_RECORD_BEAN table through greenDAO's
 * AbstractDao. Five columns are nullable and are bound only when set. The four int columns are NOT
 * NULL and are bound on every write, so they never hold NULL. Column order is shared by
 * Properties, createTable, the bind indexes and the readEntity offsets, so a new column must go in
 * the same place in each. The Long id on _id is the key and is taken from the row id after insert.
 */
package com.dordaro.xdz.game.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dordaro.xdz.game.greendao.bean.ApkDownloadRecordBean;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

public class ApkDownloadRecordBeanDao extends AbstractDao<ApkDownloadRecordBean, Long> {

    public static final String TABLENAME = "APK_DOWNLOAD_RECORD_BEAN";

    /**
     * Properties of entity ApkDownloadRecordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property ApkName = new Property(2, String.class, "apkName", false, "APK_NAME");
        public final static Property GameName = new Property(3, String.class, "gameName", false, "GAME_NAME");
        public final static Property ApkIcon = new Property(4, String.class, "apkIcon", false, "APK_ICON");
        /**
         * The four int properties are primitives, so the bean cannot hold null for them. This
         * matches the NOT NULL columns in createTable.
         */
        public final static Property DownloadSize = new Property(5, int.class, "downloadSize", false, "DOWNLOAD_SIZE");
        public final static Property MaxSize = new Property(6, int.class, "maxSize", false, "MAX_SIZE");
        public final static Property State = new Property(7, int.class, "state", false, "STATE");
        public final static Property TaskId = new Property(8, int.class, "taskId", false, "TASK_ID");
    }


    public ApkDownloadRecordBeanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public ApkDownloadRecordBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * 创建数据库表
     *
     * @param db
     * @param ifNotExists
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, IF NOT EXISTS is added, so running this on a database that
        // already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // DOWNLOAD_SIZE, MAX_SIZE, STATE and TASK_ID reject NULL; bindValues satisfies this by
        // always binding them. _id INTEGER PRIMARY KEY is the SQLite row id and is assigned when
        // left NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"APK_DOWNLOAD_RECORD_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"KEY\" TEXT," + // 1: key
                "\"APK_NAME\" TEXT," + // 2: apkName
                "\"GAME_NAME\" TEXT," + // 3: gameName
                "\"APK_ICON\" TEXT," + // 4: apkIcon
                "\"DOWNLOAD_SIZE\" INTEGER NOT NULL ," + // 5: downloadSize
                "\"MAX_SIZE\" INTEGER NOT NULL ," + // 6: maxSize
                "\"STATE\" INTEGER NOT NULL ," + // 7: state
                "\"TASK_ID\" INTEGER NOT NULL );"); //8: taskId
    }

    /**
     * 表删除
     *
     * @param db
     * @param ifExists
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APK_DOWNLOAD_RECORD_BEAN\"";
        db.execSQL(sql);
    }


    @Override
    protected final void bindValues(DatabaseStatement stmt, ApkDownloadRecordBean entity) {
        // Only non-null strings and a non-null id are bound below, so clearing first ensures that
        // a skipped index ends up NULL rather than holding the prior entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id on insert leaves _id NULL, so SQLite assigns the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }

        String apkName = entity.getApkName();
        if (apkName != null) {
            stmt.bindString(3, apkName);
        }

        String gameName = entity.getGameName();
        if (gameName != null) {
            stmt.bindString(4, gameName);
        }

        String apkIcon = entity.getApkIcon();
        if (apkIcon != null) {
            stmt.bindString(5, apkIcon);
        }

        // The four ints have no null case to skip. Each getter's value is widened to long and
        // written, so every row gets a value for these NOT NULL columns.
        stmt.bindLong(6, entity.getDownloadSize());
        stmt.bindLong(7, entity.getMaxSize());
        stmt.bindLong(8, entity.getState());
        stmt.bindLong(9, entity.getTaskId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ApkDownloadRecordBean entity) {
        // Mirrors the DatabaseStatement overload for the platform statement type; its indexes and
        // null rules must match that overload.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }

        String apkName = entity.getApkName();
        if (apkName != null) {
            stmt.bindString(3, apkName);
        }

        String gameName = entity.getGameName();
        if (gameName != null) {
            stmt.bindString(4, gameName);
        }

        String apkIcon = entity.getApkIcon();
        if (apkIcon != null) {
            stmt.bindString(5, apkIcon);
        }

        stmt.bindLong(6, entity.getDownloadSize());
        stmt.bindLong(7, entity.getMaxSize());
        stmt.bindLong(8, entity.getState());
        stmt.bindLong(9, entity.getTaskId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ApkDownloadRecordBean readEntity(Cursor cursor, int offset) {
        // Nullable text columns map NULL to null via isNull. The int columns are read with getInt
        // directly because the schema keeps them non-null. With offset 0, column 5 fills
        // downloadSize and column 8 fills taskId.
        ApkDownloadRecordBean entity = new ApkDownloadRecordBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // apkName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // gameName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // apkIcon
                cursor.getInt(offset + 5), // downloadSize
                cursor.getInt(offset + 6), // maxSize
                cursor.getInt(offset + 7), // state
                cursor.getInt(offset + 8) // taskId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ApkDownloadRecordBean entity, int offset) {
        // Overwrites every field of the given instance from the row, using the same offsets as the
        // constructor path, so the two must stay aligned.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setApkName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGameName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setApkIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDownloadSize(cursor.getInt(offset + 5));
        entity.setMaxSize(cursor.getInt(offset + 6));
        entity.setState(cursor.getInt(offset + 7));
        entity.setTaskId(cursor.getInt(offset + 8));
     }

    @Override
    protected final Long updateKeyAfterInsert(ApkDownloadRecordBean entity, long rowId) {
        // Copies the row id SQLite gave the new row into the bean. For example, rowId 12 makes
        // getId return 12, so later updates and deletes by key reach that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ApkDownloadRecordBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ApkDownloadRecordBean entity) {
        // Dereferences entity without the null check that getKey has. A false result makes save
        // insert rather than update.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
