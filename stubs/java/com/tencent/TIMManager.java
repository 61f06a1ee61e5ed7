// Stands in for the legacy Tencent IM SDK's TIMManager (com.tencent), no registry serves it.
// The chat service, replaced in process: one login per process, group conversations, and the
// message listeners. Every callback arrives on the main thread. The error codes are this
// replacement's own.
package com.tencent;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMManager {
    public static final int ERR_NOT_LOGGED_IN = 6014;
    public static final int ERR_INVALID_PARAMETERS = 6017;
    public static final int ERR_NOT_GROUP_MEMBER = 10007;
    public static final int ERR_GROUP_NOT_FOUND = 10010;

    private static final TIMManager INSTANCE = new TIMManager();

    private String loginUser;
    private final List<TIMMessageListener> listeners = new ArrayList<>();
    private final Map<String, TIMConversation> conversations = new HashMap<>();

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /** Logs the user in; an empty identifier or signature, or no app id, fails. */
    public synchronized void login(int sdkAppId, TIMUser user, String userSig, TIMCallBack cb) {
        if (sdkAppId <= 0 || user == null || TextUtils.isEmpty(user.getIdentifier()) || TextUtils.isEmpty(userSig)) {
            post(() -> cb.onError(ERR_INVALID_PARAMETERS, "invalid login parameters"));
            return;
        }
        loginUser = user.getIdentifier();
        post(cb::onSuccess);
    }

    public synchronized void logout(TIMCallBack cb) {
        if (loginUser == null) {
            post(() -> cb.onError(ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        loginUser = null;
        post(cb::onSuccess);
    }

    /** The identifier of the logged-in user, or null. */
    public synchronized String getLoginUser() {
        return loginUser;
    }

    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        TIMConversation conversation = conversations.get(peer);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            conversations.put(peer, conversation);
        }
        return conversation;
    }

    public synchronized void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Hands a message sent to a group to the listeners, if the logged-in user is in that group. */
    synchronized void deliver(String groupId, TIMMessage message) {
        if (loginUser == null || !TIMGroupManager.getInstance().isMember(groupId, loginUser)) {
            return;
        }
        List<TIMMessage> batch = new ArrayList<>();
        batch.add(message);
        for (TIMMessageListener listener : new ArrayList<>(listeners)) {
            post(() -> listener.onNewMessages(batch));
        }
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
