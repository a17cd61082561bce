/*
 * Bundles an image url with an optional UniversalLink for it, a list of HyperText entries, and
 * optional Integer background and border colours. The setters store references without copying or
 * validation.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class RichMessage {
    private String imageUrl;
    private List<HyperText> messages;
    private UniversalLink imageLink;
    /**
     * Both colour fields are boxed and null until set; their integer encoding is not defined here.
     */
    private Integer backgroundColor;
    private Integer borderColor;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<HyperText> getMessages() {
        return messages;
    }

    public void setMessages(List<HyperText> messages) {
        this.messages = messages;
    }

    public UniversalLink getImageLink() {
        return imageLink;
    }

    public void setImageLink(UniversalLink imageLink) {
        this.imageLink = imageLink;
    }

    public Integer getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(Integer backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public Integer getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(Integer borderColor) {
        this.borderColor = borderColor;
    }
}
