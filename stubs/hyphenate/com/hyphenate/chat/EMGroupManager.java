package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

/**
 * Stand-in for the Hyphenate chat SDK's EMGroupManager. Groups are known by their ids (the app's
 * tribes carry them) and their members as the backend names them; the manager keeps which
 * groups' messages are blocked.
 */
public class EMGroupManager {
    private final Set<String> blockedGroups = new HashSet<String>();
    private Function<String, List<String>> members;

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

    synchronized boolean isBlocked(String groupId) {
        return blockedGroups.contains(groupId);
    }

    /**
     * The chat server's side: the backend names the user ids of a group's members, by group id.
     */
    public void setMembers(Function<String, List<String>> members) {
        this.members = members;
    }

    List<String> members(String groupId) {
        return members == null ? Collections.<String>emptyList() : members.apply(groupId);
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
