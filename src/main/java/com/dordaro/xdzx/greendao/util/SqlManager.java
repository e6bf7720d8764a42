/*
 * Lazily builds one process-wide holder that opens the writable database through MyDaoMaster, then
 * creates a DaoMaster and one DaoSession on it. Only the first caller's Context is used, through
 * its application context; contexts passed later are ignored.
 */
package com.dordaro.xdzx.greendao.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dordaro.xdzx.greendao.dao.DaoMaster;
import com.dordaro.xdzx.greendao.dao.DaoSession;

public class SqlManager {
    private static final String SQL_NAME = "szsy_app_moudle";
    private MyDaoMaster mHelper;

    private SQLiteDatabase db;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;

    public static volatile SqlManager instances;
    private SqlManager(Context context) {
        mHelper = new MyDaoMaster(context.getApplicationContext(), SQL_NAME, null);
        db = mHelper.getWritableDatabase();
        mDaoMaster = new DaoMaster(db);
        mDaoSession = mDaoMaster.newSession();
    }

    /**
     * Double-checked locking: the volatile read skips the lock once built, and the second check
     * inside the lock stops two threads from both constructing.
     */
    public static SqlManager getInstances(Context context) {
        if (instances == null) {
            synchronized (SqlManager.class) {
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

    public SQLiteDatabase getDb(){
        return db;
    }

    /**
     * Closes the connection the cached session uses; the singleton field stays set, so
     * getInstances keeps returning this same instance afterward.
     */
    public void colose() {
        db.close();
    }

}
