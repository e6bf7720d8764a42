/*
 * Maps AdvertisementBean to the three-column ADVERTISEMENT_BEAN table for greenDAO. createTable
 * and dropTable shape the table, the two bindValues methods write an entity's fields into
 * statement slots 1 to 3, and the two readEntity methods build or refill an entity from a cursor
 * row starting at a given offset. The table has no key column, so the key type is Void and every
 * key method returns null or false.
 */
package com.dordaro.xdzx.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dordaro.xdzx.greendao.bean.AdvertisementBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ADVERTISEMENT_BEAN".
 */
public class AdvertisementBeanDao extends AbstractDao<AdvertisementBean, Void> {

    public static final String TABLENAME = "ADVERTISEMENT_BEAN";

    /**
     * Properties of entity AdvertisementBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column index that the readEntity offsets use (0 to 2), while
         * bindValues uses that index plus one because statement slots start at 1.
         */
        public final static Property AdPicture = new Property(0, String.class, "adPicture", false, "AD_PICTURE");
        public final static Property GameName = new Property(1, String.class, "gameName", false, "GAME_NAME");
        public final static Property Href = new Property(2, String.class, "href", false, "HREF");
    }

    public AdvertisementBeanDao(DaoConfig config) {
        super(config);
    }

    public AdvertisementBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so it can run
        // against a database that already has the table without failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ADVERTISEMENT_BEAN\" (" + //
                "\"AD_PICTURE\" TEXT," + // 0: adPicture
                "\"GAME_NAME\" TEXT," + // 1: gameName
                "\"HREF\" TEXT);"); // 2: href
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADVERTISEMENT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AdvertisementBean entity) {
        // Clearing first matters because a reused statement keeps its earlier bindings; a null
        // field is then left unbound, which SQLite stores as NULL.
        stmt.clearBindings();
        String adPicture = entity.getAdPicture();
        if (adPicture != null) {
            stmt.bindString(1, adPicture);
        }
        String gameName = entity.getGameName();
        if (gameName != null) {
            stmt.bindString(2, gameName);
        }
        String href = entity.getHref();
        if (href != null) {
            stmt.bindString(3, href);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AdvertisementBean entity) {
        // Uses the same slot order and null handling as the DatabaseStatement overload, so the two
        // must change together if a column is added.
        stmt.clearBindings();
        String adPicture = entity.getAdPicture();
        if (adPicture != null) {
            stmt.bindString(1, adPicture);
        }
        String gameName = entity.getGameName();
        if (gameName != null) {
            stmt.bindString(2, gameName);
        }
        String href = entity.getHref();
        if (href != null) {
            stmt.bindString(3, href);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public AdvertisementBean readEntity(Cursor cursor, int offset) {
        // Column i is read at offset + i. For example, with offset 3, adPicture comes from cursor
        // column 3 and href from column 5.
        return new AdvertisementBean( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // adPicture
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // gameName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // href
        );
    }

    @Override
    public void readEntity(Cursor cursor, AdvertisementBean entity, int offset) {
        entity.setAdPicture(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGameName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHref(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Void updateKeyAfterInsert(AdvertisementBean entity, long rowId) {
        // The table has no key column.
        return null;
    }

    @Override
    public Void getKey(AdvertisementBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(AdvertisementBean entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
