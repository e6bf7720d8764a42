/*
 * Carries one string, clubNotice, beside the BaseBean state; null until setClubNotice stores a
 * value.
 */
package com.dorsavia.szsy.community.tribebase.bean;

import mibeTro.Util.base.BaseBean;

public class NoticeBean extends BaseBean
{

    private String clubNotice;

    public String getClubNotice() {
        return clubNotice;
    }

    public void setClubNotice(String clubNotice) {
        this.clubNotice = clubNotice;
    }
}
