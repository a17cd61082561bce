/*
 * Wraps a single list of RequestListIdea entries. The list starts null and is kept by reference.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class AddListIdeasRequest {
    private List<RequestListIdea> ideas;

    public List<RequestListIdea> getIdeas() {
        return ideas;
    }

    public void setIdeas(List<RequestListIdea> ideas) {
        this.ideas = ideas;
    }
}
