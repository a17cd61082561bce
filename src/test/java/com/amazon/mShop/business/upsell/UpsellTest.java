/*
 * Tests of UpsellActivity for a signed-in personal account, followed by the sign-in start page
 * built on a running MainActivity. Each option signs the personal account out and leaves a flag in
 * the platform data store. The next ABSigninPromptMigrationView acts on that flag once, either
 * opening the registration page or signing the device account in, and then clears it. tearDown
 * clears the current account, which both tests set.
 */
package com.amazon.mShop.business.upsell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.mShop.business.R;
import com.amazon.mShop.business.signin.ABSigninPromptMigrationView;
import com.amazon.mShop.navigation.MainActivity;
import com.amazon.mShop.platform.AndroidPlatform;
import com.amazon.mShop.sso.SSOUtil;
import com.amazon.mShop.web.MShopModalWebFragmentGenerator;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.rio.j2me.client.persistence.DataStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The upsell page offered to a personal account in the business app: the chosen option signs the
 * account out onto the menu tab, and the sign-in start page then opens the registration page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class UpsellTest {

    @After
    public void tearDown() {
        SSOUtil.setCurrentAccount(null, null);
    }

    @Test
    public void convertingSignsOutAndTheStartPageOpensTheRegistration() {
        final Application app = RuntimeEnvironment.getApplication();
        final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The personal account is stored both for the account manager and as the app's current
        // account.
        app.getSharedPreferences("identity_stand_in", Context.MODE_PRIVATE).edit().putString("account", "amzn1.account.P").commit();
        SSOUtil.setCurrentAccount("amzn1.account.P", "token");

        final UpsellActivity upsell = Robolectric.buildActivity(UpsellActivity.class, new Intent(app, UpsellActivity.class)).setup().get();
        // The use-account option starts checked and expanded, while the convert option's button
        // already carries its label.
        assertTrue(((RadioButton) upsell.findViewById(R.id.use_ab_radio_btn)).isChecked());
        assertEquals(View.VISIBLE, upsell.findViewById(R.id.use_ab_expand_layout).getVisibility());
        assertEquals("Convert account", ((TextView) upsell.findViewById(R.id.convert_ab_btn)).getText().toString());

        ((RadioButton) upsell.findViewById(R.id.convert_ab_radio_btn)).setChecked(true);
        assertEquals(View.VISIBLE, upsell.findViewById(R.id.convert_ab_expand_layout).getVisibility());
        assertEquals(View.GONE, upsell.findViewById(R.id.use_ab_expand_layout).getVisibility());

        // Converting sets the launch-registration flag, signs the account out everywhere, and
        // navigates to the MENU stack.
        upsell.findViewById(R.id.convert_ab_btn).performClick();
        idle();
        final DataStore store = AndroidPlatform.getInstance().getDataStore();
        assertTrue(store.getBoolean("upsell_convert_launch_registration", false));
        assertNull(SSOUtil.getCurrentAccount(app));
        assertNull(new MAPAccountManager(app).getAccount());
        assertEquals("MENU", ShopKitProvider.getService(NavigationService.class).getLastEvent()
                .getFinalNavigationState().getStackName());

        // Building the start page consumes the flag. It opens registration with a ref parameter
        // added, then clears the flag so a later page does not open it again.
        new ABSigninPromptMigrationView(home);
        idle();
        final Object page = ShopKitProvider.getService(NavigationService.class).getLastEvent()
                .getFinalNavigationState().getLocation().getNavigable();
        assertEquals("https://127.0.0.1/business/register?ref_=b2b_m_ups_regnav",
                ((MShopModalWebFragmentGenerator) page).getNavigationParameters().getTargetUri().toString());
        assertFalse(store.getBoolean("upsell_convert_launch_registration", false));
    }

    @Test
    public void usingAnotherAccountSignsItInFromTheStartPage() {
        final Application app = RuntimeEnvironment.getApplication();
        final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        app.getSharedPreferences("identity_stand_in", Context.MODE_PRIVATE).edit()
                .putString("account", "amzn1.account.P").putString("device_account", "amzn1.account.B").commit();
        SSOUtil.setCurrentAccount("amzn1.account.P", "token");

        final UpsellActivity upsell = Robolectric.buildActivity(UpsellActivity.class).setup().get();
        // This option signs the personal account out at once, before any start page exists.
        upsell.findViewById(R.id.use_ab_btn).performClick();
        assertNull(SSOUtil.getCurrentAccount(app));

        // The start page signs the device account in and then clears the flag, so it asks only
        // once.
        new ABSigninPromptMigrationView(home);
        assertEquals("amzn1.account.B", SSOUtil.getCurrentAccount(app));
        assertTrue(SSOUtil.getAccessToken().startsWith("Atna|"));
        assertFalse("asked once", AndroidPlatform.getInstance().getDataStore().getBoolean("upsell_launch_sign_in", false));
    }

    private static void idle() {
        // Runs only the main looper tasks that are already due; delayed ones stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
