/*
 * Checks how LocalizationImpl picks its marketplace and locale on a device that the Robolectric
 * qualifiers set to English (Great Britain). A first instance takes UK and en-GB from the device,
 * and a URL's host selects its own marketplace. Once a marketplace id is stored in the class's
 * shared preferences, a new instance takes that value over the device country, as the JP and ja-JP
 * assertions check.
 */
package com.amazon.shopkit.service.localization.impl;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.Uri;

import com.amazon.shopkit.service.localization.Localization;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "en-rGB")
public class LocalizationImplTest {

    @Test
    public void firstStartTakesTheDeviceCountryThenTheStoredPreference() {
        final Localization first = new LocalizationImpl();
        assertEquals("UK", first.getCurrentMarketplace().getDesignator());
        assertEquals(new Locale("en", "GB"), first.getCurrentApplicationLocale());
        assertEquals("DE", first.getMarketplaceForUri(Uri.parse("https://www.amazon.de/gp/cart")).getDesignator());

        // commit() writes synchronously, so the value is in place before the next instance reads
        // the preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences(LocalizationImpl.PREFERENCES, Context.MODE_PRIVATE)
                .edit().putString(LocalizationImpl.MARKETPLACE_KEY, "A1VC38T7YXB528").commit();
        final Localization restarted = new LocalizationImpl();
        assertEquals("JP", restarted.getCurrentMarketplace().getDesignator());
        assertEquals(new Locale("ja", "JP"), restarted.getCurrentApplicationLocale());
    }
}
