/*
 * Gathers review statistics: five per-star counts, a list of CustomerReview, sort options as
 * KeyValuePair entries, and the current filter and sort choice. The counts and the list are set
 * separately, and nothing here derives one from the other.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class CustomerReviewsInfo {
    /**
     * The primitive ints default to 0, and nothing ties them to the reviews list; with counts of
     * 2, 0, 1, 4 and 3 the total is 10, while reviews may hold any number of entries.
     */
    private int oneStarCount;
    private int twoStarCount;
    private int threeStarCount;
    private int fourStarCount;
    private int fiveStarCount;
    /**
     * The list reference is returned as stored, not copied, so a caller that sorts or trims it
     * changes this object.
     */
    private List<CustomerReview> reviews;
    private List<KeyValuePair> sortTypes;
    /**
     * It is boxed, so null means no star filter is stored, and nothing checks its value against
     * the five counts.
     */
    private Integer selectedStarFilter;
    /**
     * It is kept as a plain string, and nothing checks it against the keys in sortTypes.
     */
    private String selectedSortType;

    public int getOneStarCount() {
        return oneStarCount;
    }

    public void setOneStarCount(int oneStarCount) {
        this.oneStarCount = oneStarCount;
    }

    public int getTwoStarCount() {
        return twoStarCount;
    }

    public void setTwoStarCount(int twoStarCount) {
        this.twoStarCount = twoStarCount;
    }

    public int getThreeStarCount() {
        return threeStarCount;
    }

    public void setThreeStarCount(int threeStarCount) {
        this.threeStarCount = threeStarCount;
    }

    public int getFourStarCount() {
        return fourStarCount;
    }

    public void setFourStarCount(int fourStarCount) {
        this.fourStarCount = fourStarCount;
    }

    public int getFiveStarCount() {
        return fiveStarCount;
    }

    public void setFiveStarCount(int fiveStarCount) {
        this.fiveStarCount = fiveStarCount;
    }

    public List<CustomerReview> getReviews() {
        return reviews;
    }

    public void setReviews(List<CustomerReview> reviews) {
        this.reviews = reviews;
    }

    public List<KeyValuePair> getSortTypes() {
        return sortTypes;
    }

    public void setSortTypes(List<KeyValuePair> sortTypes) {
        this.sortTypes = sortTypes;
    }

    public Integer getSelectedStarFilter() {
        return selectedStarFilter;
    }

    public void setSelectedStarFilter(Integer selectedStarFilter) {
        this.selectedStarFilter = selectedStarFilter;
    }

    public String getSelectedSortType() {
        return selectedSortType;
    }

    public void setSelectedSortType(String selectedSortType) {
        this.selectedSortType = selectedSortType;
    }
}
