package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordaro.xdzx.R;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.EaseChatMessageList;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for EaseUI's EaseChatRow: the view of one message in the chat list. A subclass
 * inflates its layout into the row (onInflateView), finds its own views (onFindViewById) and
 * shows the message (onSetUpView). The row itself fills the common views its layout may hold:
 * time (row_time), avatar (row_avatar), nickname (row_nick) and bubble (row_bubble),
 * and routes their clicks to the list's item click listener.
 */
public abstract class EaseChatRow extends LinearLayout {
    protected final Context context;
    protected final LayoutInflater inflater;
    protected final BaseAdapter adapter;
    protected EMMessage message;
    protected int position;
    protected EaseChatMessageList.MessageListItemClickListener itemClickListener;

    protected TextView timeStampView;
    protected ImageView userAvatarView;
    protected TextView usernickView;
    protected View bubbleLayout;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        setOrientation(VERTICAL);
        onInflateView();
        timeStampView = (TextView) findViewById(R.id.row_time);
        userAvatarView = (ImageView) findViewById(R.id.row_avatar);
        usernickView = (TextView) findViewById(R.id.row_nick);
        bubbleLayout = findViewById(R.id.row_bubble);
        onFindViewById();
    }

    /**
     * Binds the row to a message; called for every message the row shows.
     */
    public void setUpView(EMMessage message, int position, EaseChatMessageList.MessageListItemClickListener itemClickListener) {
        this.message = message;
        this.position = position;
        this.itemClickListener = itemClickListener;
        setUpBaseView();
        setClickListeners();
        onSetUpView();
    }

    private void setUpBaseView() {
        // The time is shown on every row; EaseUI shows it only on the first row and where a
        // message is not close in time to the one before, hiding it otherwise.
        if (timeStampView != null) {
            timeStampView.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(message.getMsgTime())));
        }
        String from = message.getFrom();
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        EaseUser user = provider == null || from == null ? null : provider.getUser(from);
        if (usernickView != null) {
            String nick = user == null ? null : user.getNickname();
            usernickView.setText(nick == null || nick.length() == 0 ? from : nick);
        }
        if (userAvatarView != null) {
            String avatar = user == null ? null : user.getAvatar();
            if (avatar == null || avatar.length() == 0) {
                userAvatarView.setImageResource(R.drawable.ease_default_avatar);
            } else {
                Glide.with(context).load(avatar).placeholder(R.drawable.ease_default_avatar)
                        .error(R.drawable.ease_default_avatar).into(userAvatarView);
            }
        }
    }

    /**
     * No status view gets a listener, so onResendClick is never called from this row; EaseUI calls
     * it from the failed-message status icon.
     */
    private void setClickListeners() {
        if (userAvatarView != null) {
            userAvatarView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onUserAvatarClick(message.getFrom());
                    }
                }
            });
            userAvatarView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onUserAvatarLongClick(message.getFrom());
                        return true;
                    }
                    return false;
                }
            });
        }
        if (bubbleLayout != null) {
            bubbleLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // The returned flag is ignored; in EaseUI a false result lets the row
                        // handle the click itself through its own onBubbleClick().
                        itemClickListener.onBubbleClick(message);
                    }
                }
            });
            bubbleLayout.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onBubbleLongClick(message);
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Inflates the row's layout into this row, e.g. inflater.inflate(layout, this).
     */
    protected abstract void onInflateView();

    protected abstract void onFindViewById();

    protected abstract void onSetUpView();
}
