/*
 * Keeps one process-wide greenDAO setup. The constructor opens the database through MyDaoMaster,
 * which runs the upgrade migration, then builds a DaoMaster and a DaoSession on that writable
 * connection. getInstances uses double-checked locking on the volatile field. updateDaoSession
 * closes the helper and clears the field, so the next getInstances call opens everything again.
 */
package com.dordaro.xdz.game.greendao.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dordaro.xdz.game.greendao.dao.DaoMaster;
import com.dordaro.xdz.game.greendao.dao.DaoSession;

/**
 * 数据库帮助类
 */
public class SqlManager
{
    public static volatile SqlManager instances;
    private static final String SQL_NAME = "szsy_game_moudle";

    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private SQLiteDatabase db;
    private MyDaoMaster mHelper;

    private SqlManager(Context context){
        // The application context is used so the singleton does not hold the caller's Activity.
        mHelper = new MyDaoMaster(context.getApplicationContext( ) ,SQL_NAME ,null);
        db = mHelper.getWritableDatabase();
        mDaoMaster = new DaoMaster(db);
        mDaoSession = mDaoMaster.newSession();
    }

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

    /**
     * 功能描述  :获取操作实例
     */
    public DaoSession getDaoSession(){
        return mDaoSession;
    }

    /**<p/>
     * 功能描述  :更新操作实例
     * 当数据库更新的时候 调用 重新设置getDaoSession（）中的链接
     */
    public void updateDaoSession(){
        mHelper.close();
        instances =null;
    }

    public SQLiteDatabase getDb(){
        return db;
    }

    public void colose() {
        db.close();
    }
}
