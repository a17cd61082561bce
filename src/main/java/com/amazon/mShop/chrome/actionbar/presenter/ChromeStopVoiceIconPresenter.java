/*
 * Stop-voice icon presenter whose model starts hidden, whatever the attributes say about
 * visibility.
 */
package com.amazon.mShop.chrome.actionbar.presenter;

import android.view.View;

import com.amazon.mShop.AmazonActivity;
import com.amazon.mShop.chrome.actionbar.WidgetAttributes;
import com.amazon.mShop.chrome.actionbar.model.ChromeWidgetModel;
import com.amazon.mShop.chrome.actionbar.view.ChromeStopVoiceIconView;

/**
 * The icon that stops voice search, shown while it listens (hidden otherwise).
 */
public class ChromeStopVoiceIconPresenter extends ChromeIconPresenter<ChromeWidgetModel> {

    public ChromeStopVoiceIconPresenter(final AmazonActivity activity, final ChromeStopVoiceIconView view,
                                   final WidgetAttributes widgetAttributes) {
        super(new ChromeWidgetModel(activity, view, widgetAttributes), view);
        // Runs after the attributes are applied, so it overrides them. The view picks up the
        // hidden state when attached, because the model pushes its state then.
        model.setVisibility(View.GONE);
    }
}
