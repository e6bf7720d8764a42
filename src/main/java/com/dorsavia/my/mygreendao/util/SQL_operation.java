/*
 * Wraps one greenDAO AbstractDao in a shared instance so callers can insert, update, delete and
 * query SqlBean rows. getInstances swaps in the DAO passed on each call, so every holder of the
 * instance works on the DAO that was set last.
 */
package com.dorsavia.my.mygreendao.util;

import com.dorsavia.my.mygreendao.bean.SqlBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.WhereCondition;

public class SQL_operation {
    private AbstractDao mDao;

    public static SQL_operation sql_operation=null;


    /**
     * The first call builds the instance; later calls only replace its DAO and return the same
     * object.
     */
    public static SQL_operation getInstances(AbstractDao dao) {
        if(sql_operation==null){
            sql_operation=new SQL_operation(dao);
        }else{
            sql_operation.setDao(dao);
        }
        return sql_operation;
    }

    private SQL_operation(AbstractDao dao) {
        mDao = dao;
    }

    public SQL_operation setDao(AbstractDao dao){
        mDao=dao;
        return this;
    }

    public  long insert(SqlBean bean){
        return mDao.insert(bean);
    }

    public  void delect(long id){
        mDao.deleteByKey(id);
    }

    public  void update(SqlBean bean){
        mDao.update(bean);
    }

    public <T extends SqlBean> ArrayList<T> query() {
        return (ArrayList<T>) mDao.loadAll();
    }

    public <T extends SqlBean> T loadNote(long id){
        return (T) mDao.load(id);
    }
    //删除所有的对象
    public  void deleteAllNote() {
        mDao.deleteAll();
    }

    /**
     * Raw query: the where text is appended to the DAO's own SELECT, and the id is bound as a
     * string to the placeholder.
     */
    public <T extends SqlBean> List<T> queryNameByID(long id){
        return mDao.queryRaw("where _id=?", String.valueOf(id));
    }
    //条件查询
    public <T extends SqlBean> ArrayList<T> queryNameByID(WhereCondition w,WhereCondition... ws) {
        return (ArrayList<T>) mDao.queryBuilder().where(w,ws).list();
    }

}
