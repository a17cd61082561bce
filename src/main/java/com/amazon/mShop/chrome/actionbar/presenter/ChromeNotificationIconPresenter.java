package com.amazon.mShop.chrome.actionbar.presenter;

import com.amazon.mShop.AmazonActivity;
import com.amazon.mShop.chrome.actionbar.WidgetAttributes;
import com.amazon.mShop.chrome.actionbar.model.ChromeNotificationIconModel;
import com.amazon.mShop.chrome.actionbar.view.ChromeNotificationIconView;

/**
 * The notification bell: its image shows whether notifications wait (by the skin); a tap opens
 * the notification hub.
 */
public class ChromeNotificationIconPresenter extends ChromeIconPresenter<ChromeNotificationIconModel> {

    public ChromeNotificationIconPresenter(final AmazonActivity activity, final ChromeNotificationIconView view,
                                           final WidgetAttributes widgetAttributes) {
        super(new ChromeNotificationIconModel(activity, view, widgetAttributes), view);
    }
}
