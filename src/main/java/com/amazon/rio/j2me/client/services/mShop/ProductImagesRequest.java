/*
 * Asks for a product's images by asin, with a maximum image dimension and a paging window given by
 * startOffset and count.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class ProductImagesRequest {
    private String asin;
    private int maxImageDimension;
    /**
     * Both paging fields are primitive ints that default to 0. They accept negatives, since the
     * setters check nothing.
     */
    private int startOffset;
    private int count;

    public String getAsin() {
        return asin;
    }

    public void setAsin(String asin) {
        this.asin = asin;
    }

    public int getMaxImageDimension() {
        return maxImageDimension;
    }

    public void setMaxImageDimension(int maxImageDimension) {
        this.maxImageDimension = maxImageDimension;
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
}
