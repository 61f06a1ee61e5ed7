// Stands in for the legacy Tencent IM SDK's TIMElem (com.tencent), no registry serves it.
// One part of a chat message.
package com.tencent;

public abstract class TIMElem {
}
