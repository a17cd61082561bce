/*
 * Seller record: name, id, logo, seller page URL and the isAmazon flag, each a plain mutable
 * field.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class MerchantInfo {
    private String merchantName;
    private String merchantId;
    /**
     * The logo is stored as a String; this class does not decide its form.
     */
    private String logo;
    private String sellerDetailsPageUrl;
    /**
     * Boxed Boolean, so getIsAmazon returns null when unset, and unboxing it then throws
     * NullPointerException.
     */
    private Boolean isAmazon;

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSellerDetailsPageUrl() {
        return sellerDetailsPageUrl;
    }

    public void setSellerDetailsPageUrl(String sellerDetailsPageUrl) {
        this.sellerDetailsPageUrl = sellerDetailsPageUrl;
    }

    public Boolean getIsAmazon() {
        return isAmazon;
    }

    public void setIsAmazon(Boolean isAmazon) {
        this.isAmazon = isAmazon;
    }
}
