package com.amazon.mShop.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.amazon.mShop.model.auth.User;
import com.amazon.mShop.weblab.WeblabHelperTest;
import com.amazon.platform.service.ShopKitProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * The skin service as the app reaches it: the skin chosen by weblab and customer, and listeners
 * told when a weblab sync (the Prime Day failsafe treatment) or a sign-in changes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SkinConfigServiceTest {
    private final List<SkinConfig> mChanges = new CopyOnWriteArrayList<>();
    private final Semaphore mChanged = new Semaphore(0);
    private final SkinConfigListener mListener = config -> {
        mChanges.add(config);
        mChanged.release();
    };

    @After
    public void tearDown() {
        System.clearProperty("weblab.NAVX_CONFIG_CHROME_PD_FAILSAFE_ANDROID_964605");
        User.setUser(null);
    }

    @Before
    public void startProcessLifecycle() {
        // A device creates the manifest's providers when the process starts; Robolectric creates
        // them on first use. The process-lifecycle provider is what the skin service observes.
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.amazon.mShop.android.shopping.lifecycle-process").close();
    }

    @Test
    public void weblabSyncAndSignInChangeTheSkin() throws InterruptedException {
        SkinConfigService service = ShopKitProvider.getService(SkinConfigService.class);
        service.addSkinConfigListener(mListener);
        // The service observes the process lifecycle from the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        // With no allocation the quiet chrome failsafe (treatment C) gives the light default skin.
        assertTrue(service.getSkinConfig() instanceof DefaultLightSkinConfig);

        System.setProperty("weblab.NAVX_CONFIG_CHROME_PD_FAILSAFE_ANDROID_964605", "T3");
        WeblabHelperTest.allocate();
        // The weblab service tells its sync listeners on the sync thread in no set order, so the
        // skin service may hear of the sync after allocate() returns: wait for its change.
        assertTrue(mChanged.tryAcquire(5, TimeUnit.SECONDS));
        assertEquals(1, mChanges.size());
        assertTrue(mChanges.get(0) instanceof PrimeDayGradientConfig);

        User.setUser(new User("amzn1.account.B", "B", false, true));
        assertEquals(2, mChanges.size());
        assertTrue(service.getSkinConfig() instanceof BusinessSkinConfig);

        User.setUser(null);
        assertEquals(3, mChanges.size());
        assertTrue(service.getSkinConfig() instanceof PrimeDayGradientConfig);
    }
}
