package com.amazon.mShop.web;

import com.amazon.mobile.mash.MASHWebFragment;

/**
 * A store page fragment: its web view sits in a container.
 */
public abstract class MShopWebBaseFragment extends MASHWebFragment {
    /** The container of the page's web view, or null before the view is made. */
    public abstract MShopWebViewContainer getContainer();
}
