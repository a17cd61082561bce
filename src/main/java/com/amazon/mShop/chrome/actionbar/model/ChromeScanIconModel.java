/*
 * Models the scan icon in the action bar: it decides whether the icon is usable, what tapping it
 * does, and which drawable, plain or animated, it shows. If the camera flow is unavailable the
 * model is disabled and gets no click listener; otherwise a tap goes first through the navigation
 * rule engine and falls back to a web view. ScanIconModelListener instances are kept in their own
 * set, apart from the base listeners, so each setter here forwards changes to that set itself. The
 * animated drawable is limited by a counter and a last-shown date stored in private
 * SharedPreferences, allowing at most one animation per day and ten in total.
 */
package com.amazon.mShop.chrome.actionbar.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.ViewGroup;

import com.amazon.mShop.AmazonActivity;
import com.amazon.mShop.chrome.R;
import com.amazon.mShop.chrome.actionbar.WidgetAttributes;
import com.amazon.mShop.mash.urlrules.NavigationRuleConfiguration;
import com.amazon.mShop.platform.Platform;
import com.amazon.mShop.skin.SkinConfigService;
import com.amazon.mShop.util.ActivityUtils;
import com.amazon.mShop.util.WebUtils;
import com.amazon.mobile.mash.MASHWebView;
import com.amazon.mobile.mash.urlrules.NavigationRequest;
import com.amazon.mobile.mash.urlrules.NavigationType;
import com.amazon.platform.service.ShopKitProvider;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

/**
 * The model containing all the state for the Scan Icon.
 */
public class ChromeScanIconModel extends ChromeWidgetModel {

    /**
     * Listener type that, on top of the base callbacks, is asked to redraw the scan icon in the
     * action bar.
     */
    public interface ScanIconModelListener extends Listener {
      void updateActionBarScanIcon();
    }

    private static final String SHARED_PREF_KEY = "scan_icon_animation";
    private static final String ANIMATION_COUNTER_KEY = "animation_counter_key";
    /**
     * Upper limit on the stored animation counter; once it reaches this value the icon never
     * animates again for this install.
     */
    private final static int MAX_ANIMATION_COUNT = 10;
    private static final String LAST_ANIMATION_DATE_KEY = "last_animation_date";
    protected final Context APP_CONTEXT;

    /**
     * Backed by a HashMap, so these listeners are held strongly until removeListener is called.
     */
    private final Set<ScanIconModelListener> scanIconModelListeners = Collections
      .newSetFromMap(new HashMap<ScanIconModelListener, Boolean>());
    private final String SCANNER_NAV_BASE_URL = "https://www.shop.example/gp/pwain/landing?";
    private final String SCANNER_NAV_REF_PARAMS = "ref_=quick_pay_snp&ie=UTF8&ref_tag=quick_pay_snp";
    private final String SCANNER_NAV_URL = SCANNER_NAV_BASE_URL + SCANNER_NAV_REF_PARAMS;
    private final String quickPayTreatment;
    /**
     * True only when the camera is supported and the widget attributes carry an explicit
     * visibility; that visibility then wins over the automatic refresh in updateResources.
     */
    private boolean visibilityConfigured;

    /**
     * Constructor.
     */
    public ChromeScanIconModel(final AmazonActivity activity,
                               final ViewGroup parent,
                               final String quickPayTreatment,
                               final WidgetAttributes widgetAttrs) {
        super(activity, parent, widgetAttrs);
        APP_CONTEXT = (Context) Platform.Factory.getInstance().getApplicationContext();
        this.quickPayTreatment = quickPayTreatment;
        if (isCameraSupported(activity)) {
            if (widgetAttrs != null && widgetAttrs.getVisibility() != null) {
                this.visibilityConfigured = true;
            }

            this.onClickListener = view -> {
                final NavigationRequest request =
                        new NavigationRequest(Uri.parse(SCANNER_NAV_URL), NavigationType.USER_NAV, 0, new MASHWebView(view.getContext()));
                final boolean isHandled = NavigationRuleConfiguration.getNavigationRuleEngine(view.getContext()).handle(request);
                if (!isHandled) {
                    WebUtils.openWebview(view.getContext(), SCANNER_NAV_URL);
                }
            };
        } else {
            setDisabled(true);
        }
    }

    private boolean isCameraSupported(final Context context) {
        // Either an enabled flow or enabled auth scan counts as camera support; with neither, the
        // constructor disables the model.
        return ActivityUtils.isFlowEnabled() || ActivityUtils.isAuthScanEnabled(context);
    }

    @Override
    protected void updateResources() {
        super.updateResources();
        // Disabled models and models whose visibility came from attributes are not asked to
        // redraw.
        if (!isDisabled() && !visibilityConfigured) {
            updateActionBarScanIcon();
        }
    }

    public void updateActionBarScanIcon() {
        for (ScanIconModelListener scanIconModelListener : this.scanIconModelListeners) {
          scanIconModelListener.updateActionBarScanIcon();
        }
    }

    @Override
    protected void updateListeners() {
      super.updateListeners();
      for (ScanIconModelListener scanIconModelListener : this.scanIconModelListeners) {
        scanIconModelListener.onVisibilityUpdated(this.visibility);
        scanIconModelListener.onBackgroundUpdated(this.background);
        scanIconModelListener.onImageDrawableUpdated(this.imageDrawable);
        scanIconModelListener.updateActionBarScanIcon();
      }
    }

    public void updateActionBarScanIconDrawable() {
        boolean isAnimated = false;
        Drawable scanIcon;
        // The && order matters: shouldShowAnimatedIcon writes to preferences when it returns true,
        // so it is only evaluated for the "T2" treatment and never consumes an animation
        // otherwise.
        if ("T2".equals(quickPayTreatment) && shouldShowAnimatedIcon()) {
            isAnimated = true;
            scanIcon = this.amazonActivity.getResources().getDrawable(R.drawable.ic_scan_top_chrome_anim);
        } else {
            scanIcon = this.amazonActivity.getResources().getDrawable(R.drawable.ic_scan_top_chrome);
        }

        // Tinting happens before setImageDrawable, so listeners receive the already coloured
        // drawable.
        modifySkinConfig(scanIcon);
        if (isAnimated) {
            final AnimatedVectorDrawable avd = (AnimatedVectorDrawable) scanIcon;
            setImageDrawable(avd);
            // Animation is started after the drawable has been handed to the model and its
            // listeners.
            avd.start();
        } else {
            setImageDrawable(scanIcon);
        }
    }

    // Animation for Scan Icon is supported only for new days and
    // MAX_ANIMATION_COUNT times through the life of app install
    private boolean shouldShowAnimatedIcon() {
        boolean shouldAnimate;

        // Day and year are stored under two keys built from one prefix; -1 marks "never animated",
        // which always counts as a new day.
        final SharedPreferences pref = this.amazonActivity.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE);
        final int savedDay = pref.getInt(LAST_ANIMATION_DATE_KEY + "_day", -1);
        final int savedYear = pref.getInt(LAST_ANIMATION_DATE_KEY + "_year", -1);
        // A missing counter reads as 0. Each animation adds one to the stored value, going 0, 1,
        // … up to 10, and animation stops once it reads 10.
        int animationCount = pref.getInt(ANIMATION_COUNTER_KEY, 0);
        final Calendar calendar = Calendar.getInstance();

        // Example: counter 3, saved day 100 of the current year, today is day 101 → animates,
        // saves day 101 and counter 4; a second call on day 101 returns false; at counter 10 it
        // returns false on any day.
        if (animationCount < MAX_ANIMATION_COUNT && isNewDay(calendar, savedDay, savedYear)) {
            shouldAnimate = true;
            final SharedPreferences.Editor editor = pref.edit();
            editor.putInt(LAST_ANIMATION_DATE_KEY + "_day",
                    calendar.get(Calendar.DAY_OF_YEAR));
            editor.putInt(LAST_ANIMATION_DATE_KEY + "_year",
                    calendar.get(Calendar.YEAR));
            animationCount = animationCount + 1;
            editor.putInt(ANIMATION_COUNTER_KEY, animationCount);
            // apply() writes asynchronously, but the in-memory preferences already hold the new
            // values, so a second call on the same day sees them.
            editor.apply();
        } else {
            shouldAnimate = false;
        }
        return shouldAnimate;
    }

    private boolean isNewDay(final Calendar newCalendar, final int savedDay,
                             final int savedYear) {
        // Compares day-of-year and year separately, so the same day number in a different year
        // still counts as new.
        return newCalendar.get(Calendar.DAY_OF_YEAR) != savedDay
                || newCalendar.get(Calendar.YEAR) != savedYear;
    }

    /**
     * Adds the given listener to the model.
     *
     * This type only supports models of type
     * {@link ChromeScanIconModel.ScanIconModelListener}.
     *
     * @param listener The {@link Listener} model listener.
     *
     * @see #removeListener(Listener)
     */
    @Override
    public void addListener(final Listener listener) {
        // A null listener fails instanceof and is caught by the null check, so it is silently
        // ignored.
        if (listener instanceof ScanIconModelListener) {
            scanIconModelListeners.add((ScanIconModelListener) listener);
        } else if (listener != null) {
          this.listeners.add(listener);
        }
    }

    @Override
    public void removeListener(final Listener listener) {
      if (listener instanceof ScanIconModelListener) {
        // Mirrors addListener: each listener is removed from the same collection it was added to.
        this.scanIconModelListeners.remove(listener);
      } else if (listener != null) {
        this.listeners.remove(listener);
      }
    }

    /**
     * Sets the visibility of this Scan Search Icon.
     * @param visibilityId The visibility ID.
     */
    @Override
    public void setVisibility(final int visibilityId) {
      super.setVisibility(visibilityId);
      // Only scan listeners are notified here; base listeners are left to the superclass's
      // setVisibility.
      for (ScanIconModelListener listener : this.scanIconModelListeners) {
        listener.onVisibilityUpdated(this.visibility);
      }
    }

  @Override
  public void setImageDrawable(final Drawable drawable) {
    super.setImageDrawable(drawable);
    // Scan listeners receive the same drawable the superclass stored, including the tinted or
    // animated one.
    for (Listener listener : this.scanIconModelListeners) {
      listener.onImageDrawableUpdated(drawable);
    }
    }
    private void modifySkinConfig(final Drawable scanIcon){
        final SkinConfigService skinService = ShopKitProvider
                .getService(SkinConfigService.class);
        // SRC_IN replaces the icon's colours with the skin's app-bar text colour while keeping its
        // shape.
        scanIcon.setColorFilter(
                skinService.getSkinConfig().getAppBarTextColorV2(),
                android.graphics.PorterDuff.Mode.SRC_IN);
    }
}
