package com.amazon.mShop.f3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.test.core.app.ApplicationProvider;

import com.amazon.mShop.chrome.R;
import com.amazon.mShop.navigation.MainActivity;
import com.amazon.mShop.runtimeconfig.SSNAPConfigService;
import com.amazon.mShop.runtimeconfig.server.RuntimeConfigServer;
import com.amazon.mShop.splashscreen.StartupActivity;
import com.amazon.mShop.storeweb.StoreWebServer;
import com.amazon.mShop.web.StoreWebViewShadow;
import com.amazon.mobile.ssnap.SsnapFragmentGenerator;
import com.amazon.mobile.ssnap.SsnapFragmentImpl;
import com.amazon.mobile.ssnap.api.FeatureLaunchParameters;
import com.amazon.mobile.ssnap.clientstore.manifeststore.ManifestStore;
import com.amazon.mshop.storageservice.api.StorageService;
import com.amazon.mshop.testsupport.weblab.WeblabTestSupportProvider;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.state.NavigationLocation;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.stubs.ssnap.FeatureServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The in-store store finder from the app's start: the first landing page makes the app ready, the
 * ready stage registers the finder's process-lifecycle observer (weblab
 * MSHOP_ANDROID_FIX_ANR_PLOREGISTRAR_950290 at T3), which runs it whenever the app comes to the
 * front; a fix near a store of the config server's store list opens that store's feature.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = StoreWebViewShadow.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StoreFinderTest {
    private static final String[] WEBLABS = {"MSHOP_ANDROID_FIX_ANR_PLOREGISTRAR_950290", "F3_IA_INSTORE_BELLHOP_ANDROID_625510",
        "F3_IA_INSTORE_BELLHOP_ANDROID_BOTTOM_SHEET_729251"};

    private RuntimeConfigServer configs;
    private FeatureServer features;
    private StoreWebServer store;

    @After
    public void tearDown() {
        for (String weblab : WEBLABS) {
            WeblabTestSupportProvider.setTreatment(weblab, null);
        }
        System.clearProperty(SSNAPConfigService.SERVER_PROPERTY);
        System.clearProperty(ManifestStore.SERVER_PROPERTY);
        configs.close();
        features.close();
        store.stop();
    }

    @Test
    public void aFixNearAStoreOfTheConfigServerOpensItsFeatureFromTheAppsStartAndWarmStartsAreGated() throws Exception {
        // The manifest's process-lifecycle provider, created as the phone creates it at process start.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        final Application app = ApplicationProvider.getApplicationContext();
        WeblabTestSupportProvider.setTreatment(WEBLABS[0], "T3");
        WeblabTestSupportProvider.setTreatment(WEBLABS[1], "T1");
        WeblabTestSupportProvider.setTreatment(WEBLABS[2], "T1");
        store = StoreWebServer.start("storeweb/localhost.p12");
        // The store list comes from the config server: its table has a store 44 m from the fix
        // below (within 50 m radius + 10 m accuracy + 20 m offset) and others far away.
        configs = new RuntimeConfigServer(0);
        System.setProperty(SSNAPConfigService.SERVER_PROPERTY, configs.endpoint());
        features = new FeatureServer();
        features.publish("in-store-grocery", "1.4.0", "AppRegistry.registerComponent('ingress', () => Ingress);", false, null);
        System.setProperty(ManifestStore.SERVER_PROPERTY, features.endpoint());

        // The phone: Play services installed, location granted and on, a fresh 10 m fix.
        final PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        playServices.applicationInfo = new ApplicationInfo();
        playServices.applicationInfo.packageName = playServices.packageName;
        playServices.applicationInfo.enabled = true;
        shadowOf(app.getPackageManager()).installPackage(playServices);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        final ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locations.setLocationEnabled(true);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        final Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(47.6215);
        fix.setLongitude(-122.3371);
        fix.setAccuracy(10f);
        fix.setTime(System.currentTimeMillis());
        locations.simulateLocation(fix);

        // The launcher, then the home screen it opens.
        ShadowChoreographer.setPaused(true);
        final ActivityController<StartupActivity> launcher = Robolectric.buildActivity(StartupActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(new ComponentName(app, StartupActivity.class)));
        launcher.setup();
        shadowOf(Looper.getMainLooper()).idle();
        launcher.pause();
        final ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        launcher.stop().destroy();
        waitFor(() -> home.get().getSupportFragmentManager().findFragmentById(R.id.fragment_switch_view_container)
                instanceof SsnapFragmentImpl);
        final Fragment shown = home.get().getSupportFragmentManager().findFragmentById(R.id.fragment_switch_view_container);
        assertEquals("in-store-grocery", ((SsnapFragmentImpl) shown).getLaunchFeatureName());
        assertEquals("sea-lake-union", ((SsnapFragmentImpl) shown).getLaunchOptions().getString("storeId"));
        assertEquals(List.of("in-store-grocery/ingress?almBrandId=GROCER7&storeId=sea-lake-union"), launched());
        assertTrue(configs.requests().contains("GET /com.amazon.mshop.f3.storefinder.prod.v1"));

        // Back to the front a moment later: the sheet opened under 1800 s ago, so no new lookup.
        home.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        final ActivityController<Activity> again = Robolectric.buildActivity(Activity.class).setup();
        waitFor(() -> recorded("MetricName=DetectedRecentlyOpenedBottomSheet"));
        assertEquals(1, launched().size());

        // An hour after the sheet, with only an hour-old fix on the phone: the finder asks for
        // updates and matches the fresh fix they bring.
        ShopKitProvider.getService(StorageService.class).getStorageInstance("in_store_shopping_experiences:MShopAndroidF3StoreFinder")
                .setLong("MShopAndroidF3StoreFinder_BellhopLaunchDate", System.currentTimeMillis() / 1000 - 3600);
        fix.setTime(System.currentTimeMillis() - 3_600_000L);
        locations.simulateLocation(fix);
        again.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        final ActivityController<Activity> third = Robolectric.buildActivity(Activity.class).setup();
        waitFor(() -> !locations.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        final Location fresh = new Location(fix);
        fresh.setTime(System.currentTimeMillis());
        locations.simulateLocation(fresh);
        waitFor(() -> launched().size() == 2);
        assertEquals(launched().get(0), launched().get(1));

        // Location taken back: the next warm start an hour later stops at the permission gate.
        ShopKitProvider.getService(StorageService.class).getStorageInstance("in_store_shopping_experiences:MShopAndroidF3StoreFinder")
                .setLong("MShopAndroidF3StoreFinder_BellhopLaunchDate", System.currentTimeMillis() / 1000 - 3600);
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLog.clear();
        third.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Robolectric.buildActivity(Activity.class).setup();
        waitFor(() -> logged("location permission is not granted"));
        assertTrue(!recorded("MetricName=StoreFinderServiceWarmStart"));
    }

    /** The features the home tab's stack holds, with their store. */
    private static List<String> launched() {
        final List<String> launched = new ArrayList<>();
        for (NavigationLocation location : ShopKitProvider.getService(NavigationService.class).getLastEvent()
                .getStateSnapshot().get("HOME")) {
            if (location.getNavigable() instanceof SsnapFragmentGenerator) {
                final FeatureLaunchParameters feature = ((SsnapFragmentGenerator) location.getNavigable()).getLaunchParameters();
                launched.add(feature.getFeatureName() + "/" + feature.getLaunchPoint() + "?almBrandId="
                        + feature.getLaunchOptions().getString("almBrandId") + "&storeId=" + feature.getLaunchOptions().getString("storeId"));
            }
        }
        return launched;
    }

    /** Idles the main looper, the clock advancing, while the finder and the pages work on their threads. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(condition.getAsBoolean());
    }

    private static boolean logged(String part) {
        return ShadowLog.getLogsForTag("F3SStoreFinderServiceImpl").stream().anyMatch(l -> l.msg.contains(part));
    }

    private static boolean recorded(String part) {
        return ShadowLog.getLogsForTag("MinervaWrapperService").stream().anyMatch(l -> l.msg.contains(part));
    }
}
