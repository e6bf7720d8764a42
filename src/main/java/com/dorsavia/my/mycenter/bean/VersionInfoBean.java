/*
 * Carries the newest version the server reports as one VersionBean inside the BaseBean response.
 * Its number, description, download address and upgrade mode are exposed through getters and
 * setters.
 */
package com.dorsavia.my.mycenter.bean;

import mibeTro.Util.base.BaseBean;

/**
 * 功能：服务器上的最新版本信息
 */
public class VersionInfoBean extends BaseBean {

    private VersionBean version;

    public VersionBean getVersion() {
        return version;
    }

    public void setVersion(VersionBean version) {
        this.version = version;
    }

    /**
     * upgradeWay "1" is a forced update, "0" an optional one.
     */
    public static class VersionBean {
        /**
         * Kept as an int, so versions compare numerically; for example, 12 is above 9, where text
         * order would put "9" first.
         */
        private int versionCode;
        private String versionDescribe;
        private String downloadAddress;
        /**
         * A String code, so compare it with "1" or "0" as text rather than as a number.
         */
        private String upgradeWay;

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public String getVersionDescribe() {
            return versionDescribe;
        }

        public void setVersionDescribe(String versionDescribe) {
            this.versionDescribe = versionDescribe;
        }

        public String getDownloadAddress() {
            return downloadAddress;
        }

        public void setDownloadAddress(String downloadAddress) {
            this.downloadAddress = downloadAddress;
        }

        public String getUpgradeWay() {
            return upgradeWay;
        }

        public void setUpgradeWay(String upgradeWay) {
            this.upgradeWay = upgradeWay;
        }
    }
}
