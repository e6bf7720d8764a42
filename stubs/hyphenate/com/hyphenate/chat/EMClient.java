package com.hyphenate.chat;

import android.content.Context;
import android.util.Log;

import com.hyphenate.EMCallBack;

/**
 * Stand-in for the Hyphenate chat SDK's EMClient, the chat client singleton. It runs without a
 * chat server: login and logout keep the logged-in user in memory, and the chat and group
 * managers keep their data in memory. Callbacks run on the calling thread.
 */
public class EMClient {
    private static final String TAG = "EMClient";
    private static EMClient instance;

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private boolean initialized;
    private boolean debugMode;
    private volatile String currentUser;

    private EMClient() {
    }

    public static synchronized EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    /**
     * Readies the client; login needs it. The options hold nothing the stand-in acts on.
     */
    public void init(Context context, EMOptions options) {
        initialized = context != null;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    void log(String text) {
        if (debugMode) {
            Log.d(TAG, text);
        }
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void login(String userName, String password, EMCallBack callBack) {
        if (!initialized) {
            callBack.onError(1, "EMClient.init was not called");
            return;
        }
        if (userName == null || userName.length() == 0) {
            callBack.onError(101, "user name is empty");
            return;
        }
        if (password == null || password.length() == 0) {
            callBack.onError(102, "password is empty");
            return;
        }
        if (currentUser != null && !currentUser.equals(userName)) {
            callBack.onError(200, "another user is logged in");
            return;
        }
        currentUser = userName;
        log("login " + userName);
        callBack.onSuccess();
        chatManager.receiveOffline(userName);
    }

    public void logout(boolean unbindToken, EMCallBack callBack) {
        log("logout " + currentUser);
        currentUser = null;
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }
}
