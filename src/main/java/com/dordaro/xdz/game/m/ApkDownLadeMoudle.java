/*
 * Request body for the game download lookup. DownloadApkService sends it with a game id and
 * systemType "1", then reads downloadAddress from the nested response bean to start the file
 * download.
 */
package com.dordaro.xdz.game.m;

import mibeTro.Util.base.BaseBean;
import mibeTro.Util.base.BaseMoudle;

/**<p/>
 * 功能描述  :游戏下载
 */

public class ApkDownLadeMoudle extends BaseMoudle{
    public String gameId;
    public String systemType;

    public ApkDownLadeMoudle(String gameId ,String systemType){
        this.gameId = gameId;
        this.systemType = systemType;
    }

    public static class ApkDownLadeBean extends BaseBean
    {
        public String downloadAddress;

        public String getDownloadAddress() {
            return downloadAddress;
        }

        public void setDownloadAddress(String downloadAddress) {
            this.downloadAddress = downloadAddress;
        }
    }
}
