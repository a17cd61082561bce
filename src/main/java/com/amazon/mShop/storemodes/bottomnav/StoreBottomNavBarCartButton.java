/*
 * Shows the cart tab of a store's bottom nav, with the cart icon and a count badge. setUpButton
 * colours the icon and both badge texts from one parsed colour and starts with the badge hidden.
 * After that only broadcasts move the count: the receiver is registered while the view is attached
 * to a window and passes each count to setCartCount.
 */
package com.amazon.mShop.storemodes.bottomnav;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amazon.mShop.storemodes.R;
import com.amazon.mShop.ui.EmberTextView;
import com.amazon.mShop.web.NativeAppNotification;

/**
 * The cart tab of a store bottom nav (layout bottom_nav_bar_cart_button): the cart icon with a badge
 * of the cart count, which follows the app's native cart-changed broadcasts while the tab is shown.
 * Counts above 99 show as "99+".
 */
public class StoreBottomNavBarCartButton extends FrameLayout {
    /**
     * This is the largest count written as digits. For example, 150 shows "99" with the plus view
     * visible, while 99 shows "99" alone.
     */
    static final int MAX_SHOWN_COUNT = 99;

    private final BroadcastReceiver cartCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the count extra reads as 0, which hides the badge.
            setCartCount(intent.getIntExtra(NativeAppNotification.EXTRA_CART_COUNT, 0));
        }
    };

    public StoreBottomNavBarCartButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUpButton(StoreBottomNavBarItem item, String iconColor, String storeCartIdentifier, String storeIdentifier) {
        int color = Color.parseColor(iconColor);
        ImageView icon = findViewById(R.id.bottom_tab_cart_icon);
        StoreBottomNavBarButton.setIcon(icon, item.getResourceTag());
        icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        ((EmberTextView) findViewById(R.id.cart_count_id)).setTextColor(color);
        ((EmberTextView) findViewById(R.id.cart_plus_id)).setTextColor(color);
        setContentDescription(item.getTitle());
        // The count is not fetched here, so the badge stays hidden until the first cart-changed
        // broadcast arrives.
        setCartCount(0);
    }

    void setCartCount(int count) {
        EmberTextView countView = findViewById(R.id.cart_count_id);
        // Math.min caps the text, so any count above 99 reads "99". A zero or negative count, for
        // example -3, is written but hidden by the next line.
        countView.setText(String.valueOf(Math.min(count, MAX_SHOWN_COUNT)));
        countView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // The plus view shows only above the cap, so 100 shows it and 99 does not.
        findViewById(R.id.cart_plus_id).setVisibility(count > MAX_SHOWN_COUNT ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach registers the receiver once and the matching detach removes it, so the badge
        // gets no updates while off screen.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(cartCountReceiver,
                new IntentFilter(NativeAppNotification.ACTION_NATIVE_CART_CHANGED));
    }

    @Override
    protected void onDetachedFromWindow() {
        // The receiver is unregistered before super runs, so a detached view stops receiving cart
        // broadcasts.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(cartCountReceiver);
        super.onDetachedFromWindow();
    }
}
