package com.dorsavia.my.mygreendao.bean;

/**
 * 数据库基本bean
 */
public class SqlBean {

}
