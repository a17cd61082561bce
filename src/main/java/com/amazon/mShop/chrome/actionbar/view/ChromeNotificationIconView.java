package com.amazon.mShop.chrome.actionbar.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The notification bell of the top chrome.
 */
public class ChromeNotificationIconView extends ChromeWidgetView {
    public ChromeNotificationIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
