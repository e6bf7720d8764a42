/*
 * Holds a list of gift packs offered for sign-in. Each GiftsBean entry adds a game name and a
 * usage method to the fields the other gift beans carry, and it names its identifier giftsId
 * rather than id. Neither class implements Serializable, and neither extends anything besides what
 * is declared here.
 */
package com.dordaro.xdz.game.bean;

import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

/**
 * 签到礼包Bean类
 */
public class SignPackageBean extends BaseBean {

    /**
     * gameName : 游戏名称
     * giftsId : 礼包Id
     * giftsLogo : 礼包logo
     * giftsName : 游戏礼包名称
     * giftsDescribe : 礼包的描述
     * createTime : 礼包上架时间
     * integraSize : 总量(礼包总个数)
     * surplusSize : 剩余数量(礼包剩余个数)
     * needIntegra : 达到条件获取礼包（积分数）
     * isOpen : 是否上架显示
     */
    private ArrayList<GiftsBean> gifts;

    /**
     * Returns the stored list itself, or null if setGifts never ran, so callers need a null check
     * before iterating.
     */
    public ArrayList<GiftsBean> getGifts() {
        return gifts;
    }

    public void setGifts(ArrayList<GiftsBean> gifts) {
        this.gifts = gifts;
    }

    public static class GiftsBean {
        private String gameName;
        private String giftsId;
        private String giftsLogo;
        private String giftsName;
        /**
         * createTime is a long that reads 0 until set. Nothing here turns it into a date or checks
         * its range.
         */
        private long createTime;
        /**
         * integraSize, surplusSize and needIntegra are ints that default to 0. Each is stored as
         * given, with no link kept between them.
         */
        private int integraSize;
        private int surplusSize;
        private String giftsDescribe;
        private int needIntegra;
        /**
         * isOpen is a String flag, so any test on it is a text comparison made by the caller, and
         * it is null until set.
         */
        private String isOpen;
        /**
         * 礼包的使用方法
         */
        private String usageMethod;

        /**
         * gameName exists only in this gift bean and not in the other two, so code that converts
         * between gift beans has no source for it.
         */
        public String getGameName() {
            return gameName;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }

        public String getGiftsId() {
            return giftsId;
        }

        public void setGiftsId(String giftsId) {
            this.giftsId = giftsId;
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
    }
}
