package com.amazon.vsearch.lens.mshop;

import com.amazon.mShop.rendering.MShopBaseFragment;

/**
 * A primary Lens feature hosted by LensRootFragment under one bottom tab.
 */
public abstract class LensBaseFragment extends MShopBaseFragment {
    /** Brings the feature's views back to their first state. */
    public abstract void reset();

    /** Resumes the feature when its tab is shown again. */
    public abstract void resumeFeature();

    /** The metrics key of the mode in use, or null when none runs. */
    public abstract String getActiveModeMetrickKey();

    /** The help page parameter of the mode in use. */
    public String getHelpParam() {
        return null;
    }

    /** Goes back to product search within the feature. */
    public void backToProductSearch() {
    }
}
