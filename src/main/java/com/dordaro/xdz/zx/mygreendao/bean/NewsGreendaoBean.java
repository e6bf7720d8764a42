/*
 * Holds one news item as a plain entity that NewsGreendaoBeanDao maps to the NEWS_GREENDAO_BEAN
 * table, with one column per field. The DAO builds instances through the full constructor and
 * writes them through the getters, so fields, constructor parameters and column ordinals all share
 * one order. String fields may be null and are stored as SQL NULL. The long and int fields are
 * always written, because their columns are NOT NULL.
 */
package com.dordaro.xdz.zx.mygreendao.bean;

public class NewsGreendaoBean extends SqlBean{

    //电讯数据

    protected String pics; //广告图片

    protected String newsIntroduction; //新闻简介


    //头条

    protected String pictureAddress; //首页：图片地址三张

    //全站

    public String id; //电讯、头条：id

    public String zxname; //zxapp账号

    public String headpic; //zx用户头像

    /**
     * Stored in the CREATE_TIME INTEGER NOT NULL column, so an unset value is written as 0, not
     * NULL.
     */
    public long createTime; //创建时间

    public String newsTitle; //新闻标题

    public int lookSize; //浏览数量(个人头条数据和电讯数据都有)

    public int laudSize; //点赞数量

    /**
     * Kept here as an int flag, while VideoGreendaoBean keeps its like state as a String.
     */
    public int isLike;//是否点赞（0未点赞、1已点赞）

    /**
     * Leaves every String null and every number 0, which the DAO writes as NULL and 0
     * respectively.
     */
    public NewsGreendaoBean() {
    }

    /**
     * Parameters follow column ordinals 0 to 10, from pics to isLike.
     * NewsGreendaoBeanDao.readEntity passes cursor values in exactly this order, so reordering
     * either side silently swaps same-typed columns.
     */
    public NewsGreendaoBean( String pics,  String newsIntroduction,  String pictureAddress,  String id,  String zxname,  String headpic,  long createTime,  String newsTitle,  int lookSize,  int laudSize,  int isLike) {
        this.pics = pics;
        this.newsIntroduction = newsIntroduction;
        this.pictureAddress = pictureAddress;
        this.id = id;
        this.zxname = zxname;
        this.headpic = headpic;
        this.createTime = createTime;
        this.newsTitle = newsTitle;
        this.lookSize = lookSize;
        this.laudSize = laudSize;
        this.isLike = isLike;
    }

    public String getPics() {
        return pics;
    }

    public void setPics( String pics) {
        this.pics = pics;
    }

    public String getNewsIntroduction() {
        return newsIntroduction;
    }

    public void setNewsIntroduction( String newsIntroduction) {
        this.newsIntroduction = newsIntroduction;
    }

    public String getPictureAddress() {
        return pictureAddress;
    }

    public void setPictureAddress( String pictureAddress) {
        this.pictureAddress = pictureAddress;
    }

    public String getId() {
        return id;
    }

    public void setId( String id) {
        this.id = id;
    }

    public String getZxname() {
        return zxname;
    }

    public void setZxname( String zxname) {
        this.zxname = zxname;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic( String headpic) {
        this.headpic = headpic;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime( long createTime) {
        this.createTime = createTime;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle( String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public int getLookSize() {
        return lookSize;
    }

    public void setLookSize(int lookSize) {
        this.lookSize = lookSize;
    }

    public int getLaudSize() {
        return laudSize;
    }

    public void setLaudSize(int laudSize) {
        this.laudSize = laudSize;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }
}
