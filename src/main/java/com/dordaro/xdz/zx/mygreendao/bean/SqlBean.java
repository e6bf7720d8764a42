/*
 * Empty common base type shared by the entity beans in this package.
 */
package com.dordaro.xdz.zx.mygreendao.bean;

public class SqlBean {

    public SqlBean() {
    }
}
