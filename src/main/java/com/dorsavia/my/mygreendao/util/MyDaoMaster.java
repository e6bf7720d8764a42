/*
 * Opens the greenDAO database through a DevOpenHelper subclass. Its schema upgrade hands the
 * SearchGamePackageBeanDao table to MigrtionHelper instead of running the helper's default
 * upgrade.
 */
package com.dorsavia.my.mygreendao.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dorsavia.my.mygreendao.dao.DaoMaster;
import com.dorsavia.my.mygreendao.dao.SearchGamePackageBeanDao;
import com.dorsavia.szsy.community.greendao.util.MigrtionHelper;

import org.greenrobot.greendao.database.Database;

public class MyDaoMaster extends DaoMaster.DevOpenHelper{


    public MyDaoMaster(Context context, String name) {
        super(context, name);
    }

    public MyDaoMaster(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }
    /**
     * Runs for any version change and ignores both numbers; SearchGamePackageBeanDao is the only
     * table passed to the migration.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        MigrtionHelper.getInstance().migrate(db,
                SearchGamePackageBeanDao.class);
    }
}
