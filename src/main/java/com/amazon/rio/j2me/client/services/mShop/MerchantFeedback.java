/*
 * One feedback entry: a star count, text, a Date and an author name.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class MerchantFeedback {
    /**
     * Any int is accepted; no range is enforced, and an unset value reads 0.
     */
    private int stars;
    private String text;
    /**
     * Resolves to the same-package Date type, because no java.util import is present.
     */
    private Date date;
    private String author;

    public int getStars() {
        return stars;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
