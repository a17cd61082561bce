/*
 * Drives the action bar framework end to end in Robolectric: each test builds a real MainActivity,
 * calls the registered services, then drains the main looper so posted UI work settles before it
 * asserts. The fixture publishes one action-bar bundle to a local FeatureServer and points
 * ManifestStore at it through a system property, so the content fragment loads from that server.
 * Page events travel as MASH broadcasts over LocalBroadcastManager, and content events travel over
 * the SSNAP Dispatcher. The tests listen on both channels to see what the framework forwards.
 * setUp must run before any activity is built.
 */
package com.amazon.mShop.actionbarframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amazon.mShop.Screens;
import com.amazon.mShop.actionbarapi.ActionBarFeatureConfig;
import com.amazon.mShop.actionbarapi.ActionBarPageConfig;
import com.amazon.mShop.actionbarapi.ActionBarService;
import com.amazon.mShop.actionbarframework.views.ActionBarContainerView;
import com.amazon.mShop.navigation.MainActivity;
import com.amazon.mobile.mash.api.MASHEventPlugin;
import com.amazon.mobile.mash.event.AmazonMASHNotificationReceiver;
import com.amazon.mobile.ssnap.api.Dispatcher;
import com.amazon.mobile.ssnap.api.SsnapFragment;
import com.amazon.mobile.ssnap.api.SsnapService;
import com.amazon.mobile.ssnap.clientstore.manifeststore.ManifestStore;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.stubs.ssnap.FeatureServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * J13: the registered action bar service shows the home screen's action bar for a page config
 * (its content is the action-bar feature with the page's props), forwards the page's asin update
 * to the content, and a tap in the content on a dismissing feature reaches the framework's
 * listeners and hides the bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActionBarJobTest {
    /**
     * Local feature server serving the action-bar bundle; it is created for each test in setUp and
     * closed in tearDown.
     */
    private FeatureServer server;

    @Before
    public void setUp() throws Exception {
        server = new FeatureServer();
        // Publishes version 1.0.0 of the action-bar feature, whose script registers the 'detail'
        // component, the launch point the page configs below use.
        server.publish("axf-action-bar", "1.0.0", "AppRegistry.registerComponent('detail', () => Bar);", false, 600_000L);
        // Set after publish and before any activity starts, so ManifestStore finds this server's
        // endpoint under the property.
        System.setProperty(ManifestStore.SERVER_PROPERTY, server.endpoint());
    }

    @After
    public void tearDown() {
        // System properties outlive a test, so clearing it here keeps a closed server's endpoint
        // from reaching later tests in the same process.
        System.clearProperty(ManifestStore.SERVER_PROPERTY);
        server.close();
    }

    @Test
    public void aPageConfigShowsTheBarItsPageEventsReachTheContentAndATapDismissesIt() throws Exception {
        // setup() runs create, start and resume; the idle afterwards lets the home screen finish
        // its posted startup work before the service is called.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Page id 'detail-page' is what the content later sees as pageConfig.pageId in its launch
        // options.
        ActionBarPageConfig page = new ActionBarPageConfig("detail-page", "app-first");
        page.setLaunchPoint("detail");
        // Two feature configs; add-to-cart, the one tapped later, is the one whose flag is true.
        page.setFeatureConfigs(Arrays.asList(new ActionBarFeatureConfig("add-to-cart", 2, true),
                new ActionBarFeatureConfig("back-to-top", 1, false)));
        // Collects the detail payload of every props-update broadcast in arrival order; the
        // assertions count and index into it.
        List<String> propsUpdates = new ArrayList<>();
        // Listens on the MASH event filter and keeps only intents whose type extra is
        // axf_action_bar_props_update, so other MASH traffic does not raise the count.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("axf_action_bar_props_update".equals(intent.getStringExtra("type"))) {
                    propsUpdates.add(intent.getStringExtra("detail"));
                }
            }
        }, AmazonMASHNotificationReceiver.MASH_EVENT_INTENT_FILTER);
        // One dispatcher carries events both ways: the test subscribes to what the framework sends
        // the content and dispatches what the content would send.
        Dispatcher dispatcher = ShopKitProvider.getService(SsnapService.class).getDispatcher();
        List<String> tapsToContent = new ArrayList<>();
        // Records the widgetId of each tap the framework passes on to the content; optString gives
        // an empty string when the field is absent.
        dispatcher.subscribeToEvent(ActionBarEventDispatcher.EVENT_DID_TAP_FEATURE,
                event -> tapsToContent.add(event.getData().optString("widgetId")));

        // Goes through the service looked up from ShopKitProvider, so the service registration is
        // exercised as well as the framework.
        ShopKitProvider.getService(ActionBarService.class).showActionBarWithPageConfig(page);
        idle();

        // The bar is found by type, depth first from the decor view, rather than by id.
        ActionBarContainerView bar = findBar(activity.getWindow().getDecorView());
        assertNotNull(bar);
        assertTrue(bar.isShown());
        // The content fragment is hosted in the bar's container, so the container's id finds it in
        // the activity's fragment manager.
        Fragment content = activity.getSupportFragmentManager().findFragmentById(bar.getId());
        assertTrue(content instanceof SsnapFragment);
        // Launch options carry the page config as a JSON string under pageConfig, which is parsed
        // to check that the page id came through.
        Bundle props = ((SsnapFragment) content).getLaunchParameters().getLaunchOptions();
        assertEquals("detail", ((SsnapFragment) content).getLaunchParameters().getLaunchPoint());
        assertEquals("detail-page", new JSONObject(props.getString("pageConfig")).getString("pageId"));
        Screens.save(activity, "ActionBar");

        // A page asin update arrives as a MASH broadcast; the framework turns it into one props
        // update whose JSON carries asin as pageAsin and keeps merchantId, so B00TEST and M1 come
        // out as checked below.
        MASHEventPlugin.sendMASHEventBroadcast("appx:axf:actionBar:detailPageAsinUpdate",
                new JSONObject().put("asin", "B00TEST").put("merchantId", "M1"), activity);
        idle();
        // Exactly one update is expected, so a repeated forward or a missing one fails here.
        assertEquals(1, propsUpdates.size());
        JSONObject update = new JSONObject(propsUpdates.get(0));
        assertEquals("B00TEST", update.getString("pageAsin"));
        assertEquals("M1", update.getString("merchantId"));

        // Simulates the content reporting a tap on add-to-cart under the featureTap event name.
        JSONObject tap = new JSONObject().put("widgetId", "add-to-cart");
        dispatcher.dispatchEvent(new Dispatcher.Event() {
            @Override
            public String getName() {
                return "axf:actionBar:featureTap";
            }

            @Override
            public JSONObject getData() {
                return tap;
            }
        });
        idle();
        // The tap reaches the content once, under EVENT_DID_TAP_FEATURE, and the bar ends GONE,
        // not merely INVISIBLE.
        assertEquals(Arrays.asList("add-to-cart"), tapsToContent);
        assertEquals(View.GONE, bar.getVisibility());
    }

    /** A twister page's asin goes to the content only once fully selected; a sorry screen hides the bar. */
    @Test
    public void aPartlySelectedTwisterSendsNoAsinAndASorryScreenHidesTheBar() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // No feature configs are set; this test covers only asin forwarding and the sorry-screen
        // event.
        ActionBarPageConfig page = new ActionBarPageConfig("detail-page", "app-first");
        page.setLaunchPoint("detail");
        List<String> propsUpdates = new ArrayList<>();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("axf_action_bar_props_update".equals(intent.getStringExtra("type"))) {
                    propsUpdates.add(intent.getStringExtra("detail"));
                }
            }
        }, AmazonMASHNotificationReceiver.MASH_EVENT_INTENT_FILTER);
        ShopKitProvider.getService(ActionBarService.class).showActionBarWithPageConfig(page);
        idle();

        // Both broadcasts go out before a single idle, so the list order follows send order: the
        // partly selected twister yields an update with an empty pageAsin and the fully selected
        // one yields B00FULL.
        MASHEventPlugin.sendMASHEventBroadcast("appx:axf:actionBar:detailPageAsinUpdate", new JSONObject()
                .put("asin", "B00PART").put("isTwisterAsin", true).put("isFullySelected", false), activity);
        MASHEventPlugin.sendMASHEventBroadcast("appx:axf:actionBar:detailPageAsinUpdate", new JSONObject()
                .put("asin", "B00FULL").put("isTwisterAsin", true).put("isFullySelected", true), activity);
        idle();
        // A partly selected twister still produces an update, with pageAsin set to the empty
        // string instead of being skipped.
        assertEquals("", new JSONObject(propsUpdates.get(0)).getString("pageAsin"));
        assertEquals("B00FULL", new JSONObject(propsUpdates.get(1)).getString("pageAsin"));

        // The content reports a sorry screen with empty data, which alone must hide the bar.
        ShopKitProvider.getService(SsnapService.class).getDispatcher().dispatchEvent(new Dispatcher.Event() {
            @Override
            public String getName() {
                return "axf:actionBar:sorryScreen";
            }

            @Override
            public JSONObject getData() {
                return new JSONObject();
            }
        });
        idle();
        assertEquals(View.GONE, findBar(activity.getWindow().getDecorView()).getVisibility());
    }

    /** A home screen shown again after a newer one took the bar over gets one bar, not a second. */
    @Test
    public void aHomeScreenShownAgainAfterANewerOneHasOneBar() {
        // The first home screen is kept as a controller so it can be driven through its lifecycle
        // again.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // Pausing and stopping the first screen before the second is set up lets the newer one
        // take the bar over.
        first.pause().stop();
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // restart and then resume bring the first screen back; the count below checks that it does
        // not gain a second container beside the one it had.
        first.restart().resume();
        idle();
        ViewGroup content = first.get().findViewById(android.R.id.content);
        int bars = 0;
        // Counts only the direct children of android.R.id.content, where the bar containers sit.
        for (int i = 0; i < content.getChildCount(); i++) {
            bars += content.getChildAt(i) instanceof ActionBarContainerView ? 1 : 0;
        }
        assertEquals(1, bars);
    }

    /**
     * Depth-first search that returns the first ActionBarContainerView under the given view, the
     * view itself included, or null when there is none.
     */
    private static ActionBarContainerView findBar(View view) {
        if (view instanceof ActionBarContainerView) {
            return (ActionBarContainerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ActionBarContainerView found = findBar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() {
        // Runs the main-looper tasks due within the next 500 ms of simulated time, so posted and
        // delayed work finishes before the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
