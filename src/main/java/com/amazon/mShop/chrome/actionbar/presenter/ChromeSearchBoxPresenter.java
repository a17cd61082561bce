/*
 * Drives the search box in the top bar. It finds the box's child views, builds a presenter for
 * each icon view it finds, and gathers those presenters' models into one ChromeSearchBoxModel,
 * which it then listens to. Model callbacks push drawables, typefaces, touch listeners, visibility
 * and backgrounds back onto the views, while hint and typed text are refreshed by posts to the
 * main thread. When either of two WeblabHelper flags is on, the bar and its search, voice and lens
 * icons are restyled from the current SkinConfig, now and on each later skin change; otherwise a
 * fixed background resource is used. Many styling branches switch to fixed transparent-nav colors
 * and radius on the home page when the transparent-chrome flag is on.
 */
package com.amazon.mShop.chrome.actionbar.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.amazon.mShop.AmazonActivity;
import com.amazon.mShop.chrome.ChromeWidgetType;
import com.amazon.mShop.chrome.R;
import com.amazon.mShop.chrome.actionbar.ChromeSearchBoxAnimationManager;
import com.amazon.mShop.chrome.actionbar.WidgetAttributes;
import com.amazon.mShop.chrome.actionbar.model.ChromeSearchBoxModel;
import com.amazon.mShop.chrome.actionbar.model.ChromeWidgetModel;
import com.amazon.mShop.chrome.actionbar.view.ChromeCameraIconView;
import com.amazon.mShop.chrome.actionbar.view.ChromeScanIconView;
import com.amazon.mShop.chrome.actionbar.view.ChromeSearchBoxView;
import com.amazon.mShop.chrome.actionbar.view.ChromeSearchIconView;
import com.amazon.mShop.chrome.actionbar.view.ChromeStopVoiceIconView;
import com.amazon.mShop.chrome.actionbar.view.ChromeVoiceIconView;
import com.amazon.mShop.chrome.actionbar.view.ChromeVoiceListeningIconView;
import com.amazon.mShop.searchentry.api.LiveAnimationState;
import com.amazon.mShop.skin.SkinConfig;
import com.amazon.mShop.skin.SkinConfigListener;
import com.amazon.mShop.skin.SkinConfigService;
import com.amazon.mShop.weblab.WeblabHelper;
import com.amazon.mshopsearch.api.ScopedSearch;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.Localization;
import com.amazon.vsearch.mshoplib.api.A9VSService;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts both as the widget presenter for the search box and as the listener for its model, so the
 * model's change callbacks below land directly on the views this class holds.
 */
public class ChromeSearchBoxPresenter implements ChromeWidgetPresenter,
        ChromeSearchBoxModel.SearchBoxModelListener {

    private ChromeSearchBoxModel searchBoxModel;
    private ChromeSearchBoxView searchBoxView;
    /**
     * Shows both the hint and the current query text; every text update below goes through this
     * view, and each of those paths checks it for null first.
     */
    private TextView searchHintTextView;
    /**
     * Frame behind the search field that gets resized and restyled. It is the only public field,
     * so other code can reach it directly.
     */
    public ViewGroup searchBarView;
    private ChromeSearchIconView searchIconView;
    /**
     * Upper bound of an Android color alpha channel, used to turn a 0..1 opacity into an alpha and
     * to clamp the result.
     */
    private int MAX_ALPHA_COMPONENT = 255;
    /**
     * Given in dp; the constructor converts it once to pixels into
     * transparentNavSearchBarBorderRadius.
     */
    private int SEARCH_BAR_BORDER_RADIUS_TRANSPARENT_NAV = 22;
    /**
     * Given in dp; converted once to pixels in the constructor, then truncated to int when used as
     * a stroke width.
     */
    private float SEARCH_BAR_BORDER_WIDTH_TRANSPARENT_NAV = 1;
    private ChromeSearchIconPresenter searchIconPresenter;
    private ChromeVoiceIconPresenter voiceIconPresenter;
    private ChromeVoiceIconView voiceIconView;
    private ChromeVoiceListeningIconPresenter voiceListeningIconPresenter;
    private ChromeStopVoiceIconPresenter stopVoiceIconPresenter;
    private ChromeCameraIconPresenter cameraIconPresenter;
    private ChromeScanIconPresenter scanIconPresenter;
    private ChromeCameraIconView cameraIconView;
    /**
     * Starts false and is not reassigned in this class, so setupPresenters looks up the inside
     * voice icon id.
     */
    private boolean isVoiceIconOutSide = false;
    private boolean isCameraIconOutSide = false;
    private boolean isScanIconOutside = false;
    /**
     * Start margins in pixels, read once from dimension resources so that updateMarginsForBackIcon
     * can switch between them without further lookups.
     */
    private int backIconNotVisibleMarginStart;
    private int backIconVisibleMarginStart;
    private final String scanExperimentTreatment;
    private SkinConfigService skinConfigService = ShopKitProvider.getService(SkinConfigService.class);
    private final ChromeSearchBoxAnimationManager chromeSearchBoxAnimationManager;
    /**
     * The transparent-nav values below are resolved once in the constructor, before the first skin
     * update reads them, and stay fixed while skins change.
     */
    private float transparentNavSearchBarBorderRadius;
    private int transparentNavSearchBarBorderColor;
    private int transparentNavSearchBarBackgroundColor;
    private int transparentNavSearchIconColor;
    private float transparentNavSearchBarBorderWidth;
    /**
     * Passed unconverted to setElevation, so it is in pixels, not dp.
     */
    private int SEARCH_SHADOW_ELEVATION = 10;
    /**
     * Kept in a field so the same listener instance stays referenced after it is registered with
     * the skin service.
     */
    SkinConfigListener skinConfigListener;

    /**
     * Order matters here. The experiment flags are read before setupPresenters, because they pick
     * which icon view ids get presenters. setupPresenters runs before setupModel, because the
     * model is built from the presenters' models. The model must exist before its click listener
     * is read. The animation manager gets whichever presenters were created, some of which may be
     * null.
     */
    public ChromeSearchBoxPresenter(final AmazonActivity activity, final ChromeSearchBoxView searchBoxView, final WidgetAttributes widgetAttributes) {
        this.searchBoxView = searchBoxView;
        searchHintTextView = (TextView)searchBoxView.findViewById(R.id.chrome_search_hint_view);
        searchBarView = (ViewGroup)this.searchBoxView.findViewById(R.id.chrome_search_edit_frame);
        searchIconView = (ChromeSearchIconView)this.searchBoxView.findViewById(R.id.chrome_action_bar_search_disabled);

        backIconNotVisibleMarginStart = activity.getResources()
                .getDimensionPixelSize(R.dimen.cxi_margin_start_with_no_back_button);
        backIconVisibleMarginStart = activity.getResources()
                .getDimensionPixelSize(R.dimen.cxi_margin_start_back_button_visible);
        isCameraIconOutSide = WeblabHelper.isLensDiscoverExperimentEnabled();
        scanExperimentTreatment = WeblabHelper.getScanQuickPayExperimentTreatment();
        // Decided before setupPresenters, since a scan presenter is built only when this is true
        // and the scan view exists.
        isScanIconOutside = isQuickPayScanIconEnabledInCurrentMarket();
        setupPresenters(activity);
        setupModel(activity, widgetAttributes);
        this.searchBoxView.setOnClickListener(searchBoxModel.getOnClickListener());
        chromeSearchBoxAnimationManager = new ChromeSearchBoxAnimationManager(this.searchBoxView, this, voiceListeningIconPresenter, stopVoiceIconPresenter, searchIconPresenter, cameraIconPresenter, voiceIconPresenter);

        boolean isHomePageUpdateEnabled = WeblabHelper.isConfigurableChromeEnabled();

        // Converts the dp constants to pixels for this display. For example, at a density of 2.0,
        // 22dp becomes 44px and the 1dp border becomes 2px.
        transparentNavSearchBarBorderRadius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                SEARCH_BAR_BORDER_RADIUS_TRANSPARENT_NAV,
                searchBarView.getResources().getDisplayMetrics()
        );
        transparentNavSearchBarBorderColor = ContextCompat.getColor(searchBarView.getContext(), R.color.transparent_chrome_search_bar_border_color);
        transparentNavSearchBarBackgroundColor = ContextCompat.getColor(searchBarView.getContext(), R.color.transparent_chrome_search_bar_background_color);
        transparentNavSearchIconColor = ContextCompat.getColor(searchBarView.getContext(), R.color.transparent_chrome_search_icon_color);
        transparentNavSearchBarBorderWidth = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                SEARCH_BAR_BORDER_WIDTH_TRANSPARENT_NAV,
                searchBarView.getResources().getDisplayMetrics()
        );

        // Either flag turns on skin-driven styling. The current config is applied right away, so
        // the bar is styled before any change event arrives, and the same method is then
        // registered to rerun on every skin change.
        boolean isTransparentNavSearchBarBottomBorderWeblabEnabled = WeblabHelper.isTransparentChromeOnHomepageEnabled();
        if (isHomePageUpdateEnabled || isTransparentNavSearchBarBottomBorderWeblabEnabled) {
            updateFromSkinConfig(skinConfigService.getSkinConfig());
            skinConfigListener = this::updateFromSkinConfig;
            skinConfigService.addSkinConfigListener(skinConfigListener);
        } else {
            // Fallback styling when neither flag is on: a static drawable with padding cleared,
            // and no skin listener registered.
            if (searchBarView != null) {
                searchBarView.setBackgroundResource(R.drawable.search_bg);
                searchBarView.setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * Applies one skin config in a fixed order: bar, then search icon, then voice and lens icons.
     * The icon color methods read the skin service's current config themselves rather than the
     * argument passed here.
     */
    void updateFromSkinConfig(SkinConfig searchARConfig) {
        redesignSearchBar(searchARConfig);
        redesignSearchIcon(searchARConfig);
        updateVoiceIconColor(voiceIconView);
        updateLensIconColor(cameraIconView);
    }


    /**
     * Stores the new scope in the model, then schedules a hint refresh, so the hint shown reflects
     * the scope once the posted update runs.
     */
    void updateScopedSearch(ScopedSearch scopedSearch) {
        searchBoxModel.updateScopedSearch(scopedSearch);
        updateSearchHintText();
    }

    /**
     * The visible text is set later on the main thread, while the content description is set at
     * once on the calling thread. Both are skipped when the hint view is missing.
     */
    public void setTextToKeywordSearchView(final String text) {
        if (this.searchHintTextView != null) {
            this.createMainThreadHandler().post(() -> searchHintTextView.setText(text));
            updateSearchBoxContentDescription(text);
        }
    }

    private void updateSearchBoxContentDescription(final String text) {
        if (this.searchBoxView != null) {
            this.searchBoxView.setContentDescription(text);
        }
    }

    /**
     * Like updateScopedSearch, the new category only reaches the screen through the posted hint
     * refresh that follows.
     */
    public void updateCategoryName(final String categoryName) {
        searchBoxModel.setCategoryName(categoryName);
        updateSearchHintText();
    }

    @Override
    public ChromeWidgetModel getModel() {
        return searchBoxModel;
    }

    @Override
    public void updateVisibility(final int visibility) {
        // Only the model changes here; the view is updated when the model calls back
        // onVisibilityUpdated.
        searchBoxModel.setVisibility(visibility);
    }

    /**
     * Updates search box with new widget attributes.
     */
    @Override
    public void updateWithNewAttrs(final WidgetAttributes widgetAttributes) {
        searchBoxModel.updateWithNewWidgetAttrs(widgetAttributes);
        // Forces a redraw after the model has taken the new attributes, so changes that do not
        // trigger their own invalidation still appear.
        searchBoxView.invalidate();
    }

    @Override
    public void onAttachedToWindow() {
        // Listener registration is paired with removal in onDetachedFromWindow, so model callbacks
        // reach the views only while the box is attached. The hint is refreshed on attach to pick
        // up any model state that changed while detached.
        searchBoxModel.addListener(this);
        searchBoxModel.onAttachedToWindow();
        updateSearchHintText();
    }

    @Override
    public void onDetachedFromWindow() {
        searchBoxModel.removeListener(this);
    }

    /**
     * The search box has no image of its own to update, so this model callback is intentionally a
     * no-op.
     */
    @Override
    public void onImageDrawableUpdated(Drawable newDrawable) {
    }

    @Override
    public void onSearchIconDrawableUpdated(Drawable newDrawable) {
        // The drawable is placed at the start edge of the hint text, so it follows layout
        // direction, and it is sized to its intrinsic bounds.
        this.searchHintTextView
                .setCompoundDrawablesRelativeWithIntrinsicBounds(newDrawable, null, null, null);
    }

    @Override
    public void onTypefaceUpdated(Typeface newTypeface) {
        this.searchHintTextView.setTypeface(newTypeface);
    }

    @Override
    public void onTextViewOnTouchListenerUpdated(View.OnTouchListener newListener) {
        this.searchHintTextView.setOnTouchListener(newListener);
    }

    @Override
    public void onVisibilityUpdated(int newVisibility) {
        searchBoxView.setVisibility(newVisibility);
    }

    @Override
    public void onBackgroundUpdated(Drawable newBackground) {
        // The model's background goes on the whole box, and its border, if it has one, goes on the
        // inner frame that holds the bar and buttons. Nothing changes on the frame when either the
        // border or the frame is missing.
        searchBoxView.setBackground(newBackground);
        Drawable border = getModel().getBorder();
        if (border != null) {
            View searchView = searchBoxView.findViewById(R.id.rs_search_bar_with_buttons_frame);
            if (searchView != null) {
                searchView.setBackground(border);
            }
        }
    }

    /**
     * Trigger search box update
     */
    void updateSearchBox() {
        // Same as updateSearchHintText: the refresh is posted to the main thread and does not
        // happen synchronously.
        updateSearchHintText();
    }

    /**
     * Assumes the edit frame exists and sits in a LinearLayout, since the cast and field reads
     * depend on it. Only the left margin switches between the two cached values; top, right and
     * bottom are kept. When any icon sits outside the bar, the end margin is then forced to 0, and
     * a layout pass is requested so the change takes effect.
     */
    void updateMarginsForBackIcon(Boolean isBackIconVisible) {
        View searchBoxPlateView = searchBoxView.findViewById(R.id.chrome_search_edit_frame);
        LinearLayout.LayoutParams lp = ((LinearLayout.LayoutParams)searchBoxPlateView.getLayoutParams());
        if (isBackIconVisible){
            lp.setMargins(backIconVisibleMarginStart, lp.topMargin, lp.rightMargin, lp.bottomMargin);
        } else {
            lp.setMargins(backIconNotVisibleMarginStart, lp.topMargin, lp.rightMargin, lp.bottomMargin);
        }

        if (isVoiceIconOutSide || isCameraIconOutSide || isScanIconOutside) {
            lp.setMarginEnd(0);
        }
        searchBoxView.requestLayout();
    }

    /**
     * Registers this presenter on the box view, then builds a presenter only for each icon view
     * actually found. The voice and camera views are chosen by their inside/outside flag, and that
     * flag is also passed on negated as the presenter's inside argument. A missing view leaves its
     * presenter null, which setupModel and the styling methods must tolerate.
     */
    private void setupPresenters(final AmazonActivity activity) {
        searchBoxView.setPresenter(this);
        if (searchIconView != null) {
            searchIconPresenter = new ChromeSearchIconPresenter(activity, searchIconView, true,
                    null);
        }
        int voiceIconViewId = isVoiceIconOutSide ? R.id.chrome_voice_icon_cxi_outside
                : R.id.chrome_voice_icon_cxi_inside;
        voiceIconView = (ChromeVoiceIconView)searchBoxView
                .findViewById(voiceIconViewId);
        if (voiceIconView != null) {
            voiceIconPresenter = new ChromeVoiceIconPresenter(activity, voiceIconView,
                    !isVoiceIconOutSide,
                    null);
        }
        final ChromeVoiceListeningIconView voiceListeningIconView = (ChromeVoiceListeningIconView)searchBoxView
                .findViewById(R.id.chrome_voice_listening_icon_cxi_inside);
        if (voiceListeningIconView != null) {
            voiceListeningIconPresenter = new ChromeVoiceListeningIconPresenter(activity,
                    voiceListeningIconView, null);
        }
        final ChromeStopVoiceIconView stopVoiceIconView = (ChromeStopVoiceIconView)searchBoxView
                .findViewById(R.id.chrome_stop_voice_icon_cxi_inside);
        if (stopVoiceIconView != null) {
            stopVoiceIconPresenter = new ChromeStopVoiceIconPresenter(activity, stopVoiceIconView,
                    null);
        }
        int cameraIconViewId = isCameraIconOutSide ? R.id.chrome_camera_icon_cxi_outside
                : R.id.chrome_camera_icon_cxi_inside;
        cameraIconView = ((ChromeCameraIconView)searchBoxView
                .findViewById(cameraIconViewId));
        if (cameraIconView != null) {
            cameraIconPresenter = new ChromeCameraIconPresenter(activity, cameraIconView,
                    !isCameraIconOutSide,
                    new WidgetAttributes(true));
        }
        final ChromeScanIconView scanIconView = ((ChromeScanIconView)searchBoxView
                .findViewById(R.id.chrome_scan_icon_cxi_outside));
        // The scan view must exist and the marketplace check must have passed; otherwise no scan
        // presenter or model is created.
        if (scanIconView != null && isScanIconOutside) {
            scanIconPresenter = new ChromeScanIconPresenter(activity, scanIconView,
                    scanExperimentTreatment, new WidgetAttributes(

                    true));
        }
    }

    /**
     * Sets the bar height to the icon size dimension and rebuilds its layered background from the
     * config. Shadow elevation is dropped whenever the config's shadow radius is exactly 0 or the
     * transparent-chrome flag is on, on any page. Hint and query text colors use fixed
     * transparent-nav colors only on the home page with that flag on, and the skin's colors
     * otherwise.
     */
    void redesignSearchBar(SkinConfig searchARConfig) {

        TextView searchSrcTextView = (TextView)searchBoxView.findViewById(R.id.chrome_search_src_text);
        Context context = searchBoxView.getContext();
        WeblabHelper.isHomePage(context);

        if (searchBarView != null) {
            Resources resources = context.getResources();

            // Assumes the frame sits in a LinearLayout; the height comes from a dimension
            // resource, in pixels.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)(searchBarView).getLayoutParams();
            layoutParams.height = resources.getDimensionPixelSize(R.dimen.cxi_action_bar_icon_size);
            searchBarView.setLayoutParams(layoutParams);
            searchBarView.setBackground(createSearchBarBackground(searchARConfig, context));
            if (searchARConfig.getSearchShadowRadius() == 0.0f || WeblabHelper.isTransparentChromeOnHomepageEnabled()) {
                searchBarView.setElevation(0);
            } else {
                searchBarView.setElevation(SEARCH_SHADOW_ELEVATION);
            }
        }

        if (searchHintTextView != null) {
            if (WeblabHelper.isHomePage(context) && WeblabHelper.isTransparentChromeOnHomepageEnabled()) {
                searchHintTextView.setHintTextColor(ContextCompat.getColor(searchHintTextView.getContext(), R.color.transparent_chrome_search_hint_text_color));
            } else {
                searchHintTextView.setHintTextColor(searchARConfig.getSearchBarHintTextColor());
            }
        }

        if (searchSrcTextView != null) {
            if (WeblabHelper.isHomePage(context) && WeblabHelper.isTransparentChromeOnHomepageEnabled()) {
                searchSrcTextView.setTextColor(ContextCompat.getColor(searchSrcTextView.getContext(), R.color.transparent_chrome_search_bar_text_color));
            } else {
                searchSrcTextView.setTextColor(searchARConfig.getSearchBarTextColor());
            }
        }
    }

    /**
     * Picks one of two size and margin sets for the search icon. The small set with no background
     * applies when the skin disables the icon background, or on the home page with transparent
     * chrome. Otherwise it uses the larger set with an oval skin-colored background. The
     * background goes through the icon's model rather than straight onto the view, and the glyph
     * is tinted with SRC_IN, so only its shape keeps and takes the new color.
     */
    void redesignSearchIcon(SkinConfig searchARConfig) {
        if (searchIconView != null) {
            Context context = searchIconView.getContext();
            boolean isHomePage = WeblabHelper.isHomePage(context);
            Resources resources = context.getResources();

            boolean isSearchIconBackgroundEnabled = searchARConfig.isSearchIconBackgroundEnabled();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)(searchIconView).getLayoutParams();
            if (!isSearchIconBackgroundEnabled || (isHomePage && WeblabHelper.isTransparentChromeOnHomepageEnabled())) {
                layoutParams.height = resources.getDimensionPixelSize(R.dimen.cxi_search_icon_width);
                layoutParams.width = resources.getDimensionPixelSize(R.dimen.cxi_search_icon_width);
                layoutParams.setMarginStart(resources.getDimensionPixelSize(R.dimen.search_icon_start_margin_with_background_disabled));
                searchIconPresenter.getModel().setBackground(null);
            } else {
                layoutParams.height = resources.getDimensionPixelSize(R.dimen.search_icon_height_with_background_enabled);
                layoutParams.width = resources.getDimensionPixelSize(R.dimen.search_icon_width_with_background_enabled);
                layoutParams.setMarginStart(resources.getDimensionPixelSize(R.dimen.search_icon_start_margin_with_background_enabled));
                searchIconPresenter.getModel().setBackground(createSearchIconBackground(searchARConfig));
            }

            searchIconView.setLayoutParams(layoutParams);

            ImageView imageView = (ImageView)searchIconView.findViewById(R.id.chrome_action_bar_search_icon);
            if (imageView != null) {
                if (isHomePage && WeblabHelper.isTransparentChromeOnHomepageEnabled()) {
                    imageView.setColorFilter(transparentNavSearchIconColor, PorterDuff.Mode.SRC_IN);
                } else {
                    imageView.setColorFilter(searchARConfig.getSearchIconColor(), PorterDuff.Mode.SRC_IN);
                }
            }
        }
    }


    /**
     * Replaces the background with a state list that has only a pressed state mapped to a
     * transparent color, so no other state draws a background. The tint is chosen by priority: the
     * lens-update treatment color whenever that treatment is not "C", then the transparent-nav
     * color on the home page, and otherwise the voice color from the skin service's current
     * config.
     */
    protected void updateVoiceIconColor(ChromeVoiceIconView voiceIconView) {
        if (voiceIconView != null) {
            boolean isHomePage = WeblabHelper.isHomePage(voiceIconView.getContext());

            StateListDrawable background = new StateListDrawable();
            background.addState(new int[] { android.R.attr.state_pressed },
                    new ColorDrawable(voiceIconView.getContext().getResources().getColor(R.color.transparent)));

            voiceIconView.setBackground(background);
            ImageView imageView = (ImageView)voiceIconView.findViewById(R.id.chrome_voice_btn_icon);
            int transparentNavVoiceIconColor = ContextCompat.getColor(voiceIconView.getContext(), R.color.transparent_chrome_voice_icon_color);
            if (imageView != null) {
                if (isLensIconUpdateEnabled()) {
                    imageView.setColorFilter(ContextCompat.getColor(voiceIconView.getContext(), R.color.cxi_search_bar_voice_icon_color_onyx), PorterDuff.Mode.SRC_IN);
                } else if (isHomePage && WeblabHelper.isTransparentChromeOnHomepageEnabled()) {
                    imageView.setColorFilter(transparentNavVoiceIconColor, PorterDuff.Mode.SRC_IN);
                } else {
                    imageView.setColorFilter(this.skinConfigService.getSkinConfig().getVoiceIconColor(), PorterDuff.Mode.SRC_IN);
                }
            }
        }
    }

    /**
     * Mirrors updateVoiceIconColor for the lens icon. When the image view exists, it first
     * triggers the icon-update experiment on the visual search service, then tints by the same
     * priority of treatment, transparent home page, then skin lens color.
     */
    protected void updateLensIconColor(ChromeCameraIconView cameraIconView) {
        if (cameraIconView != null) {
            boolean isHomePage = WeblabHelper.isHomePage(cameraIconView.getContext());

            StateListDrawable background = new StateListDrawable();
            background.addState(new int[] { android.R.attr.state_pressed },
                    new ColorDrawable(cameraIconView.getContext().getResources().getColor(R.color.transparent)));

            cameraIconView.setBackground(background);
            ImageView imageView = (ImageView)cameraIconView.findViewById(R.id.chrome_action_bar_camera_icon);
            int transparentNavLensIconColor = ContextCompat.getColor(cameraIconView.getContext(), R.color.transparent_chrome_lens_icon_color);
            if (imageView != null) {
                ShopKitProvider.getService(A9VSService.class).triggerIconUpdateWeblab();
                if (isLensIconUpdateEnabled()) {
                    imageView.setColorFilter(ContextCompat.getColor(cameraIconView.getContext(), R.color.cxi_search_bar_lens_icon_color_onyx), PorterDuff.Mode.SRC_IN);
                } else if (isHomePage && WeblabHelper.isTransparentChromeOnHomepageEnabled()) {
                    imageView.setColorFilter(transparentNavLensIconColor, PorterDuff.Mode.SRC_IN);
                } else {
                    imageView.setColorFilter(this.skinConfigService.getSkinConfig().getLensIconColor(), PorterDuff.Mode.SRC_IN);
                }
            }
        }
    }

    /**
     * Builds a fresh oval filled with the skin's icon background color, sized by whatever view it
     * is set on.
     */
    protected Drawable createSearchIconBackground(SkinConfig searchARConfig) {
        int searchIconBackgroundColor = searchARConfig.getSearchIconBackgroundColor();
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(searchIconBackgroundColor);
        return drawable;
    }

    /**
     * Stacks a filled rectangle under a border-only layer, so the stroke draws on top of the fill.
     * There are three cases. On the home page with transparent chrome, it uses the fixed radius
     * and transparent-nav colors and width. Off the home page with that flag on, it uses the fixed
     * radius but the skin's colors and width. Otherwise everything comes from the skin, whose
     * radius is passed as pixels without conversion. In every case, the border color's alpha is
     * replaced by getBorderOpacityValue.
     */
    protected LayerDrawable createSearchBarBackground(SkinConfig searchARConfig, Context context) {
        boolean isHomePage = WeblabHelper.isHomePage((context));
        // create a drawable for background color
        GradientDrawable backgroundColorDrawable = new GradientDrawable();
        backgroundColorDrawable.setShape(GradientDrawable.RECTANGLE);

        // create a drawable for border
        GradientDrawable borderDrawable = new GradientDrawable();

        if (isHomePage && WeblabHelper.isTransparentChromeOnHomepageEnabled()) {
            backgroundColorDrawable.setCornerRadius(transparentNavSearchBarBorderRadius);
            backgroundColorDrawable.setColor(transparentNavSearchBarBackgroundColor);

            borderDrawable.setCornerRadius(transparentNavSearchBarBorderRadius);
            // The stroke width is truncated to whole pixels; for example, 1dp at density 1.5 gives
            // 1.5px, which becomes 1.
            borderDrawable.setStroke((int) transparentNavSearchBarBorderWidth,
                    ColorUtils.setAlphaComponent(transparentNavSearchBarBorderColor,getBorderOpacityValue(searchARConfig)));
        } else {
            if (WeblabHelper.isTransparentChromeOnHomepageEnabled()) {
                backgroundColorDrawable.setCornerRadius(transparentNavSearchBarBorderRadius);
                borderDrawable.setCornerRadius(transparentNavSearchBarBorderRadius);
            } else {
                backgroundColorDrawable.setCornerRadius(searchARConfig.getSearchBarBorderRadius());
                borderDrawable.setCornerRadius(searchARConfig.getSearchBarBorderRadius());
            }
            backgroundColorDrawable.setColor(searchARConfig.getSearchBarBackgroundColor());
            borderDrawable.setStroke((int) searchARConfig.getSearchBarBorderWidth(), ColorUtils.setAlphaComponent(searchARConfig.getSearchBarBorderColor(), getBorderOpacityValue(searchARConfig)));
        }
        return new LayerDrawable(new Drawable[]{backgroundColorDrawable, borderDrawable});
    }

    /**
     * Maps the skin opacity inversely to alpha: alpha = 255 - (int)(opacity * 255). For opacity
     * 0.2, 0.2 * 255 = 51, so alpha = 204; opacity 0 gives 255 and opacity 1 gives 0. Out-of-range
     * results fall back to fully opaque. For example, opacity 1.5 gives 255 - 382 = -127, which
     * becomes 255.
     */
    protected int getBorderOpacityValue(SkinConfig searchARConfig) {
        // Calculate alpha value from opacity
        int alphaValue = MAX_ALPHA_COMPONENT - (int) (searchARConfig.getSearchBorderOpacity() * MAX_ALPHA_COMPONENT);
        // Ensure the alpha value is within the valid range
        if (alphaValue < 0 || alphaValue > MAX_ALPHA_COMPONENT) {
            alphaValue = MAX_ALPHA_COMPONENT;
        }
        return alphaValue;
    }

    /**
     * Only presenters that were created contribute a model, so the map may hold anywhere from zero
     * to four entries, keyed by widget type. The model is handed this map together with the box
     * view and the initial attributes.
     */
    private void setupModel(final AmazonActivity activity, final WidgetAttributes widgetAttributes) {
        Map<ChromeWidgetType, ChromeWidgetModel> innerSearchBoxWidgets = new HashMap<>();
        if (searchIconPresenter != null) {
            innerSearchBoxWidgets.put(ChromeWidgetType.SEARCH_ICON, searchIconPresenter.getModel());
        }
        if (voiceIconPresenter != null) {
            innerSearchBoxWidgets.put(ChromeWidgetType.VOICE_ICON, voiceIconPresenter.getModel());
        }
        if (cameraIconPresenter != null) {
            innerSearchBoxWidgets.put(ChromeWidgetType.CAMERA_ICON, cameraIconPresenter.getModel());
        }

        if (scanIconPresenter != null) {
            innerSearchBoxWidgets.put(ChromeWidgetType.SCAN_ICON, scanIconPresenter.getModel());
        }
        searchBoxModel = new ChromeSearchBoxModel(activity, searchBoxView, innerSearchBoxWidgets,
                widgetAttributes);
    }

    /**
     * Posting makes the update run on the main thread after the current message. setSearchHintText
     * therefore reads the model's hint and text when the post runs, not when it was scheduled, and
     * several quick calls all end up showing the latest state.
     */
    protected void updateSearchHintText() {
        if (this.searchHintTextView != null) {
            this.createMainThreadHandler().post(this::setSearchHintText);
        }
    }

    /**
     * Must run on the main thread and assumes the hint view is non-null; updateSearchHintText
     * ensures both before posting it.
     */
    protected void setSearchHintText() {
        searchHintTextView.setHint(searchBoxModel.getHintForSearchHintView());
        searchHintTextView.setText(searchBoxModel.getTextForSearchHintView());
    }


    /**
     * A new handler bound to the main looper is created on every call, and nothing keeps it
     * afterward.
     */
    Handler createMainThreadHandler() {
        return new Handler(Looper.getMainLooper());
    }

    /**
     * Forwards to the animation manager built in the constructor, which holds this presenter and
     * the icon presenters it animates.
     */
    public void updateLiveAnimationState(LiveAnimationState liveAnimationState) {
        chromeSearchBoxAnimationManager.updateLiveAnimationState(liveAnimationState);
    }

    private boolean isLensIconUpdateEnabled() {
        // Any treatment value other than exactly "C", including null, counts as enabled.
        return !"C".equals(ShopKitProvider.getService(A9VSService.class).getIconUpdateTreatment());
    }

    private static boolean isQuickPayScanIconEnabledInCurrentMarket() {
        // Compares the current marketplace's id with a fixed id; only an exact match enables the
        // outside scan icon.
        return "A21TJRUUN4KGV".equals(ShopKitProvider.getService(Localization.class).getCurrentMarketplace().getObfuscatedId());
    }
}
