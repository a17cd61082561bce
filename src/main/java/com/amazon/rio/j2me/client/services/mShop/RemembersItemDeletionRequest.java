/*
 * Request bean holding the deletions as a List of strings; the setter keeps the caller's list
 * itself, so later edits to that list show here.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class RemembersItemDeletionRequest {
    private List<String> deletions;

    public List<String> getDeletions() {
        return deletions;
    }

    public void setDeletions(List<String> deletions) {
        this.deletions = deletions;
    }
}
