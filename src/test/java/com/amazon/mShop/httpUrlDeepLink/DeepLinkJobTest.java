/*
 * These tests check how the manifest routes https links. For each link, openLink resolves it to
 * DeepLinkingActivity inside the app, starts that activity and waits for the activity it starts in
 * turn. A store page comes out as PublicUrlActivity, an alias that targets StartupActivity, while
 * a sign-in path goes to a browser activity the test registers. The second test resolves both the
 * www and bare host of every supported marketplace to DeepLinkingActivity.
 */
package com.amazon.mShop.httpUrlDeepLink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.amazon.internationalization.service.localizationconfiguration.Marketplace;
import com.amazon.internationalization.service.localizationconfiguration.impl.marketplace.DefaultMarketplacesProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * An https link given to the app reaches DeepLinkingActivity through the manifest: a store page
 * the link config takes opens in the app through the PublicUrlActivity alias; a sign-in link the
 * config denies goes to the phone's browser. The manifest takes the hosts of every marketplace the
 * app serves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DeepLinkJobTest {

    @Test
    public void aStorePageOpensInTheAppAndADeniedPathInTheBrowser() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // A browser activity registered for browsable http and https VIEW intents gives the denied
        // link somewhere outside the app to resolve to.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.BrowserActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addCategory(Intent.CATEGORY_BROWSABLE);
        web.addDataScheme("http");
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);

        Intent inApp = openLink(app, "https://www.amazon.com/dp/B00TEST");
        assertEquals("com.amazon.mShop.httpUrlDeepLink.PublicUrlActivity", inApp.getComponent().getClassName());
        assertEquals("/dp/B00TEST", inApp.getData().getPath());
        // Resolving the alias shows which activity it really targets.
        ResolveInfo target = app.getPackageManager().resolveActivity(inApp, 0);
        assertEquals("com.amazon.mShop.splashscreen.StartupActivity", target.activityInfo.targetActivity);

        Intent inBrowser = openLink(app, "https://www.amazon.com/ap/signin");
        assertEquals(Intent.ACTION_VIEW, inBrowser.getAction());
        // The denied link leaves through an explicit intent naming the registered browser.
        assertEquals(browser, inBrowser.getComponent());
        assertEquals("/ap/signin", inBrowser.getData().getPath());
    }

    @Test
    public void linksOnTheHostsOfEveryMarketplaceServedReachTheApp() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Each marketplace contributes two hosts, www plus the domain and the bare domain, and
        // every one must resolve to DeepLinkingActivity without naming the package.
        for (Marketplace marketplace : new DefaultMarketplacesProvider().getSupportedMarketplaceMap().values()) {
            for (String host : new String[] {"www." + marketplace.getDomain(), marketplace.getDomain()}) {
                ResolveInfo resolved = app.getPackageManager().resolveActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://" + host + "/lens")).addCategory(Intent.CATEGORY_BROWSABLE), 0);
                assertNotNull(host, resolved);
                assertEquals(host, DeepLinkingActivity.class.getName(), resolved.activityInfo.name);
            }
        }

        // A host other than the .com one also opens in the app, with its host carried through
        // unchanged.
        Intent lens = openLink(app, "https://www.amazon.in/lens");
        assertEquals("com.amazon.mShop.httpUrlDeepLink.PublicUrlActivity", lens.getComponent().getClassName());
        assertEquals("www.amazon.in", lens.getData().getHost());
    }

    /** Starts the activity the manifest gives the link to and returns the activity it starts. */
    private static Intent openLink(Application app, String url) throws InterruptedException {
        // setPackage keeps resolution inside the app, so the browser registered elsewhere cannot
        // claim the link.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE)
                .setPackage(app.getPackageName());
        ResolveInfo resolved = app.getPackageManager().resolveActivity(link, 0);
        assertNotNull(resolved);
        assertEquals(DeepLinkingActivity.class.getName(), resolved.activityInfo.name);
        Robolectric.buildActivity(DeepLinkingActivity.class, link).setup();
        // The link is resolved off the main thread.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(100);
        }
        // Fails with the url in the message; the return after it only satisfies the compiler.
        assertTrue("nothing started for " + url, false);
        return null;
    }
}
