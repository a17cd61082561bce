package com.amazon.mShop.chrome.actionbar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amazon.mShop.chrome.actionbar.presenter.ChromeWidgetPresenter;

/**
 * The view of an icon of the top chrome: it holds the icon's image and tells its presenter when it
 * is attached to and detached from the window.
 */
public abstract class ChromeWidgetView extends FrameLayout {
    private ChromeWidgetPresenter presenter;

    public ChromeWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChromeWidgetPresenter getPresenter() {
        return presenter;
    }

    public void setPresenter(ChromeWidgetPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (presenter != null) {
            presenter.onAttachedToWindow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (presenter != null) {
            presenter.onDetachedFromWindow();
        }
        super.onDetachedFromWindow();
    }
}
