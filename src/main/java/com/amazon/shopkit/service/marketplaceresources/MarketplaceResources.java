package com.amazon.shopkit.service.marketplaceresources;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Resources of the app, named "package:type/name".
 */
public interface MarketplaceResources {

    /**
     * @throws Resources.NotFoundException when no such resource exists
     */
    String getString(String reference);

    String getString(String reference, Object... formatArgs);

    boolean getBoolean(String reference);

    Drawable getDrawable(String reference, Resources.Theme theme);
}
