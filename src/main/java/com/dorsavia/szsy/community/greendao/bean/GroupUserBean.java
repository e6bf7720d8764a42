/*
 * Holds one group member's row for the GROUP_USER_BEAN table: a nullable database id plus four
 * text fields. Rows read from a cursor are built through the five-argument constructor, while code
 * that creates members can use the empty constructor and setters.
 */
package com.dorsavia.szsy.community.greendao.bean;

/**
 * 群成员信息数据库
 */
public class GroupUserBean extends SqlBean {

    /**
     * Stays null until an insert writes the new row id back through setId. A null id is left
     * unbound, so SQLite assigns the key.
     */
    private Long id;//数据库id

    private String memberUser;//成员username
    private String memberPower;//成员角色
    private String niceng;//对应的群里的成员昵称
    private String headpic;//成员头像

    public GroupUserBean(Long id, String memberUser, String memberPower,
            String niceng, String headpic) {
        this.id = id;
        this.memberUser = memberUser;
        this.memberPower = memberPower;
        this.niceng = niceng;
        this.headpic = headpic;
    }

    public GroupUserBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMemberUser() {
        return this.memberUser;
    }

    public void setMemberUser(String memberUser) {
        this.memberUser = memberUser;
    }

    public String getMemberPower() {
        return this.memberPower;
    }

    public void setMemberPower(String memberPower) {
        this.memberPower = memberPower;
    }

    public String getNiceng() {
        return this.niceng;
    }

    public void setNiceng(String niceng) {
        this.niceng = niceng;
    }

    public String getHeadpic() {
        return this.headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

}
