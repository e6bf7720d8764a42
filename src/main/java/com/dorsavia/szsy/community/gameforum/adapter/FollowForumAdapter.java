/*
 * Binds the followed forums to grid cells, choosing the cell kind by whether the entry is null. A
 * forum cell shows the logo and name and reports the forum as fastjson text with isOpen true. The
 * null cell shows a fixed icon and a label built from totalCount, and reports null with false.
 * Both fields are public and read again on every bind.
 */
package com.dorsavia.szsy.community.gameforum.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.gameforum.bean.FollowForumBean;
import com.dorsavia.szsy.community.gameforum.listener.ForumActionListener;

import java.util.ArrayList;

import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.imageUtil.ImageManager;

/**
 * 关注的论坛格子 null条目是"全部"格子 点击后展开所有关注的论坛
 */
public class FollowForumAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    /**
     * Set by the caller. Left unset it stays 0, and the null cell's label shows 0.
     */
    public int totalCount;//关注的论坛总数
    public ArrayList<FollowForumBean.MyFollowForumsBean> forums;
    private Context context;
    private ForumActionListener listener;

    public FollowForumAdapter(ArrayList<FollowForumBean.MyFollowForumsBean> forums, Context context, ForumActionListener listener) {
        this.forums = forums;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_followforum, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        final FollowForumBean.MyFollowForumsBean forum = forums.get(position);
        ImageView forumIcon = (ImageView) holder.getView(R.id.forumIcon);
        if (forum == null) {
            // Both branches set the icon and a click listener on every bind. Holders are reused
            // and would otherwise keep the other kind's image or action.
            forumIcon.setImageResource(R.drawable.follow_forum_more);
            holder.setText(R.id.forumName, context.getString(R.string.all_follow_forum, totalCount));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.handleForumAction(null, false);
                }
            });
        } else {
            ImageManager.getInstance().setImage(forumIcon, forum.getForumLogo());
            holder.setText(R.id.forumName, forum.getForumName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.handleForumAction(JSONObject.toJSONString(forum), true);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return forums == null ? 0 : forums.size();
    }
}
