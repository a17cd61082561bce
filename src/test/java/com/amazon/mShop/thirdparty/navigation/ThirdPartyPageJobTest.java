/*
 * Drives web navigation in a Robolectric MainActivity through the MASH navigation delegate and
 * checks where each URL lands: pushed as an in-app page, read back from the NavigationService's
 * last event, or handed to another activity, read from the application's next started intent.
 * Tests register a browser app in Robolectric's package manager, with or without a Custom Tabs
 * service, and set the two MASH weblab treatments, which tearDown resets. Failures are read from
 * the metric events recorded by the Minerva wrapper service. Robolectric records started
 * activities rather than launching them, so the trampoline activity is built by hand from its
 * captured intent.
 */
package com.amazon.mShop.thirdparty.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.amazon.mShop.mash.api.MShopMASHService;
import com.amazon.mShop.minerva.MinervaWrapperServiceImpl;
import com.amazon.mShop.minerva.api.MinervaWrapperService;
import com.amazon.mShop.navigation.MainActivity;
import com.amazon.mShop.thirdparty.navigation.api.InAppBrowserNavigationCallback;
import com.amazon.mShop.thirdparty.navigation.api.InAppBrowserNavigationError;
import com.amazon.mShop.thirdparty.navigation.api.InAppBrowserNavigationRequest;
import com.amazon.mShop.thirdparty.navigation.api.ThirdPartyNavigation;
import com.amazon.mShop.web.MShopWebFragmentGenerator;
import com.amazon.mobile.inappbrowser.metrics.InAppBrowserMetric;
import com.amazon.mobile.mash.api.NavigationParameters;
import com.amazon.mobile.mash.navigate.MASHNavigationDelegate;
import com.amazon.mobile.mash.transition.TransitionType;
import com.amazon.mshop.testsupport.weblab.WeblabTestSupportProvider;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.state.Navigable;
import com.amazon.platform.service.ShopKitProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Pages opened by the web navigation go through the registered routing rules: a store page no
 * rule claims is pushed as a page; a third-party page, under its two weblabs, opens in a Custom
 * Tab of the phone's browser from the trampoline activity, and the tab's close intent brings its
 * target store page back into the app. Without Custom Tabs the page opens in the external
 * browser; without any browser the error is counted. Off those weblabs a third-party page opens
 * in the browser, and an "intent:" link starts the app it names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ThirdPartyPageJobTest {
    /**
     * Package name of the registered browser app; the Custom Tab intent and the external browser's
     * component carry it.
     */
    private static final String BROWSER = "org.example.browser";

    @After
    public void tearDown() {
        // Resets both treatments so a test that sets them does not leave the Custom Tab path on
        // for the next one.
        WeblabTestSupportProvider.setTreatment("MASH_ANDROID_751423", null);
        WeblabTestSupportProvider.setTreatment("MASH_ANDROID_713502", null);
    }

    @Test
    public void aThirdPartyPageOpensInACustomTabAndItsCloseComesBack() {
        // Both treatments are set for the Custom Tab path; the last test, with neither set, gets
        // the plain browser instead.
        WeblabTestSupportProvider.setTreatment("MASH_ANDROID_751423", "T2");
        WeblabTestSupportProvider.setTreatment("MASH_ANDROID_713502", "T3");
        Application app = RuntimeEnvironment.getApplication();
        installBrowserWithCustomTabs(app);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        MASHNavigationDelegate delegate = ShopKitProvider.getService(MShopMASHService.class).getMASHNavigationDelegate();

        // A store page that no rule claims is pushed in the app, and no other activity starts.
        open(delegate, activity, "https://www.amazon.com/gp/help");
        assertEquals("https://www.amazon.com/gp/help", currentPageUrl());
        assertNull(shadowOf(app).getNextStartedActivity());

        // A routing rule claims the third-party URL, so the help page stays current and the
        // trampoline activity is started instead.
        open(delegate, activity, "https://shop.example.org/item/42");
        assertEquals("a claimed URL is not pushed", "https://www.amazon.com/gp/help", currentPageUrl());
        Intent trampoline = shadowOf(app).getNextStartedActivity();
        assertEquals(ChromeCustomTabLauncher.CCTLauncherActivity.class.getName(), trampoline.getComponent().getClassName());

        // Setting up the trampoline from the recorded intent makes it start the Custom Tab intent,
        // aimed at the browser package and carrying a session extra.
        ActivityController<ChromeCustomTabLauncher.CCTLauncherActivity> tab =
                Robolectric.buildActivity(ChromeCustomTabLauncher.CCTLauncherActivity.class, trampoline).setup();
        Intent customTab = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, customTab.getAction());
        assertEquals("https://shop.example.org/item/42", customTab.getDataString());
        assertEquals(BROWSER, customTab.getPackage());
        assertTrue(customTab.hasExtra("android.support.customtabs.extra.SESSION"));

        // A close URL delivered to the trampoline carries the store page to return to in its
        // encoded targetUrl parameter; the trampoline finishes and that page becomes current.
        tab.newIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://shop.example.org/close?targetUrl=" + Uri.encode("https://www.amazon.com/gp/cart"))));
        idle();
        assertTrue(tab.get().isFinishing());
        assertEquals("https://www.amazon.com/gp/cart", currentPageUrl());
    }

    @Test
    public void aCustomTabAskedForFromTheApplicationContextOpens() {
        // No weblab treatments are set, and the request goes straight to the ThirdPartyNavigation
        // service with the Application as its context rather than through the navigation delegate.
        Application app = RuntimeEnvironment.getApplication();
        installBrowserWithCustomTabs(app);
        List<InAppBrowserNavigationError> errors = new ArrayList<>();
        InAppBrowserNavigationRequest request = new InAppBrowserNavigationRequest.Builder().withContext(app)
                .withTargetUrl("https://shop.example.org/item/5").withNavigationStartTime(System.currentTimeMillis()).build();
        // Only onError records anything; the test expects it never to be called for this request.
        ShopKitProvider.getService(ThirdPartyNavigation.class).openInApp3pBrowser(request, new InAppBrowserNavigationCallback() {
            @Override
            public void onInAppBrowserShown(Bundle extras) {
            }

            @Override
            public void onPageStarted(Bundle extras) {
            }

            @Override
            public void onPageFinished(Bundle extras) {
            }

            @Override
            public void onPageLoadError(Bundle extras) {
            }

            @Override
            public void onError(InAppBrowserNavigationError error) {
                errors.add(error);
            }
        });
        idle();

        Intent trampoline = shadowOf(app).getNextStartedActivity();
        assertEquals(ChromeCustomTabLauncher.CCTLauncherActivity.class.getName(), trampoline.getComponent().getClassName());
        // An Application context has no task of its own, so the trampoline intent needs
        // FLAG_ACTIVITY_NEW_TASK to start.
        assertTrue("started outside an activity, in a task of its own", (trampoline.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Setting up the trampoline starts the Custom Tab for the requested URL.
        Robolectric.buildActivity(ChromeCustomTabLauncher.CCTLauncherActivity.class, trampoline).setup();
        assertEquals("https://shop.example.org/item/5", shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(errors.isEmpty());
    }

    @Test
    public void withoutCustomTabsTheExternalBrowserOpensAndWithoutABrowserTheErrorIsCounted() {
        WeblabTestSupportProvider.setTreatment("MASH_ANDROID_751423", "T2");
        WeblabTestSupportProvider.setTreatment("MASH_ANDROID_713502", "T3");
        Application app = RuntimeEnvironment.getApplication();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        MASHNavigationDelegate delegate = ShopKitProvider.getService(MShopMASHService.class).getMASHNavigationDelegate();

        // With no browser installed, nothing can view the link: no activity starts, and a
        // PageLoadError event with ErrorType BrowserNotInstalled is recorded.
        open(delegate, activity, "https://shop.example.org/item/7");
        assertNull("no browser: nothing starts", shadowOf(app).getNextStartedActivity());
        assertEquals("BrowserNotInstalled", lastPageLoadError().get("ErrorType"));

        // A browser without a Custom Tabs service: the page opens through an explicit VIEW intent
        // to its browser activity.
        installBrowser(app);
        open(delegate, activity, "https://shop.example.org/item/8");
        Intent external = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals(new ComponentName(BROWSER, BROWSER + ".BrowserActivity"), external.getComponent());
        assertEquals("https://shop.example.org/item/8", external.getDataString());
    }

    @Test
    public void offTheCustomTabWeblabsAThirdPartyPageOpensInTheBrowserAndAnIntentLinkStartsItsApp() {
        Application app = RuntimeEnvironment.getApplication();
        // Neither weblab treatment is set in this test.
        installBrowser(app);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        MASHNavigationDelegate delegate = ShopKitProvider.getService(MShopMASHService.class).getMASHNavigationDelegate();
        // Pushes a page first so the final assertion can show that neither claimed URL replaced
        // it.
        open(delegate, activity, "https://www.amazon.com/gp/help");

        open(delegate, activity, "https://shop.example.org/item/9");
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://shop.example.org/item/9", browser.getDataString());
        // Unlike the Custom Tab path, the page is handed over as a BROWSABLE VIEW intent.
        assertTrue(browser.hasCategory(Intent.CATEGORY_BROWSABLE));

        open(delegate, activity, "intent://scan/#Intent;scheme=zxing;package=org.example.scanner;end");
        Intent scanner = shadowOf(app).getNextStartedActivity();
        assertEquals("org.example.scanner", scanner.getPackage());
        assertEquals("zxing://scan/", scanner.getDataString());
        assertEquals("claimed URLs are not pushed", "https://www.amazon.com/gp/help", currentPageUrl());
    }

    /**
     * Walks the recorded events from newest to oldest and returns the latest one named
     * PageLoadError, or null when there is none.
     */
    private static Map<String, Object> lastPageLoadError() {
        List<Map<String, Object>> events = ((MinervaWrapperServiceImpl) ShopKitProvider.getService(MinervaWrapperService.class))
                .getRecordedEvents();
        for (int i = events.size() - 1; i >= 0; i--) {
            if (InAppBrowserMetric.PageLoadError.name().equals(events.get(i).get("metricName"))) {
                return events.get(i);
            }
        }
        return null;
    }

    /** A browser app that views web links and offers Custom Tabs (its service cannot be bound here). */
    private static void installBrowserWithCustomTabs(Application app) {
        installBrowser(app);
        // Adds a service answering the Custom Tabs action to the browser package, so a query for
        // that action finds the browser.
        ComponentName tabs = new ComponentName(BROWSER, BROWSER + ".CustomTabsService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(tabs);
        shadowOf(app.getPackageManager()).addIntentFilterForService(tabs,
                new IntentFilter("android.support.customtabs.action.CustomTabsService"));
        // Binding to the service fails here, so the launch has to go ahead without a connected
        // service; the test still expects the session extra on the Custom Tab intent.
        shadowOf(app).declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
    }

    /** A browser app that views web links. */
    private static void installBrowser(Application app) {
        ComponentName activity = new ComponentName(BROWSER, BROWSER + ".BrowserActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(activity);
        // Accepts VIEW intents in the default and browsable categories for http and https links,
        // so web URLs resolve to this activity.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addCategory(Intent.CATEGORY_BROWSABLE);
        web.addDataScheme("http");
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(activity, web);
    }

    private static void open(MASHNavigationDelegate delegate, MainActivity activity, String url) {
        NavigationParameters page = NavigationParameters.get(url);
        // Forwards the page as a web fragment with no transition; the routing rules decide whether
        // it is pushed or claimed, then idle runs whatever that posted.
        delegate.forward(new MShopWebFragmentGenerator(page), TransitionType.NONE, activity, page);
        idle();
    }

    private static String currentPageUrl() {
        Navigable navigable = ShopKitProvider.getService(NavigationService.class).getLastEvent()
                .getFinalNavigationState().getLocation().getNavigable();
        // Returns null when the last navigable is not a web page, instead of failing the cast.
        return navigable instanceof MShopWebFragmentGenerator
                ? ((MShopWebFragmentGenerator) navigable).getNavigationParameters().getTargetUri().toString() : null;
    }

    private static void idle() {
        // Runs every task queued on the main looper, so forwarded navigations and started
        // activities are visible to the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
