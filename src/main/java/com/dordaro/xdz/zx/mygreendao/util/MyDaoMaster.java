package com.dordaro.xdz.zx.mygreendao.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dordaro.xdz.zx.mygreendao.dao.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Description: 覆盖 DevOpenHelper 的升级逻辑，升级时不删除数据表
 */

public class MyDaoMaster extends DaoMaster.DevOpenHelper {

    /**
     * Creates a new database StandardDatabase.
     *
     * @param context the context
     * @param name    the database name
     */
    public MyDaoMaster(Context context, String name) {
        super(context, name);
    }

    /**
     * Creates a new database StandardDatabase.
     *
     * @param context  the context
     * @param name     the database name
     * @param factory  an optional cursor factory
     */
    public MyDaoMaster(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * This replaces the drop-and-recreate upgrade of DevOpenHelper. Existing rows stay, but no
     * table or column is created or altered when the schema version rises.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // 故意留空：保留已有数据
    }

}
