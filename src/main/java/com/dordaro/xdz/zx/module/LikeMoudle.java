/*
 * Carries a user key and news id for SocialApi.likeNews, with a nested result type that holds a
 * count.
 */
package com.dordaro.xdz.zx.module;

import mibeTro.Util.base.BaseBean;
import mibeTro.Util.base.BaseMoudle;

public class LikeMoudle extends BaseMoudle {
    public String userId;
    public String newsId;

    public LikeMoudle(String userId, String newsId) {
        this.userId = userId;
        this.newsId = newsId;
    }

    /**
     * Result class that SocialApi.likeNews passes to postModule; it carries a single int count.
     */
    public static class LikeResult extends BaseBean {
        private int count;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

}
