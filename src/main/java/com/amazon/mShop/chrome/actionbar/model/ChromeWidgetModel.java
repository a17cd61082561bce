package com.amazon.mShop.chrome.actionbar.model;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.amazon.mShop.AmazonActivity;
import com.amazon.mShop.chrome.actionbar.WidgetAttributes;
import com.amazon.mShop.gno.GNOUtils;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The state of one widget of the top chrome (visibility, background, image, click listener). Its
 * presenter listens to it and applies each change to the widget's view.
 */
public class ChromeWidgetModel {

    /** Told of each change of the widget's state. */
    public interface Listener {
        void onVisibilityUpdated(int visibility);

        void onImageDrawableUpdated(Drawable imageDrawable);

        void onBackgroundUpdated(Drawable background);
    }

    protected final AmazonActivity amazonActivity;
    protected final View parent;
    /** Held weakly, like the listener sets of the subclasses. */
    protected final Set<Listener> listeners = Collections.newSetFromMap(new WeakHashMap<>());
    protected int visibility = View.VISIBLE;
    protected Drawable background;
    protected Drawable imageDrawable;
    protected Drawable border;
    protected View.OnClickListener onClickListener;
    private boolean disabled;

    public ChromeWidgetModel(final AmazonActivity amazonActivity, final View parent,
                             final WidgetAttributes widgetAttrs) {
        this.amazonActivity = amazonActivity;
        this.parent = parent;
        applyWidgetAttrs(widgetAttrs);
    }

    /** Takes what the attributes set; what they leave unset keeps its value. */
    public void updateWithNewWidgetAttrs(final WidgetAttributes widgetAttrs) {
        applyWidgetAttrs(widgetAttrs);
        updateListeners();
    }

    private void applyWidgetAttrs(final WidgetAttributes widgetAttrs) {
        if (widgetAttrs == null) {
            return;
        }
        if (widgetAttrs.getVisibility() != null) {
            visibility = widgetAttrs.getVisibility() ? View.VISIBLE : View.GONE;
        }
        if (widgetAttrs.getBackground() != null) {
            background = widgetAttrs.getBackground();
        }
        if (widgetAttrs.getImageDrawable() != null) {
            imageDrawable = widgetAttrs.getImageDrawable();
        }
    }

    /** The widget's view is attached: its listeners get the current state. */
    public void onAttachedToWindow() {
        updateListeners();
    }

    public void onDetachedFromWindow() {
    }

    /** Re-reads what the widget takes from the skin and the services; subclasses add theirs. */
    protected void updateResources() {
    }

    protected void updateListeners() {
        for (Listener listener : listeners) {
            listener.onVisibilityUpdated(visibility);
            listener.onBackgroundUpdated(background);
            listener.onImageDrawableUpdated(imageDrawable);
        }
    }

    public void addListener(final Listener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(final Listener listener) {
        listeners.remove(listener);
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(final int visibility) {
        this.visibility = visibility;
        for (Listener listener : listeners) {
            listener.onVisibilityUpdated(visibility);
        }
    }

    public Drawable getImageDrawable() {
        return imageDrawable;
    }

    public void setImageDrawable(final Drawable drawable) {
        this.imageDrawable = drawable;
        for (Listener listener : listeners) {
            listener.onImageDrawableUpdated(drawable);
        }
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(final Drawable background) {
        this.background = background;
        for (Listener listener : listeners) {
            listener.onBackgroundUpdated(background);
        }
    }

    /** A border for the widget's inner frame, or null. */
    public Drawable getBorder() {
        return border;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(final boolean disabled) {
        this.disabled = disabled;
    }

    protected boolean isBusinessUser() {
        return GNOUtils.isBusinessUser();
    }
}
