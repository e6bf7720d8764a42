/*
 * Shares one static instance that forwards insert, delete, update and query calls to a greenDAO
 * Dao. getInstances(dao) either creates that instance or swaps its Dao, so every no-Dao method
 * acts on the table set by the latest getInstances or setDao call. The overloads that take a Dao
 * argument act on that argument and ignore the stored one. Results are cast unchecked to the
 * caller's SqlBean subtype.
 */
package com.dordaro.xdz.game.greendao.util;

import com.dordaro.xdz.game.greendao.bean.SqlBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

public class SQL_operation {

    private AbstractDao mDao;
    /**
     * Every caller holds this same object, so a later getInstances(dao) changes the table that
     * earlier holders now operate on.
     */
    public static SQL_operation sql_operation = null;

    private SQL_operation(AbstractDao dao ) {
        this.mDao = dao;
    }

    /**获取操作实例<p/>
     * 传入的Dao是什么的话 就是操作什么表的录入数据操作类
     */
    public static SQL_operation getInstances( AbstractDao dao) {
        if (sql_operation == null) {
            sql_operation = new SQL_operation(dao);
        }else{
            // An existing instance is reused and its Dao replaced, so on this path the argument
            // always wins.
            sql_operation.setDao(dao);
        }
        return sql_operation;
    }

    /**<p/>
     * 特殊用法
     * 如果用个Base类的Dao是不能操作Base子类的表的
     */
    public SQL_operation setDao(AbstractDao dao){
        this.mDao = dao;
        return this;
    }


    /**<p/>
     * 功能描述  :插入一个对象
     * 插入一个对象,当dao和要插入对象值不一样的时候 会抛出 异常
     */
    public long insert(SqlBean note){
        return mDao.insert(note);
    }

    /**<p/>
     * 功能描述  :
     * 插入一组对象
     */
    public <T extends SqlBean>  void insertAll(ArrayList<T> notes){
        mDao.insertInTx(notes);
    }

    /**<p/>
     * 功能描述  :删除一行数据
     */
    public void delect(long id){
        mDao.deleteByKey(id);
    }

    public void update(SqlBean note){
        mDao.update(note);
    }

    public void update(String note){
        mDao.getDatabase().execSQL(note);
    }

    /**<p/>
     * 功能描述  :查询表的数据
     */
    public <T extends SqlBean> ArrayList<T> query(){
        return  (ArrayList<T>) mDao.loadAll();
    }

    /**<p/>
     * 功能描述  :加载一个对象
     */
    public <T extends SqlBean>  T loadNote(long id){
        return (T) mDao.load(id);
    }

    /**<p/>
     * 功能描述  :删除所有
     */
    public void deleteAllNote(){
        mDao.deleteAll();
    }


    /**<p/>
     * 功能描述  :Raw不安全, 不建议使用
     */
    public<T extends SqlBean>List<T> queryNameByID(long iD) {
        // greenDAO appends this clause to its generated SELECT and binds the id as the single ?
        // argument.
        return mDao.queryRaw("where _id=?", String.valueOf(iD));
    }


    public <T extends SqlBean>  ArrayList<T>  queryNameByID(WhereCondition iD,WhereCondition... iD2) {
        return (ArrayList<T>) mDao.queryBuilder().where(iD, iD2).list();
    }


    public <T extends SqlBean> ArrayList<T> queryNameByIDLimit(int currentPage ,int Limit ,WhereCondition iD ,Property iD3 ,WhereCondition... iD2) {
        // Pages are zero-based: with currentPage 2 and Limit 10 the offset is 20, so rows 21 to 30
        // come back, in descending order of iD3.
        return (ArrayList<T>) mDao.queryBuilder().where(iD, iD2).orderDesc(iD3).offset(currentPage * Limit).limit(Limit).list();
    }

    /**<p/>
     * 功能描述  :获取操作实例, 表由每次调用传入的Dao决定 (these calls leave the instance's own Dao alone,
     * so they are safe from several threads)
     */
    public static SQL_operation getInstances() {
        if (sql_operation == null) {
            // The instance starts with no Dao, so the no-Dao methods need setDao or
            // getInstances(dao) first; the overloads taking a Dao work either way.
            sql_operation = new SQL_operation(null);
        }
        return sql_operation;
    }

    /**<p/>
     * 功能描述  :查询传入Dao对应表的数据
     */
    public <T extends SqlBean> ArrayList<T> query(AbstractDao dao){
        return (ArrayList<T>) dao.loadAll();
    }

    /**<p/>
     * 功能描述  :按条件查询传入Dao对应表的数据
     */
    public <T extends SqlBean> ArrayList<T> queryNameByID(WhereCondition iD, AbstractDao dao) {
        return (ArrayList<T>) dao.queryBuilder().where(iD).list();
    }

    /**<p/>
     * 功能描述  :更新传入Dao对应表的一个对象
     */
    public void update(SqlBean note, AbstractDao dao){
        dao.update(note);
    }

}
