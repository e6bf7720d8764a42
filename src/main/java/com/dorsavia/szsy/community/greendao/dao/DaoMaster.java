/*
 * Entry point for the local database. It ties the three entity DAOs to one schema version, creates
 * or drops their tables together, and hands out DaoSession objects. The constructor registers each
 * DAO class so the base class can build the config map that every new session clones. The nested
 * open helpers create the tables when the database file is first made. The development helper
 * rebuilds everything when the stored version is older than SCHEMA_VERSION.
 */
package com.dorsavia.szsy.community.greendao.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number makes the open helper call onUpgrade on existing databases, and with
     * DevOpenHelper that discards all stored rows.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * Runs the three CREATE TABLE statements in a fixed order. If ifNotExists is false, a table
     * that already exists raises an SQL error.
     */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        GroupUserBeanDao.createTable(db, ifNotExists);
        SearchRecordBeanDao.createTable(db, ifNotExists);
        TribeIsFristBeanDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        GroupUserBeanDao.dropTable(db, ifExists);
        SearchRecordBeanDao.dropTable(db, ifExists);
        TribeIsFristBeanDao.dropTable(db, ifExists);
    }

    /**
     * Opens a writable database named name, creating or upgrading it as needed, and returns a
     * session that caches entities per session.
     */
    public static DaoSession newDevSession(Context context, String name) {
        org.greenrobot.greendao.database.Database db = new DevOpenHelper(context, name).getWritableDb();
        return new DaoMaster(db).newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * A DAO class missing from these registrations gets no config, so the lookup for it in
     * DaoSession would fail.
     */
    public DaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(GroupUserBeanDao.class);
        registerDaoClass(SearchRecordBeanDao.class);
        registerDaoClass(TribeIsFristBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
