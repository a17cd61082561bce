/*
 * Base presenter for chrome icons. It registers itself with the view and, while the view is
 * attached, listens to its model and copies each change onto the view.
 */
package com.amazon.mShop.chrome.actionbar.presenter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.amazon.mShop.chrome.actionbar.WidgetAttributes;
import com.amazon.mShop.chrome.actionbar.model.ChromeWidgetModel;
import com.amazon.mShop.chrome.actionbar.view.ChromeWidgetView;

/**
 * Binds an icon of the top chrome to its model: the view shows the model's visibility (none while
 * the model is disabled), background and image (on the view's image child), and a tap runs the
 * model's click listener.
 */
abstract class ChromeIconPresenter<M extends ChromeWidgetModel> implements ChromeWidgetPresenter,
        ChromeWidgetModel.Listener {
    protected final M model;
    protected final ChromeWidgetView view;

    ChromeIconPresenter(final M model, final ChromeWidgetView view) {
        this.model = model;
        this.view = view;
        view.setPresenter(this);
        // The click listener is read once here, so if the model changes its listener later, the
        // view does not get the new one.
        view.setOnClickListener(model.getOnClickListener());
    }

    @Override
    public M getModel() {
        return model;
    }

    @Override
    public void updateVisibility(final int visibility) {
        model.setVisibility(visibility);
    }

    @Override
    public void updateWithNewAttrs(final WidgetAttributes widgetAttributes) {
        model.updateWithNewWidgetAttrs(widgetAttributes);
    }

    @Override
    public void onAttachedToWindow() {
        // Added before the model's attach, so the state the model then pushes reaches this
        // presenter.
        model.addListener(this);
        model.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        model.removeListener(this);
        model.onDetachedFromWindow();
    }

    @Override
    public void onVisibilityUpdated(final int visibility) {
        // A disabled model hides the view whatever visibility it reports.
        view.setVisibility(model.isDisabled() ? View.GONE : visibility);
    }

    @Override
    public void onImageDrawableUpdated(final Drawable imageDrawable) {
        // A null image is ignored, so the view keeps its last image. Only a first child that is an
        // ImageView is updated.
        if (imageDrawable != null && view.getChildAt(0) instanceof ImageView) {
            ((ImageView) view.getChildAt(0)).setImageDrawable(imageDrawable);
        }
    }

    @Override
    public void onBackgroundUpdated(final Drawable background) {
        // Unlike the image, a null background is passed on and clears the view's background.
        view.setBackground(background);
    }
}
