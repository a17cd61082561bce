/*
 * Carries only a group id string, matching the groupId field that GroupCell holds.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class GroupRequest {
    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
