package com.amazon.mShop.chrome.actionbar.presenter;

import com.amazon.mShop.chrome.actionbar.WidgetAttributes;
import com.amazon.mShop.chrome.actionbar.model.ChromeWidgetModel;

/**
 * Binds a widget of the top chrome to its model: model changes go to the view, and the view's
 * attach and detach go to the model.
 */
public interface ChromeWidgetPresenter {
    ChromeWidgetModel getModel();

    void updateVisibility(int visibility);

    void updateWithNewAttrs(WidgetAttributes widgetAttributes);

    void onAttachedToWindow();

    void onDetachedFromWindow();
}
