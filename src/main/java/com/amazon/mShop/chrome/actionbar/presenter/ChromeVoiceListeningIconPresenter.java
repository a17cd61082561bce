/*
 * Listening icon presenter with a plain model that starts hidden. ChromeSearchBoxAnimationManager
 * shows it and sets its frames.
 */
package com.amazon.mShop.chrome.actionbar.presenter;

import android.view.View;

import com.amazon.mShop.AmazonActivity;
import com.amazon.mShop.chrome.actionbar.WidgetAttributes;
import com.amazon.mShop.chrome.actionbar.model.ChromeWidgetModel;
import com.amazon.mShop.chrome.actionbar.view.ChromeVoiceListeningIconView;

/**
 * The icon shown in the search box while voice search listens (hidden otherwise).
 */
public class ChromeVoiceListeningIconPresenter extends ChromeIconPresenter<ChromeWidgetModel> {

    public ChromeVoiceListeningIconPresenter(final AmazonActivity activity, final ChromeVoiceListeningIconView view,
                                   final WidgetAttributes widgetAttributes) {
        super(new ChromeWidgetModel(activity, view, widgetAttributes), view);
        // Overrides any visibility from the attributes. The view takes this state when attached,
        // because the model pushes its state then.
        model.setVisibility(View.GONE);
    }
}
