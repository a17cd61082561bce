/*
 * One row of home content: a title, two subtitles, two HomeItem lists (seed items and items), a
 * more link with its text, a slot token, a click stream origin and a display type.
 * GetShovelersResponse returns a list of these. The two item lists are held by reference and may
 * be null independently, so a shoveler can have items but no seed items, or the reverse.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class HomeShoveler {
    private String title;
    /**
     * Goes with seedItems, while itemsSubtitle goes with items; nothing forces a subtitle to be
     * set when its list is.
     */
    private String seedSubtitle;
    private String itemsSubtitle;
    private List<HomeItem> seedItems;
    /**
     * Stored and returned as the same list object, so editing it after getItems changes this
     * shoveler.
     */
    private List<HomeItem> items;
    /**
     * The text and the link are separate fields, so either may be set without the other.
     */
    private String moreLinkText;
    private UniversalLink moreLink;
    private String slotToken;
    private String clickStreamOrigin;
    /**
     * Boxed Integer, null when absent; this class neither defines nor checks the allowed values.
     */
    private Integer displayType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSeedSubtitle() {
        return seedSubtitle;
    }

    public void setSeedSubtitle(String seedSubtitle) {
        this.seedSubtitle = seedSubtitle;
    }

    public String getItemsSubtitle() {
        return itemsSubtitle;
    }

    public void setItemsSubtitle(String itemsSubtitle) {
        this.itemsSubtitle = itemsSubtitle;
    }

    public List<HomeItem> getSeedItems() {
        return seedItems;
    }

    public void setSeedItems(List<HomeItem> seedItems) {
        this.seedItems = seedItems;
    }

    public List<HomeItem> getItems() {
        return items;
    }

    public void setItems(List<HomeItem> items) {
        this.items = items;
    }

    public String getMoreLinkText() {
        return moreLinkText;
    }

    public void setMoreLinkText(String moreLinkText) {
        this.moreLinkText = moreLinkText;
    }

    public UniversalLink getMoreLink() {
        return moreLink;
    }

    public void setMoreLink(UniversalLink moreLink) {
        this.moreLink = moreLink;
    }

    public String getSlotToken() {
        return slotToken;
    }

    public void setSlotToken(String slotToken) {
        this.slotToken = slotToken;
    }

    public String getClickStreamOrigin() {
        return clickStreamOrigin;
    }

    public void setClickStreamOrigin(String clickStreamOrigin) {
        this.clickStreamOrigin = clickStreamOrigin;
    }

    public Integer getDisplayType() {
        return displayType;
    }

    public void setDisplayType(Integer displayType) {
        this.displayType = displayType;
    }
}
