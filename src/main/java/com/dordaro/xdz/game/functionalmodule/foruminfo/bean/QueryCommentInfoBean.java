/*
 * Wraps one reply record, reusing CardCommentList.ReplycardsBean so that a single reply has the
 * same fields as each element of that list. It is null until set.
 */
package com.dordaro.xdz.game.functionalmodule.foruminfo.bean;

import mibeTro.Util.base.BaseBean;

/**
 * @explain:查询一个帖子
 */

public class QueryCommentInfoBean extends BaseBean {

    private CardCommentList.ReplycardsBean replyCard;

    public CardCommentList.ReplycardsBean getReplyCard() {
        return replyCard;
    }

    public void setReplyCard(CardCommentList.ReplycardsBean replyCard) {
        this.replyCard = replyCard;
    }
}
