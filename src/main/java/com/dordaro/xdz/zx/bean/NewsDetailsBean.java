/*
 * Extends NewsListBean with one NewsDetails object, which adds newsText to the NewsHeadBean
 * fields.
 */
package com.dordaro.xdz.zx.bean;

public class NewsDetailsBean extends NewsListBean{

    /**
     * Public and also exposed by accessors, so it can be read or replaced either way.
     */
    public NewsDetails newsDetails;

    public NewsDetails getNewsDetails() {
        return newsDetails;
    }

    public void setNewsDetails(NewsDetails newsDetails) {
        this.newsDetails = newsDetails;
    }

    public static class NewsDetails extends NewsHeadBean{

       /**
        * Protected, so subclasses and classes in this package can reach it without the getter.
        */
       protected String newsText;

        public String getNewsText() {
            return newsText;
        }

        public void setNewsText(String newsText) {
            this.newsText = newsText;
        }
    }
}
