package com.amazon.mShop.chrome.actionbar.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The icon shown while voice search listens.
 */
public class ChromeVoiceListeningIconView extends ChromeWidgetView {
    public ChromeVoiceListeningIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
