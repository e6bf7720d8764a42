/*
 * Maps HomeRecommendGreendaoBean objects to the HOME_RECOMMEND_GREENDAO_BEAN table through
 * greenDAO's AbstractDao; the table holds three text columns: type, number and imgAddress. The
 * table has no primary key, so the DAO's key type is Void. readKey, getKey and
 * updateKeyAfterInsert all return null, and hasKey always returns false. bindValues writes rows
 * and readEntity reads them back, using column offsets that match the Properties ordinals and the
 * CREATE TABLE order.
 */
package com.dordaro.xdz.game.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dordaro.xdz.game.greendao.bean.HomeRecommendGreendaoBean;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * Because the key type is Void, there is no key to load or match rows by.
 */
public class HomeRecommendGreendaoBeanDao extends AbstractDao<HomeRecommendGreendaoBean, Void> {

    public static final String TABLENAME = "HOME_RECOMMEND_GREENDAO_BEAN";

    /**
     * Properties of entity HomeRecommendGreendaoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * None of these properties is flagged as a primary key. Ordinals 0 to 2 are the cursor
         * offsets, and each bind index is its ordinal plus one.
         */
        public final static Property Type = new Property(0, String.class, "type", false, "TYPE");
        public final static Property Number = new Property(1, String.class, "number", false, "NUMBER");
        public final static Property ImgAddress = new Property(2, String.class, "imgAddress", false, "IMG_ADDRESS");
    }


    public HomeRecommendGreendaoBeanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public HomeRecommendGreendaoBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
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
        // No _id or PRIMARY KEY column is declared and no column is unique, so inserting the same
        // type, number and imgAddress twice yields two rows.
        db.execSQL("CREATE TABLE " + constraint + "\"HOME_RECOMMEND_GREENDAO_BEAN\" (" +
                "\"TYPE\" TEXT," + // 0: type
                "\"NUMBER\" TEXT," + // 1: number
                "\"IMG_ADDRESS\" TEXT);"); // 2: imgAddress
    }

    /**
     * 表删除
     *
     * @param db
     * @param ifExists
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOME_RECOMMEND_GREENDAO_BEAN\"";
        db.execSQL(sql);
    }


    @Override
    protected final void bindValues(DatabaseStatement stmt, HomeRecommendGreendaoBean entity) {
        // Clearing first means each null string is stored as NULL instead of as the value bound
        // for the previous entity.
        stmt.clearBindings();

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(1, type);
        }

        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(2, number);
        }

        String imgAddress = entity.getImgAddress();
        if (imgAddress != null) {
            stmt.bindString(3, imgAddress);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HomeRecommendGreendaoBean entity) {
        // Same null-skipping binding as the overload above, but for SQLiteStatement; keep the two
        // in step.
        stmt.clearBindings();

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(1, type);
        }

        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(2, number);
        }

        String imgAddress = entity.getImgAddress();
        if (imgAddress != null) {
            stmt.bindString(3, imgAddress);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so nothing is read from the cursor.
        return null;
    }

    @Override
    public HomeRecommendGreendaoBean readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset + 2. Each is checked with isNull, so a NULL text
        // value becomes null.
        HomeRecommendGreendaoBean entity = new HomeRecommendGreendaoBean( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // type
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // number
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // imgAddress
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HomeRecommendGreendaoBean entity, int offset) {
        entity.setType(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImgAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    /**
     * The row id from the insert is discarded because the bean has no field to hold it.
     */
    @Override
    protected final Void updateKeyAfterInsert(HomeRecommendGreendaoBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(HomeRecommendGreendaoBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(HomeRecommendGreendaoBean entity) {
        // Always false, so greenDAO's save treats every instance as new and inserts another row.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
