package com.amazon.mShop.chrome.actionbar.presenter;

import com.amazon.mShop.AmazonActivity;
import com.amazon.mShop.chrome.actionbar.WidgetAttributes;
import com.amazon.mShop.chrome.actionbar.model.ChromeVoiceIconModel;
import com.amazon.mShop.chrome.actionbar.view.ChromeVoiceIconView;

/**
 * The voice icon, in the search box or beside it.
 */
public class ChromeVoiceIconPresenter extends ChromeIconPresenter<ChromeVoiceIconModel> {

    /**
     * @param isInsideSearchBox whether the icon sits in the search box (else beside it)
     */
    public ChromeVoiceIconPresenter(final AmazonActivity activity, final ChromeVoiceIconView view,
                                    final boolean isInsideSearchBox, final WidgetAttributes widgetAttributes) {
        super(new ChromeVoiceIconModel(activity, view, widgetAttributes), view);
    }
}
