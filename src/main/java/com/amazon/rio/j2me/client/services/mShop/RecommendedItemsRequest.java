/*
 * Asks for recommended items in a category and context, with a maximum image dimension and a
 * window set by startOffset and count.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class RecommendedItemsRequest {
    private int maxImageDimension;
    private String category;
    /**
     * These primitive ints default to 0, and the setters accept any value, including negatives.
     * Category and context stay null until set.
     */
    private int startOffset;
    private int count;
    private String context;

    public int getMaxImageDimension() {
        return maxImageDimension;
    }

    public void setMaxImageDimension(int maxImageDimension) {
        this.maxImageDimension = maxImageDimension;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getStartOffset() {
        return startOffset;
    }

    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }
}
