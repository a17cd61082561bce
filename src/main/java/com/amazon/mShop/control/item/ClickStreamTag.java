/*
 * Clickstream origins, each carrying the tag string returned by getTag.
 */
package com.amazon.mShop.control.item;

/**
 * Clickstream origin tags.
 */
public enum ClickStreamTag {
    ORIGIN_SEARCH("search");

    private final String mTag;

    ClickStreamTag(String tag) {
        mTag = tag;
    }

    public String getTag() {
        return mTag;
    }
}
