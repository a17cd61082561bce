/*
 * Models the notification bell in the action bar, choosing its skin drawable by whether a badge is
 * needed and hiding it when the notification hub is off. The hub service is looked up once in the
 * constructor and may be null; each hub-dependent check then treats null as "no badge" and "bell
 * disabled". updateResources subscribes the model to icon-visibility changes and
 * onDetachedFromWindow unsubscribes it, so callbacks arrive only while it is attached. On each
 * visibility callback the icon is redrawn and, for signed-in non-business users, the new state is
 * sent to the SSNAP dispatcher as an event.
 */
package com.amazon.mShop.chrome.actionbar.model;

import android.view.View;
import android.view.ViewGroup;

import com.amazon.android.oma.hub.api.NotificationHubService;
import com.amazon.mShop.AmazonActivity;
import com.amazon.mShop.appCX.rendering.AppCXProgram;
import com.amazon.mShop.appCX.rendering.AppCXService;
import com.amazon.mShop.chrome.actionbar.WidgetAttributes;
import com.amazon.mShop.chrome.bottomtabs.MeTabController;
import com.amazon.mShop.chrome.extensions.ChromeExtensionManager;
import com.amazon.mShop.chrome.extensions.ChromeExtensionManagerActivity;
import com.amazon.mShop.chrome.visibility.ChromeNotificationIconVisibilityChangeNotification;
import com.amazon.mShop.gno.GNOUtils;
import com.amazon.mShop.skin.SkinConfigService;
import com.amazon.mobile.ssnap.api.Dispatcher;
import com.amazon.mobile.ssnap.api.SsnapService;
import com.amazon.platform.service.ShopKitProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class ChromeNotificationIconModel extends ChromeWidgetModel implements ChromeNotificationIconVisibilityChangeNotification.ChromeNotificationIconVisibilityChangeSubscriber {
    static final String ME_TAB_IS_NOTIFICATION_ICON_RED_DOT_VISIBLE = "isMeTabNotificationRedDotVisible";
    static final String ME_TAB_CHROME_NOTIFICATION_ICON_VISIBILITY_CHANGE_EVENT = "com.amazon.appx.metab.notificationIconRedDotVisibilityChange";

  /**
   * Stays null when the service is not registered; every use below checks for null first.
   */
  private NotificationHubService notificationHub;

  public ChromeNotificationIconModel(
          final AmazonActivity amazonActivity,
          final ViewGroup parent,
          final WidgetAttributes widgetAttrs) {
    super(amazonActivity, parent, widgetAttrs);
    notificationHub = ShopKitProvider.getServiceOrNull(NotificationHubService.class);
    // Runs in the constructor so the icon shows the right badged or plain drawable before any
    // attach or click.
    setNotificationBadgeVisibility();
    onClickListener = view -> {
      if (notificationHub != null) {
        notificationHub.launchNotificationHubActivity(amazonActivity);
        // Recomputed right after launching the hub so the drawable can change if opening the hub
        // altered the badging flag.
        setNotificationBadgeVisibility();
      }
      if(amazonActivity instanceof ChromeExtensionManagerActivity) {
        ChromeExtensionManager chromeExtensionManager = ShopKitProvider.getService(AppCXService.class).getMigrationHelper().getDefaultProgramChromeExtensionManager((ChromeExtensionManagerActivity) amazonActivity);
        View contentView = amazonActivity.getContentView();
        // Without a content view there is nothing to post the follow-up to, so the badge refresh
        // is skipped.
        if(contentView == null) {
          return;
        }
        // Both branches post the refresh to the content view rather than calling it directly, so
        // it runs on a later pass of the UI thread's message queue, after the click has been
        // handled.
        if(chromeExtensionManager instanceof AppCXProgram) {
          // Try again to get the newest Notification info
          contentView.post(((AppCXProgram)chromeExtensionManager)::updateMeTabNotificationBadge);
        } else {
          chromeExtensionManager.execute(MeTabController.class, metabController -> {
            // Try again to get the newest Notification info
            contentView.post(metabController::updateNotificationBadge);
            });
        }
      }
    };
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    ChromeNotificationIconVisibilityChangeNotification.removeChromeNotificationIconVisibility(this);
  }

  @Override
  public void checkAndUpdateChromeNotificationIconVisibility(boolean isVisible) {
    // A zero drawable id is skipped, so the current image stays as it is.
    int iconDrawableId = ShopKitProvider.getService(SkinConfigService.class).getSkinConfig()
            .getNotificationIconDrawableId(isVisible);
    if (iconDrawableId != 0) setImageDrawable(amazonActivity.getDrawable(iconDrawableId));

    // Business users and signed-out users still get the redrawn icon but no SSNAP event.
    if (!GNOUtils.isBusinessUserOrSignedOut()) {
      dispatchChromeNotificationIconVisibilityChangeEventToSSNAP(isVisible);
    }
  }

  @Override
  protected void updateResources() {
    super.updateResources();
    // Pairs with the removal in onDetachedFromWindow; each attach subscribes this model again.
    ChromeNotificationIconVisibilityChangeNotification.addChromeNotificationIconVisibility(this);
    setNotificationBadgeVisibility();
    setNotificationIconVisibility();
  }

  public void updateWithNewAttrs(final WidgetAttributes widgetAttrs) {
    super.updateWithNewWidgetAttrs(widgetAttrs);
    setNotificationBadgeVisibility();
    setNotificationIconVisibility();
  }

  boolean isNotificationBadgingRequired() {
    return notificationHub != null && notificationHub.isBadgingRequired();
  }

  boolean isNotificationHubBellEnabled() {
    return notificationHub != null && notificationHub.isNotificationHubEnabled();
  }

  void setNotificationBadgeVisibility() {
    int iconDrawableId = ShopKitProvider.getService(SkinConfigService.class).getSkinConfig()
            .getNotificationIconDrawableId(isNotificationBadgingRequired());
    if (iconDrawableId != 0) setImageDrawable(amazonActivity.getDrawable(iconDrawableId));
  }

  void setNotificationIconVisibility() {
    // Only hides the icon; it never sets it back to visible, so a shown state must come from
    // elsewhere.
    if (!isNotificationHubBellEnabled()) {
      setVisibility(View.GONE);
    }
  }

  void dispatchChromeNotificationIconVisibilityChangeEventToSSNAP(final boolean isVisible) {
    SsnapService ssnapService = ShopKitProvider.getService(SsnapService.class);
    Dispatcher.Event event = new Dispatcher.Event() {
      @Override
      public String getName() {
        return ME_TAB_CHROME_NOTIFICATION_ICON_VISIBILITY_CHANGE_EVENT;
      }

      @Override
      public JSONObject getData() {
        JSONObject eventData = new JSONObject();
        try {
          eventData.put(ME_TAB_IS_NOTIFICATION_ICON_RED_DOT_VISIBLE, isVisible);
        } catch (JSONException e) {
          // On a JSON failure the event carries null data instead of a partial object.
          return null;
        }
        return eventData;
      }
    };
    ssnapService.getDispatcher().dispatchEvent(event);
  }
}
