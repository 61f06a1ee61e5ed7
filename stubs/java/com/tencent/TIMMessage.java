// Stands in for the legacy Tencent IM SDK's TIMMessage (com.tencent), no registry serves it.
// A chat message: its parts, and once sent, its sender, time and conversation.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    String sender;
    long timestamp;
    TIMConversation conversation;

    /** Returns 0 when the part was added. */
    public int addElement(TIMElem elem) {
        elements.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int i) {
        return elements.get(i);
    }

    public String getSender() {
        return sender;
    }

    /** True when the logged-in user sent it. */
    public boolean isSelf() {
        return sender != null && sender.equals(TIMManager.getInstance().getLoginUser());
    }

    /** Seconds since the epoch at which it was sent. */
    public long timestamp() {
        return timestamp;
    }

    public TIMConversation getConversation() {
        return conversation;
    }
}
