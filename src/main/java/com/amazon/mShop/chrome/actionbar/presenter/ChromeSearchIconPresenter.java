package com.amazon.mShop.chrome.actionbar.presenter;

import com.amazon.mShop.AmazonActivity;
import com.amazon.mShop.chrome.actionbar.WidgetAttributes;
import com.amazon.mShop.chrome.actionbar.model.ChromeWidgetModel;
import com.amazon.mShop.chrome.actionbar.view.ChromeSearchIconView;
import com.amazon.mShop.skin.SkinConfig;
import com.amazon.mShop.skin.TopNavDefaultOnClickListenerFactory;

/**
 * The search icon (magnifier) of the search box: a tap opens search like the top nav's search
 * button.
 */
public class ChromeSearchIconPresenter extends ChromeIconPresenter<ChromeWidgetModel> {

    /**
     * @param isInsideSearchBox whether the icon sits in the search box (else beside it)
     */
    public ChromeSearchIconPresenter(final AmazonActivity activity, final ChromeSearchIconView view,
                                     final boolean isInsideSearchBox, final WidgetAttributes widgetAttributes) {
        super(searchIconModel(activity, view, widgetAttributes), view);
    }

    private static ChromeWidgetModel searchIconModel(final AmazonActivity activity, final ChromeSearchIconView view,
                                                     final WidgetAttributes widgetAttributes) {
        return new ChromeWidgetModel(activity, view, widgetAttributes) {
            {
                onClickListener = TopNavDefaultOnClickListenerFactory.generateDefaultOnClickListener(
                        SkinConfig.TopNavItemType.SEARCH_ICON_BUTTON, activity);
            }
        };
    }
}
