/*
 * Carries a barcode lookup: the barcode and its type, a size, a maximum image dimension, a
 * click-stream origin, and an optional switch for add-on items. The string fields and the Boolean
 * start null, while the two ints start at 0.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class BarcodeSearchRequest {
    private String barcode;
    private String barcodeType;
    /**
     * Size and the maximum image dimension are primitive ints, so leaving them unset sends 0
     * rather than null. No range checks are made here.
     */
    private int size;
    private int maxImageDimension;
    private String clickStreamOrigin;
    /**
     * Unlike the ints above, this switch is boxed, so it can be left null to mean "not given".
     */
    private Boolean includeAddOnItems;

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getBarcodeType() {
        return barcodeType;
    }

    public void setBarcodeType(String barcodeType) {
        this.barcodeType = barcodeType;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getMaxImageDimension() {
        return maxImageDimension;
    }

    public void setMaxImageDimension(int maxImageDimension) {
        this.maxImageDimension = maxImageDimension;
    }

    public String getClickStreamOrigin() {
        return clickStreamOrigin;
    }

    public void setClickStreamOrigin(String clickStreamOrigin) {
        this.clickStreamOrigin = clickStreamOrigin;
    }

    public Boolean getIncludeAddOnItems() {
        return includeAddOnItems;
    }

    public void setIncludeAddOnItems(Boolean includeAddOnItems) {
        this.includeAddOnItems = includeAddOnItems;
    }
}
