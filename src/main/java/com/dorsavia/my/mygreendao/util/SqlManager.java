/*
 * Keeps one lazily created database owner for the module. The helper opens a writable database
 * once, and a single DaoMaster and DaoSession are built on that connection and handed out.
 */
package com.dorsavia.my.mygreendao.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dorsavia.my.mygreendao.dao.DaoMaster;
import com.dorsavia.my.mygreendao.dao.DaoSession;

public class SqlManager {
    // 数据库名字
    private static final String SQL_NAME = "szsy_my_moudle";
    public static volatile SqlManager instances;
    private MyDaoMaster mHelper;
    private SQLiteDatabase db;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;



    /**
     * Double-checked locking; the volatile field lets other threads see a fully built manager.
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

    private SqlManager(Context context) {
        // The application context keeps the singleton from holding an Activity.
        // getWritableDatabase creates or upgrades the schema through MyDaoMaster.
        mHelper = new MyDaoMaster(context.getApplicationContext(),SQL_NAME, null);
        db = mHelper.getWritableDatabase();
        // 注意：该数据库连接属于DaoMaster，所以多个 Session 指的是相同的数据库连接。
        mDaoMaster = new DaoMaster(db);
        mDaoSession = mDaoMaster.newSession();
    }

    public DaoSession getDaoSession(){
        return mDaoSession;
    }

    public SQLiteDatabase getDb(){
        return db;
    }

    /**
     * The instance field is not cleared, so later getInstances calls return this manager with its
     * closed database.
     */
    public void colose() {
        db.close();
    }

}
