package com.amazon.mShop.contentdecorator.service;

import android.content.Context;
import android.view.View;

/**
 * Wraps an activity's content view (for example in a drawer) before it is set.
 */
public interface ContentViewDecorator {
    View onDecoratingContentView(Context context, View contentView, String shopContext);
}
