/*
 * Holds the recommended search tags; each SearchRecommendBean carries only a game name.
 */
package com.dordaro.xdz.game.bean;

import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

/**
 * 搜索推荐标签接口Bean类
 */
public class SearchGameBean extends BaseBean {

    private ArrayList<SearchRecommendBean> searchRecommend;

    public ArrayList<SearchRecommendBean> getSearchRecommend() {
        return searchRecommend;
    }

    public void setSearchRecommend(ArrayList<SearchRecommendBean> searchRecommend) {
        this.searchRecommend = searchRecommend;
    }

    public static class SearchRecommendBean {

        private String gameName;

        public String getGameName() {
            return gameName;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }
    }
}
