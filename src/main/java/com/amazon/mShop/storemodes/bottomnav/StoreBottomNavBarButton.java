package com.amazon.mShop.storemodes.bottomnav;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amazon.mShop.storemodes.R;

/**
 * The icon of a store bottom nav tab (layouts bottom_nav_bar_default_button and
 * bottom_nav_bar_no_text_button), laid over the tab's item view.
 */
public class StoreBottomNavBarButton extends FrameLayout {

    public StoreBottomNavBarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUpButton(StoreBottomNavBarItem item, String iconColor, String remoteImageUrl, String storeIdentifier) {
        setUpButton(item, iconColor, item.getResourceTag(), remoteImageUrl, storeIdentifier);
    }

    /**
     * Shows the app drawable named by resourceTag in the icon colour (in its own colours when the
     * item turns colouring off).
     */
    public void setUpButton(StoreBottomNavBarItem item, String iconColor, String resourceTag, String remoteImageUrl,
                            String storeIdentifier) {
        ImageView icon = findViewById(R.id.bottom_nav_bar_item_image);
        setIcon(icon, resourceTag);
        if (!item.isIconColorDisabled()) {
            icon.setColorFilter(Color.parseColor(iconColor), PorterDuff.Mode.SRC_IN);
        }
        setContentDescription(item.getTitle());
    }

    static void setIcon(ImageView icon, String resourceTag) {
        if (resourceTag == null) {
            return;
        }
        Context context = icon.getContext();
        int drawableId = context.getResources().getIdentifier(resourceTag, "drawable", context.getPackageName());
        if (drawableId != 0) {
            icon.setImageResource(drawableId);
        }
    }
}
