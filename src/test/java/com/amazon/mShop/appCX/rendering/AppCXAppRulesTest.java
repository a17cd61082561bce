package com.amazon.mShop.appCX.rendering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.amazon.mShop.bottomTabs.BottomTabStack;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.service.ShopKitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app frame's rules: a reset needs an activity to reuse, and the default program cannot be
 * closed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AppCXAppRulesTest {

    @Test
    public void theDefaultProgramStaysAndAResetNeedsAnActivity() {
        AppCXApp app = ShopKitProvider.getService(AppCXService.class).getApp();
        AppCXTabbedProgram program = app.launchDefaultProgram(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(program, app.getCurrentProgram());
        assertTrue(!app.shouldLaunchDefaultProgram());

        app.closeProgram(BottomTabStack.NAME, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame("the default program is not closed", program, app.getDefaultProgram());
        assertTrue(ShopKitProvider.getService(NavigationService.class).getAllNavigationGroupNames().contains(BottomTabStack.NAME));

        try {
            app.launchDefaultProgram(true);
            fail("a reset without a shown activity");
        } catch (IllegalStateException expected) {
            assertEquals("No reusable activity to launch default program", expected.getMessage());
        }
    }
}
