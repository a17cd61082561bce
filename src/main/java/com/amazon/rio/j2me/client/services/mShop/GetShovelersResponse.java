/*
 * Wraps a list of HomeShoveler objects; the getter hands back the very list that was stored, not a
 * copy.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class GetShovelersResponse {
    private List<HomeShoveler> shovelers;

    public List<HomeShoveler> getShovelers() {
        return shovelers;
    }

    public void setShovelers(List<HomeShoveler> shovelers) {
        this.shovelers = shovelers;
    }
}
