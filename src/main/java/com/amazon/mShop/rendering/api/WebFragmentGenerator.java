package com.amazon.mShop.rendering.api;

import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * A generator of pages that show a web address.
 */
public interface WebFragmentGenerator {
    @NonNull
    Uri getUri();
}
