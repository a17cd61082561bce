package com.amazon.mShop.contextualActions.utilities;

import android.content.Context;
import android.net.Uri;

import com.amazon.mShop.gno.GNOUtils;

import java.util.regex.Pattern;

/**
 * Helpers of the contextual-action features.
 */
public final class ContextualActionsUtil {
    /** Detail-page paths: the product id after /dp/, /gp/product/, /gp/aw/d/ or /gp/mobile/udp/. */
    private static final Pattern DETAIL_PAGE_PATH =
            Pattern.compile(".*/(dp|gp/product|gp/aw/d|gp/mobile/udp)/[a-zA-Z0-9]{10}(/.*)?");

    private ContextualActionsUtil() {
    }

    /** Whether the app runs in the beta program. */
    public static boolean isBeta() {
        return GNOUtils.isBeta();
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int pxToDp(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    /** Whether the URL is a product's detail page. */
    public static boolean isDetailPage(String url) {
        if (url == null) {
            return false;
        }
        String path = Uri.parse(url).getPath();
        return path != null && DETAIL_PAGE_PATH.matcher(path).matches();
    }

    /**
     * How far down the page the view is, in tens of percent (0, 10, ... 100): the page's content
     * height is in CSS pixels, the scroll position in screen pixels.
     */
    public static int computeScrollDepth(Context context, int contentHeight, int scrollY) {
        float fraction = scrollY / (contentHeight * context.getResources().getDisplayMetrics().density);
        return (int) (Math.floor(fraction * 10.0F) * 10.0);
    }
}
