/*
 * Holds the optional settings of a categorized deals request, which the request encoder reads.
 * Every field is a wrapper type left null until its setter is called, so an unset option stays
 * distinct from false or zero.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class CategorizedDealsRequest {

    /**
     * The image and swatch dimension limits are stored as given; no range is checked here.
     */
    private Integer maxImageDimension;
    private Integer maxSwatchDimension;
    private Boolean showVariations;
    private Boolean onlyActive;
    private Boolean noPrefetchChildren;

    public CategorizedDealsRequest() {
    }

    public Boolean getOnlyActive() {
        return onlyActive;
    }

    public void setOnlyActive(Boolean onlyActive) {
        this.onlyActive = onlyActive;
    }

    public Boolean getShowVariations() {
        return showVariations;
    }

    public void setShowVariations(Boolean showVariations) {
        this.showVariations = showVariations;
    }

    public Integer getMaxSwatchDimension() {
        return maxSwatchDimension;
    }

    public void setMaxSwatchDimension(Integer maxSwatchDimension) {
        this.maxSwatchDimension = maxSwatchDimension;
    }

    public Integer getMaxImageDimension() {
        return maxImageDimension;
    }

    public void setMaxImageDimension(Integer maxImageDimension) {
        this.maxImageDimension = maxImageDimension;
    }

    public Boolean getNoPrefetchChildren() {
        return noPrefetchChildren;
    }

    public void setNoPrefetchChildren(Boolean noPrefetchChildren) {
        this.noPrefetchChildren = noPrefetchChildren;
    }

}
