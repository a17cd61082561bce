/*
 * Declares the toaster's presenter, which reacts to taps on the left button, right button and
 * link, and its view, which builds its views, buttons and action views. It also declares the view
 * model both sides share. That model pairs inputs fixed at construction with colors and a
 * background flag that stay at 0 or false until a caller sets them.
 */
package com.amazon.mShop.packard;

import android.content.Context;
import android.text.Html;

import com.amazon.mShop.packard.model.GlowToasterModel;
import com.amazon.mShop.packard.service.CondoService;
import com.amazon.mShop.packard.util.ToasterActionListener;

/**
 * The toaster's view and presenter, and the state they share.
 */
interface GlowToasterContract {
    /**
     * Each tap handler takes no arguments, so a presenter must get what it needs from state it
     * already holds, such as a view model.
     */
    interface Presenter {
        void onLeftButtonClicked();

        void onRightButtonClicked();

        void onLinkClicked();
    }

    /**
     * The interface fixes no order among these steps; whoever drives the view decides it.
     */
    interface View {
        void initializeViews();

        void setupButtons();

        void renderToastActionViewsIfNeeded();
    }

    /** A toaster's model, where it shows, whom its actions tell, and the colors chosen for it. */
    class GlowToasterViewModel {
        /**
         * The four constructor inputs are stored as given; nothing checks them for null.
         */
        private final Context context;
        private final GlowToasterModel toasterModel;
        private final ToasterActionListener toasterActionListener;
        private final String storeContext;
        /**
         * Each view model creates its own CondoService when it is constructed; callers get this
         * instance and do not supply one.
         */
        private final CondoService condoService = new CondoService();
        /**
         * The colors start at 0, which as an ARGB int is fully transparent black, so a view
         * drawing before the setters run shows nothing.
         */
        private int textColor;
        private int backgroundColor;
        private int separatorColor;
        /**
         * This flag is stored apart from backgroundColor, and setting either one leaves the other
         * unchanged, so callers must keep the two in agreement.
         */
        private boolean backgroundColorIsResourceId;

        /**
         * Package-private, so view models are built only inside this package, and colors are set
         * afterwards through the setters.
         */
        GlowToasterViewModel(Context context, GlowToasterModel toasterModel,
                             ToasterActionListener toasterActionListener, String storeContext) {
            this.context = context;
            this.toasterModel = toasterModel;
            this.toasterActionListener = toasterActionListener;
            this.storeContext = storeContext;
        }

        Context getContext() {
            return context;
        }

        GlowToasterModel getToasterModel() {
            return toasterModel;
        }

        ToasterActionListener getToasterActionListener() {
            return toasterActionListener;
        }

        String getStoreContext() {
            return storeContext;
        }

        CondoService getCondoService() {
            return condoService;
        }

        /** The message, its HTML read into styled text (links become URL spans). */
        CharSequence getMessageString() {
            // A null message yields an empty string rather than null. Legacy mode separates block
            // elements with blank lines. toasterModel must be non-null here, because it is
            // dereferenced without a check.
            return toasterModel.getMessage() == null ? "" : Html.fromHtml(toasterModel.getMessage(), Html.FROM_HTML_MODE_LEGACY);
        }

        int getTextColor() {
            return textColor;
        }

        void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        int getBackgroundColor() {
            return backgroundColor;
        }

        void setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        int getSeparatorColor() {
            return separatorColor;
        }

        void setSeparatorColor(int separatorColor) {
            this.separatorColor = separatorColor;
        }

        boolean backgroundColorIsResourceId() {
            return backgroundColorIsResourceId;
        }

        void setBackgroundColorIsResourceId(boolean backgroundColorIsResourceId) {
            this.backgroundColorIsResourceId = backgroundColorIsResourceId;
        }
    }
}
