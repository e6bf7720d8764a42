package com.dordaro.xdzx.greendao.bean;

/**
 * Empty common base of the app's greenDAO entities, so SQL_operation can take any of them.
 */
public class SqlBean {

    public SqlBean() {
    }
}
