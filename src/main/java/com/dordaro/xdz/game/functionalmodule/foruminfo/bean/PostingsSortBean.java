/*
 * Holds the result of the post category request: a list of CardTypesBean, each pairing a category
 * code with its display name. It has only getters and setters and no logic.
 */
package com.dordaro.xdz.game.functionalmodule.foruminfo.bean;

import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

/**
 * 帖子分类接口Bean类
 */
public class PostingsSortBean extends BaseBean {

    private ArrayList<CardTypesBean> cardTypes;

    public ArrayList<CardTypesBean> getCardTypes() {
        return cardTypes;
    }

    public void setCardTypes(ArrayList<CardTypesBean> cardTypes) {
        this.cardTypes = cardTypes;
    }

    /**
     * Static, so its instances can be created without an enclosing PostingsSortBean.
     */
    public static class CardTypesBean {

        /** 分类编号 */
        private String typecode;
        /** 分类名称 */
        private String typename;

        public String getTypecode() {
            return typecode;
        }

        public void setTypecode(String typecode) {
            this.typecode = typecode;
        }

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }
    }
}
