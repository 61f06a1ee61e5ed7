// Stands in for the legacy Tencent IM SDK's TIMConversationType (com.tencent), no registry serves it.
// The kind of conversation; this replacement serves group chats.
package com.tencent;

public enum TIMConversationType {
    Group
}
