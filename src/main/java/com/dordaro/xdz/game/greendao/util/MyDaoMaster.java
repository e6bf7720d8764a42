/*
 * Opens the greenDAO database through the generated development helper, but overrides the upgrade
 * step so any schema version change runs MigrtionHelper on the search record table.
 */
package com.dordaro.xdz.game.greendao.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dordaro.xdz.game.greendao.dao.DaoMaster;
import com.dordaro.xdz.game.greendao.dao.SearchGameRecordBeanDao;

import org.greenrobot.greendao.database.Database;

public class MyDaoMaster extends DaoMaster.DevOpenHelper
{
    public MyDaoMaster(Context context ,String name){
        super(context ,name);
    }

    public MyDaoMaster(Context context ,String name ,SQLiteDatabase.CursorFactory factory){
        super(context ,name ,factory);
    }

    /**
     * Only SearchGameRecordBeanDao is migrated, and neither version number is checked, so every
     * upgrade runs this same single step.
     */
    @Override
    public void onUpgrade(Database db ,int oldVersion ,int newVersion){
        //升级时迁移搜索记录表
        MigrtionHelper.getInstance().migrate(db , SearchGameRecordBeanDao.class);
    }
}
