/*
 * Holds the detail of a single gift pack. The outer bean wraps one GiftsDetailsBean, which adds a
 * logo, a usage method and a creation time to the fields found in the list entry bean. Both
 * classes are Serializable, so an instance can be passed whole through Java serialization. Neither
 * declares a serialVersionUID, so the runtime computes one from the class shape, and any change to
 * the fields alters it.
 */
package com.dordaro.xdz.game.bean;

import java.io.Serializable;

import mibeTro.Util.base.BaseBean;

/**
 * 游戏礼包详情bean类
 */
public class GamePackageInfoBean extends BaseBean implements Serializable {
    /**
     * Null until setGiftsDetails runs. The getter returns the stored object itself, so edits made
     * through it change this bean.
     */
    private GiftsDetailsBean giftsDetails;

    public GiftsDetailsBean getGiftsDetails() {
        return giftsDetails;
    }

    public void setGiftsDetails(GiftsDetailsBean giftsDetails) {
        this.giftsDetails = giftsDetails;
    }

    public static class GiftsDetailsBean implements Serializable {
        private String id;
        private String giftsDescribe;
        /**
         * createTime is a long holding whatever value the setter receives. It reads 0 if never
         * set, and nothing here turns it into a date.
         */
        private long createTime;
        /**
         * needIntegra, surplusSize and integraSize are ints that read 0 when never set, which
         * looks the same as a real 0. Each is stored with no bound or cross-check.
         */
        private int needIntegra;
        private int surplusSize;
        private String giftsName;
        private String giftsLogo;
        /**
         * isOpen, isMulti and giftsType are kept as text, so any check on them is a string
         * comparison that the caller has to make.
         */
        private String isOpen;
        private int integraSize;
        private String usageMethod;
        /**
         * 是否同一账号多人领取
         */
        private String isMulti;
        /**
         * 礼包类别
         */
        private String giftsType;

        public String getGiftsType() {
            return giftsType;
        }

        public void setGiftsType(String giftsType) {
            this.giftsType = giftsType;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGiftsLogo() {
            return giftsLogo;
        }

        public void setGiftsLogo(String giftsLogo) {
            this.giftsLogo = giftsLogo;
        }

        public String getGiftsName() {
            return giftsName;
        }

        public void setGiftsName(String giftsName) {
            this.giftsName = giftsName;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getIntegraSize() {
            return integraSize;
        }

        public void setIntegraSize(int integraSize) {
            this.integraSize = integraSize;
        }

        public int getSurplusSize() {
            return surplusSize;
        }

        public void setSurplusSize(int surplusSize) {
            this.surplusSize = surplusSize;
        }

        public String getGiftsDescribe() {
            return giftsDescribe;
        }

        public void setGiftsDescribe(String giftsDescribe) {
            this.giftsDescribe = giftsDescribe;
        }

        public int getNeedIntegra() {
            return needIntegra;
        }

        public void setNeedIntegra(int needIntegra) {
            this.needIntegra = needIntegra;
        }

        public String getIsOpen() {
            return isOpen;
        }

        public void setIsOpen(String isOpen) {
            this.isOpen = isOpen;
        }

        public String getUsageMethod() {
            return usageMethod;
        }

        public void setUsageMethod(String usageMethod) {
            this.usageMethod = usageMethod;
        }

        public String getIsMulti() {
            return isMulti;
        }

        public void setIsMulti(String isMulti) {
            this.isMulti = isMulti;
        }
    }
}
