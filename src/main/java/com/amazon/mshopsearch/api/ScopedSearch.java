package com.amazon.mshopsearch.api;

/**
 * A page's search scope: the category metadata its searches use.
 */
public interface ScopedSearch {
    Object getCategoryMetadata();
}
