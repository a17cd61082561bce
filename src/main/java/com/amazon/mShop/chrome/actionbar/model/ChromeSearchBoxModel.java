/*
 * Holds the state of the action-bar search box: its search icon, typeface, touch handling and hint
 * text, and passes changes to SearchBoxModelListener instances kept in a weak set. The constructor
 * saves references to the voice, camera and scan icon models so that a visibility change here also
 * asks those icons to redraw. updateResources pushes the stored icon, typeface and touch listener
 * back through their setters, and onAttachedToWindow runs it followed by updateListeners, so newly
 * attached views get the full state. The hint is chosen from a fixed order of sources, starting
 * with a SavX hint, then a category name, then marketplace placeholders.
 */
package com.amazon.mShop.chrome.actionbar.model;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.mShop.AmazonActivity;
import com.amazon.mShop.android.lib.R;
import com.amazon.mShop.chrome.ChromeWidgetType;
import com.amazon.mShop.chrome.actionbar.ActionBarUtils;
import com.amazon.mShop.chrome.actionbar.WidgetAttributes;
import com.amazon.mShop.chrome.savx.SavXUtils;
import com.amazon.mShop.chrome.util.SearchBarUtil;
import com.amazon.mShop.gno.LogMetricsUtil;
import com.amazon.mShop.searchscope.api.SearchScopeService;
import com.amazon.mShop.util.FontAdjustUtil;
import com.amazon.mShop.util.ResourcesUtils;
import com.amazon.mobile.mash.api.MASHEventPlugin;
import com.amazon.mshopsearch.api.CategoryMetadataMigration;
import com.amazon.platform.service.ShopKitProvider;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The model containing all the state for the Search Box.
 */
public class ChromeSearchBoxModel extends ChromeBaseSearchModel {

  public interface SearchBoxModelListener extends Listener {
    void onSearchIconDrawableUpdated(Drawable searchIconDrawable);
    void onTypefaceUpdated(Typeface typeface);
    void onTextViewOnTouchListenerUpdated(
      View.OnTouchListener textViewOnTouchListener);
  }

  /**
   * Empty means no caller-set category; a non-empty value overrides the search-scope category when
   * the hint is built.
   */
  private String categoryName = "";
  private Drawable searchIconDrawable;
  private Typeface typeface;
  private View.OnTouchListener textViewOnTouchListener;
  private ChromeVoiceIconModel voiceIconModel;
  private ChromeCameraIconModel cameraIconModel;
  private ChromeScanIconModel scanIconModel;

  /**
   * Backed by a WeakHashMap, so a listener that nothing else still references drops out of this
   * set on its own.
   */
  private Set<SearchBoxModelListener> searchBoxModelListeners =
    Collections.newSetFromMap(new WeakHashMap<>());

  /**
   * Constructor.
   */
  public ChromeSearchBoxModel(final AmazonActivity amazonActivity,
                              final ViewGroup parent,
                              final Map<ChromeWidgetType, ChromeWidgetModel> allWidgetModels,
                              final WidgetAttributes widgetAttrs) {
    super(amazonActivity, parent, widgetAttrs);
    // Runs first so the linked icon models are known before any setVisibility call can need them.
    setupWidgetModels(allWidgetModels);

    if (widgetAttrs != null && widgetAttrs.getImageDrawable() != null) {
      this.searchIconDrawable = widgetAttrs.getImageDrawable();
    }
    Typeface font = Typeface.createFromAsset(amazonActivity.getAssets(),
      "fonts/amazonember_rg.ttf");
    this.typeface = FontAdjustUtil.adjustTypeface(font);
    // performClick runs for every touch event, but only ACTION_UP logs the metric and opens search
    // entry; returning true consumes the whole gesture.
    textViewOnTouchListener = (view, event) -> {
      view.performClick();
      // should handle the event only if the event action is ACTION_UP
      if (event.getAction() == MotionEvent.ACTION_UP) {
        LogMetricsUtil.getInstance().logNavSearchFocusedMetricWithTabs(amazonActivity);
        showSearchEntryView();
      }
      return true;
    };
  }

  @Override
  protected void updateListeners() {
    super.updateListeners();
    // Search-box listeners live in their own set, so this override forwards the base state to them
    // as well.
    for (SearchBoxModelListener listener : this.searchBoxModelListeners) {
      listener.onVisibilityUpdated(this.visibility);
      listener.onBackgroundUpdated(this.background);
      listener.onImageDrawableUpdated(this.imageDrawable);
    }
  }

  @Override
  protected void updateResources() {
    super.updateResources();
    // Re-sending the stored values through the setters lets listeners added since the last push
    // receive them.
    if (searchIconDrawable != null) {
      this.setSearchIconDrawable(searchIconDrawable);
    }

    if (this.typeface != null) {
      this.setSearchBoxTypeface(this.typeface);
    }

    if (this.textViewOnTouchListener != null) {
      this.setTextViewOnTouchListener(this.textViewOnTouchListener);
    }
  }

  /**
   * Adds the given listener to the model.
   *
   * This type only supports models of type
   * {@link SearchBoxModelListener}.
   *
   * @param listener The {@link Listener} model listener.
   *
   * @see #removeListener(Listener)
   */
  @Override
  public void addListener(final Listener listener) {
    if (listener instanceof SearchBoxModelListener) {
      this.searchBoxModelListeners.add((SearchBoxModelListener) listener);
    } else if (listener != null) {
      this.listeners.add(listener);
    }
  }

  @Override
  public void removeListener(final Listener listener) {
    if (listener instanceof SearchBoxModelListener) {
      this.searchBoxModelListeners.remove(listener);
    } else if (listener != null) {
      this.listeners.remove(listener);
    }
  }

  @Override
  public void setVisibility(final int visibility) {
    // Stores the value and notifies only search-box listeners, without calling the superclass
    // setter.
    this.visibility = visibility;
    for (SearchBoxModelListener listener : this.searchBoxModelListeners) {
      listener.onVisibilityUpdated(this.visibility);
    }
    // Each linked icon model is refreshed when present; a missing or mistyped entry leaves its
    // field null and it is skipped.
    if (voiceIconModel != null) {
        voiceIconModel.updateActionBarVoiceIcon();
    }
    if (cameraIconModel != null) {
        cameraIconModel.updateActionBarCameraIcon();
    }
    if (scanIconModel != null) {
        scanIconModel.updateActionBarScanIcon();
    }
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    this.updateResources();
    this.updateListeners();
  }

  public void setSearchIconDrawable(final Drawable searchIconDrawable) {
    this.searchIconDrawable = searchIconDrawable;
    for (SearchBoxModelListener listener : this.searchBoxModelListeners) {
      listener.onSearchIconDrawableUpdated(searchIconDrawable);
    }
  }

  public void setSearchBoxTypeface(final Typeface typeface) {
    this.typeface = typeface;
    for (SearchBoxModelListener listener : this.searchBoxModelListeners) {
      listener.onTypefaceUpdated(typeface);
    }
  }

  public void setCategoryName(final String categoryName) {
    this.categoryName = categoryName;
  }

  /*
   * To deal with SavX
   */
  public String getHintForSearchHintView() {
    // A non-null SavX hint wins over every other source.
    String hint = SavXUtils.getSavXSearchBarHint();
    if (hint != null){
      return hint;
    }

    String currentCategoryName = "";
    final SearchScopeService searchScopeService =
        ShopKitProvider.getService(SearchScopeService.class);
    if (searchScopeService != null && searchScopeService.isEnabled()) {
      currentCategoryName =
          ShopKitProvider.getService(SearchScopeService.class).getCurrentCategoryName();
    }
    // An explicit categoryName replaces the search-scope name: with categoryName "Books" and scope
    // name "Toys" the hint is built from "Books".
    if (!TextUtils.isEmpty(categoryName)) {
      currentCategoryName = categoryName;
    }

    if (!TextUtils.isEmpty(currentCategoryName)) {
      // Fills the department template with the chosen category name.
      return amazonActivity.getResources()
          .getString(R.string.rs_search_in_department, currentCategoryName);
    } else if (isBusinessUser()) {
      // Business user
      return ResourcesUtils.getMarketplaceSpecificString(
        "com.amazon.mShop.chrome:string/search_placeholder_text_business"
      );
    } else {
      return ResourcesUtils.getMarketplaceSpecificString(
        "com.amazon.mShop.android.lib:string/search"
      );
    }
  }

  String getCurrentCategoryName() {
    // Returns "" unless the metadata is a CategoryMetadataMigration with a non-empty title; any
    // other type or an empty title gives the empty string.
    final Object categoryMetaData = ActionBarUtils.getCategoryMetadataFromScopedSearch(
      this.scopedSearch.get());
    String currentCategoryName = "";
    if (categoryMetaData instanceof CategoryMetadataMigration) {
      final String categoryTitle = ((CategoryMetadataMigration)categoryMetaData).title;
      if (!TextUtils.isEmpty(categoryTitle)) {
        currentCategoryName = categoryTitle;
      }
    }
    return currentCategoryName;
  }

  public String getTextForSearchHintView() {
    return SearchBarUtil.getSearchKeyword(this.amazonActivity);
  }

  private void setTextViewOnTouchListener(
      final View.OnTouchListener textViewOnTouchListener) {
    this.textViewOnTouchListener = textViewOnTouchListener;
    for (SearchBoxModelListener listener : this.searchBoxModelListeners) {
      listener.onTextViewOnTouchListenerUpdated(textViewOnTouchListener);
    }
  }

  private void setupWidgetModels(
      final Map<ChromeWidgetType, ChromeWidgetModel> allWidgetModels) {
    // The instanceof test is false for null, so a missing map entry simply leaves the field null.
    if (allWidgetModels.get(ChromeWidgetType.VOICE_ICON) != null
      && allWidgetModels.get(ChromeWidgetType.VOICE_ICON)
                        instanceof ChromeVoiceIconModel) {
      this.voiceIconModel = (ChromeVoiceIconModel) allWidgetModels
        .get(ChromeWidgetType.VOICE_ICON);
    }
    if (allWidgetModels.get(ChromeWidgetType.CAMERA_ICON) != null
            && allWidgetModels.get(ChromeWidgetType.CAMERA_ICON)
            instanceof ChromeCameraIconModel) {
        this.cameraIconModel = (ChromeCameraIconModel) allWidgetModels
        .get(ChromeWidgetType.CAMERA_ICON);
    }
    if (allWidgetModels.get(ChromeWidgetType.SCAN_ICON) != null
            && allWidgetModels.get(ChromeWidgetType.SCAN_ICON)
            instanceof ChromeScanIconModel) {
        this.scanIconModel = (ChromeScanIconModel) allWidgetModels
        .get(ChromeWidgetType.SCAN_ICON);
    }
  }

  @Override
  protected void showSearchEntryView() {
    super.showSearchEntryView();
    if (amazonActivity != null) {
      // Broadcast after the superclass has shown the entry view; it is skipped when there is no
      // activity to send from.
      MASHEventPlugin.sendMASHEventBroadcast("search_field_triggered", null, amazonActivity);
    }
  }
}
