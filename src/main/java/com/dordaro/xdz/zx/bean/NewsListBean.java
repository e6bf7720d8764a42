/*
 * Holds one page of news feed data through plain getters and setters over a list of rows, and each
 * row adds an introduction, a picture address and a picture list to the fields it inherits from
 * NewsHeadBean.
 */
package com.dordaro.xdz.zx.bean;

import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

/**
 * One page of the news feed (news/index). NewsDetailsBean extends it.
 */
public class NewsListBean extends BaseBean {

    /**
     * Stays null until setNewsIndexs is called, so a reader must check for null before iterating.
     */
    private ArrayList<NewsIndexs> newsIndexs;

    public ArrayList<NewsIndexs> getNewsIndexs() {
        return newsIndexs;
    }

    public void setNewsIndexs(ArrayList<NewsIndexs> newsIndexs) {
        this.newsIndexs = newsIndexs;
    }

    /**
     * One feed row: the NewsHeadBean fields plus the introduction and the pictures.
     */
    public static class NewsIndexs extends NewsHeadBean {
        private String newsIntroduction;
        private String pictureAddress;
        /**
         * The list is stored and returned as given, so a change made through getPics shows in this
         * row too.
         */
        private ArrayList<String> pics;

        public String getNewsIntroduction() {
            return newsIntroduction;
        }

        public void setNewsIntroduction(String newsIntroduction) {
            this.newsIntroduction = newsIntroduction;
        }

        public String getPictureAddress() {
            return pictureAddress;
        }

        public void setPictureAddress(String pictureAddress) {
            this.pictureAddress = pictureAddress;
        }

        public ArrayList<String> getPics() {
            return pics;
        }

        public void setPics(ArrayList<String> pics) {
            this.pics = pics;
        }
    }
}
