/*
 * Leaf of the storefront tree, held in lists by StorefrontCategory. It stores a name, a
 * description, an image URL, a UniversalLink, a filters string and a refMarker exactly as given.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class StorefrontSubcategory {
    private String name;
    private String description;
    private String imageUrl;
    /**
     * Reference to a UniversalLink object; the getter returns the same instance the setter
     * received.
     */
    private UniversalLink link;
    /**
     * Kept as one string; this class does not parse or split it.
     */
    private String filters;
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

    public UniversalLink getLink() {
        return link;
    }

    public void setLink(UniversalLink link) {
        this.link = link;
    }

    public String getFilters() {
        return filters;
    }

    public void setFilters(String filters) {
        this.filters = filters;
    }

    public String getRefMarker() {
        return refMarker;
    }

    public void setRefMarker(String refMarker) {
        this.refMarker = refMarker;
    }
}
