/*
 * Launches features end to end against a local FeatureServer, whose endpoint reaches the client
 * store through ManifestStore.SERVER_PROPERTY, and checks what the host shows, loads, requests and
 * records. The main test publishes a bundle, signs a customer in and opens the feature from an
 * ssnap link in MainActivity. It then inspects the BridgeHost behind the page: loaded scripts, the
 * runApplication call and its props, emitted events, and the Weblab and Auth answers. Two more
 * tests end on the error view, one for a modal of a feature the server lacks and one for a page
 * whose core is destroyed. Helpers poll the main looper until a fragment, error view or metric
 * appears, and count recorded metrics per feature.
 */
package com.amazon.mobile.ssnap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;

import com.amazon.client.metrics.thirdparty.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.thirdparty.MetricEvent;
import com.amazon.mShop.AmazonActivity;
import com.amazon.mShop.chrome.R;
import com.amazon.mShop.navigation.MainActivity;
import com.amazon.mShop.model.auth.User;
import com.amazon.mShop.sso.CustomerInfo;
import com.amazon.mShop.sso.SSOUtil;
import com.amazon.mobile.ssnap.api.FeatureLaunchParameters;
import com.amazon.mobile.ssnap.api.LaunchManager;
import com.amazon.mobile.ssnap.api.SsnapConstants;
import com.amazon.mobile.ssnap.api.SsnapService;
import com.amazon.mobile.ssnap.clientstore.manifeststore.ManifestStore;
import com.amazon.mobile.ssnap.modules.AuthModule;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.stubs.ssnap.FeatureServer;
import com.facebook.react.bridge.BridgeHost;
import com.facebook.react.bridge.ReadableMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The feature host (job 3): a feature launched from its ssnap:// link opens as a page of the home
 * screen, its manifest and bundle come from the local feature server, the bundle runs in a script
 * instance with the shared native modules, and the next launch is served from the client store's
 * cache; the shared modules answer the feature's script (the signed-in user, tokens); a modal of
 * a feature the server does not have shows the error screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FeatureHostJobTest {
    private FeatureServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server for each test; its request log is what the cache assertions count.
        server = new FeatureServer();
        System.setProperty(ManifestStore.SERVER_PROPERTY, server.endpoint());
    }

    @After
    public void tearDown() {
        System.clearProperty(ManifestStore.SERVER_PROPERTY);
        // Clears the account and user that the first test signs in, so every test starts signed
        // out.
        SSOUtil.setCurrentAccount(null, null);
        User.setUser(null);
        server.close();
    }

    @Test
    public void aFeatureLinkOpensAPageThatRunsTheServedBundleAndTheNextLaunchUsesTheCache() {
        // The 600_000L ms keep time is ten minutes, long enough for the second launch below to be
        // served from cache.
        server.publish("deals", "1.0.3", "AppRegistry.registerComponent('today', () => Today);", true, 600_000L);
        // The profile attributes written here are what Auth.getUserInfoAsync returns later.
        // CustomerInfo.refresh loads them, and its callbacks are empty because the result is
        // checked through the Auth module.
        RuntimeEnvironment.getApplication().getSharedPreferences("identity_stand_in", 0).edit()
                .putString("account", "amzn1.account.PAT").putString("attribute.name", "Pat Doe")
                .putString("attribute.email", "pat@example.com").putString("attribute.given_name", "Pat").commit();
        SSOUtil.setCurrentAccount("amzn1.account.PAT", null);
        CustomerInfo.refresh(new CustomerInfo.Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
            }
        });
        // setup() runs create, start and resume, so the home screen's fragment container exists
        // before the launch.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LaunchManager launcher = ShopKitProvider.getService(SsnapService.class).getLaunchManager();

        // The link's path gives feature deals and launch point today, and its query dealId=D7
        // becomes an initial prop.
        launcher.launchFeatureByUri(activity, Uri.parse("ssnap://www.shop.example/deals/today?dealId=D7"));
        // Passing null means any feature fragment counts, once its application runs in its root
        // view and the fragment is visible.
        SsnapFragmentImpl page = shownFeature(activity, null);
        assertEquals("deals", page.getLaunchFeatureName());
        assertEquals("today", page.getLaunchPoint());
        // The page's catalyst instance is the BridgeHost, which records each loaded script as
        // name@version.
        BridgeHost script = (BridgeHost) page.getCore().getCatalystInstance();
        assertEquals(List.of("deals@1.0.3"), script.getLoadedScripts());
        // The first JS call starts the registered component: args[0] is the launch point and
        // args[1] holds initialProps.
        BridgeHost.JsCall run = script.getJsCalls().get(0);
        assertEquals("AppRegistry.runApplication", run.module + "." + run.method);
        assertEquals("today", run.args[0]);
        ReadableMap props = ((ReadableMap) run.args[1]).getMap("initialProps");
        assertEquals("D7", props.getString("dealId"));
        // The root view id is passed as a prop and also prefixes the navigate-in event name; that
        // event is emitted once for this first display.
        assertEquals(page.getRootViewID(), props.getString("SSNAP_ROOT_VIEW_ID"));
        assertEquals(1, script.getEmittedEvents(page.getRootViewID() + "_SSNAP_ON_NAVIGATE_IN").size());
        assertTrue("the manifest asks for no screenshots", page.getSecureSettings().isSecure());
        // Nothing allocates DEALS_BADGE_1 here, so the default C passed by the script comes back.
        assertEquals("C", script.call("Weblab", "getTreatmentAsyncWithDefaultTreatment", "DEALS_BADGE_1", "C").getResolved());
        ReadableMap user = (ReadableMap) script.call("Auth", "getUserInfoAsync").getResolved();
        assertEquals("pat@example.com", user.getString("email"));
        assertEquals("Pat", user.getString("givenName"));
        assertEquals("amzn1.account.PAT", user.getString("directedId"));
        // A client id yields an access token, while an empty client id is rejected with
        // AuthModule's constant message.
        assertTrue(((String) script.call("Auth", "getATZAccessTokenAsync", "amzn1.application-oa2-client.deals")
                .getResolved()).startsWith("Atna|"));
        assertEquals(AuthModule.ERROR_CLIENT_ID_REQUIRED,
                script.call("Auth", "getATZAccessTokenAsync", "").getRejection().getString("message"));
        // One manifest request carrying app name, platform version and marketplace, and one bundle
        // request by version.
        assertEquals(List.of("GET /manifest/deals?app=MShopAndroid&platformVersion=1&marketplace=ATVPDKIKX0DER", "GET /bundle/deals/1.0.3.js"),
                server.requests());

        // Back goes to the feature's script first.
        assertTrue(page.onBackPressed());
        // onBackPressed returns true because the press is handed to the script as one
        // hardwareBackPress event.
        assertEquals(1, script.getEmittedEvents("hardwareBackPress").size());

        // The second launch, with dealId D8, must produce a new fragment, so shownFeature is given
        // the first page to skip.
        launcher.launchFeatureByUri(activity, Uri.parse("ssnap://www.shop.example/deals/today?dealId=D8"));
        shownFeature(activity, page);
        // No new requests: the manifest is still within its keep time, so the manifest and bundle
        // come from the store.
        assertEquals("the kept manifest and bundle serve it", 2, server.requests().size());
        // The cache-fetch metric is recorded off the main thread, so it is polled. The earlier
        // remote fetch counts once, and both launches count under FEATURE_LAUNCH.
        waitFor(() -> counted("CLIENTSTORE_SSNAP_FEATURE_FETCH_FROM_CACHE_DURATION", "deals") == 1);
        assertEquals(1, counted("CLIENTSTORE_SSNAP_FEATURE_FETCH_FROM_REMOTE_DURATION", "deals"));
        assertEquals(2, counted("FEATURE_LAUNCH", "deals"));
    }

    @Test
    public void aModalOfAFeatureTheServerLacksShowsTheErrorScreen() {
        // Launches returns as a modal from the application context; nothing is published under
        // that name, so its fetch fails.
        ShopKitProvider.getService(SsnapService.class).getLaunchManager().launchFeature(
                RuntimeEnvironment.getApplication(),
                new FeatureLaunchParameters.Builder().featureName("returns").launchPoint("start")
                        .launchViewType(SsnapConstants.LaunchView.MODAL).build());
        ShadowLooper.idleMainLooper();
        NavigationService navigation = ShopKitProvider.getService(NavigationService.class);
        // A modal gets its own navigation group named after the feature. The last event's
        // navigable is the generator that builds the modal's fragment.
        assertEquals("modal_returns", navigation.getCurrentNavigationGroupName());
        SsnapFragmentGenerator generator = (SsnapFragmentGenerator) navigation.getLastEvent()
                .getFinalNavigationState().getLocation().getNavigable();

        // The generated fragment is attached to a plain AmazonActivity by hand; commitNow creates
        // its view at once.
        AmazonActivity activity = Robolectric.buildActivity(AmazonActivity.class).setup().get();
        SsnapFragmentImpl modal = (SsnapFragmentImpl) generator.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, modal).commitNow();
        assertTrue(modal.isModal());
        waitFor(() -> errorViewOf(modal) != null);
        // Once the error view shows, the modal holds no core, and the first request the server
        // logged is the manifest request for returns.
        assertEquals(null, modal.getCore());
        assertTrue(server.requests().get(0).startsWith("GET /manifest/returns?"));
        waitFor(() -> counted("SORRY_SCREEN_SHOWN", "returns") == 1);
    }

    @Test
    public void aShownFeatureWhoseCoreStopsShowsTheErrorScreen() {
        server.publish("offers", "1.0.3", "AppRegistry.registerComponent('today', () => Today);", true, 600_000L);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShopKitProvider.getService(SsnapService.class).getLaunchManager()
                .launchFeatureByUri(activity, Uri.parse("ssnap://www.shop.example/offers/today?dealId=D7"));
        SsnapFragmentImpl page = shownFeature(activity, null);

        // The core stops without an error: the page shows the error screen and lets the core go.
        page.getCore().destroy();
        // The page drops its core when it sees the core stop. The metric checked is the one that
        // excludes network errors, since this stop involves no network.
        waitFor(() -> page.getCore() == null);
        assertNotNull(errorViewOf(page));
        assertEquals(1, counted("SORRY_SCREEN_SHOWN_EXCLUDES_NETWORK_ERRORS", "offers"));
    }

    private static View errorViewOf(SsnapFragmentImpl fragment) {
        // The error view is found by its appErrorView tag inside ssnap_parent_layout.
        ViewGroup parent = fragment.getView().findViewById(com.amazon.mobile.ssnap.R.id.ssnap_parent_layout);
        return parent.findViewWithTag("appErrorView");
    }

    /** The feature fragment the home screen shows, once its application runs in its root view. */
    private static SsnapFragmentImpl shownFeature(MainActivity activity, SsnapFragmentImpl previous) {
        // Holds the match from the latest poll; it is cleared every round so a stale fragment is
        // never returned.
        List<SsnapFragmentImpl> shown = new ArrayList<>();
        waitFor(() -> {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_switch_view_container);
            shown.clear();
            // A match must be a feature fragment other than previous, have a core, and show an
            // SsnapRootView in its layoutSwitcher; the wait ends only once it is visible.
            if (fragment instanceof SsnapFragmentImpl && fragment != previous
                    && ((SsnapFragmentImpl) fragment).getCore() != null) {
                ViewSwitcher content = fragment.getView().findViewById(com.amazon.mobile.ssnap.R.id.layoutSwitcher);
                if (content.getCurrentView() instanceof SsnapRootView) {
                    shown.add((SsnapFragmentImpl) fragment);
                }
            }
            return !shown.isEmpty() && shown.get(0).isVisible();
        });
        assertNotNull(shown.get(0));
        return shown.get(0);
    }

    private static int counted(String metric, String feature) {
        int count = 0;
        // Walks every event recorded by the metrics factory and counts those that carry the metric
        // as a counter or timer, have source SSNAP and name the feature.
        for (MetricEvent event : ((AndroidMetricsFactoryImpl) AndroidMetricsFactoryImpl.getInstance(
                RuntimeEnvironment.getApplication())).getRecordedEvents()) {
            if (event.getCounters().containsKey(metric) || event.getTimers().containsKey(metric)) {
                if (event.getSource().equals("SSNAP") && feature.equals(event.getStrings().get("featureName"))) {
                    count++;
                }
            }
        }
        return count;
    }

    /** Idles the main looper while the feature's fetch runs on its own threads. */
    private static void waitFor(BooleanSupplier condition) {
        // Gives up after 10 seconds. Each round idles the main looper and sleeps 10 ms so
        // background fetch threads can post their results.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
