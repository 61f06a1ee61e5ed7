// Stands in for the legacy Tencent IM SDK's TIMTextElem (com.tencent), no registry serves it.
// The text part of a chat message.
package com.tencent;

public class TIMTextElem extends TIMElem {
    private String text;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
