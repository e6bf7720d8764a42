package com.dordaro.xdz.game.greendao.util;

import com.dordaro.xdz.game.greendao.bean.SqlBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

public class SQL_operation {

    private AbstractDao mDao;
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
        mDao.getDatabase().a(note);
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
        return mDao.queryRaw("where _id=?", String.valueOf(iD));
    }


    public <T extends SqlBean>  ArrayList<T>  queryNameByID(WhereCondition iD,WhereCondition... iD2) {
        return (ArrayList<T>) mDao.queryBuilder().where(iD).b();
    }


    public <T extends SqlBean> ArrayList<T> queryNameByIDLimit(int currentPage ,int Limit ,WhereCondition iD ,Property iD3 ,WhereCondition... iD2) {
        return (ArrayList<T>) mDao.queryBuilder().where(iD).a(iD3).b(currentPage * Limit).a(Limit).b();
    }

}
