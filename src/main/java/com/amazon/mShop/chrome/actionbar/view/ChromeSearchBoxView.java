package com.amazon.mShop.chrome.actionbar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.amazon.mShop.chrome.actionbar.presenter.ChromeSearchBoxPresenter;

/**
 * The search box of the top chrome (its frame, hint and icons); it tells its presenter when it is
 * attached to and detached from the window.
 */
public class ChromeSearchBoxView extends LinearLayout {
    private ChromeSearchBoxPresenter presenter;

    public ChromeSearchBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPresenter(ChromeSearchBoxPresenter presenter) {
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
