package com.hyphenate.easeui;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseUser;

/**
 * Stand-in for EaseUI (the Hyphenate chat UI kit) entry point: it readies the chat client and
 * holds the app's user profile provider, which the chat rows ask for nicknames and avatars.
 */
public class EaseUI {
    private static EaseUI instance;
    private EaseUserProfileProvider userProvider;

    private EaseUI() {
    }

    public static synchronized EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    public synchronized void init(Context context, EMOptions options) {
        EMClient.getInstance().init(context, options);
    }

    public void setUserProfileProvider(EaseUserProfileProvider userProvider) {
        this.userProvider = userProvider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }

    /**
     * Gives the nickname and avatar to show for a chat user name.
     */
    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }
}
