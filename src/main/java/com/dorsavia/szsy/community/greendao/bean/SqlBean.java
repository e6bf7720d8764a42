package com.dorsavia.szsy.community.greendao.bean;

/**
 * 数据库基本bean
 */
public class SqlBean {

}
