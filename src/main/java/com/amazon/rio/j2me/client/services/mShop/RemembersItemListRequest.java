/*
 * Request bean with an int maxImageDimension and optional Integer offset and count; the two boxed
 * fields stay null until set, while maxImageDimension defaults to 0.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class RemembersItemListRequest {
    private int maxImageDimension;
    private Integer offset;
    private Integer count;

    public int getMaxImageDimension() {
        return maxImageDimension;
    }

    public void setMaxImageDimension(int maxImageDimension) {
        this.maxImageDimension = maxImageDimension;
    }

    public Integer getOffset() {
        return offset;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
