package com.dorsavia.my.mycenter.packagemalls.bean;

import com.dordaro.xdz.game.bean.GamePackageBean;

/**
 * 功能：某一游戏的礼包列表（gifts/getGroupGifts）。The game module reads the same endpoint as
 * GamePackageBean, so this bean reuses its gameGifts list and its GameGiftsBean item.
 */
public class PackageListBean extends GamePackageBean {
}
