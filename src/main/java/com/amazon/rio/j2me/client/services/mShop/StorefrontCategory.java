/*
 * Describes one storefront category with a name, a description, two image URL strings, a
 * UniversalLink, a list of StorefrontSubcategory children and a refMarker string. The object only
 * stores these values. StorefrontResponse holds StorefrontSlot entries, each slot holds a list of
 * these categories, and each category holds its subcategories, which together form a three-level
 * tree.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class StorefrontCategory {
    private String name;
    private String description;
    private String imageUrl;
    private String promotionImageUrl;
    /**
     * Stored by reference; the getter returns the same UniversalLink instance the setter received.
     */
    private UniversalLink promotionLink;
    /**
     * Child entries of this category; the setter keeps the given list reference, so later edits to
     * that list show up here.
     */
    private List<StorefrontSubcategory> storefrontSubcategories;
    /**
     * A free string, kept as given and never read by this class.
     */
    private String refMarker;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPromotionImageUrl() {
        return promotionImageUrl;
    }

    public void setPromotionImageUrl(String promotionImageUrl) {
        this.promotionImageUrl = promotionImageUrl;
    }

    public UniversalLink getPromotionLink() {
        return promotionLink;
    }

    public void setPromotionLink(UniversalLink promotionLink) {
        this.promotionLink = promotionLink;
    }

    public List<StorefrontSubcategory> getStorefrontSubcategories() {
        return storefrontSubcategories;
    }

    public void setStorefrontSubcategories(List<StorefrontSubcategory> storefrontSubcategories) {
        this.storefrontSubcategories = storefrontSubcategories;
    }

    public String getRefMarker() {
        return refMarker;
    }

    public void setRefMarker(String refMarker) {
        this.refMarker = refMarker;
    }
}
