/*
 * Process-wide holder of the greenDAO database. The first getInstances call opens
 * szsy_community_moudle for writing through MyDaoMaster, wraps it in a DaoMaster and creates the
 * one DaoSession that getDaoSession hands out.
 */
package com.dorsavia.szsy.community.greendao.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dorsavia.szsy.community.greendao.dao.DaoMaster;
import com.dorsavia.szsy.community.greendao.dao.DaoSession;

/**
 * Description:sql数据库管理类
 */
public class SqlManager  {
    private static final String SQL_NAME="szsy_community_moudle";//数据库名
    private DaoMaster mDaoMaster;     //Dao主对象--
    private DaoSession mDaoSession;   //Session 会话对象--
    private MyDaoMaster mHelper;      //数据库帮助类--
    private SQLiteDatabase db;        //数据库对象
    public static volatile SqlManager instances;
    private SqlManager(Context context){
        // The application context keeps the singleton from holding on to the activity that created
        // it; the null cursor factory means the default one is used.
        mHelper = new MyDaoMaster(context.getApplicationContext(), SQL_NAME, null);
        db = mHelper.getWritableDatabase();
        mDaoMaster = new DaoMaster(db);
        mDaoSession = mDaoMaster.newSession();
    }
    public static SqlManager getInstances(Context context){
        if (instances==null){
            synchronized (SqlManager.class){
                // The second check inside the lock, together with the volatile field, keeps two
                // threads from both building an instance; the context passed to later calls is not
                // used.
                if (instances==null)
                 instances=new SqlManager(context);
            }
        }
        return instances;
    }
    /**
     *包含了在项目中需要使用到的表的数据库操作方法的表的Dao类  简答来说就是使用此App需要使用到的所有的表的操作方法的声明的类
     */
    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    /**
     *数据库对象获取
     */
    public SQLiteDatabase getDb() {
        return db;
    }

    /**
     * 关闭数据库
     */
    public void colose(){
        // Closes the shared database but keeps the instance, so later getInstances calls return
        // this same manager.
        db.close();
    }
}
