/*
 * Lazily opens a single writable database named szsy_zx_moudle through MyDaoMaster and builds one
 * DaoSession on it, shared by a double-checked singleton. colose closes that database and clears
 * the singleton, so the next getInstances call builds a fresh manager.
 */
package com.dordaro.xdz.zx.mygreendao.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dordaro.xdz.zx.mygreendao.dao.DaoMaster;
import com.dordaro.xdz.zx.mygreendao.dao.DaoSession;

public class SqlManager {
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private SQLiteDatabase db;
    /**
     * volatile makes other threads see a fully constructed manager once the reference is non-null,
     * which double-checked locking relies on.
     */
    public static volatile SqlManager instances;
    private static final String SQL_NAME = "szsy_zx_moudle";
    private MyDaoMaster mHelper;

    private SqlManager(Context context) {
        // Using the application context keeps the helper from holding an Activity.
        mHelper = new MyDaoMaster(context.getApplicationContext(), SQL_NAME, null);
        // On a schema version change, existing tables are kept, because MyDaoMaster's onUpgrade
        // does nothing.
        db = mHelper.getWritableDatabase();
        mDaoMaster = new DaoMaster(db);
        mDaoSession = mDaoMaster.newSession();
    }

    public static SqlManager getInstances(Context context) {
        if (instances == null) {
            synchronized (SqlManager.class) {
                // The second check stops two threads that both saw null from creating two
                // managers.
                if (instances == null) {
                    instances = new SqlManager(context);
                }
            }
        }
        return instances;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public SQLiteDatabase getDb() {
        return db;
    }
    public void colose(){
        // The singleton is cleared after this, so a later getInstances call opens a new manager
        // instead of returning this one, whose db and session use the closed database.
        db.close();
        synchronized (SqlManager.class) {
            if (instances == this) {
                instances = null;
            }
        }
    }
}
