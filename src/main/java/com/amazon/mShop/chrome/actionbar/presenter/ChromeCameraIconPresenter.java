package com.amazon.mShop.chrome.actionbar.presenter;

import com.amazon.mShop.AmazonActivity;
import com.amazon.mShop.chrome.actionbar.WidgetAttributes;
import com.amazon.mShop.chrome.actionbar.model.ChromeCameraIconModel;
import com.amazon.mShop.chrome.actionbar.view.ChromeCameraIconView;

/**
 * The camera icon, in the search box or beside it.
 */
public class ChromeCameraIconPresenter extends ChromeIconPresenter<ChromeCameraIconModel> {

    /**
     * @param isInsideSearchBox whether the icon sits in the search box (else beside it)
     */
    public ChromeCameraIconPresenter(final AmazonActivity activity, final ChromeCameraIconView view,
                                     final boolean isInsideSearchBox, final WidgetAttributes widgetAttributes) {
        super(new ChromeCameraIconModel(activity, view, widgetAttributes), view);
    }
}
