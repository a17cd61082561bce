package com.amazon.rio.j2me.client.services.mShop;

/**
 * 
 *         Purpose: Holds the data which describes the request for GetShovelers
 */
public class GetShovelersRequest {
    /**
     * No default; it is encoded as it stands, including null.
     */
    private String shovelerSelection;

    public String getShovelerSelection() {
        return shovelerSelection;
    }

    public void setShovelerSelection(String shovelerSelection) {
        this.shovelerSelection = shovelerSelection;
    }

}
