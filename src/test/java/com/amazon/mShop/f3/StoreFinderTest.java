package com.amazon.mShop.f3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.test.core.app.ApplicationProvider;

import com.amazon.mShop.android.staged.appStart.StagedTask;
import com.amazon.mShop.android.staged.appStart.StagedTaskContext;
import com.amazon.mShop.runtimeconfig.SSNAPConfigService;
import com.amazon.mShop.runtimeconfig.server.RuntimeConfigServer;
import com.amazon.mShop.latency.StartupLatencyLogger;
import com.amazon.mobile.ssnap.api.Dispatcher;
import com.amazon.mobile.ssnap.api.LaunchManager;
import com.amazon.mobile.ssnap.api.SsnapService;
import com.amazon.mshop.storageservice.api.StorageService;
import com.amazon.mshop.testsupport.weblab.WeblabTestSupportProvider;
import com.amazon.platform.extension.ExecutableFactory;
import com.amazon.platform.extension.RegistryFactory;
import com.amazon.platform.service.ShopKitProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The in-store store finder, started by its process-lifecycle observer (registered by the
 * onReadyForUserInteraction task from the extension registry) when the app comes to the front.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreFinderTest {

    private static final String TASK = "com.amazon.mShop.core.features.applicationinformation.RegisterProcessLifecycleListenerStagedTask";
    private static final List<Uri> LAUNCHED = new CopyOnWriteArrayList<>();

    private RuntimeConfigServer server;

    /** The feature host: records the features launched by link (the feature runtime is not in this build). */
    private static class RecordingSsnapService implements SsnapService {
        @Override
        public Dispatcher getDispatcher() {
            return null;
        }

        @Override
        public boolean isAvailable() {
            return true;
        }

        @Override
        public LaunchManager getLaunchManager() {
            return (LaunchManager) Proxy.newProxyInstance(LaunchManager.class.getClassLoader(), new Class<?>[] {LaunchManager.class},
                    (proxy, method, args) -> {
                        if (method.getName().equals("launchFeatureByUri")) {
                            LAUNCHED.add((Uri) args[1]);
                        }
                        return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                    });
        }
    }

    @After
    public void tearDown() {
        WeblabTestSupportProvider.setTreatment("F3_IA_INSTORE_BELLHOP_ANDROID_625510", null);
        WeblabTestSupportProvider.setTreatment("F3_IA_INSTORE_BELLHOP_ANDROID_BOTTOM_SHEET_729251", null);
        System.clearProperty(SSNAPConfigService.SERVER_PROPERTY);
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void aNearbyFixOpensTheStoresSheetFromLastLocationOrUpdatesAndWarmStartsAreGated() throws Exception {
        // The manifest's process-lifecycle provider, created as the phone creates it at process start.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        final Application app = ApplicationProvider.getApplicationContext();
        new ShopKitProvider().seed(SsnapService.class, RecordingSsnapService::new);
        WeblabTestSupportProvider.setTreatment("F3_IA_INSTORE_BELLHOP_ANDROID_625510", "T1");
        WeblabTestSupportProvider.setTreatment("F3_IA_INSTORE_BELLHOP_ANDROID_BOTTOM_SHEET_729251", "T1");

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

        // The store list comes from the config server: its table has a store 44 m from the fix
        // (within 50 m radius + 10 m accuracy + 20 m offset) and others far away.
        server = new RuntimeConfigServer(0);
        System.setProperty(SSNAPConfigService.SERVER_PROPERTY, server.endpoint());

        for (StagedTask task : new ExecutableFactory<StagedTask>("com.amazon.mShop.android.appStart.onReadyForUserInteraction", "class")
                .getExecutables(RegistryFactory.getRegistry())) {
            if (task.getClass().getName().equals(TASK)) {
                task.run("onReadyForUserInteraction", new StagedTaskContext(null, null, null), new StartupLatencyLogger());
            }
        }
        final ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 250 && LAUNCHED.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals(List.of(Uri.parse("ssnap://www.shop.example/in-store-grocery/ingress?almBrandId=GROCER7&storeId=sea-lake-union&ref=f3ia_bellhop_android")),
                LAUNCHED);

        // Back to the front a moment later: the sheet opened under 1800 s ago, so no new lookup.
        activity.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        final ActivityController<Activity> again = Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 250 && !recorded("MetricName=DetectedRecentlyOpenedBottomSheet"); i++) {
            Thread.sleep(20);
        }
        assertTrue(recorded("MetricName=DetectedRecentlyOpenedBottomSheet"));
        assertEquals(1, LAUNCHED.size());

        // An hour after the sheet, with only an hour-old fix on the phone: the finder asks for
        // updates and matches the fresh fix they bring.
        ShopKitProvider.getService(StorageService.class).getStorageInstance("in_store_shopping_experiences:MShopAndroidF3StoreFinder")
                .setLong("MShopAndroidF3StoreFinder_BellhopLaunchDate", System.currentTimeMillis() / 1000 - 3600);
        fix.setTime(System.currentTimeMillis() - 3_600_000L);
        locations.simulateLocation(fix);
        again.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        final ActivityController<Activity> third = Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 250 && locations.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty(); i++) {
            Thread.sleep(20);
        }
        final Location fresh = new Location(fix);
        fresh.setTime(System.currentTimeMillis());
        locations.simulateLocation(fresh);
        for (int i = 0; i < 250 && LAUNCHED.size() < 2; i++) {
            Thread.sleep(20);
        }
        assertEquals(2, LAUNCHED.size());
        assertEquals(LAUNCHED.get(0), LAUNCHED.get(1));

        // Location taken back: the next warm start an hour later stops at the permission gate.
        ShopKitProvider.getService(StorageService.class).getStorageInstance("in_store_shopping_experiences:MShopAndroidF3StoreFinder")
                .setLong("MShopAndroidF3StoreFinder_BellhopLaunchDate", System.currentTimeMillis() / 1000 - 3600);
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLog.clear();
        third.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 250 && !logged("location permission is not granted"); i++) {
            Thread.sleep(20);
        }
        assertTrue(logged("location permission is not granted"));
        assertTrue(!recorded("MetricName=StoreFinderServiceWarmStart"));
    }

    private static boolean logged(String part) {
        return ShadowLog.getLogsForTag("F3SStoreFinderServiceImpl").stream().anyMatch(l -> l.msg.contains(part));
    }

    private static boolean recorded(String part) {
        return ShadowLog.getLogsForTag("MinervaWrapperService").stream().anyMatch(l -> l.msg.contains(part));
    }
}
