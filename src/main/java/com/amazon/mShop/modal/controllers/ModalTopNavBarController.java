/*
 * Shows a fixed top bar with the modal's title, back button and cancel button while the modal for
 * the current navigation location is open, and hides it otherwise. Full navigation changes and
 * intra-page updates both reach one private updateUI, which gets the modal id from
 * ModalServiceInternal, sets visibility and, when shown, fills in the bar. The bar view is
 * inflated lazily by getView and cached until the skin changes, so title and button updates do
 * nothing while no view exists. Visibility changes go to the aggregated top-fixed listener when
 * one was given, else to the publisher.
 */
package com.amazon.mShop.modal.controllers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.amazon.mShop.actionBar.TopNavBarService;
import com.amazon.mShop.chrome.extensions.BarExtension;
import com.amazon.mShop.chrome.extensions.UpdateNotificationAggregatedListener;
import com.amazon.mShop.chrome.extensions.UpdateNotificationSource;
import com.amazon.mShop.chrome.layout.UIController;
import com.amazon.mShop.modal.R;
import com.amazon.mShop.modal.api.ModalConfiguration;
import com.amazon.mShop.modal.api.ModalService;
import com.amazon.mShop.modal.api.layout.FullScreenModalParameters;
import com.amazon.mShop.modal.minerva.ModalMetrics;
import com.amazon.mShop.modal.n.ModalServiceInternal;
import com.amazon.mShop.rendering.api.UiGenerator;
import com.amazon.mShop.skin.SkinConfig;
import com.amazon.mShop.skin.SkinConfigListener;
import com.amazon.mShop.skin.SkinConfigService;
import com.amazon.mShop.util.ResourcesUtils;
import com.amazon.platform.navigation.api.state.Navigable;
import com.amazon.platform.navigation.api.state.NavigationLocation;
import com.amazon.platform.navigation.api.state.NavigationLocationUpdateEvent;
import com.amazon.platform.navigation.api.state.NavigationStateChangeEvent;
import com.amazon.platform.service.ShopKitProvider;

/**
 * Top bar shown while a modal is open, with the modal's title, a back button and a cancel button.
 * It is hidden when no modal is open for the current location.
 */
@SuppressLint("InflateParams")
@Keep
public class ModalTopNavBarController implements UIController, BarExtension.TopFixed, UpdateNotificationSource
{
    /**
     * Logs back and cancel clicks, keyed by modal id.
     */
    @Nullable
    private final ModalMetrics modalMetrics;
    /**
     * Last value accepted by setVisible; starts false, so the first setVisible(true) counts as a
     * change and notifies.
     */
    private boolean visible;
    /**
     * Context from the latest getView call; click handlers act only when it is an Activity.
     */
    private Context context;
    /**
     * Cached inflated bar; null before the first getView and again after each skin change.
     */
    private View modalTopBar;
    /**
     * Supplies the background and text color applied when the bar is inflated.
     */
    private SkinConfig currentSkinConfig;
    private SkinConfigService skinConfigService;
    /**
     * When non-null, receives visibility changes instead of the publisher.
     */
    @Nullable
    private final UpdateNotificationAggregatedListener<BarExtension.TopFixed> mTopFixedBarController;
    private UpdateNotificationSource.Publisher publisher;
    /**
     * Captured at inflation and applied to the title, cancel text and back icon tint.
     */
    @ColorInt
    private int textColor;

    private String accessibilityWeblabTreatment = null;

    /**
     * On a skin change, stores the new config and drops the cached view so the next getView
     * inflates a bar with the new background and color.
     */
    private SkinConfigListener skinConfigListener = new SkinConfigListener()
    {
        @Override
        public void skinConfigChanged(SkinConfig currentSkinConfig)
        {
            ModalTopNavBarController.this.currentSkinConfig = currentSkinConfig;
            ModalTopNavBarController.this.modalTopBar = null;
        }
    };

    /**
     * Without an aggregated listener, visibility changes are reported through the publisher from
     * setPublisher.
     */
    public ModalTopNavBarController()
    {
        this(null);
    }

    public ModalTopNavBarController(@Nullable final UpdateNotificationAggregatedListener<BarExtension.TopFixed> topFixedBarController)
    {
        this(new ModalMetrics(),
             topFixedBarController);
    }

    /**
     * Reads the current skin and registers for skin changes at construction, so the first
     * inflation already uses the active skin.
     */
    @VisibleForTesting
    ModalTopNavBarController(final ModalMetrics metrics,
                             @Nullable final UpdateNotificationAggregatedListener<BarExtension.TopFixed> topFixedBarController)
    {
        modalMetrics = metrics;
        skinConfigService = ShopKitProvider.getService(SkinConfigService.class);
        currentSkinConfig = skinConfigService.getSkinConfig();
        skinConfigService.addSkinConfigListener(skinConfigListener);
        mTopFixedBarController = topFixedBarController;
    }

    /**
     * The TopNavBarService decides from the event whether a back button is shown.
     */
    @Override
    public void updateUI(final NavigationStateChangeEvent event)
    {
        updateUI(event.getFinalNavigationState().getLocation(), getTopNavBarService().shouldShowBackButton(event));
    }

    @Override
    public void updateUIForIntraPage(final NavigationLocationUpdateEvent event)
    {
        updateUI(event.getFinalNavigationState().getLocation(), getTopNavBarService().shouldShowBackButton(event));
    }

    /**
     * Example: an open modal whose navigable has no "ui.topnav.hidden" flag gives bHidden false,
     * so the bar becomes visible and its title and buttons are refreshed; a closed modal only
     * hides it.
     */
    private void updateUI(@NonNull final NavigationLocation sourceLocation,
                          final boolean showBackButton)
    {
        Bundle params = null;
        Navigable topMostNavigable = sourceLocation.getNavigable();
        // Only UiGenerator navigables supply parameters; for others params stays null and only the
        // modal's open state decides.
        if (topMostNavigable instanceof UiGenerator)
        {
            params = ((UiGenerator)topMostNavigable).getParameters();
        }
        String modalId = getModalServiceInternal().getModalID(sourceLocation);
        boolean bHidden = shouldBeHidden(modalId, params);
        setVisible(!bHidden);
        if (!bHidden)
        {
            updateModalTopBar(showBackButton, modalId);
        }
    }

    @Override
    public void setPublisher(final UpdateNotificationSource.Publisher publisher)
    {
        this.publisher = publisher;
    }

    /**
     * Stores the context on every call but inflates only when the cache is empty.
     */
    @Override
    public View getView(final Context context)
    {
        this.context = context;
        if (modalTopBar == null)
        {
            modalTopBar = getModalTopBar(context);
        }
        return modalTopBar;
    }

    @Override
    public boolean couldBeHidden()
    {
        return true;
    }

    @Override
    public boolean isVisible()
    {
        return visible;
    }

    /**
     * Notifies only on a real change; calling setVisible(true) twice sends one notification.
     */
    @Override
    public void setVisible(final boolean visible)
    {
        if (visible != this.visible)
        {
            this.visible = visible;
            if (mTopFixedBarController == null)
            {
                publisher.notifyUpdated();
            }
            else
            {
                mTopFixedBarController.onExtensionUpdated(this);
            }
        }
    }

    @Override
    public int getHeightInPixels(final Resources resources)
    {
        // WRAP_CONTENT lets the bar size itself from its layout instead of a fixed pixel height.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getContentAffinity()
    {
        return 0;
    }

    /**
     * Inflates with no parent and does not cache; getView stores the result.
     */
    View getModalTopBar(final Context context)
    {
        View modalTopBar = LayoutInflater.from(context).inflate(R.layout.modal_top_bar, null, false);
        modalTopBar.setBackground(currentSkinConfig.getModalTopBarBackground());
        textColor = currentSkinConfig.getAppBarTextColorV2();

        return modalTopBar;
    }

    /**
     * Marketplace specific string look up.
     */
    String getMarketplaceSpecificString(final String resourceName)
    {
        return ResourcesUtils.getMarketplaceSpecificString(resourceName);
    }

    /**
     * Hidden when the modal is not open, or when the parameters set "ui.topnav.hidden" true;
     * Bundle.getBoolean returns false for a missing key.
     */
    private boolean shouldBeHidden(final String modalId, final Bundle params)
    {
        return !getModalServiceInternal().isOpen(modalId) || (params != null && params.getBoolean("ui.topnav.hidden"));
    }

    private TopNavBarService getTopNavBarService()
    {
        return ShopKitProvider.getService(TopNavBarService.class);
    }

    /**
     * The ModalService instance is cast to its internal interface to reach getModalID, isOpen and
     * dismissModal.
     */
    private ModalServiceInternal getModalServiceInternal()
    {
        return (ModalServiceInternal)ShopKitProvider.getService(ModalService.class);
    }

    private void updateModalTopBar(final boolean showBackButton, final String modalId)
    {
        setTitleText(modalId);
        setBackButton(modalId, showBackButton);
        setCancelButton(modalId);
    }

    /**
     * Only full-screen modals have a title here; for other parameter types the text view keeps
     * whatever it last showed.
     */
    private void setTitleText(final String modalId)
    {
        if (modalTopBar == null)
        {
            return;
        }

        ModalConfiguration modalConfiguration = getModalServiceInternal().getModalConfiguration(modalId);
        if (modalConfiguration == null || !(modalConfiguration.getParameters() instanceof FullScreenModalParameters))
        {
            return;
        }

        String title = ((FullScreenModalParameters)modalConfiguration.getParameters()).getTitle();
        TextView titleTextView = modalTopBar.findViewById(R.id.top_bar_title_text_view);
        titleTextView.setText(title);
        // Uses the title as the accessibility description as well.
        titleTextView.setContentDescription(title);
        titleTextView.setTextColor(textColor);
    }

    /**
     * Sets a new listener on each update, so clicks dismiss the modal id from the latest update
     * after logging the click.
     */
    private void setCancelButton(final String modalId)
    {
        if (modalTopBar == null)
        {
            return;
        }

        final Button cancelButton = modalTopBar.findViewById(R.id.top_bar_cancel_text_button);
        cancelButton.setTextColor(textColor);
        cancelButton.setOnClickListener(view -> {
            if (context instanceof Activity)
            {
                modalMetrics.log(ModalMetrics.DISMISS_BUTTON, modalId);
                getModalServiceInternal().dismissModal(modalId);
            }
        });
        // Shows the cancel container, a separate view from the text button styled above.
        modalTopBar.findViewById(R.id.top_bar_cancel_button).setVisibility(View.VISIBLE);

    }

    /**
     * Returns early when the back icon already has the wanted visibility, so tinting and the click
     * listener are applied only when switching it to visible.
     */
    private void setBackButton(final String modalId, final boolean showBackButton)

    {
        if (modalTopBar == null)
        {
            return;
        }

        View backIcon = modalTopBar.findViewById(R.id.top_bar_back_icon);
        if (backButtonVisibilityNotChanged(showBackButton, backIcon))
        {
            return;
        }

        if (showBackButton)
        {
            ImageButton backImageButton = modalTopBar.findViewById(R.id.top_bar_back_icon_image_button);
            // SRC_IN keeps the icon's shape and replaces its color with the skin text color.
            backImageButton.getDrawable().setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
            backImageButton.setOnClickListener(view -> {
                if (context instanceof Activity)
                {
                    modalMetrics.log(ModalMetrics.BACK_BUTTON, modalId);
                    ((Activity)context).onBackPressed();
                }
            });

        }
        // Hides with GONE, the state backButtonVisibilityNotChanged compares against.
        backIcon.setVisibility(showBackButton ? View.VISIBLE : View.GONE);
    }

    /**
     * True when the icon already matches the request; INVISIBLE never matches, so it is always
     * treated as a change.
     */
    private boolean backButtonVisibilityNotChanged(final boolean showBackButton, final View backIcon)
    {
        return (showBackButton && backIcon.getVisibility() == View.VISIBLE) ||
               (!showBackButton && backIcon.getVisibility() == View.GONE);
    }


}
