package com.amazon.mShop.chrome.actionbar.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The icon that stops voice search while it listens.
 */
public class ChromeStopVoiceIconView extends ChromeWidgetView {
    public ChromeStopVoiceIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
