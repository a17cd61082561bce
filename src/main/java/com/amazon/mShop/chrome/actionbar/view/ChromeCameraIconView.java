package com.amazon.mShop.chrome.actionbar.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The camera icon of the search box.
 */
public class ChromeCameraIconView extends ChromeWidgetView {
    public ChromeCameraIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
