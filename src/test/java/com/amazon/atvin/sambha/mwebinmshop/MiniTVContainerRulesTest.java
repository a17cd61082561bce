/*
 * Checks two rules with no bridge or server: which deep links MiniTVLiteRoutingRule takes, and
 * that the auth module returns an access token whose atData is null. The first test builds
 * DEEPLINK routing requests from URLs and asks the rule to match each one. The second edits the
 * "identity_stand_in" preferences and the server public key setting around two getAccessToken
 * calls on the miniTV component.
 */
package com.amazon.atvin.sambha.mwebinmshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import com.amazon.atvin.sambha.crypto.P256ECDHEncryption;
import com.amazon.atvin.sambha.dagger.MiniTVComponentProvider;
import com.amazon.atvin.sambha.mwebinmshop.routing.MiniTVLiteRoutingRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the miniTV link job rests on: which links the routing rule takes, and the token the
 * page gets when there is no account or no server key.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniTVContainerRulesTest {

    @Test
    public void ruleTakesMiniTVLiteAndWatchLinksOnly() {
        MiniTVLiteRoutingRule rule = new MiniTVLiteRoutingRule();
        // A "minitv-lite" path and a "minitv/watch" path over HTTPS are taken, with or without
        // "www" and with a query string.
        assertTrue(rule.match(request("https://www.amazon.in/minitv-lite/episode-42")));
        assertTrue(rule.match(request("https://amazon.in/minitv/watch/trailer-1?ref_=nav")));
        // Other miniTV pages only under the miniTV weblab's T1 (its default is C).
        assertFalse(rule.match(request("https://www.amazon.in/minitv/home")));
        // Plain HTTP, another host, and a page outside miniTV are all refused.
        assertFalse(rule.match(request("http://www.amazon.in/minitv/watch/trailer-1")));
        assertFalse(rule.match(request("https://www.amazon.com/minitv/watch/trailer-1")));
        assertFalse(rule.match(request("https://www.amazon.in/gp/cart")));
    }

    @Test
    public void pageGetsNoTokenWithoutAccountOrServerKey() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // commit writes synchronously, so the auth module sees no account on the next line.
        context.getSharedPreferences("identity_stand_in", Context.MODE_PRIVATE).edit().remove("account").commit();
        // With no account, the token's atData is null even while this setting has a value.
        System.setProperty(P256ECDHEncryption.SERVER_PUBLIC_KEY_SETTING, "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAE");
        try {
            assertEquals("{\"atData\":null}", MiniTVComponentProvider.getMiniTVComponent().getAuthModule().getAccessToken());
        } finally {
            // The setting is cleared in finally so it cannot leak into later tests.
            System.clearProperty(P256ECDHEncryption.SERVER_PUBLIC_KEY_SETTING);
        }
        // Now there is an account but no server key setting, and atData is null again.
        context.getSharedPreferences("identity_stand_in", Context.MODE_PRIVATE).edit()
                .putString("account", "amzn1.account.MINITV").commit();
        assertEquals("{\"atData\":null}", MiniTVComponentProvider.getMiniTVComponent().getAuthModule().getAccessToken());
    }

    /**
     * A DEEPLINK routing request for the given URL, as the rule receives it.
     */
    private static com.amazon.platform.navigation.api.routing.RoutingRequest request(String url) {
        return com.amazon.platform.navigation.api.routing.RoutingRequest.builder(
                ApplicationProvider.getApplicationContext(),
                com.amazon.platform.navigation.api.routing.RoutingRequest.RuleType.DEEPLINK)
                .withUri(Uri.parse(url)).build();
    }
}
