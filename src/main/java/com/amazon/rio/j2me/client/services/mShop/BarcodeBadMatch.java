/*
 * Records a barcode, its barcode type and a list of asin strings for that barcode. All three start
 * null, and the list is stored by reference exactly as given.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class BarcodeBadMatch {
    private String barcode;
    private String barcodeType;
    private List<String> asins;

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

    public List<String> getAsins() {
        return asins;
    }

    public void setAsins(List<String> asins) {
        this.asins = asins;
    }
}
