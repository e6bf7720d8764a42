/*
 * Collects the parameters for publishing or editing goods as public fields with setters, plus
 * getters for the fields that are read back. It extends BaseMoudle and implements Serializable, so
 * a filled-in form can be put into a Bundle or Intent.
 */
package com.dorsavia.szsy.community.accountransaction.moudle;

import java.io.Serializable;
import java.util.ArrayList;

import mibeTro.Util.base.BaseMoudle;

/**
 * 发布/编辑商品参数
 * ParamsBuilder sends every declared field that is not null, so all fields stay public.
 */
public class EditGoodsMoudle extends BaseMoudle implements Serializable {

    public String userId;//用户id
    /**
     * Left null for a new listing. Only an edit sets it, which lets one module serve both
     * publishing and updating.
     */
    public String goodsId;//商品id 编辑时才有
    public String gameId;//游戏id
    public String gameIcon;//游戏图标
    public String gameName;//游戏名
    public String tradeType;//交易类型
    public String tradeWay;//交易方式
    /**
     * The client type is kept as a String code, not an int.
     */
    public String clientType;//客户端 1->android 2->ios
    public String gameNumber;//区服
    public String goodsPrice;//价格
    public String goodsTitle;//标题
    public String goodsDescribe;//描述
    public String qqNumber;//联系qq
    public String gameAccount;//游戏账号
    /**
     * A single string holds the addresses of all pictures, joined with commas.
     */
    public String goodsPrintscreen;//商品图片地址 逗号分隔
    /**
     * Unlike the other fields, this is a list, and it may mix local paths and network addresses.
     * Setting it to null before upload keeps it out of the request, because only non-null fields
     * are sent.
     */
    public ArrayList<String> temporary;//选中的图片 本地路径或网络地址 上传前置空

    /**
     * Getters exist only for gameIcon, gameName, tradeType, tradeWay, clientType and temporary.
     * The other fields are read through their public access.
     */
    public String getGameIcon() {
        return gameIcon;
    }

    public String getGameName() {
        return gameName;
    }

    public String getTradeType() {
        return tradeType;
    }

    public String getTradeWay() {
        return tradeWay;
    }

    public String getClientType() {
        return clientType;
    }

    public ArrayList<String> getTemporary() {
        return temporary;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public void setTradeWay(String tradeWay) {
        this.tradeWay = tradeWay;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setGameNumber(String gameNumber) {
        this.gameNumber = gameNumber;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public void setGoodsDescribe(String goodsDescribe) {
        this.goodsDescribe = goodsDescribe;
    }

    public void setQqNumber(String qqNumber) {
        this.qqNumber = qqNumber;
    }

    public void setGameAccount(String gameAccount) {
        this.gameAccount = gameAccount;
    }

    public void setGoodsPrintscreen(String goodsPrintscreen) {
        this.goodsPrintscreen = goodsPrintscreen;
    }

    public void setTemporary(ArrayList<String> temporary) {
        this.temporary = temporary;
    }
}
