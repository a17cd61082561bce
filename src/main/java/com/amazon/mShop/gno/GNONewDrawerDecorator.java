package com.amazon.mShop.gno;

import android.content.Context;
import android.view.View;

import com.amazon.mShop.contentdecorator.service.ContentViewDecorator;

/**
 * Content view decorator that returns the content view unchanged.
 */
public class GNONewDrawerDecorator implements ContentViewDecorator {

    /**
     * Leaves the content view as is and adds no wrapping around it.
     */
    @Override
    public View onDecoratingContentView(Context context, View contentView, String shopContext) {
        return contentView;
    }
}
