package com.amazon.mShop.gno;

import android.content.Context;
import android.graphics.Typeface;

import com.amazon.mShop.platform.Platform;
import com.google.common.base.Optional;

/**
 * The app's Amazon Ember fonts, loaded once from the app's assets; absent when the asset is not
 * in the app.
 */
public final class FontUtils {
    private static final String EMBER_REGULAR = "fonts/AmazonEmber_Rg.ttf";
    private static Optional<Typeface> sEmberRegular;

    private FontUtils() {
    }

    public static synchronized Optional<Typeface> getAmazonEmberRegularFont() {
        if (sEmberRegular == null) {
            try {
                Context context = (Context) Platform.Factory.getInstance().getApplicationContext();
                sEmberRegular = Optional.of(Typeface.createFromAsset(context.getAssets(), EMBER_REGULAR));
            } catch (RuntimeException e) {
                sEmberRegular = Optional.absent();
            }
        }
        return sEmberRegular;
    }
}
