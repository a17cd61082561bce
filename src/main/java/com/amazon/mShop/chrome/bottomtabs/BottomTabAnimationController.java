package com.amazon.mShop.chrome.bottomtabs;

import android.view.View;

import com.amazon.mShop.chrome.extensions.TabExtension;

import java.util.ArrayList;
import java.util.List;

/**
 * Animates the icon of the tab the customer selects (a short press-and-release scale), and stops
 * the animations when the tabs are laid out again.
 */
public class BottomTabAnimationController {
    static final long DURATION_MS = 150;
    static final float PRESSED_SCALE = 0.85f;

    private final List<View> mPreparedIcons = new ArrayList<>();

    /** A tab whose button was (re)built: its icon is the one to animate. */
    public void onTabPrepared(TabExtension tab) {
        View icon = iconOf(tab);
        if (icon != null && !mPreparedIcons.contains(icon)) {
            mPreparedIcons.add(icon);
        }
    }

    public void onTabSelected(TabExtension tab) {
        View icon = iconOf(tab);
        if (icon == null) {
            return;
        }
        icon.animate().cancel();
        icon.setScaleX(PRESSED_SCALE);
        icon.setScaleY(PRESSED_SCALE);
        icon.animate().scaleX(1f).scaleY(1f).setDuration(DURATION_MS).start();
    }

    public void stopTabAnimation() {
        for (View icon : mPreparedIcons) {
            icon.animate().cancel();
            icon.setScaleX(1f);
            icon.setScaleY(1f);
        }
        mPreparedIcons.clear();
    }

    private static View iconOf(TabExtension tab) {
        return tab instanceof BaseTabController ? ((BaseTabController) tab).getTabIcon() : null;
    }
}
