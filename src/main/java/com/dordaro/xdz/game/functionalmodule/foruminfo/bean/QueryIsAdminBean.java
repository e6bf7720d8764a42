/*
 * Holds an admin flag and a result code as primitive ints, both 0 until set. Unlike ForumInfoBean,
 * isAdmin here is an int rather than a string.
 */
package com.dordaro.xdz.game.functionalmodule.foruminfo.bean;

import mibeTro.Util.base.BaseBean;

public class QueryIsAdminBean extends BaseBean {

    private int isAdmin;

    private int restCode;


    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public int getRestCode() {
        return restCode;
    }

    public void setRestCode(int restCode) {
        this.restCode = restCode;
    }


}
