package com.amazon.mShop.chrome.actionbar.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The search icon (magnifier) at the start of the search box.
 */
public class ChromeSearchIconView extends ChromeWidgetView {
    public ChromeSearchIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
