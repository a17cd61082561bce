/*
 * Batches several ImageRequest entries under one maximum image dimension that applies to the whole
 * list.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class ImagesRequest {
    /**
     * Boxed Integer, so null means no value was set; no range check is made here.
     */
    private Integer maxImageDimension;
    private List<ImageRequest> imageRequests;

    public Integer getMaxImageDimension() {
        return maxImageDimension;
    }

    public void setMaxImageDimension(Integer maxImageDimension) {
        this.maxImageDimension = maxImageDimension;
    }

    public List<ImageRequest> getImageRequests() {
        return imageRequests;
    }

    public void setImageRequests(List<ImageRequest> imageRequests) {
        this.imageRequests = imageRequests;
    }
}
