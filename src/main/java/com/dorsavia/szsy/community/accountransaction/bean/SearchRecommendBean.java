/*
 * Adds a searchRecommend list of LetterGameBean.GamesBean games to whatever LetterGameBean
 * carries; the list stays null until its setter stores the caller's list.
 */
package com.dorsavia.szsy.community.accountransaction.bean;

import java.util.ArrayList;

/**
 * 搜索推荐的游戏
 */
public class SearchRecommendBean extends LetterGameBean {
    //searchRecommend : []
    private ArrayList<LetterGameBean.GamesBean> searchRecommend;

    public ArrayList<LetterGameBean.GamesBean> getSearchRecommend() {
        return searchRecommend;
    }

    public void setSearchRecommend(ArrayList<LetterGameBean.GamesBean> searchRecommend) {
        this.searchRecommend = searchRecommend;
    }
}
