package com.hyphenate.easeui.bean;

import com.dordaro.xdz.game.bean.APK_list_Bean;

import mibeTro.Util.base.BaseBean;

/**
 * Reply of sys/getNoticeDetails?messageType=game: the game a chat notice links to.
 */
public class NoticeGameBean extends BaseBean {
    private APK_list_Bean.GamesBean game;

    public APK_list_Bean.GamesBean getGame() {
        return game;
    }

    public void setGame(APK_list_Bean.GamesBean game) {
        this.game = game;
    }
}
