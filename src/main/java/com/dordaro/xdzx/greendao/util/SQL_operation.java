/*
 * Wraps one greenDAO AbstractDao behind SqlBean-typed insert, delete, update, load and raw-where
 * queries, sharing one static instance across callers. Every getInstances call retargets that
 * shared instance to the Dao passed in, so a caller holding the reference works on whichever Dao
 * was set last. Generic results are unchecked casts, so the caller's T has to match the current
 * Dao's entity type.
 */
package com.dordaro.xdzx.greendao.util;

import com.dordaro.xdzx.greendao.bean.SqlBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class SQL_operation {
    private AbstractDao mDao;
    public static SQL_operation sql_operation = null;

    private SQL_operation(AbstractDao mDao) {
        this.mDao = mDao;
    }

    /**
     * 单例
     */
    public static SQL_operation getInstances(AbstractDao mDao) {
        // The first call builds the instance; later calls reuse it and only swap its Dao.
        if (sql_operation == null) {
            sql_operation = new SQL_operation(mDao);
        } else {
            sql_operation.setDao(mDao);
        }
        return sql_operation;
    }

    /**
     * 更换操作的Dao
     */
    public SQL_operation setDao(AbstractDao mDao) {
        this.mDao = mDao;
        return this;
    }

    /**
     * 插入一条记录
     */
    public long insert(SqlBean note) {
        // Returns the row id greenDAO assigns to the inserted entity.
        return mDao.insert(note);
    }

    /**
     * 删除一条记录
     */
    public void delect(long id) {
        mDao.deleteByKey(id);
    }

    /**
     * 更新一条记录
     */
    public void update(SqlBean note) {
        mDao.update(note);
    }

    /**
     * 查询所有记录
     */
    public <T extends SqlBean> List<T> query() {
        return (List<T>) mDao.loadAll();
    }

    /**
     * 根据主键id查询记录
     */
    public <T extends SqlBean> T loadNote(long key) {
        return (T) mDao.load(key);
    }

    /**
     * 删除所有记录
     */
    public void deleteAllNote() {
        mDao.deleteAll();
    }

    /**
     * 查询纪录
     */
    public <T extends SqlBean> List<T> queryNameByID(long id) {
        String where = "where _id=?";
        List<T> userSubjectkeybean = (List<T>) mDao.queryRaw(where,
                String.valueOf(id));
        return userSubjectkeybean;
    }

    /**
     * 查询纪录
     */
    public <T extends SqlBean> List<T> queryNameByID(String where,
                                                     String params) {
        List<T> userSubjectkeybean = (List<T>) mDao.queryRaw(where,
                params);

        return userSubjectkeybean;
    }
}
