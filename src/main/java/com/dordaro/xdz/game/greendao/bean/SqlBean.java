package com.dordaro.xdz.game.greendao.bean;

/**
 * Empty common base of the game module's greenDAO entities, so SQL_operation can take any of them.
 */
public class SqlBean {

    public SqlBean() {
    }
}
