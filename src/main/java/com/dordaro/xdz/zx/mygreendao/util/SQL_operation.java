package com.dordaro.xdz.zx.mygreendao.util;

import com.dordaro.xdz.zx.mygreendao.bean.SqlBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.WhereCondition;

public class SQL_operation {

    /**
     * The instance handed out last.
     */
    public static SQL_operation sql_operation = null;
    private AbstractDao mDao;

    private SQL_operation(AbstractDao dao) {
        mDao = dao;
    }

    /**
     * A call with another dao gets a new instance, so a caller holding the instance from an earlier
     * call (the news and video caches are saved on pool threads at once) keeps its own dao.
     */
    public static synchronized SQL_operation getInstances(AbstractDao dao) {
        if (sql_operation == null || sql_operation.mDao != dao) {
            sql_operation = new SQL_operation(dao);
        } else {
            sql_operation.setDao(dao);
        }
        return sql_operation;
    }


    public SQL_operation setDao(AbstractDao dao) {
        this.mDao = dao;
        return this;
    }
    /**
     * 插入
     */
    public long insert(SqlBean sqlBean) {
        return mDao.insert(sqlBean);
    }

    /**
     * 插入多个
     */
    public <T extends SqlBean> void insertAll(ArrayList<T> list) {
        mDao.insertInTx(list);
    }

    /**
     * 删除
     */
    public void delect(long id) {
        mDao.deleteByKey(id);
    }

    /**
     * 更新
     */
    public void update(SqlBean sqlBean) {
        mDao.update(sqlBean);
    }

    /**
     * 查询全部
     */
    public  <T extends SqlBean> ArrayList<T> query() {
        // A null from loadAll is passed through as null. Otherwise the list is cast to ArrayList,
        // which holds only if loadAll returns an ArrayList.
        return mDao.loadAll() == null ? null : (ArrayList<T>) mDao.loadAll();
    }


    /**
     * 查询 Id
     */
    public  <T extends SqlBean> T loadNote(long id) {
        return (T) mDao.load(id);
    }


    /**
     * 清空表
     */
    public void deleteAllNote() {
        mDao.deleteAll();
    }

    /**
     * 用原生 sql 语句按 _id 查询
     */
    public <T extends SqlBean> List<T> queryNameByID(long id) {
        // The string is appended to this DAO's SELECT, so the table must have an _id column.
        return mDao.queryRaw("where _id=?", String.valueOf(id));
    }

    /**
     * 用 QueryBuilder 按条件查询
     */
    public <T extends SqlBean> ArrayList<T> queryNameByID(WhereCondition cond, WhereCondition... condMore) {
        return (ArrayList<T>) mDao.queryBuilder().where(cond, condMore).list();
    }
}
