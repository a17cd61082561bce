/*
 * Converts the page's fixed dp sizes to pixels with the activity's display metrics, read once in
 * the constructor, and applies them to the views' layout params. Width capping and margin updates
 * change params only when the view has params of the right kind. Each writes them back with
 * setLayoutParams so that the layout is redone.
 */
package com.amazon.mShop.business.signin;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes of the sign-in start page: margins, and the content width kept readable on wide screens.
 */
public class DimensionUtils {

    static final int MAX_CONTENT_WIDTH_DP = 600;
    static final int MARGIN_DP = 16;
    static final int MARGIN_SMALL_DP = 8;

    private final DisplayMetrics mMetrics;

    public DimensionUtils(final Activity activity) {
        mMetrics = activity.getResources().getDisplayMetrics();
    }

    public int getMargin() {
        return px(MARGIN_DP);
    }

    public int getMarginSmall() {
        return px(MARGIN_SMALL_DP);
    }

    /** Caps the view's width at the readable content width. */
    public void limitWidth(final View view) {
        final int max = px(MAX_CONTENT_WIDTH_DP);
        // Only screens wider than the cap are touched. At density 2.0 the cap is 1200px, so a
        // 1080px-wide screen keeps the view's width.
        if (mMetrics.widthPixels > max) {
            final ViewGroup.LayoutParams params = view.getLayoutParams();
            // A view that is not yet attached to a parent may have no params; then nothing
            // changes.
            if (params != null) {
                params.width = max;
                view.setLayoutParams(params);
            }
        }
    }

    /** Sets the view's top and bottom margins (pixels). */
    public void updateMargins(final View view, final int top, final int bottom) {
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        // Plain LayoutParams carry no margins, so such views are left as they are.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            final ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            margins.topMargin = top;
            margins.bottomMargin = bottom;
            view.setLayoutParams(margins);
        }
    }

    private int px(final int dp) {
        // applyDimension multiplies by density and the result is rounded to the nearest pixel. For
        // example, 16dp at density 1.33 is 21.28, which becomes 21px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mMetrics));
    }
}
