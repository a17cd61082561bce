/*
 * Pairs a sort method string with a list of AppDrawerApp entries. Both start null and are set
 * independently.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class AppDrawerListResponse {
    /**
     * Only records a sort method as text; this class does not sort appList or check the list
     * against it.
     */
    private String sortMethod;
    private List<AppDrawerApp> appList;

    public String getSortMethod() {
        return sortMethod;
    }

    public void setSortMethod(String sortMethod) {
        this.sortMethod = sortMethod;
    }

    public List<AppDrawerApp> getAppList() {
        return appList;
    }

    public void setAppList(List<AppDrawerApp> appList) {
        this.appList = appList;
    }
}
