// Plain stand-in for Umeng U-Share's UMWeb (com.umeng.socialize): sharing is not rebuilt.
// The web link a share would carry.
package com.umeng.socialize.media;

public class UMWeb {
    private final String url;
    private String title;
    private String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
