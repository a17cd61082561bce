/*
 * One entry inside a HeroWidgetGroup: three icon urls, three text lines, an optional star rating
 * and review count, a price string, a link and a ref marker. Every field is independent and
 * unchecked, so a reader must treat each as possibly null. The numbered fields are separate fields
 * rather than an array, so adding a fourth means new fields and accessors.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class HeroWidgetItem {
    private String icon1Url;
    private String icon2Url;
    private String icon3Url;
    private String text1;
    private String text2;
    private String text3;
    /**
     * Boxed Integer, so a missing rating is null rather than 0; no range is enforced, so any int
     * can be stored.
     */
    private Integer starRating;
    /**
     * Also boxed: null means absent, which is not the same as a count of 0.
     */
    private Integer reviewCount;
    /**
     * Text, not a number, so it is passed on as given rather than summed.
     */
    private String price;
    private String link;
    private String refMarker;

    public String getIcon1Url() {
        return icon1Url;
    }

    public void setIcon1Url(String icon1Url) {
        this.icon1Url = icon1Url;
    }

    public String getIcon2Url() {
        return icon2Url;
    }

    public void setIcon2Url(String icon2Url) {
        this.icon2Url = icon2Url;
    }

    public String getIcon3Url() {
        return icon3Url;
    }

    public void setIcon3Url(String icon3Url) {
        this.icon3Url = icon3Url;
    }

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public String getText3() {
        return text3;
    }

    public void setText3(String text3) {
        this.text3 = text3;
    }

    public Integer getStarRating() {
        return starRating;
    }

    public void setStarRating(Integer starRating) {
        this.starRating = starRating;
    }

    public Integer getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(Integer reviewCount) {
        this.reviewCount = reviewCount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getRefMarker() {
        return refMarker;
    }

    public void setRefMarker(String refMarker) {
        this.refMarker = refMarker;
    }
}
