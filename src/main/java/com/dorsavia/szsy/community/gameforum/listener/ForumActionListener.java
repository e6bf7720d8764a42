package com.dorsavia.szsy.community.gameforum.listener;

/**
 * 关注论坛格子的点击
 */
public interface ForumActionListener {
    /**
     * @param forumJson 论坛的json 展开全部时为null
     * @param isOpen    true->进入论坛 false->展开全部关注的论坛
     */
    void handleForumAction(String forumJson, boolean isOpen);
}
