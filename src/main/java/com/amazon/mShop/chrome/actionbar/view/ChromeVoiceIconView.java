package com.amazon.mShop.chrome.actionbar.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The voice icon of the search box.
 */
public class ChromeVoiceIconView extends ChromeWidgetView {
    public ChromeVoiceIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
