/*
 * Holds title, subtitle and message strings plus an int type for one notification; type reads 0
 * when never set, and the strings start null.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class RichNotification {
    private String title;
    private String subtitle;
    private String message;
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
