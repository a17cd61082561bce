package com.amazon.mShop.packard;

import android.content.Context;
import android.view.View;

import com.amazon.mShop.packard.model.GlowViewModel;

/**
 * A glow bar as its view controller sees it: where it is (context, store), and what it is told
 * when a location label arrives.
 */
public interface GlowBarView {
    /** Takes the label answer of the last fetch (null when it could not be read). */
    void setGlowViewModel(GlowViewModel glowViewModel);

    /** The fetch ended and the model is set; the bar draws it. */
    void onPostDataFetch();

    /** Whether the bar shows on its screen; asking starts a data fetch. */
    boolean isVisible();

    View getView();

    Context getAppBarServiceContext();

    String getStore();
}
