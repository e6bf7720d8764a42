/*
 * Holds the user details answer for the profile editing screen. The answer is one UserDetailsBean
 * nested in the BaseBean response, and its six String fields are set and read through plain
 * getters and setters.
 */
package com.dorsavia.my.mycenter.bean;

import mibeTro.Util.base.BaseBean;

/**
 * 功能：编辑资料界面的用户详细信息
 */
public class UserDataBean extends BaseBean {

    /**
     * May be null; ProfileEditPresenter shows details only when both the bean and this field are
     * present.
     */
    private UserDetailsBean userDetails;

    public UserDetailsBean getUserDetails() {
        return userDetails;
    }

    public void setUserDetails(UserDetailsBean userDetails) {
        this.userDetails = userDetails;
    }

    /**
     * sex is "1" for man and "0" for girl.
     */
    public static class UserDetailsBean {
        private String headpic;
        private String niceng;
        /**
         * Holds the code rather than the shown text, and as a String it must be compared as text.
         */
        private String sex;
        /**
         * ProfileEditPresenter's picker writes it as year-month-day with zero-padded month and
         * day; for example, picker month index 2 and day 7 end in -03-07.
         */
        private String birthday;
        private String telephone;
        private String introduce;

        public String getHeadpic() {
            return headpic;
        }

        public void setHeadpic(String headpic) {
            this.headpic = headpic;
        }

        public String getNiceng() {
            return niceng;
        }

        public void setNiceng(String niceng) {
            this.niceng = niceng;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }
    }
}
