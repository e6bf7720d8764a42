package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Hyphenate chat SDK's EMGroupManager. Groups are known only by their ids
 * (the app's tribes carry them); the manager keeps which groups' messages are blocked.
 */
public class EMGroupManager {
    private final Set<String> blockedGroups = new HashSet<String>();

    EMGroupManager() {
    }

    /**
     * Groups are not stored apart from their conversations, so there is nothing to load.
     */
    public void loadAllGroups() {
    }

    public synchronized void blockGroupMessage(String groupId) throws HyphenateException {
        checkGroup(groupId);
        blockedGroups.add(groupId);
    }

    public synchronized void unblockGroupMessage(String groupId) throws HyphenateException {
        checkGroup(groupId);
        blockedGroups.remove(groupId);
    }

    private void checkGroup(String groupId) throws HyphenateException {
        if (!EMClient.getInstance().isLoggedInBefore()) {
            throw new HyphenateException("not logged in");
        }
        if (groupId == null || groupId.length() == 0) {
            throw new HyphenateException("group id is empty");
        }
    }
}
