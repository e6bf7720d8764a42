/*
 * Entry point to the greenDAO schema: it creates or drops both entity tables, supplies SQLite open
 * helpers that build those tables on first creation, and hands out DaoSession objects. The
 * constructor registers both DAO classes, which fills the config map that each new session copies.
 * A session therefore only knows the DAOs registered here. The order shown by newDevSession is:
 * open a database through a helper, wrap it in a DaoMaster, then call newSession.
 */
package com.dordaro.xdz.zx.mygreendao.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * OpenHelper and DaoMaster provide access to the database schema (tables) and open sessions.
 * They do not allow accessing or manipulating entities (CRUD operations) - use DaoSession for that.
 */
public class DaoMaster extends AbstractDaoMaster {
    /** Creates underlying database table using DAOs. */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        NewsGreendaoBeanDao.createTable(db, ifNotExists);
        VideoGreendaoBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        NewsGreendaoBeanDao.dropTable(db, ifExists);
        VideoGreendaoBeanDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // SCHEMA_VERSION is handed to the SQLite helper, which compares it with the version
            // stored in the database file to decide whether onCreate or onUpgrade runs.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passing false means a plain CREATE TABLE, since on a brand-new database the tables
            // cannot exist yet.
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
            // Dropping with ifExists true lets the upgrade succeed even when a table is absent.
            // Every stored row is lost, and onCreate then rebuilds the empty tables.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Raising this value makes the helper run onUpgrade on existing databases, which with
     * DevOpenHelper wipes both tables.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Opens a writable database through DevOpenHelper and returns a new session on it. */
    public static DaoSession newDevSession(Context context, String name) {
        org.greenrobot.greendao.database.Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(NewsGreendaoBeanDao.class);
        registerDaoClass(VideoGreendaoBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Uses IdentityScopeType.Session by default. The overload below lets the caller pick
        // another scope for the same database and configs.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
