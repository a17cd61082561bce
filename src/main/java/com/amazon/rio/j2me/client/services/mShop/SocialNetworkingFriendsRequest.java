/*
 * Holds a friends-list request: a network name, a query string and two int settings, each stored
 * as given.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class SocialNetworkingFriendsRequest {
    private String socialNetwork;
    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int totalCount;
    /**
     * A plain int with no named constants here; any value is accepted, and the default is 0.
     */
    private int sortType;
    private String query;

    public String getSocialNetwork() {
        return socialNetwork;
    }

    public void setSocialNetwork(String socialNetwork) {
        this.socialNetwork = socialNetwork;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
