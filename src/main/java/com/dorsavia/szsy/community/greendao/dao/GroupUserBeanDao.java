/*
 * Converts between GroupUserBean objects and rows of GROUP_USER_BEAN for the greenDAO base DAO.
 * Writes pass through bindValues, which fills statement parameters 1 to 5 in column order. Reads
 * pass through readEntity, which takes the same five columns starting at a cursor offset. After an
 * insert the base class calls updateKeyAfterInsert so the entity carries its new row id.
 * Properties, the CREATE statement, the binds and the reads must all keep the same column order.
 */
package com.dorsavia.szsy.community.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorsavia.szsy.community.greendao.bean.GroupUserBean;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "GROUP_USER_BEAN".
 */
public class GroupUserBeanDao extends AbstractDao<GroupUserBean, Long> {

    public static final String TABLENAME = "GROUP_USER_BEAN";

    /**
     * Properties of entity GroupUserBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position used for cursor reads, and the bind index is
         * one higher. true marks _id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MemberUser = new Property(1, String.class, "memberUser", false, "MEMBER_USER");
        public final static Property MemberPower = new Property(2, String.class, "memberPower", false, "MEMBER_POWER");
        public final static Property Niceng = new Property(3, String.class, "niceng", false, "NICENG");
        public final static Property Headpic = new Property(4, String.class, "headpic", false, "HEADPIC");
    }


    public GroupUserBeanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public GroupUserBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so SQLite treats it as the rowid and assigns one when the
        // bound id is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_USER_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MEMBER_USER\" TEXT," + // 1: memberUser
                "\"MEMBER_POWER\" TEXT," + // 2: memberPower
                "\"NICENG\" TEXT," + // 3: niceng
                "\"HEADPIC\" TEXT);"); // 4: headpic
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_USER_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Parameters are 1-based, so _id binds at 1 and headpic at 5. clearBindings comes first
     * because a statement may be reused; without it, a field that is null now would keep the
     * previous entity's value instead of being written as NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupUserBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String memberUser = entity.getMemberUser();
        if (memberUser != null) {
            stmt.bindString(2, memberUser);
        }
 
        String memberPower = entity.getMemberPower();
        if (memberPower != null) {
            stmt.bindString(3, memberPower);
        }
 
        String niceng = entity.getNiceng();
        if (niceng != null) {
            stmt.bindString(4, niceng);
        }
 
        String headpic = entity.getHeadpic();
        if (headpic != null) {
            stmt.bindString(5, headpic);
        }
    }

    /**
     * Same binding for the platform SQLiteStatement type, so any column change must be made in
     * both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupUserBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String memberUser = entity.getMemberUser();
        if (memberUser != null) {
            stmt.bindString(2, memberUser);
        }
 
        String memberPower = entity.getMemberPower();
        if (memberPower != null) {
            stmt.bindString(3, memberPower);
        }
 
        String niceng = entity.getNiceng();
        if (niceng != null) {
            stmt.bindString(4, niceng);
        }
 
        String headpic = entity.getHeadpic();
        if (headpic != null) {
            stmt.bindString(5, headpic);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key column so the base class can find the id without building an entity.
        // A NULL column gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GroupUserBean readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the row. With offset 0 the fields
        // come from columns 0..4; with offset 5 they come from columns 5..9. NULL columns give
        // null fields, so a missing id does not become 0.
        GroupUserBean entity = new GroupUserBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // memberUser
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // memberPower
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // niceng
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // headpic
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GroupUserBean entity, int offset) {
        // Refills an existing object, overwriting all five fields and setting null wherever a
        // column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMemberUser(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMemberPower(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNiceng(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHeadpic(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GroupUserBean entity, long rowId) {
        // rowId is the key SQLite gave the new row. Storing it lets a later save of the same
        // object update the row instead of inserting a new one.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GroupUserBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(GroupUserBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
