/*
 * Sends URLs through NavigationService's URL_INTERCEPTION rules as user navigations. route returns
 * true when a rule took the link, and the shadow application's started activities show where the
 * link went. installMusicApp makes the package manager report a music app with an https VIEW
 * activity. The weblab test allocates a treatment through a system property and always clears it
 * afterwards.
 */
package com.amazon.mshop.musicdeeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.amazon.mShop.weblab.WeblabHelperTest;
import com.amazon.mobile.mash.urlrules.NavigationType;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.routing.RoutingRequest;
import com.amazon.platform.service.ShopKitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Music links in the web pages go through the navigation service's routing rules: the music rule
 * registered by the app hands them to the music app when it is installed, else leaves them to the
 * app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MusicLinkTest {

    /**
     * The package that a handed-over intent must target; installMusicApp also installs under this
     * name.
     */
    private static final String MUSIC_PACKAGE = "com.amazon.mp3";
    /**
     * Read through a property named "weblab." plus this name, which the weblab test sets to T1.
     */
    private static final String WEBLAB = "DM_ANDROID_MSHOP_DEEPLINK_ROUTING_RULE_1201267";

    @Test
    public void musicLinksOpenTheMusicAppWhenInstalledElseStayInTheApp() {
        final Application app = RuntimeEnvironment.getApplication();
        final String album = "https://music.amazon.de/albums/B0TEST";

        // Without the app, the rule declines the link and starts nothing, so the started-activity
        // queue stays empty.
        assertFalse(route(album));
        assertNull(shadowOf(app).getNextStartedActivity());

        installMusicApp(app);
        assertTrue(route(album));
        // getNextStartedActivity removes the intent it returns, so any later call sees only newer
        // starts.
        final Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MUSIC_PACKAGE, started.getPackage());
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(album, started.getDataString());
    }

    @Test
    public void signUpAccountAndOtherPagesAreNotHandedOver() {
        final Application app = RuntimeEnvironment.getApplication();
        installMusicApp(app);

        // The app is installed here, so each false below comes from the URL alone: sign-up and
        // account paths on music hosts, a store product page, and a plain http link.
        assertFalse(route("https://music.amazon.de/unlimited/offer"));
        assertFalse(route("https://music.amazon.com/account/manage/plans"));
        assertFalse(route("https://www.amazon.de/dp/B0TEST"));
        assertFalse("not https", route("http://music.amazon.de/albums/B0TEST"));
        assertNull(shadowOf(app).getNextStartedActivity());
        // The music-app host matches, but outside the weblab only music.* hosts are handed over.
        assertFalse(route("https://musicapp.amazon.com/albums/B0TEST"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void inTheRoutingWeblabAnyMatchedLinkGoesToAnInstalledMusicApp() throws InterruptedException {
        final Application app = RuntimeEnvironment.getApplication();
        installMusicApp(app);
        // The property is set before allocate so that allocation picks T1. It is cleared in
        // finally so a failed assertion cannot leave the weblab set for later tests.
        System.setProperty("weblab." + WEBLAB, "T1");
        try {
            WeblabHelperTest.allocate();
            // Under T1, the musicapp host that is declined outside the weblab is handed to the
            // installed app.
            assertTrue(route("https://musicapp.amazon.com/albums/B0TEST"));
            assertEquals(MUSIC_PACKAGE, shadowOf(app).getNextStartedActivity().getPackage());
        } finally {
            System.clearProperty("weblab." + WEBLAB);
        }
    }

    private static boolean route(String url) {
        return ShopKitProvider.getService(NavigationService.class).route(
                RoutingRequest.builder(RuntimeEnvironment.getApplication(), RoutingRequest.RuleType.URL_INTERCEPTION)
                        .withUri(Uri.parse(url))
                        .withSMASHNavType(NavigationType.USER_NAV)
                        .build());
    }

    /**
     * Installs a bare PackageInfo and registers a Player activity whose filter takes VIEW in the
     * DEFAULT category for the https scheme. This lets an implicit https VIEW intent restricted to
     * this package resolve.
     */
    private static void installMusicApp(Application app) {
        final PackageInfo info = new PackageInfo();
        info.packageName = MUSIC_PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(info);
        final ComponentName player = new ComponentName(MUSIC_PACKAGE, "Player");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(player);
        final IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(player, filter);
    }
}
