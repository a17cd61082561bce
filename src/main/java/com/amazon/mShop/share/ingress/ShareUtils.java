/*
 * Drives the find-on-Amazon share flow: prepareBottomSheet stores shared text and the suggestions
 * split from it in static fields, and handleFindOnAmazonSheetIfNeeded later shows a
 * SearchOptionsSheet from them at most once per preparation. initIngressComponents enables or
 * disables share activities through the PackageManager, based on the ingress switch and whether
 * image search is available. A second static slot holds a PreviewBottomSheet bound to the
 * ShareActivity that opened it, with helpers for its bold quoted title and for Instagram URLs.
 */
package com.amazon.mShop.share.ingress;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.Log;

import com.amazon.core.services.weblab.WeblabService;
import com.amazon.mShop.util.ResourcesUtils;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.marketplaceresources.MarketplaceResources;
import com.amazon.vsearch.config.VSearchApp;
import com.amazon.vsearch.galleryshare.SearchPhotoGalleryShareActivity;
import com.amazon.vsearch.galleryshare.StyleSnapGalleryShareActivity;
import com.amazon.vsearch.weblab.ModesWeblabHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public class ShareUtils {

  /**
   * Process-wide slot for the visible search options sheet; it is replaced or cleared only by
   * handleFindOnAmazonSheetIfNeeded.
   */
  private static SearchOptionsSheet mFindOnAmazonSheet;
  private static String findOnAmazonSearchText;
  private static List<String> findOnAmazonSearchSuggestions;
  /**
   * Set by prepareBottomSheet and cleared in the finally block of handleFindOnAmazonSheetIfNeeded,
   * so each preparation allows one show attempt.
   */
  private static boolean showFindOnAmazonSheet;

  /**
   * Shows the sheet only when the experiment returns "T1" and shouldShowFindOnAmazonSheet passes,
   * so prepareBottomSheet must run first.
   */
  public static void handleFindOnAmazonSheetIfNeeded(Context context) {
    try {
      if ("T1".equals(ShopKitProvider.getService(WeblabService.class)
        .getTreatmentWithTrigger("APP_UNIQUE_FIND_ON_AMAZON_SHARE_INGRESS_408666",
          "C"))) {
        // An already visible sheet is dismissed first, so at most one sheet is shown.
        if (mFindOnAmazonSheet != null && mFindOnAmazonSheet.isShowing()) {
          mFindOnAmazonSheet.dismiss();
          mFindOnAmazonSheet = null;
        }
        if (shouldShowFindOnAmazonSheet()) {
          mFindOnAmazonSheet = new SearchOptionsSheet(context, findOnAmazonSearchText, findOnAmazonSearchSuggestions);
          mFindOnAmazonSheet.show();
        }
      }
    } catch (Exception e) {
      Log.e("FindOnAmazon", "Sheet failed", e);
    } finally {
      // Reset on every path, including a non-"T1" treatment or an exception, so a later call does
      // nothing until prepareBottomSheet runs again.
      showFindOnAmazonSheet = false;
    }
  }

  static Uri createInstagramPostImageUri(String url) {
    // Strip the query and request the large image of the post.
    int index = url.indexOf("?");
    String baseUrl = index >= 0 ? url.substring(0, index) : url;
    String modifiedUrl = baseUrl + "media/?size=l";
    return Uri.parse(modifiedUrl);
  }

  /**
   * textInput must be non-null, since the split dereferences it.
   */
  static void prepareBottomSheet(String textInput) {
    findOnAmazonSearchText = textInput;
    findOnAmazonSearchSuggestions = splitSearchTextIntoSearchableStrings(textInput);
    showFindOnAmazonSheet = true;
  }

  /**
   * All four conditions must hold; an empty suggestion list, for example a URL token with no path
   * or query values, blocks the sheet.
   */
  static boolean shouldShowFindOnAmazonSheet() {
    return showFindOnAmazonSheet && findOnAmazonSearchText != null && !findOnAmazonSearchText.isEmpty()
      && findOnAmazonSearchSuggestions != null && !findOnAmazonSearchSuggestions.isEmpty();
  }

  /**
   * Splits on single spaces, so consecutive spaces yield empty strings that are added as
   * suggestions.
   */
  static List<String> splitSearchTextIntoSearchableStrings(String foaText) {
    String[] spacedArray = foaText.split(" ");
    List<String> suggestions = new ArrayList<>();
    for (String s : spacedArray) {
      Matcher matcher = Constants.URL_PATTERN.matcher(s);
      // If group 1 of the URL pattern is a URL with path /red/shoes and query color=blue, the
      // suggestions are "red", "shoes" and "blue"; the URL itself is not added.
      if (matcher.find()) {
        String url = matcher.group(1);
        // A matching token whose group 1 is null or empty contributes nothing.
        if (url != null && !url.isEmpty()) {
          Uri contentUri = Uri.parse(url);
          suggestions.addAll(contentUri.getPathSegments());
          for (String param : contentUri.getQueryParameterNames()) {
            suggestions.add(contentUri.getQueryParameter(param));
          }
        }
      } else {
        suggestions.add(s);
      }
    }
    return suggestions;
  }

  /**
   * Sets the component enabled setting for the ingress components.
   * Exactly one of the text-only and image-and-text share components is enabled.
   * While the ingress is enabled, the sharing gallery components are disabled;
   * otherwise they follow the state of their gallery share component.
   */
  static void initIngressComponents(Context context, boolean isIngressEnabled) {
    try {
      ComponentName textOnlyComponentName = new ComponentName(context, "com.amazon.mShop.share.ingress.TextOnlyShareActivity");
      ComponentName imageTextComponentName = new ComponentName(context, "com.amazon.mShop.share.ingress.ImageAndTextShareActivity");
      int textOnlyComponentState;
      int imageAndTextComponentState;
      PackageManager packageManager = context.getPackageManager();
      if (isIngressEnabled && ShareUtils.isImageSearchEnabled()) { // image search entry-point is available
        textOnlyComponentState = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        imageAndTextComponentState = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
      } else { // text search entry-point only
        textOnlyComponentState = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        imageAndTextComponentState = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
      }
      packageManager.setComponentEnabledSetting(textOnlyComponentName, textOnlyComponentState, PackageManager.DONT_KILL_APP);
      packageManager.setComponentEnabledSetting(imageTextComponentName, imageAndTextComponentState, PackageManager.DONT_KILL_APP);

      ComponentName sharingComponentName = new ComponentName(context, "com.amazon.vsearch.galleryshare.SharingSearchPhotoGalleryShareActivity");
      ComponentName galleryComponentName = new ComponentName(context, "com.amazon.vsearch.galleryshare.SearchPhotoGalleryShareActivity");
      int componentState;
      if (isIngressEnabled) {
        componentState = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
      } else {
        // The gallery setting is copied as read; if it was never changed this is
        // COMPONENT_ENABLED_STATE_DEFAULT, which returns the sharing component to its manifest
        // default.
        componentState = packageManager.getComponentEnabledSetting(galleryComponentName);
      }
      packageManager.setComponentEnabledSetting(sharingComponentName, componentState, PackageManager.DONT_KILL_APP);

      sharingComponentName = new ComponentName(context, "com.amazon.vsearch.galleryshare.SharingStyleSnapGalleryShareActivity");
      galleryComponentName = new ComponentName(context, "com.amazon.vsearch.galleryshare.StyleSnapGalleryShareActivity");
      if (isIngressEnabled) {
        componentState = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
      } else {
        componentState = packageManager.getComponentEnabledSetting(galleryComponentName);
      }
      packageManager.setComponentEnabledSetting(sharingComponentName, componentState, PackageManager.DONT_KILL_APP);
    } catch (Exception e) {
      MetricsLogger.getInstance().logRefMarker("fom_init_ingress_exception");
    }
  }

  /**
   * The share ingress switch that the listeners hand to initIngressComponents: weblab
   * FOA_SHARE_INGRESS_ANDROID (a name chosen here; the code names none).
   */
  static boolean isIngressEnabled() {
    return "T1".equals(ShopKitProvider.getService(WeblabService.class)
      .getTreatmentWithoutTrigger("FOA_SHARE_INGRESS_ANDROID", "C"));
  }

  static boolean isImageSearchEnabled() {
    // International stores never get image search, whatever the StyleSnap or gallery share
    // settings are.
    return !VSearchApp.isInternationalStore() && (isStyleSnapEnabled() || isGalleryShareEnabled());
  }

  /**
   * StyleSnap takes precedence over gallery share; callers must handle null when neither is
   * enabled.
   */
  static ComponentName getImageSearchComponent(Context context) {
    if (isStyleSnapEnabled()) {
      return new ComponentName(context, StyleSnapGalleryShareActivity.class);
    } else if (isGalleryShareEnabled()) {
      return new ComponentName(context, SearchPhotoGalleryShareActivity.class);
    } else {
      return null;
    }
  }

  static boolean isStyleSnapEnabled() {
    return new ModesWeblabHelper().isStyleSnapEnabled();
  }

  static boolean isGalleryShareEnabled() {
    return ShopKitProvider.getService(MarketplaceResources.class)
      .getBoolean("com.amazon.vsearch:bool/config_enable_gallery_share");
  }

  /**
   * Holds at most one preview sheet; its mShareActivity field ties it to the activity that created
   * it.
   */
  private static PreviewBottomSheet mPreviewBottomSheet;

  static boolean shouldShowFOAPreviewBottomSheet() {
    return "T1".equals(ShopKitProvider.getService(WeblabService.class)
      .getTreatmentWithTrigger("AXIOM_FOA_BOTTOM_SHEET_ANDROID_959584", "C"));
  }

  static void handleFindOnAmazonPreviewSheetIfNeeded(ShareActivity activity, SpannableStringBuilder title,
                                                     String buttonText, String imageUrl, Runnable onPress) {
    dismissFindOnAmazonPreviewSheetIfNeeded(activity);
    // A finishing activity gets no new sheet, since a dialog cannot be attached to its closing
    // window; any previous sheet for it was still dismissed above.
    if (activity.isFinishing()) {
      return;
    }
    mPreviewBottomSheet = new PreviewBottomSheet(activity, title, buttonText, imageUrl, onPress);
    mPreviewBottomSheet.show();
  }

  static void dismissFindOnAmazonPreviewSheetIfNeeded(ShareActivity activity) {
    // Only a sheet owned by this activity is dismissed and cleared, so one activity cannot close
    // another's sheet.
    if (mPreviewBottomSheet != null && mPreviewBottomSheet.mShareActivity == activity) {
      if (mPreviewBottomSheet.isShowing()) {
        mPreviewBottomSheet.dismiss();
      }
      mPreviewBottomSheet = null;
    }
  }

  static SearchOptionsSheet getFindOnAmazonSheet() {
    return mFindOnAmazonSheet;
  }

  static PreviewBottomSheet getPreviewBottomSheet() {
    return mPreviewBottomSheet;
  }

  static SpannableStringBuilder getFormattedTextSearchTitle(String text) {
    final SpannableStringBuilder title = new SpannableStringBuilder(
      ResourcesUtils.getString(R.string.find_on_amazon_preview_sheet_title_plainText)).append(" \u201C");
    final int start = title.length();
    title.append(text);
    // For text "red shoes" only "red shoes" is bold; SPAN_EXCLUSIVE_EXCLUSIVE keeps the closing
    // quote appended next from taking the style.
    title.setSpan(new StyleSpan(Typeface.BOLD), start, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return title.append("\u201D");
  }

  static boolean isInstagram(Uri uri) {
    final String host = uri.getHost();
    // Matches the bare host or a subdomain; requiring the leading dot rejects hosts such as
    // notinstagram.com, and a URI without a host returns false.
    return host != null && (host.equals("instagram.com") || host.endsWith(".instagram.com"));
  }
}
