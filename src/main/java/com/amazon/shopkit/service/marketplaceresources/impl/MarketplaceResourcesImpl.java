/*
 * Turns "package:type/name" references into resource ids through getIdentifier against the app's
 * own package. It then reads the string, boolean or drawable from the application context's
 * resources.
 */
package com.amazon.shopkit.service.marketplaceresources.impl;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.amazon.mShop.platform.AndroidPlatform;
import com.amazon.shopkit.service.marketplaceresources.MarketplaceResources;

/**
 * Looks resources up in the app's resources. All modules' resources are built into the app
 * package, so the package part of a reference only names the module.
 */
public class MarketplaceResourcesImpl implements MarketplaceResources {

    @Override
    public String getString(String reference) {
        return resources().getString(resolve(reference));
    }

    @Override
    public String getString(String reference, Object... formatArgs) {
        return resources().getString(resolve(reference), formatArgs);
    }

    @Override
    public boolean getBoolean(String reference) {
        return resources().getBoolean(resolve(reference));
    }

    @Override
    public Drawable getDrawable(String reference, Resources.Theme theme) {
        return resources().getDrawable(resolve(reference), theme);
    }

    int resolve(String reference) {
        // Without a colon, indexOf gives -1, so the type starts at index 0. Example:
        // "pkg:string/title" yields type string and name title, and "string/title" resolves the
        // same way.
        final int colon = reference.indexOf(':');
        final int slash = reference.indexOf('/');
        // A missing slash is rejected here. Other malformed input, such as a colon after the
        // slash, makes substring throw instead.
        if (slash < 0) {
            throw new Resources.NotFoundException("Not a resource reference: " + reference);
        }
        final String type = reference.substring(colon + 1, slash);
        final String name = reference.substring(slash + 1);
        final Context context = AndroidPlatform.getInstance().getApplicationContext();
        final Resources resources = context.getResources();
        final int id = resources.getIdentifier(name, type, context.getPackageName());
        // getIdentifier returns 0 for an unknown name, and that becomes the NotFoundException the
        // interface documents.
        if (id == 0) {
            throw new Resources.NotFoundException("No resource " + reference);
        }
        return id;
    }

    private static Resources resources() {
        return AndroidPlatform.getInstance().getApplicationContext().getResources();
    }
}
