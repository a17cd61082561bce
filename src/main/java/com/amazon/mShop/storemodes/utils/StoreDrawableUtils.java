package com.amazon.mShop.storemodes.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import com.amazon.mShop.chrome.chromeInfo.ChromeInfoService;
import com.amazon.platform.service.ShopKitProvider;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;

/**
 * This is to provide utility functions for getting Drawable's
 */
public class StoreDrawableUtils {

    public static final String WEBP = ".webp";
    public static final String MDPI = "_mdpi";
    public static final String HDPI = "_hdpi";
    public static final String XHDPI = "_xhdpi";
    public static final String XXHDPI = "_xxhdpi";
    public static final String XXXHDPI = "_xxxhdpi";

    private StoreDrawableUtils() {}

    /**
     * return a drawable for the given color
     *
     * @param color int color
     *
     * @return Drawable
     */
    public static Drawable getDrawableForColor(int color) {
        return new ColorDrawable(color);
    }

    /**
     * create a color filter
     *
     * @param color int color
     *
     * @return ColorFilter
     */
    public static ColorFilter createColorFilter(int color) {
// SRC_IN keeps only the filter color where the drawn content has alpha, so a drawable is recolored
// but keeps its shape and transparency.
return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN); }

    /**
     *
     * Create a background Drawable with custom border<br>
     * (color & inset of the inner layer)
     *
     * @param strokeColor the color of the inner layer
     * @param fillColor   the background color
     * @param top         the left inset of the inner layer
     * @param left        the top inset of the inner layer
     * @param bottom      the right inset of the inner layer
     * @param right       the bottom inset of the inner layer
     *
     * @return the Drawable to set on View#setBackgroundDrawable
     */

    public static LayerDrawable getBackgroundAndBorders(
        int strokeColor,
        int fillColor,
        int top,
        int left,
        int bottom,
        int right
    ) {
        // Layer 0 is the fill and layer 1, the stroke color, is drawn over it. Only the inset
        // margins of layer 1 let the fill show through.
        LayerDrawable fill =
            new LayerDrawable(
                new Drawable[]{new ColorDrawable(fillColor), new ColorDrawable(strokeColor)}
            );
        // setLayerInset takes left, top, right, bottom, so the arguments named top, left, bottom
        // and right land in those slots in that order, as the parameter docs describe.
        fill.setLayerInset(1, top, left, bottom, right);
        return fill;
    }

    /**
     * Returns view with rounded bottom corners to be shown in bottom navigation bar tab
     *
     * @param activeBottomTabView
     * @param color
     * @return view with rounded bottom right and bottom left corners
     */
    public static View getBottomTabTopBar(BottomNavigationItemView activeBottomTabView, final int color) {
      float topLeftRadius = 0;
      float topRightRadius = 0;
      float roundedCornerRadius = 20;
      // Radii are x/y pairs clockwise from top-left: top-left, top-right, bottom-right,
      // bottom-left. Only the two bottom corners get the 20 px radius.
      float[] radius = { topLeftRadius,  topLeftRadius, topRightRadius, topRightRadius, roundedCornerRadius,
          roundedCornerRadius, roundedCornerRadius, roundedCornerRadius };
      ShapeDrawable mDrawable = new ShapeDrawable(new RoundRectShape(radius, null, null));
      mDrawable.getPaint().setColor(color);
      mDrawable.getPaint().setStyle(Paint.Style.FILL);

      View tabActiveTopBarView = new View(activeBottomTabView.getContext());
      tabActiveTopBarView.setBackground(mDrawable);

      // Removes a bar left by an earlier call, found by the tag set below, so at most one tagged
      // bar stays in the tab. Only the first match is removed.
      for (int i = 0; i < activeBottomTabView.getChildCount(); i++) {
        View topBar = activeBottomTabView.getChildAt(i);
        if (topBar != null && topBar.getTag() != null && topBar.getTag().equals("topBarView")) {
          activeBottomTabView.removeView(topBar);
          break;
        }
      }

      // Sizes are raw pixels, not dp: a 15 px tall bar with 40 px side margins and a 1 px top
      // margin. The view is not attached here; the caller adds it.
      FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 15);
      lp.gravity = Gravity.TOP;
      lp.setMargins(40, 1, 40, 0);
      tabActiveTopBarView.setLayoutParams(lp);
      tabActiveTopBarView.setTag("topBarView");

      return tabActiveTopBarView;
    }

    /**
     * Converts density independent pixel (dp) to pixels (px) which is used to draw on the screen
     *
     * @param resource  resource to fetch the display metric
     * @param dp        Density independent pixel
     * @return pixels(px) for any canvas to use
     */
    public static float dpToPixels(Resources resource, float dp) {
        // The result is unrounded, e.g. 16 dp at density 2.75 gives 44.0 px.
        return dp * resource.getDisplayMetrics().density;
    }

    /**
     * Get URL based on device densities.
     *
     * @return Appropriate image URL based on screen density
     */
    public static String getImageUrlBasedOnDevice(String imageUrl, float densityValue) {

        // Densities between buckets round down, e.g. 2.625 gives imageUrl + "_xhdpi.webp". The
        // suffix is appended directly, so imageUrl must end where the file name should continue.
        if (densityValue >= 4.0) { // Extra Extra Extra High density
            return imageUrl + XXXHDPI + WEBP;
        } else if (densityValue >= 3.0) { // Extra Extra High density
            return imageUrl + XXHDPI + WEBP;
        } else if (densityValue >= 2.0) { // Extra High density
            return imageUrl + XHDPI + WEBP;
        } else if (densityValue >= 1.5) { // High density
            return imageUrl + HDPI + WEBP;
        } else { // Medium density
            return imageUrl + MDPI + WEBP;
        }
    }

    /**
     * Creates a LayerDrawable comprised of two Drawables {@param statusBarColor} and {@param navBarColor}.
     * {@param statusBarColor} is a Drawable for the status bar and the other is one filling the area behind the rest of the app.
     */
    public static Drawable createSystemBarBackgroundDrawable(Context context, int statusBarColor, int navBarColor) {
        Insets insets = getSystemBarInsets(context);
        // Used as the bottom inset, so the status color layer is only insets.top pixels tall. E.g.
        // heightPixels 2340 and top 63 give an inset of 2277 and a 63 px band.
        int height = context.getResources().getDisplayMetrics().heightPixels - insets.top;
        Drawable[] layers = {getDrawableForColor(navBarColor), getDrawableForColor(statusBarColor)};
        LayerDrawable layerDrawable = new LayerDrawable(layers);

        // Left and right insets keep the status color out of a side navigation bar in landscape.
        layerDrawable.setLayerInset(1, insets.left, 0, insets.right, height);
        return layerDrawable;
    }

    private static Insets getSystemBarInsets(Context context) {
        // Prefers the insets last recorded by ChromeInfoService. Null means none are available, so
        // they are estimated from system dimension resources.
        WindowInsetsCompat windowInsets = getRecentChromeInfoServiceInsets();
        if (windowInsets != null) {
            return windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
        }

        Resources resources = context.getResources();
        int navigationBarHeight = getDimensionByName(resources, "navigation_bar_height");
        int navigationBarWidth = getDimensionByName(resources, "navigation_bar_width");
        int statusBarHeight = getDimensionByName(resources, "status_bar_height");
        int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        boolean isLandscape = resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // In landscape, ROTATION_90 puts the navigation bar on the right and ROTATION_270 on the
        // left. Any other rotation or orientation falls through to a bottom bar.
        if (isLandscape) {
            if (rotation == Surface.ROTATION_90) {
                return Insets.of(0, statusBarHeight, navigationBarWidth, 0);
            } else if (rotation == Surface.ROTATION_270) {
                return Insets.of(navigationBarWidth, statusBarHeight, 0, 0);
            }
        }
        return Insets.of(0, statusBarHeight, 0, navigationBarHeight);
    }

    private static WindowInsetsCompat getRecentChromeInfoServiceInsets() {
        return ShopKitProvider.getService(ChromeInfoService.class).getRecentWindowInsets();
    }

    @SuppressLint("DiscouragedApi")
    private static int getDimensionByName(Resources resources, String identifierName) {
        // Looks up the platform dimension by name. An id of 0 means it does not exist, and that
        // inset becomes 0.
        int dimenId = resources.getIdentifier(identifierName, "dimen", "android");
        if (dimenId > 0) {
            return resources.getDimensionPixelSize(dimenId);
        }
        return 0;
    }
}
