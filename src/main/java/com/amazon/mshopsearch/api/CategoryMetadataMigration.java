package com.amazon.mshopsearch.api;

/**
 * A department's search metadata: its search alias, title and search URL.
 */
public class CategoryMetadataMigration {
    public final String searchAlias;
    public final String title;
    public final String searchUrl;

    public CategoryMetadataMigration(String searchAlias, String title, String searchUrl) {
        this.searchAlias = searchAlias;
        this.title = title;
        this.searchUrl = searchUrl;
    }
}
