/*
 * Starts MainActivity and checks the visibility of the bottom bars container while the page stack
 * changes, while web events arrive at the BottomTabsBarV2 extension and while the soft keyboard
 * opens and closes. The bar comes from the AppCX app's default program; pages are pushed and
 * popped on that app, and the main looper is idled so the changes are applied before each check.
 */
package com.amazon.mShop.rendering;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.amazon.mShop.appCX.rendering.AppCXApp;
import com.amazon.mShop.appCX.rendering.AppCXService;
import com.amazon.mShop.bottomTabs.BottomTabStack;
import com.amazon.mShop.bottomTabs.TabRootFragmentGenerator;
import com.amazon.mShop.chrome.R;
import com.amazon.mShop.chrome.extensions.StandardChromeExtension;
import com.amazon.mShop.navigation.MainActivity;
import com.amazon.platform.service.ShopKitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * When the bottom tabs bar hides: a page that asks for it hides the bar while it shows; web page
 * events hide it by count (two hides need two shows, a reset shows it at once); the soft keyboard
 * hides it until it closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BottomTabsRulesTest {

    @Test
    public void pagesWebEventsAndTheKeyboardHideTheBar() {
        // setup() takes the activity through create, start and resume, so the chrome and its bars
        // exist.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        AppCXApp app = ShopKitProvider.getService(AppCXService.class).getApp();
        BottomTabsBarV2 bar = app.getDefaultProgram().getExtension(StandardChromeExtension.BOTTOM_TABS_BAR_V2);
        View bottomBars = activity.findViewById(R.id.bottom_fixed_bar_container);
        assertEquals(View.VISIBLE, bottomBars.getVisibility());

        // The pushed page reports ui.bottomnav.hidden=true in its parameters, the flag the bar
        // reads to hide itself.
        app.push(new TabRootFragmentGenerator(BottomTabStack.MENU) {
            @Override
            public Bundle getParameters() {
                Bundle parameters = new Bundle();
                parameters.putBoolean("ui.bottomnav.hidden", true);
                return parameters;
            }
        });
        idle();
        assertEquals("a page that hides the bar", View.GONE, bottomBars.getVisibility());
        // Popping returns to the previous page, which does not ask to hide the bar.
        app.pop();
        idle();
        assertEquals("back on the page before", View.VISIBLE, bottomBars.getVisibility());

        // Two hide events and one show leave one hide outstanding, so the bar stays gone.
        bar.onReceiveMashEvent("appOverlays.Hide", null);
        bar.onReceiveMashEvent("nativeBottomNav.Hide", null);
        bar.onReceiveMashEvent("nativeBottomNav.Show", null);
        assertEquals("one hide left", View.GONE, bottomBars.getVisibility());
        // Reset clears the outstanding hides at once, without a matching show.
        bar.onReceiveMashEvent("appOverlays.Reset", null);
        assertEquals(View.VISIBLE, bottomBars.getVisibility());

        // The returned Runnable stands for the keyboard closing; running it shows the bar again.
        Runnable keyboardClosed = bar.onSoftKeyboardOpened();
        assertEquals(View.GONE, bottomBars.getVisibility());
        keyboardClosed.run();
        assertEquals(View.VISIBLE, bottomBars.getVisibility());
    }

    private static void idle() {
        // Runs posted main-looper tasks so visibility changes take effect before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
