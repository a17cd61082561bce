package com.amazon.mShop.cart.web;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.amazon.mShop.rendering.FragmentGenerator;
import com.amazon.mShop.rendering.api.ContentTypeProvider;
import com.amazon.mShop.util.ActivityUtils;
import com.amazon.mShop.web.MShopWebMigrationFragment;
import com.amazon.mobile.mash.api.NavigationParameters;

/**
 * The cart page: the store's cart web page, of content type WEB_CART.
 */
public class WebCartFragmentGenerator extends FragmentGenerator implements ContentTypeProvider {
    /** The cart page's path, the one the sub-nav knows the cart page by. */
    public static final String CART_PATH = "/gp/cart/view.html";

    /** The cart page on the store host ({@value ActivityUtils#STORE_HOST_PROPERTY}, this machine unless set). */
    public static Uri getCartUrl() {
        return Uri.parse("https://" + System.getProperty(ActivityUtils.STORE_HOST_PROPERTY, "127.0.0.1") + CART_PATH);
    }

    @NonNull
    @Override
    public Fragment newInstance() {
        return MShopWebMigrationFragment.newInstance(NavigationParameters.get(getCartUrl().toString()));
    }

    @Override
    public String getContentType() {
        return "WEB_CART";
    }
}
