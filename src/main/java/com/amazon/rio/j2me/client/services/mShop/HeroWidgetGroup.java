/*
 * Groups HeroWidgetItem entries under a name, with a slot token and a style string.
 * HeroWidgetResponse holds a list of these groups, so the nesting runs response, group, item.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class HeroWidgetGroup {
    private String name;
    /**
     * Returned by reference and null until set; no size limit is enforced.
     */
    private List<HeroWidgetItem> itemList;
    /**
     * Plain string passed through untouched; this class never parses it.
     */
    private String slotToken;
    private String style;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<HeroWidgetItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<HeroWidgetItem> itemList) {
        this.itemList = itemList;
    }

    public String getSlotToken() {
        return slotToken;
    }

    public void setSlotToken(String slotToken) {
        this.slotToken = slotToken;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }
}
