// Stands in for the legacy Tencent IM SDK's TIMGroupManager (com.tencent), no registry serves it.
// The groups of the in-process chat service, their members and their messages. Joining needs a
// login; a group that is not open yet is opened (empty) by the join, as the service's back office
// opens a room for each live course before the app joins it.
package com.tencent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    private final Map<String, Set<String>> members = new HashMap<>();
    private final Map<String, List<TIMMessage>> messages = new HashMap<>();

    private TIMGroupManager() {
    }

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack cb) {
        String user = TIMManager.getInstance().getLoginUser();
        synchronized (this) {
            if (user == null) {
                TIMManager.post(() -> cb.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in"));
            } else if (groupId == null || groupId.isEmpty()) {
                TIMManager.post(() -> cb.onError(TIMManager.ERR_INVALID_PARAMETERS, "empty group id"));
            } else {
                if (!members.containsKey(groupId)) {
                    members.put(groupId, new HashSet<String>());
                    messages.put(groupId, new ArrayList<TIMMessage>());
                }
                members.get(groupId).add(user);
                TIMManager.post(cb::onSuccess);
            }
        }
    }

    synchronized boolean exists(String groupId) {
        return members.containsKey(groupId);
    }

    synchronized boolean isMember(String groupId, String user) {
        Set<String> set = members.get(groupId);
        return set != null && set.contains(user);
    }

    synchronized void store(String groupId, TIMMessage message) {
        messages.get(groupId).add(message);
    }

    /** Up to count messages of the group sent before last (or the newest, if last is null), newest first. */
    synchronized List<TIMMessage> history(String groupId, int count, TIMMessage last) {
        List<TIMMessage> all = messages.get(groupId);
        int end = last == null ? all.size() : all.indexOf(last);
        if (end < 0) {
            end = all.size();
        }
        List<TIMMessage> result = new ArrayList<>();
        for (int i = end - 1; i >= 0 && result.size() < count; i--) {
            result.add(all.get(i));
        }
        return result;
    }
}
