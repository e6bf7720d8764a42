/*
 * Adapter that binds a list of comment beans to list rows and reports row actions to an optional
 * CommentActionListener. getView inflates a row once, caches its views in a ViewHolder stored as
 * the row's tag, and reuses them when the row is recycled. Each bind fills avatar, name, like
 * count, time, text and reply count, shows the delete icon only when isDelete is "1", and sets the
 * like box from isLike. Clicks pass the comment id, plus position or reply count where needed, to
 * the listener; while no listener is set, clicks do nothing beyond the like box's own toggle.
 */
package com.dordaro.xdz.zx.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordaro.xdz.zx.R;
import com.dordaro.xdz.zx.bean.CommentListBean;

import java.util.ArrayList;

import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.TimeUtil;
import mibeTro.Util.view.HeadImage;

public class CommentAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Holds the caller's own list, not a copy, so getCount and getView read whatever the caller
     * has put in it; it must not be null.
     */
    public ArrayList<CommentListBean.VideoCommentsBean> comments;
    Context context;
    CommentActionListener listener;

    public CommentAdapter(Context context, ArrayList<CommentListBean.VideoCommentsBean> comments) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.comments = comments;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the comment bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // holder is assigned twice, so the click listeners below cannot capture it; holderRef is
        // assigned once and can be captured.
        ViewHolder holderRef;//方便内部类引用 ～_～
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_voide_comment, null);
            holder.avatar = (HeadImage) convertView.findViewById(R.id.iconImage);//头像
            holder.userName = (TextView) convertView.findViewById(R.id.userName);//名字
            holder.time = (TextView) convertView.findViewById(R.id.time);//时间
            holder.commentIcon = (ImageView) convertView.findViewById(R.id.comment);//评论图标
            holder.likeCheckBox = (CheckBox) convertView.findViewById(R.id.comment_opt);//点赞图标
            holder.content = (TextView) convertView.findViewById(R.id.comment_content);//评论内容
            holder.commentCount = (TextView) convertView.findViewById(R.id.comment_comment_number);//评论回复人数
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.delect_comment);
            // Storing the holder as the tag lets recycled rows skip the findViewById calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CommentListBean.VideoCommentsBean bean = comments.get(position);
        holderRef = holder;
        ImageManager.getInstance().setCircularImage(holder.avatar, bean.getHeadpic());
        holder.avatar.setUserId(bean.getPlUser());
        holder.userName.setText(bean.getNiceng());
        holder.likeCheckBox.setText(bean.getBlikeAmount() + "");
        holder.time.setText(TimeUtil.getData(bean.getPlTime(), "MM-dd HH:mm"));
        holder.content.setText(bean.getPlContent());
        // The reply count is passed as a String, so the format placeholder in
        // comment_comment_number must take a string.
        holder.commentCount.setText(String.format(context.getString(R.string.comment_comment_number), bean.getBplAmount() + ""));
        if (StringUtil.compare(bean.getIsDelete(), "1")) {
            holder.deleteIcon.setVisibility(View.VISIBLE);
        } else {
            holder.deleteIcon.setVisibility(View.GONE);
        }

        // CheckBox toggles before onClick runs, so isChecked true means the user just checked it,
        // and the listener gets the box so it can update or revert it. Unchecking is undone at
        // once; with no listener set, a new check only stays on screen.
        holder.likeCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holderRef.likeCheckBox.isChecked()) {
                    if (listener != null) {
                        listener.onLikeClick(bean.getId(), holderRef.likeCheckBox, position);
                    }
                } else {
                    holderRef.likeCheckBox.setChecked(true);
                }
            }
        });
        // Both branches are needed because a recycled row keeps the previous comment's checked
        // state. setChecked does not fire the click listener above, so binding sends no like
        // request.
        if (StringUtil.compare(bean.getIsLike(), "1")) {
            holder.likeCheckBox.setChecked(true);
        } else {
            holder.likeCheckBox.setChecked(false);
        }
        holder.commentIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The reply count goes along with the id so the receiver knows how many
                    // replies exist without fetching them.
                    listener.onCommentClick(bean.getId(), bean.getBplAmount());
                }
            }
        });
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onContentClick(bean.getId());
                }
            }
        });
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // position is passed so the receiver can remove the matching entry from the
                    // shared list.
                    listener.onDeleteClick(bean.getId(), position);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        HeadImage avatar;
        TextView userName, time, content, commentCount;
        ImageView deleteIcon, commentIcon;
        CheckBox likeCheckBox;
    }

    public void setListener(CommentActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks from row clicks; each one is called only while a listener has been set through
     * setListener.
     */
    public interface CommentActionListener {
        void onContentClick(String commentId);

        void onCommentClick(String commentId, int commentCount);

        void onLikeClick(String commentId, CheckBox checkBox, int position);

        void onDeleteClick(String commentId, int position);
    }
}
