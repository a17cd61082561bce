/*
 * Top-level holder for the list of HeroWidgetGroup objects, each of which contains its own
 * HeroWidgetItem list.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class HeroWidgetResponse {
    private List<HeroWidgetGroup> hwGroups;

    public List<HeroWidgetGroup> getHwGroups() {
        return hwGroups;
    }

    public void setHwGroups(List<HeroWidgetGroup> hwGroups) {
        this.hwGroups = hwGroups;
    }
}
