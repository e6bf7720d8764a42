/*
 * Extends the library chat fragment for a group chat. setUpView registers a receiver for
 * "clear_recoed" and "message" broadcasts and sets "is_register" to true. It also points the title
 * bar's right button at the group info screen and requests group data, whose success callback sets
 * the title to the club name. Avatar taps open either the user's own card or a member's card.
 * onDestroyView unregisters the receiver and resets the flag, so it must stay paired with
 * setUpView.
 */
package com.dorsavia.szsy.community.ease;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.dorsavia.szsy.community.api.AppConfig;
import com.dorsavia.szsy.community.tribebase.activity.GroupInfoActivity;
import com.dorsavia.szsy.community.tribebase.activity.MemberCardActivity;
import com.dorsavia.szsy.community.tribebase.activity.MyCardActivity;
import com.dorsavia.szsy.community.tribebase.bean.GroupInfoBean;

import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.util.DataKeeper;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.UserState;

public class TribeChatFragment extends EaseChatFragment implements RequestManager.RequestCallback {
    private MessageReceiver receiver;

    @Override
    protected void setUpView() {
        super.setUpView();

        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("clear_recoed");
        mIntentFilter.addAction("message");

        receiver = new MessageReceiver();
        // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so other apps cannot
        // send to it. Older versions lack the flag and use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(receiver, mIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver, mIntentFilter);
        }

        // Set back to false in onDestroyView and by the host activity's onDestroy.
        DataKeeper.getInstance().put("is_register", true);

        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // tribeId is read from the host activity's intent, not from the fragment
                // arguments.
                bundle.putString("tribeId", getActivity().getIntent().getStringExtra("tribeId"));
                Intent intent = new Intent(getActivity(), GroupInfoActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // 请求群资料，用于设置标题
        RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/clubGroup/groupDatum?clubId=" + getActivity().getIntent().getStringExtra("tribeId") +
                AppConfig.USERID + UserState.getKey(), GroupInfoBean.class, -2, this, false, null);
        bindMessageListeners();
    }

    @Override
    public void failure(String result, int what) {

    }

    @Override
    public <T extends BaseBean> void success(T t, int what) {
        switch (what) {
            // -2 is the request code passed with the group data request in setUpView, and only
            // that response is handled. The title stays unchanged if the body or its group data is
            // null.
            case -2:
                GroupInfoBean infoBean = (GroupInfoBean) t;
                if (infoBean != null && infoBean.getGroupDatum() != null)
                    titleBar.setTitle(infoBean.getGroupDatum().getClubName());
                break;
        }
    }

    @Override
    protected void emptyHistory() {
        // Clears stored messages when a conversation exists, then refreshes the list in either
        // case so it shows the emptied state.
        if (conversation != null) {
            conversation.clearAllMessages();
        }
        messageList.refresh();
    }

    private void bindMessageListeners() {
        messageList.setItemClickListener(new EaseChatMessageList.MessageListItemClickListener() {
            @Override
            public void onUserAvatarClick(String s) {
                // Compares the tapped user id with the logged-in user's key. A match opens the own
                // card, and any other id opens the member card with memberId set.
                if (StringUtil.compare(s, UserState.getKey())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("tribeId", getActivity().getIntent().getStringExtra("tribeId"));
                    Intent intent = new Intent(getActivity(), MyCardActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("tribeId", getActivity().getIntent().getStringExtra("tribeId"));
                    bundle.putString("memberId", s);
                    Intent intent = new Intent(getActivity(), MemberCardActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            @Override
            public void onUserAvatarLongClick(String s) {
                // The long press is forwarded only when a helper has been set.
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onAvatarLongClick(s);
                }

            }

            @Override
            public void onResendClick(EMMessage message) {

            }

            @Override
            public void onBubbleLongClick(EMMessage message) {

            }

            @Override
            public boolean onBubbleClick(EMMessage message) {
                return false;
            }
        });
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the two actions in the filter can arrive here. A "message" broadcast whose type
            // extra is anything other than "onMessageReceived" is ignored.
            if (StringUtil.compare(intent.getAction(), "clear_recoed")) {
                emptyHistory();
            } else if (StringUtil.compare(intent.getAction(), "message")) {
                if (StringUtil.compare(intent.getStringExtra("type"), "onMessageReceived")) {
                    // Messages travel as a parcelable list extra, which the generic bound of
                    // getParcelableArrayListExtra allows because EMMessage is Parcelable.
                    ArrayList<EMMessage> messages = intent.getParcelableArrayListExtra("messages");
                    onMessageReceived(messages);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration in setUpView, since the receiver was registered on the activity
        // and holds a reference to this fragment.
        getActivity().unregisterReceiver(receiver);
        DataKeeper.getInstance().put("is_register", false);
    }
}
