/*
 * Wraps one recommended news item. NewsBean keeps only the news id, so this bean offers nothing
 * else about the news.
 */
package com.dordaro.xdz.game.bean;

import mibeTro.Util.base.BaseBean;

/**
 * 首页轮播推荐的新闻详情
 */
public class GameRecommend_NewsBean extends BaseBean {

    private NewsBean news;

    public NewsBean getNews() {
        return news;
    }

    public void setNews(NewsBean news) {
        this.news = news;
    }

    public static class NewsBean {

        /** 新闻id */
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
