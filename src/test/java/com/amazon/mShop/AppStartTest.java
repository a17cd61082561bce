/*
 * Starts the app through the manifest's application and its launcher activity, then checks what
 * start-up leaves behind. The first test expects the launcher to finish after starting
 * MainActivity, with the extension registry filled to fixed counts and the localization, weblab
 * and latency services available. The second test turns on the lock-contention weblab and makes
 * the startup executor serve a different activity, so a new launcher must finish at once while
 * still reaching CREATED. That test's finally block unlocks the executor and resets the treatment,
 * so other tests do not see this state.
 */
package com.amazon.mShop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;

import com.amazon.core.services.weblab.WeblabService;
import com.amazon.mShop.navigation.MainActivity;
import com.amazon.mShop.splashscreen.StartupActivity;
import com.amazon.mShop.startup.sequence.api.StartupSequenceExecutor;
import com.amazon.mShop.startup.sequence.api.StartupSequenceProvider;
import com.amazon.mshop.core.services.applicationinformation.AppStartInformation;
import com.amazon.mshop.testsupport.weblab.WeblabTestSupportProvider;
import com.amazon.platform.extension.RegistryFactory;
import com.amazon.platform.extension.internal.ExtensionRegistryImpl;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.Localization;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The start through the manifest's application and the launcher.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AppStartTest {

    @Test
    public void launcherOpensTheHomeScreenWithTheRegistriesFilled() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AmazonApplication);
        // Frames come as the clock advances, as on a phone: the FPS sampling started at start-up
        // asks for a frame every frame, so frames that came at once would never let the looper idle.
        ShadowChoreographer.setPaused(true);
        final Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), StartupActivity.class));

        // setup() drives create, start and resume; the idle that follows runs the work those steps
        // posted, including the start of the home activity.
        final StartupActivity launcher = Robolectric.buildActivity(StartupActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(launcher.isFinishing());
        final Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

        // The cast gives access to the count getters. The fixed numbers pin the set of plugins,
        // extension points and app-start elements the manifest contributes, so adding or removing
        // any of them changes these expectations.
        final ExtensionRegistryImpl registry = (ExtensionRegistryImpl) RegistryFactory.getRegistry();
        assertEquals(300, registry.getPluginCount());
        assertEquals(54, registry.getExtensionPointCount());
        assertEquals(255, registry.getExtensionCount());
        assertEquals(11, registry.getConfigurationElementsFor("com.amazon.platform.core.app-start").length);

        assertEquals("US", ShopKitProvider.getService(Localization.class).getCurrentMarketplace().getDesignator());
        assertEquals("C", ShopKitProvider.getService(WeblabService.class).getTreatmentWithTrigger("NNS_719559", "C"));
        // No AppStartInformation service is registered after this start, so the lookup that
        // returns null is used instead of getService.
        assertNull(ShopKitProvider.getServiceOrNull(AppStartInformation.class));
        assertNotNull(ShopKitProvider.getService(com.amazon.mShop.latency.StartupLatencyLogger.class));
    }

    @Test
    public void underTheLockContentionWeblabALauncherTheStartCannotServeJustFinishes() {
        // The treatment is set before the executor is fetched and used.
        WeblabTestSupportProvider.setTreatment("MSHOP_ANDROID_LOCK_CONTENTION_MITIGATION", "T1");
        final StartupSequenceExecutor executor = StartupSequenceProvider.getSequenceExecutor();
        try {
            // Another activity holds the start, so this launcher is not served.
            executor.canServiceCurrentStartupActivity(Robolectric.buildActivity(Activity.class).create().get());
            // Only create() runs, because a launcher that cannot be served finishes during
            // onCreate.
            final StartupActivity launcher = Robolectric.buildActivity(StartupActivity.class).create().get();
            assertTrue(launcher.isFinishing());
            // super.onCreate ran: a phone refuses an activity whose onCreate skips it.
            assertEquals(Lifecycle.State.CREATED, launcher.getLifecycle().getCurrentState());
        } finally {
            // Releasing the lock and clearing the treatment in finally happens even when an
            // assertion fails.
            executor.unlockStartupActivity(false);
            WeblabTestSupportProvider.setTreatment("MSHOP_ANDROID_LOCK_CONTENTION_MITIGATION", null);
        }
    }
}
