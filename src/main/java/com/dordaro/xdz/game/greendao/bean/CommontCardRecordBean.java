/*
 * Holds one comment record: an id, the card key it belongs to and the comment timestamp, with
 * getters and setters.
 */
package com.dordaro.xdz.game.greendao.bean;

/**
 * 评论本地化
 */
public class CommontCardRecordBean extends SqlBean {
    /**
     * 主键ID
     */
    private Long id;
    /**
     * 唯一标识
     */
    private String cardKey;
    /**
     * 评论当前时间戳
     */
    private Long commentTime;

    /**
     * id and commentTime are boxed Longs, so either can be passed as null.
     */
    public CommontCardRecordBean(Long id, String cardKey, Long commentTime) {
        this.id = id;
        this.cardKey = cardKey;
        this.commentTime = commentTime;
    }

    public CommontCardRecordBean() {
    }

    public String getCardKey() {
        return this.cardKey;
    }

    public void setCardKey(String cardKey) {
        this.cardKey = cardKey;
    }

    public Long getCommentTime() {
        return this.commentTime;
    }

    public void setCommentTime(Long commentTime) {
        this.commentTime = commentTime;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
