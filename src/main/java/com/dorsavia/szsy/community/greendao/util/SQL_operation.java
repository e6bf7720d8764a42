/*
 * Thin wrapper that forwards insert, delete, update and query calls to one greenDAO AbstractDao
 * held in a single static instance. Callers get the instance through getInstances, which also sets
 * the DAO that later calls work on, so the DAO in use is the one last passed to getInstances or
 * setDao. The query methods cast results to whatever SqlBean subtype the caller asks for.
 */
package com.dorsavia.szsy.community.greendao.util;

import com.dorsavia.szsy.community.greendao.bean.SqlBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Description:sql数据库后的想数据库加数据的工具
 */
public class SQL_operation {
    public static SQL_operation sql_operation=null;
    private AbstractDao mDao;
    private SQL_operation (AbstractDao mDao){
        this.mDao=mDao;
    }

    /**
     * The first call builds the instance; later calls reuse it and only swap its DAO, so callers
     * working with different tables share and overwrite the same field.
     */
    public static SQL_operation getInstances(AbstractDao mDao){
        if (sql_operation==null)
            sql_operation=new SQL_operation(mDao);
        else sql_operation.setDao(mDao);
        return sql_operation;
    }
    public SQL_operation setDao(AbstractDao dao){
        this.mDao=dao;
        return this;
    }
    /**
     * @description:插入一条
     * @param bean:插入的一条数据 sqlbean的子类
     * @return 返回的id
     */
    public long insert(SqlBean bean){
        // Returns the row ID that greenDAO gives the inserted entity.
        return mDao.insert(bean);
    }
    /**
     * @description:插入多条数据进入数据库
     * @param list 实现了SqlBean接口类的集合
     */
    public <T extends SqlBean> void insert(List<T> list){
        // insertInTx writes the whole list inside one transaction.
        mDao.insertInTx(list);
    }
    public void delect(long id){
        mDao.deleteByKey(id);
    }
    public void update(SqlBean bean){
        mDao.update(bean);
    }

    /**
     *
     * @return 返回一个所有泛型是sqlbean集合的泛型
     */
    public <T extends SqlBean> ArrayList<T> query(){
        // Unchecked cast: T is chosen by the caller, so it has to match the entity type of the DAO
        // currently set.
        return (ArrayList<T>) mDao.loadAll();
    }
    /**
     * @param id 需要查询的id
     * @return 返回查询到的数据
     */
    public <T extends SqlBean>T loadNote(long id){
        return (T)mDao.load(id);
    }
    /**
     * 删除所有的数据
     */
    public void deleteAllNote(){
        mDao.deleteAll();
    }

    /**
     * 根据id查询数据
     */
    public <T extends SqlBean>List<T> queryNameByID(long id) {
        // queryRaw appends this clause to the DAO's select statement and binds the id as its only
        // argument, matching on the _id column.
        return mDao.queryRaw("where _id=?", String.valueOf(id));
    }

    /**
     * 查询列表
     */
    public <T extends SqlBean>ArrayList<T> queryNameByID(WhereCondition property, WhereCondition... strings){
        // All conditions go into the query builder.
        return (ArrayList<T>) mDao.queryBuilder().where(property, strings).list();
    }
}
