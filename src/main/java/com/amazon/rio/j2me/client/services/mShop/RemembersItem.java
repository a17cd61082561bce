/*
 * Mutable record for one remembered entry, combining id, image name, asin, title, price, url,
 * description and type strings with int submissionDate and status fields and an optional Boolean
 * blackCurtain. Getters return exactly what the setters stored; nothing is derived or checked.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class RemembersItem {
    private String remembersId;
    private String imageName;
    /**
     * Kept as a primitive int, so an item whose date was never set reads back as 0 rather than
     * null.
     */
    private int submissionDate;
    /**
     * status is an int code and statusText a separate string; setting one does not update the
     * other, so callers keep them in step.
     */
    private int status;
    private String statusText;
    private String asin;
    private String title;
    private String price;
    private String url;
    private String desc;
    private String type;
    /**
     * The only boxed field here; it is null until setBlackCurtain is called.
     */
    private Boolean blackCurtain;

    public String getRemembersId() {
        return remembersId;
    }

    public void setRemembersId(String remembersId) {
        this.remembersId = remembersId;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public int getSubmissionDate() {
        return submissionDate;
    }

    public void setSubmissionDate(int submissionDate) {
        this.submissionDate = submissionDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getAsin() {
        return asin;
    }

    public void setAsin(String asin) {
        this.asin = asin;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Boolean getBlackCurtain() {
        return blackCurtain;
    }

    public void setBlackCurtain(Boolean blackCurtain) {
        this.blackCurtain = blackCurtain;
    }
}
