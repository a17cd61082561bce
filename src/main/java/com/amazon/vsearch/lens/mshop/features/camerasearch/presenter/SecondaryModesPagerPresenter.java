/*
 * Builds one hidden page per known mode id in a single transaction, adds a label per page to the
 * parent's label row, and connects the pinch and tap detectors to the preview container. Every
 * switch goes through deepLinkTo, which hides the old page, shows the new one, stores it as last
 * used, marks its label and tells the pager listener. The active state moves along with a switch.
 * The page map is never written here: a page can be shown only if the map passed in holds it under
 * its mode id, which onCreateFragment receives.
 */
package com.amazon.vsearch.lens.mshop.features.camerasearch.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.amazon.vsearch.lens.mshop.config.util.SecondaryModesIdentifier;
import com.amazon.vsearch.lens.mshop.features.camerasearch.listeners.SecondaryModesCommonListeners;
import com.amazon.vsearch.lens.mshop.features.camerasearch.listeners.SecondaryModesPagerListener;
import com.amazon.vsearch.lens.mshop.features.camerasearch.modes.SecondaryModeBaseFragment;
import com.amazon.vsearch.lens.mshop.features.camerasearch.modes.barcodesearch.BarcodeMode;
import com.amazon.vsearch.lens.mshop.features.camerasearch.modes.photosearch.ImageSearchMode;
import com.amazon.vsearch.lens.mshop.features.camerasearch.modes.productsearch.ProductSearchMode;
import com.amazon.vsearch.lens.mshop.features.camerasearch.modes.singlesnap.SingleSnapProductSearchMode;
import com.amazon.vsearch.lens.mshop.features.camerasearch.utils.LensPreference;
import com.amazon.vsearch.lens.ui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The camera modes of the camera screen: one page (fragment) per configured mode id, one shown at
 * a time, a label row to switch between them, and pinch-zoom and tap gestures on the preview.
 * Mode ids it has no page for are left out.
 */
public class SecondaryModesPagerPresenter {
    private final SecondaryModesPagerListener pagerListener;
    private final SecondaryModesCommonListeners commonListeners;
    private final FragmentManager fragmentManager;
    /**
     * Ids that got a page, in the order given; ids without a page are left out, so this can be
     * shorter than the list passed in.
     */
    private final List<String> modeIds = new ArrayList<>();
    /**
     * Read by the label setup and by deepLinkTo; a mode whose id is missing from it cannot be
     * shown.
     */
    private final HashMap<String, Fragment> fragmentMap;
    /**
     * The given default when it got a page, else the first page's id, else null when no page was
     * made.
     */
    private final String initialDefaultModeId;
    private final boolean disableModesLabel;
    /**
     * Null when the parent's view or its label container is missing; every label step then is
     * skipped.
     */
    private ViewGroup labels;
    /**
     * Null until the first switch; deepLinkTo compares against it to ignore a switch to the page
     * already shown.
     */
    private String currentModeId;

    @SuppressLint("ClickableViewAccessibility")
    public SecondaryModesPagerPresenter(Activity activity, SecondaryModesPagerListener pagerListener,
                                        SecondaryModesCommonListeners commonListeners, SecondaryModesIdentifier identifier,
                                        ScaleGestureDetector.OnScaleGestureListener scaleListener,
                                        GestureDetector.SimpleOnGestureListener tapListener, FragmentManager fragmentManager,
                                        List<String> modesIds, boolean isSharedFromGallery, Uri imageUri, String defaultModeId,
                                        HashMap<String, Fragment> fragmentMap, boolean disableModesLabel) {
        this.pagerListener = pagerListener;
        this.commonListeners = commonListeners;
        this.fragmentManager = fragmentManager;
        this.fragmentMap = fragmentMap;
        this.disableModesLabel = disableModesLabel;

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (String modeId : modesIds) {
            // The shared picture goes only to the photo page, and only when the screen was opened
            // from a share.
            Fragment page = newPage(modeId, isSharedFromGallery ? imageUri : null);
            if (page == null) {
                continue;
            }
            modeIds.add(modeId);
            // Every page starts hidden and is tagged with its mode id; only deepLinkTo shows one.
            transaction.add(R.id.secondary_modes_pager_container, page, modeId).hide(page);
            commonListeners.onCreateFragment(modeId, page);
        }
        // Committed at once, so the pages exist before the labels and the first switch below use
        // them.
        transaction.commitNowAllowingStateLoss();

        // The common listeners are cast to the parent fragment to reach its view; a null view
        // skips both the labels and the gestures.
        View root = ((Fragment) commonListeners).getView();
        labels = root == null ? null : root.findViewById(R.id.secondary_modes_tabs_label_list_container);
        if (labels != null) {
            for (final String modeId : modeIds) {
                TextView label = new TextView(activity);
                // The label text comes from the page held in the map, so the map must already hold
                // it after onCreateFragment.
                label.setText(((SecondaryModeBaseFragment) fragmentMap.get(modeId)).getStringId());
                label.setTextColor(0xFFFFFFFF);
                label.setPadding(24, 12, 24, 12);
                label.setTag(modeId);
                // Tapping a label switches pages the same way as a deep link.
                label.setOnClickListener(v -> deepLinkTo(modeId));
                labels.addView(label);
            }
        }
        View preview = root == null ? null : root.findViewById(R.id.secondary_modes_pager_container);
        if (preview != null) {
            final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(activity, scaleListener);
            final GestureDetector tapDetector = tapListener == null ? null : new GestureDetector(activity, tapListener);
            // Each touch goes to the pinch detector and, when one was given, to the tap detector;
            // returning true keeps the later events of the gesture coming here.
            preview.setOnTouchListener((v, event) -> {
                scaleDetector.onTouchEvent(event);
                if (tapDetector != null) {
                    tapDetector.onTouchEvent(event);
                }
                return true;
            });
        }
        // With pages for barcode and photo and a product-search default, the default has no page,
        // so barcode, the first page, is shown.
        initialDefaultModeId = modeIds.contains(defaultModeId) ? defaultModeId : (modeIds.isEmpty() ? null : modeIds.get(0));
        // Nothing was active before this first switch, so the first page is not made active here.
        deepLinkTo(initialDefaultModeId);
    }

    private Fragment newPage(String modeId, Uri sharedImageUri) {
        switch (modeId) {
            case SecondaryModesIdentifier.PRODUCT_SEARCH_MODE_ID:
                return disableModesLabel ? new SingleSnapProductSearchMode() : new ProductSearchMode();
            case SecondaryModesIdentifier.BARCODE_MODE_ID:
                return new BarcodeMode();
            case SecondaryModesIdentifier.IMAGE_SEARCH_MODE_ID:
                return new ImageSearchMode(sharedImageUri);
            default:
                return null;
        }
    }

    /** Shows the page of a mode; an unknown mode changes nothing. */
    public void deepLinkTo(String modeId) {
        Fragment page = modeId == null ? null : fragmentMap.get(modeId);
        // An unknown id, or the page already shown, changes nothing and tells no listener.
        if (page == null || modeId.equals(currentModeId)) {
            return;
        }
        Fragment previous = currentModeId == null ? null : fragmentMap.get(currentModeId);
        // Read before setActive(false) below clears the old page's state.
        boolean wasActive = previous != null && ((SecondaryModeBaseFragment) previous).isActive();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (previous != null) {
            ((SecondaryModeBaseFragment) previous).setActive(false);
            transaction.hide(previous);
        }
        transaction.show(page).commitNowAllowingStateLoss();
        currentModeId = modeId;
        // Stored as the last used mode on every switch, including the first one during
        // construction.
        LensPreference.setLastUsedSecondaryModeId(modeId);
        if (labels != null) {
            for (int i = 0; i < labels.getChildCount(); i++) {
                View label = labels.getChildAt(i);
                // Marks only the label whose tag equals the new mode id.
                label.setSelected(modeId.equals(label.getTag()));
            }
        }
        pagerListener.onPageSelected(modeId, page);
        // The page that takes over from an active one is active; the first page is made active by
        // the camera screen.
        if (wasActive) {
            ((SecondaryModeBaseFragment) page).setActive(true);
        }
    }

    /**
     * Does nothing when product search got no page.
     */
    public void backToProductSearch() {
        deepLinkTo(SecondaryModesIdentifier.PRODUCT_SEARCH_MODE_ID);
    }

    /** Back to the mode the screen opened with. */
    public void resetDefault() {
        deepLinkTo(initialDefaultModeId);
    }

    public void showModesLabel(boolean isVisible) {
        if (labels != null) {
            // The row shows only when asked, when labels are not disabled and when there is more
            // than one page; with a single page it stays gone.
            labels.setVisibility(isVisible && !disableModesLabel && modeIds.size() > 1 ? View.VISIBLE : View.GONE);
        }
    }

    public void onDestroy() {
        for (String modeId : modeIds) {
            // Reports each id that got a page; clearing the list makes a second call report
            // nothing.
            commonListeners.onDestroyFragment(modeId);
        }
        modeIds.clear();
    }
}
