package com.dordaro.xdzx.bean;

import mibeTro.Util.base.BaseBean;

/**
 * Answer of szuser/login: the user id is null when the login is refused, and the message says why.
 */
public class LoginBean extends BaseBean {

    private String userId;
    private String family;
    private String groupId;
    private String power;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFamily() {
        return family;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }
}
