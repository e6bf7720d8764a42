/*
 * Carries two text values about a club as a BaseBean that is also Serializable, so it can be
 * passed whole; both fields are null until set.
 */
package com.dorsavia.my.mycenter.bean;

import java.io.Serializable;

import mibeTro.Util.base.BaseBean;

public class TribeInfoBean extends BaseBean implements Serializable{

    private String clubDetails;
    /**
     * Held as text, not as a boolean, so a caller reads it as a string and may get null.
     */
    private String isAddClub;
    public String getClubDetails() {
        return clubDetails;
    }

    public void setClubDetails(String clubDetails) {
        this.clubDetails = clubDetails;
    }


    public String getIsAddClub() {
        return isAddClub;
    }

    public void setIsAddClub(String isAddClub) {
        this.isAddClub = isAddClub;
    }

}
