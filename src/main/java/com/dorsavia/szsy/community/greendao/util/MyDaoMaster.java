/*
 * Opens the app's greenDAO database through DevOpenHelper, but when the schema version changes it
 * runs a MigrtionHelper migration of the search-record table instead of DevOpenHelper's own
 * drop-and-recreate upgrade.
 */
package com.dorsavia.szsy.community.greendao.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dorsavia.szsy.community.greendao.dao.DaoMaster;
import com.dorsavia.szsy.community.greendao.dao.SearchRecordBeanDao;

import org.greenrobot.greendao.database.Database;

/**
 * Description:sql文件的数据库实例对象 专门用来做数据库升级替换用的 来升级和替换数据库
 */
public class MyDaoMaster extends DaoMaster.DevOpenHelper {
    public MyDaoMaster(Context context, String name) {
        super(context, name);
    }

    public MyDaoMaster(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    //升级时迁移SearchRecordBeanDao对应的表数据
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        MigrtionHelper.getInstance().migrate(db, SearchRecordBeanDao.class);
    }
}
