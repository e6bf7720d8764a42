/*
 * Carries a profile edit as public String fields: userId, headpic, niceng, sex, birthday and
 * introduce. The constructor sets all six in that parameter order.
 */
package com.dorsavia.my.mycenter.m;

import mibeTro.Util.base.BaseMoudle;

public class UpdateUserDataMoudle extends BaseMoudle {
    public String userId, headpic;
    public String niceng, sex, birthday, introduce;

    public UpdateUserDataMoudle(String userId, String headpic, String niceng, String sex, String birthday, String introduce) {
        this.userId = userId;
        this.headpic = headpic;
        this.niceng = niceng;
        this.sex = sex;
        this.birthday = birthday;
        this.introduce = introduce;
    }
}
