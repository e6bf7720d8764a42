/*
 * Stores CommontCardRecordBean objects, each a card key with a comment time, in the
 * COMMONT_CARD_RECORD_BEAN table through greenDAO's AbstractDao. Writes go through bindValues,
 * which clears old bindings and then binds only non-null fields. Reads go through readEntity,
 * which builds or refills a bean from cursor columns starting at a given offset. All three columns
 * may be NULL, and the Long id key is set from the SQLite row id after insert.
 */
package com.dordaro.xdz.game.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dordaro.xdz.game.greendao.bean.CommontCardRecordBean;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

public class CommontCardRecordBeanDao extends AbstractDao<CommontCardRecordBean, Long> {

    public static final String TABLENAME = "COMMONT_CARD_RECORD_BEAN";

    /**
     * Properties of entity CommontCardRecordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 are the cursor offsets readEntity uses, and each bind index is its
         * ordinal plus one. Keep them in the same order as the CREATE TABLE columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CardKey = new Property(1, String.class, "cardKey", false, "CARD_KEY");
        public final static Property CommentTime = new Property(2, Long.class, "commentTime", false, "COMMENT_TIME");
    }


    public CommontCardRecordBeanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public CommontCardRecordBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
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
        // There is no NOT NULL or UNIQUE constraint, so several rows may share a CARD_KEY. SQLite
        // fills _id INTEGER PRIMARY KEY when it is inserted as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"COMMONT_CARD_RECORD_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CARD_KEY\" TEXT," + // 1: cardKey
                "\"COMMENT_TIME\" INTEGER);"); // 2: commentTime
    }

    /**
     * 表删除
     *
     * @param db
     * @param ifExists
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMONT_CARD_RECORD_BEAN\"";
        db.execSQL(sql);
    }


    @Override
    protected final void bindValues(DatabaseStatement stmt, CommontCardRecordBean entity) {
        // A skipped null field must not keep a value bound for an earlier entity. For example, a
        // null commentTime is stored as NULL, not as the prior entity's time.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String cardKey = entity.getCardKey();
        if (cardKey != null) {
            stmt.bindString(2, cardKey);
        }

        Long commentTime = entity.getCommentTime();
        if (commentTime != null) {
            stmt.bindLong(3, commentTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CommontCardRecordBean entity) {
        // Same binding as the DatabaseStatement overload, but for SQLiteStatement; change both
        // together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String cardKey = entity.getCardKey();
        if (cardKey != null) {
            stmt.bindString(2, cardKey);
        }

        Long commentTime = entity.getCommentTime();
        if (commentTime != null) {
            stmt.bindLong(3, commentTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CommontCardRecordBean readEntity(Cursor cursor, int offset) {
        // With offset k, column k is id, k+1 is cardKey and k+2 is commentTime. Each NULL column
        // becomes null in the bean.
        CommontCardRecordBean entity = new CommontCardRecordBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cardKey
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // commentTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CommontCardRecordBean entity, int offset) {
        // Refills an existing bean using the same offsets, overwriting all three fields.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCardKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCommentTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(CommontCardRecordBean entity, long rowId) {
        // Stores the new row id in the bean so that getKey returns it afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CommontCardRecordBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CommontCardRecordBean entity) {
        // Unlike getKey, this dereferences entity without a null check. A bean with no id counts
        // as unsaved.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
