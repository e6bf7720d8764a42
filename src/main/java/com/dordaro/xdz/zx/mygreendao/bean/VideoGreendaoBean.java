/*
 * Holds one video item as a plain entity that the DAO layer registers alongside NewsGreendaoBean.
 * Its fields are private and are filled either all at once by the thirteen-argument constructor or
 * one by one through setters. Callers read them back through the matching getters. When built with
 * the empty constructor, String fields stay null and numeric fields stay 0 until set.
 */
package com.dordaro.xdz.zx.mygreendao.bean;

public class VideoGreendaoBean extends SqlBean{

    private String id; //视频id
    /**
     * The like state is a String here, unlike the int 0/1 flag on NewsGreendaoBean, so callers
     * compare text rather than numbers.
     */
    private String isLike; //是否点过赞
    private int commentAmount; //评论数量
    private String userId; //视频作者id
    private String videoTitle; //视频标题
    private String videoLabel; //视频标签
    /**
     * A long primitive, so it defaults to 0 and can never be null.
     */
    private long passTime; //发表时间
    private String videoCover; //视频封面
    private String videoPath; //视频路径
    /**
     * Both counters are int primitives and read as 0, not null, when never set.
     */
    private int playAmount; //播放量
    private int likeAmount; //点赞量
    private String niceng; //用户昵称
    private String headpic; //用户头像

    /**
     * Parameter order matches the field order above. Many adjacent parameters share a type (runs
     * of Strings, and the ints playAmount and likeAmount), so the compiler cannot catch a swapped
     * argument.
     */
    public VideoGreendaoBean( String id,  String isLike,  int commentAmount,  String userId,  String videoTitle,  String videoLabel,  long passTime,  String videoCover,  String videoPath,  int playAmount,  int likeAmount,  String niceng,  String headpic) {
        this.id = id;
        this.isLike = isLike;
        this.commentAmount = commentAmount;
        this.userId = userId;
        this.videoTitle = videoTitle;
        this.videoLabel = videoLabel;
        this.passTime = passTime;
        this.videoCover = videoCover;
        this.videoPath = videoPath;
        this.playAmount = playAmount;
        this.likeAmount = likeAmount;
        this.niceng = niceng;
        this.headpic = headpic;
    }

    /**
     * Leaves every field at its default so it can be filled through the setters afterwards.
     */
    public VideoGreendaoBean() {
    }

    public String getId() {
        return id;
    }

    public void setId( String id) {
        this.id = id;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike( String isLike) {
        this.isLike = isLike;
    }

    public int getCommentAmount() {
        return commentAmount;
    }

    public void setCommentAmount(int commentAmount) {
        this.commentAmount = commentAmount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId( String userId) {
        this.userId = userId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle( String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getVideoLabel() {
        return videoLabel;
    }

    public void setVideoLabel( String videoLabel) {
        this.videoLabel = videoLabel;
    }

    public long getPassTime() {
        return passTime;
    }

    public void setPassTime(long passTime) {
        this.passTime = passTime;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover( String videoCover) {
        this.videoCover = videoCover;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath( String videoPath) {
        this.videoPath = videoPath;
    }

    public int getPlayAmount() {
        return playAmount;
    }

    public void setPlayAmount(int playAmount) {
        this.playAmount = playAmount;
    }

    public int getLikeAmount() {
        return likeAmount;
    }

    public void setLikeAmount(int likeAmount) {
        this.likeAmount = likeAmount;
    }

    public String getNiceng() {
        return niceng;
    }

    public void setNiceng( String niceng) {
        this.niceng = niceng;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic( String headpic) {
        this.headpic = headpic;
    }
}
