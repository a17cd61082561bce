/*
 * Holds the two lists of ratings, those to remove and those to add, that one rating update sends.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class RateRecsRequest {

    /**
     * May stay null if never set; the fields are plain references with no copying.
     */
    private List<RecsRating> deletions;
    private List<RecsRating> additions;

    public List<RecsRating> getDeletions() {
        return deletions;
    }

    public void setDeletions(List<RecsRating> deletions) {
        this.deletions = deletions;
    }

    public List<RecsRating> getAdditions() {
        return additions;
    }

    public void setAdditions(List<RecsRating> additions) {
        this.additions = additions;
    }
}
