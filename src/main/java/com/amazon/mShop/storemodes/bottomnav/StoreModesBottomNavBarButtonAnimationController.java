package com.amazon.mShop.storemodes.bottomnav;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Animates a store bottom nav's tab buttons: each prepared tab pops in once it is laid out, and a
 * tap ends the pop-in of the tabs still animating.
 */
public abstract class StoreModesBottomNavBarButtonAnimationController {
    static final long POP_IN_DURATION_MS = 200L;

    private final List<View> preparedTabs = new ArrayList<>();

    protected void onTabPrepared(StoreBottomNavBarButton button) {
        preparedTabs.add(button);
        button.setScaleX(0f);
        button.setScaleY(0f);
        button.animate().scaleX(1f).scaleY(1f).setDuration(POP_IN_DURATION_MS);
    }

    protected void onTabSelected() {
        for (View tab : preparedTabs) {
            tab.animate().cancel();
            tab.setScaleX(1f);
            tab.setScaleY(1f);
        }
        preparedTabs.clear();
    }
}
