// Stands in for the legacy Tencent IM SDK's TIMUser (com.tencent), no registry serves it.
// The account that logs in to the chat service.
package com.tencent;

public class TIMUser {
    private String identifier;

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }
}
