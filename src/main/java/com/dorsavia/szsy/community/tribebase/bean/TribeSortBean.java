/*
 * Carries the club ranking as a list of TribeBaseBean.ClubsBean entries, so each ranking entry
 * takes exactly the shape of that reused type.
 */
package com.dorsavia.szsy.community.tribebase.bean;

import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

/**
 * <pre>
 *     desc   : 排面对应的数据Bean类
 * </pre>
 */
public class TribeSortBean extends BaseBean {

    private ArrayList<TribeBaseBean.ClubsBean> clubRanking;

    public ArrayList<TribeBaseBean.ClubsBean> getClubRanking() {
        return clubRanking;
    }

    public void setClubRanking(ArrayList<TribeBaseBean.ClubsBean> clubRanking) {
        this.clubRanking = clubRanking;
    }
}
