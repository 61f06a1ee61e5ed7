// Stands in for the legacy Tencent IM SDK's TIMConversation (com.tencent), no registry serves it.
// A group conversation of the in-process chat service: sending reaches the listeners of the
// group's members (the sender's own listeners too, where isSelf() is true), reading gives the
// group's past messages, and the draft is kept here. Sending and reading need a login and
// membership of an existing group.
package com.tencent;

import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    private TIMMessageDraft draft;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        String user = TIMManager.getInstance().getLoginUser();
        int error = check(user);
        if (error != 0) {
            TIMManager.post(() -> cb.onError(error, describe(error)));
            return;
        }
        msg.sender = user;
        msg.timestamp = System.currentTimeMillis() / 1000;
        msg.conversation = this;
        TIMGroupManager.getInstance().store(peer, msg);
        TIMManager.post(() -> cb.onSuccess(msg));
        TIMManager.getInstance().deliver(peer, msg);
    }

    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> cb) {
        int error = check(TIMManager.getInstance().getLoginUser());
        if (error != 0) {
            TIMManager.post(() -> cb.onError(error, describe(error)));
            return;
        }
        List<TIMMessage> result = TIMGroupManager.getInstance().history(peer, count, lastMsg);
        TIMManager.post(() -> cb.onSuccess(result));
    }

    public void setDraft(TIMMessageDraft draft) {
        this.draft = draft;
    }

    public TIMMessageDraft getDraft() {
        return draft;
    }

    private int check(String user) {
        if (user == null) {
            return TIMManager.ERR_NOT_LOGGED_IN;
        }
        if (!TIMGroupManager.getInstance().exists(peer)) {
            return TIMManager.ERR_GROUP_NOT_FOUND;
        }
        return TIMGroupManager.getInstance().isMember(peer, user) ? 0 : TIMManager.ERR_NOT_GROUP_MEMBER;
    }

    private String describe(int error) {
        switch (error) {
            case TIMManager.ERR_NOT_LOGGED_IN:
                return "not logged in";
            case TIMManager.ERR_GROUP_NOT_FOUND:
                return "group not found: " + peer;
            default:
                return "not a member of group " + peer;
        }
    }
}
