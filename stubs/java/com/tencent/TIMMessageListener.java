// Stands in for the legacy Tencent IM SDK's TIMMessageListener (com.tencent), no registry serves it.
// Told of messages that reach the groups the logged-in user has joined.
package com.tencent;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
