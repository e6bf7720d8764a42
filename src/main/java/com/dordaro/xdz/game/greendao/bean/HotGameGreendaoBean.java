/*
 * Holds one recommended game for the home screen: its identity, descriptive text, size, version,
 * publish time, download count, package name and contact details. The bean has a constructor that
 * takes every field, an empty constructor, and a getter and setter for each field, with no other
 * logic.
 */
package com.dordaro.xdz.game.greendao.bean;

/**
 * 首页游戏推荐
 */
public class HotGameGreendaoBean extends SqlBean {
    /**
     * 游戏ID
     */
    private String  id;
    /**
     * 游戏名称
     */
    private String  gameName;
    /**
     * 游戏logo
     */
    private String  gameLogo;
    /**
     * 游戏关键字
     */
    private String  keyWord;
    /**
     * 游戏大小
     */
    private String  gameSize;
    /**
     * 游戏标语
     */
    private String  gameSlogan;
    /**
     * 支持系统
     */
    private int     supportSystem;
    /**
     * 游戏类型
     */
    private String  gameType;
    /**
     * 添加时间
     */
    private long    publishTime;
    /**
     * 游戏介绍
     */
    private String  gameIntroduce;
    /**
     * 版本
     */
    private String  gameVersion;
    /**
     * 下载总量
     */
    private int     downloadAmount;
    /**
     * APP名称
     */
    private String  appName;
    /**
     * 包名
     */
    private String  packageName;
    /**
     * 客服QQ
     */
    private String  kefuQq;
    /**
     * QQ群
     */
    private String  qqGroup;

    /**
     * The sixteen arguments are assigned in declaration order. Many neighbouring parameters are
     * Strings, such as gameLogo, keyWord, gameSize and gameSlogan, so a swapped argument compiles
     * silently and stores the value in the wrong field.
     */
    public HotGameGreendaoBean(String id, String gameName, String gameLogo,
            String keyWord, String gameSize, String gameSlogan, int supportSystem,
            String gameType, long publishTime, String gameIntroduce,
            String gameVersion, int downloadAmount, String appName,
            String packageName, String kefuQq, String qqGroup) {
        this.id = id;
        this.gameName = gameName;
        this.gameLogo = gameLogo;
        this.keyWord = keyWord;
        this.gameSize = gameSize;
        this.gameSlogan = gameSlogan;
        this.supportSystem = supportSystem;
        this.gameType = gameType;
        this.publishTime = publishTime;
        this.gameIntroduce = gameIntroduce;
        this.gameVersion = gameVersion;
        this.downloadAmount = downloadAmount;
        this.appName = appName;
        this.packageName = packageName;
        this.kefuQq = kefuQq;
        this.qqGroup = qqGroup;
    }

    /**
     * Leaves every String null, supportSystem and downloadAmount at 0, and publishTime at 0L.
     */
    public HotGameGreendaoBean() {
    }

    /**
     * Unlike the download and comment records, the id here is a String rather than a Long.
     */
    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGameName() {
        return this.gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameLogo() {
        return this.gameLogo;
    }

    public void setGameLogo(String gameLogo) {
        this.gameLogo = gameLogo;
    }

    public String getKeyWord() {
        return this.keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * The size is kept as text exactly as given; no number is parsed from it.
     */
    public String getGameSize() {
        return this.gameSize;
    }

    public void setGameSize(String gameSize) {
        this.gameSize = gameSize;
    }

    public String getGameSlogan() {
        return this.gameSlogan;
    }

    public void setGameSlogan(String gameSlogan) {
        this.gameSlogan = gameSlogan;
    }

    /**
     * supportSystem is a plain int whose values are defined by the code that fills it.
     */
    public int getSupportSystem() {
        return this.supportSystem;
    }

    public void setSupportSystem(int supportSystem) {
        this.supportSystem = supportSystem;
    }

    public String getGameType() {
        return this.gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    /**
     * publishTime is a primitive long, so it can never be null and defaults to 0.
     */
    public long getPublishTime() {
        return this.publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public String getGameIntroduce() {
        return this.gameIntroduce;
    }

    public void setGameIntroduce(String gameIntroduce) {
        this.gameIntroduce = gameIntroduce;
    }

    public String getGameVersion() {
        return this.gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    /**
     * downloadAmount is an int count, stored as given.
     */
    public int getDownloadAmount() {
        return this.downloadAmount;
    }

    public void setDownloadAmount(int downloadAmount) {
        this.downloadAmount = downloadAmount;
    }

    public String getAppName() {
        return this.appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * The package name is stored separately from appName and gameName, and the bean does not
     * relate them.
     */
    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getKefuQq() {
        return this.kefuQq;
    }

    public void setKefuQq(String kefuQq) {
        this.kefuQq = kefuQq;
    }

    public String getQqGroup() {
        return this.qqGroup;
    }

    public void setQqGroup(String qqGroup) {
        this.qqGroup = qqGroup;
    }

}
