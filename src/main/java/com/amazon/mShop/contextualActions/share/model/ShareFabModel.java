package com.amazon.mShop.contextualActions.share.model;

import android.text.TextUtils;

/**
 * What the share button shares: the page on screen, by its title and address.
 */
public class ShareFabModel {
    private String mPageUrl;
    private String mPageTitle;

    public void setPage(String pageUrl, String pageTitle) {
        mPageUrl = pageUrl;
        mPageTitle = pageTitle;
    }

    public boolean hasPage() {
        return !TextUtils.isEmpty(mPageUrl);
    }

    /** The title and the address on the next line, or the address alone when the page has no title. */
    public String getShareText() {
        return TextUtils.isEmpty(mPageTitle) ? mPageUrl : mPageTitle + "\n" + mPageUrl;
    }
}
