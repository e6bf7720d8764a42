/*
 * Opens the app's greenDAO database through DaoMaster.DevOpenHelper, passing name and optional
 * cursor factory to the parent unchanged.
 */
package com.dordaro.xdzx.greendao.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dordaro.xdzx.greendao.dao.DaoMaster;

import org.greenrobot.greendao.database.Database;

public class MyDaoMaster extends DaoMaster.DevOpenHelper {
    public MyDaoMaster(Context context, String name) {
        super(context, name);
    }

    public MyDaoMaster(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * Replacing the parent's upgrade handling with an empty body means a schema version bump
     * leaves existing tables and rows as they are.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // 数据库升级时不做处理
    }
}
