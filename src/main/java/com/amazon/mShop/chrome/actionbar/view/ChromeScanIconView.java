package com.amazon.mShop.chrome.actionbar.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The scan icon beside the search box.
 */
public class ChromeScanIconView extends ChromeWidgetView {
    public ChromeScanIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
