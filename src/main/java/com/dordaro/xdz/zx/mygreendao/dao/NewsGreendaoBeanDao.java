/*
 * Maps NewsGreendaoBean objects to rows of the NEWS_GREENDAO_BEAN table for greenDAO. Properties
 * fixes each field's 0-based ordinal and column name, and createTable lays the columns out in that
 * order. bindValues writes fields to the 1-based statement slots (ordinal + 1), and readEntity
 * reads them back from cursor position offset + ordinal. The entity has no primary key: the key
 * type is Void, getKey and readKey return null and hasKey is false, so entities carry no key for
 * greenDAO to look up or cache by. A new field must be added in all of these places with the same
 * ordinal.
 */
package com.dordaro.xdz.zx.mygreendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dordaro.xdz.zx.mygreendao.bean.NewsGreendaoBean;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "NEWS_GREENDAO_BEAN".
 */
public class NewsGreendaoBeanDao extends AbstractDao<NewsGreendaoBean, Void> {

    public static final String TABLENAME = "NEWS_GREENDAO_BEAN";

    /**
     * Properties of entity NewsGreendaoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, field name, primary-key flag and column name.
         * Every flag here is false, which matches the absent key.
         */
        public final static Property Pics = new Property(0, String.class, "pics", false, "PICS");
        public final static Property NewsIntroduction = new Property(1, String.class, "newsIntroduction", false, "NEWS_INTRODUCTION");
        public final static Property PictureAddress = new Property(2, String.class, "pictureAddress", false, "PICTURE_ADDRESS");
        /**
         * The id field is a plain TEXT column, not a primary key, so the table accepts duplicate
         * or null ids.
         */
        public final static Property Id = new Property(3, String.class, "id", false, "ID");
        public final static Property Zxname = new Property(4, String.class, "zxname", false, "ZXNAME");
        public final static Property Headpic = new Property(5, String.class, "headpic", false, "HEADPIC");
        public final static Property CreateTime = new Property(6, long.class, "createTime", false, "CREATE_TIME");
        public final static Property NewsTitle = new Property(7, String.class, "newsTitle", false, "NEWS_TITLE");
        public final static Property LookSize = new Property(8, int.class, "lookSize", false, "LOOK_SIZE");
        public final static Property LaudSize = new Property(9, int.class, "laudSize", false, "LAUD_SIZE");
        public final static Property IsLike = new Property(10, int.class, "isLike", false, "IS_LIKE");
    }


    public NewsGreendaoBeanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public NewsGreendaoBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, the prefix lets the call run on a database that already has the
        // table. With false, a second call fails with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // String columns allow NULL, while the primitive-backed ones are NOT NULL. This matches
        // bindValues, which always binds the primitives but skips null strings.
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS_GREENDAO_BEAN\" (" + //
                "\"PICS\" TEXT," + // 0: pics
                "\"NEWS_INTRODUCTION\" TEXT," + // 1: newsIntroduction
                "\"PICTURE_ADDRESS\" TEXT," + // 2: pictureAddress
                "\"ID\" TEXT," + // 3: id
                "\"ZXNAME\" TEXT," + // 4: zxname
                "\"HEADPIC\" TEXT," + // 5: headpic
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 6: createTime
                "\"NEWS_TITLE\" TEXT," + // 7: newsTitle
                "\"LOOK_SIZE\" INTEGER NOT NULL ," + // 8: lookSize
                "\"LAUD_SIZE\" INTEGER NOT NULL ," + // 9: laudSize
                "\"IS_LIKE\" INTEGER NOT NULL );"); // 10: isLike
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS_GREENDAO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NewsGreendaoBean entity) {
        // The statement object is reused across entities. Clearing first makes a skipped null
        // string end up as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String pics = entity.getPics();
        if (pics != null) {
            // Slot 1 holds ordinal 0 (pics). Each slot index is the Property ordinal plus one; for
            // example, id has ordinal 3 and binds to slot 4.
            stmt.bindString(1, pics);
        }
 
        String newsIntroduction = entity.getNewsIntroduction();
        if (newsIntroduction != null) {
            stmt.bindString(2, newsIntroduction);
        }
 
        String pictureAddress = entity.getPictureAddress();
        if (pictureAddress != null) {
            stmt.bindString(3, pictureAddress);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(4, id);
        }
 
        String zxname = entity.getZxname();
        if (zxname != null) {
            stmt.bindString(5, zxname);
        }
 
        String headpic = entity.getHeadpic();
        if (headpic != null) {
            stmt.bindString(6, headpic);
        }
        // Primitives are bound unconditionally because their columns are NOT NULL, so an unset
        // createTime is stored as 0.
        stmt.bindLong(7, entity.getCreateTime());
 
        String newsTitle = entity.getNewsTitle();
        if (newsTitle != null) {
            stmt.bindString(8, newsTitle);
        }
        stmt.bindLong(9, entity.getLookSize());
        stmt.bindLong(10, entity.getLaudSize());
        // isLike goes to slot 11, the last of the eleven placeholders.
        stmt.bindLong(11, entity.getIsLike());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NewsGreendaoBean entity) {
        // Same binding as the overload above, but on the platform SQLiteStatement. The two bodies
        // must keep the same slot order.
        stmt.clearBindings();
 
        String pics = entity.getPics();
        if (pics != null) {
            stmt.bindString(1, pics);
        }
 
        String newsIntroduction = entity.getNewsIntroduction();
        if (newsIntroduction != null) {
            stmt.bindString(2, newsIntroduction);
        }
 
        String pictureAddress = entity.getPictureAddress();
        if (pictureAddress != null) {
            stmt.bindString(3, pictureAddress);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(4, id);
        }
 
        String zxname = entity.getZxname();
        if (zxname != null) {
            stmt.bindString(5, zxname);
        }
 
        String headpic = entity.getHeadpic();
        if (headpic != null) {
            stmt.bindString(6, headpic);
        }
        stmt.bindLong(7, entity.getCreateTime());
 
        String newsTitle = entity.getNewsTitle();
        if (newsTitle != null) {
            stmt.bindString(8, newsTitle);
        }
        stmt.bindLong(9, entity.getLookSize());
        stmt.bindLong(10, entity.getLaudSize());
        stmt.bindLong(11, entity.getIsLike());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so there is nothing to read and null is returned for every row.
        return null;
    }    

    @Override
    public NewsGreendaoBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the row starting at offset, reading column offset + ordinal;
        // with offset 0, newsTitle comes from column 7. NOT NULL columns need no isNull check, and
        // the argument order must match the constructor's parameter order.
        NewsGreendaoBean entity = new NewsGreendaoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // pics
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // newsIntroduction
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pictureAddress
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // zxname
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // headpic
            cursor.getLong(offset + 6), // createTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // newsTitle
            cursor.getInt(offset + 8), // lookSize
            cursor.getInt(offset + 9), // laudSize
            cursor.getInt(offset + 10) // isLike
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NewsGreendaoBean entity, int offset) {
        // Refills an existing entity in place instead of allocating one. Every field is assigned,
        // including nulls, so no stale value survives from the object's earlier contents.
        entity.setPics(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setNewsIntroduction(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPictureAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setZxname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHeadpic(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreateTime(cursor.getLong(offset + 6));
        entity.setNewsTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLookSize(cursor.getInt(offset + 8));
        entity.setLaudSize(cursor.getInt(offset + 9));
        entity.setIsLike(cursor.getInt(offset + 10));
     }
    
    /**
     * The rowId from SQLite is dropped because the entity has no field to receive a generated key.
     */
    @Override
    protected final Void updateKeyAfterInsert(NewsGreendaoBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(NewsGreendaoBean entity) {
        return null;
    }

    @Override    
    public boolean hasKey(NewsGreendaoBean entity) {
        // Every entity reports no key, whatever its id field holds.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Declares that entities of this type may be passed to update operations.
        return true;
    }
    
}
