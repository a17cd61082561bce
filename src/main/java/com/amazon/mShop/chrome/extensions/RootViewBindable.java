package com.amazon.mShop.chrome.extensions;

import android.content.Context;
import android.view.ViewGroup;

/**
 * An extension that takes over a view of the program's layout, found by id.
 */
public interface RootViewBindable {
    int getRootViewId();

    void attachToRoot(ViewGroup rootView, Context context);
}
