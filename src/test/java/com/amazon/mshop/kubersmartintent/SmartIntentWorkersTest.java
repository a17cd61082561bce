/*
 * Runs the smart-intent workers in WorkManager under Robolectric against two local servers. A
 * PrefetchServer, reached through the eligibility endpoint property, holds UPI handles per
 * customer, and a RuntimeConfigServer serves the feature's dynamic config. Each test sets the
 * device signature in shared preferences, runs or triggers a worker, and then checks two things:
 * the SmartIntentData stored for the customer, and the enabled setting of the UPI intent handler
 * component, which the tests call the funnel. Teardown clears both properties and the current
 * account so that tests do not share sign-in or server state.
 */
package com.amazon.mshop.kubersmartintent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.amazon.mShop.kuber.server.PrefetchServer;
import com.amazon.mShop.runtimeconfig.SSNAPConfigService;
import com.amazon.mShop.runtimeconfig.api.ConfigResult;
import com.amazon.mShop.runtimeconfig.api.RuntimeConfigService;
import com.amazon.mShop.runtimeconfig.api.SourceEnum;
import com.amazon.mShop.runtimeconfig.server.RuntimeConfigServer;
import com.amazon.mShop.sso.SSOUtil;
import com.amazon.mshop.kubersmartintent.config.DynamicConfigManager;
import com.amazon.mshop.kubersmartintent.manager.EligibilityManager;
import com.amazon.mshop.kubersmartintent.models.SmartIntentData;
import com.amazon.mshop.kubersmartintent.scheduler.WorkerScheduler;
import com.amazon.mshop.kubersmartintent.storage.SecureStorageManager;
import com.amazon.mshop.kubersmartintent.workers.FeatureControllerWorker;
import com.amazon.mshop.kubersmartintent.workers.PaymentInstrumentSyncWorker;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.stubs.keystore.SoftwareAndroidKeyStoreProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;

/**
 * The smart-intent workers run by WorkManager: signing in queues the sync worker (the registered
 * AuthEventReceiver), which stores the customer's eligible UPI instruments bound to this device and
 * turns the UPI intent funnel on; signing out turns it off; the feature controller forces the
 * funnel on when so configured and queues its next run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SmartIntentWorkersTest {
    /**
     * The customer id is used both as the owner of the server's handles and as the key for reading
     * the stored data.
     */
    private static final String CUSTOMER = "amzn1.account.PAT";
    private PrefetchServer server;
    private RuntimeConfigServer configs;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Installed before anything uses secure storage, so the workers can write data and
        // storedData can read it.
        SoftwareAndroidKeyStoreProvider.install();
        context = RuntimeEnvironment.getApplication();
        // Port 0 lets the server take a free port. Its URL is then published as a system property
        // for EligibilityManager to use.
        server = new PrefetchServer(0);
        server.start();
        System.setProperty(EligibilityManager.ENDPOINT_PROPERTY, server.getUrl());
        configs = new RuntimeConfigServer(0);
        System.setProperty(SSNAPConfigService.SERVER_PROPERTY, configs.endpoint());
        // The default handle is bound to sig-this-phone, the same signature stored just below, so
        // by default this device counts as bound.
        server.addUpiHandle(CUSTOMER, "pat@apl", "sig-this-phone", 1700000000000L);
        context.getSharedPreferences("upi_device_binding", Context.MODE_PRIVATE).edit()
                .putString("deviceSignature", "sig-this-phone").commit();
    }

    @After
    public void tearDown() {
        System.clearProperty(EligibilityManager.ENDPOINT_PROPERTY);
        System.clearProperty(SSNAPConfigService.SERVER_PROPERTY);
        configs.close();
        SSOUtil.setCurrentAccount(null, null);
        server.stop();
    }

    @Test
    public void signingInSyncsTheCustomersInstrumentsAndSigningOutTurnsTheFunnelOff() throws Exception {
        setFunnel(PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
        context.getSharedPreferences("identity_stand_in", Context.MODE_PRIVATE).edit().putString("device_account", CUSTOMER).commit();

        // The login is not awaited. The sync work is queued by the auth receiver, so the loop
        // polls the unique work by name, idling the main looper every 50 ms, for up to 200 rounds
        // (about ten seconds) until it finishes.
        SSOUtil.getCurrentIdentityType().handleSSOLogin(null);
        WorkInfo.State state = null;
        for (int i = 0; i < 200 && (state == null || !state.isFinished()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            List<WorkInfo> sync = WorkManager.getInstance(context).getWorkInfosForUniqueWork(WorkerScheduler.PAYMENT_INSTRUMENT_SYNC_WORK).get();
            // An empty list means the work has not been queued yet, and the null state keeps the
            // loop going.
            state = sync.isEmpty() ? null : sync.get(0).getState();
        }
        assertEquals(WorkInfo.State.SUCCEEDED, state);
        assertEquals("DATA_SYNCED", storedData().getReasonCode());
        // The funnel was disabled before the login, so an enabled state here can only come from
        // the sync.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, funnel());

        // The state is read right after the logout call without polling, so turning the funnel off
        // is expected to happen synchronously.
        SSOUtil.getCurrentIdentityType().handleSSOLogout(null);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, funnel());
    }

    @Test
    public void syncStoresTheBoundInstrumentAndTheControllerForcesTheFunnelAndRequeues() throws Exception {
        context.getSharedPreferences("identity_stand_in", Context.MODE_PRIVATE).edit().putString("account", CUSTOMER).commit();
        // The account is set directly rather than through a login, so no auth event queues work
        // and the worker is run by hand.
        SSOUtil.setCurrentAccount(CUSTOMER, "token");
        server.addUpiHandle(CUSTOMER, "pat@ybl", "sig-old-phone", 1600000000000L);
        // The customer now has three handles on the server: the default one plus these two. One is
        // bound to another signature, and one is bound to this phone under an unfamiliar suffix.
        server.addUpiHandle(CUSTOMER, "pat@unknownbank", "sig-this-phone", 1650000000000L);
        setFunnel(PackageManager.COMPONENT_ENABLED_STATE_DISABLED);

        assertEquals(WorkInfo.State.SUCCEEDED, run(PaymentInstrumentSyncWorker.class));

        SmartIntentData data = storedData();
        assertEquals("DATA_SYNCED", data.getReasonCode());
        // Only two of the three handles are expected in the stored data. The first is bound and
        // carries a known issuing PSP name; the second is not bound.
        assertEquals(2, data.getUpiInstrument().size());
        assertTrue(data.getUpiInstrument().get(0).isBound());
        assertEquals("Axis Bank", data.getUpiInstrument().get(0).getIssuingPSP());
        assertEquals(false, data.getUpiInstrument().get(1).isBound());
        assertTrue(data.isIntentEnabled());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, funnel());

        // Smart intent off but forced on: the controller turns the funnel on and sleeps 6 hours.
        configs.setSmartIntentSetting("smartIntentEnabled", "false");
        configs.setSmartIntentSetting("forcedEnabled", "true");
        configs.setSmartIntentSetting("workerSchedulingDelayInHours", "6");
        // Values set on the config server reach the workers only after refreshConfig fetches and
        // keeps them. The funnel is disabled again afterwards so that the controller's enabling
        // can be seen.
        refreshConfig();
        setFunnel(PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
        assertEquals(WorkInfo.State.SUCCEEDED, run(FeatureControllerWorker.class));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, funnel());
        List<WorkInfo> next = WorkManager.getInstance(context)
                .getWorkInfosForUniqueWork(WorkerScheduler.FEATURE_CONTROLLER_WORK).get();
        // ENQUEUED shows the controller has put its next run in the queue as unique work and that
        // run is still waiting.
        assertEquals(WorkInfo.State.ENQUEUED, next.get(0).getState());
    }

    /** A phone bound with another signature: none of the synced instruments is bound here, the funnel goes off. */
    @Test
    public void aPhoneBoundToAnotherSignatureKeepsNoInstrumentBoundAndTurnsTheFunnelOff() throws Exception {
        context.getSharedPreferences("identity_stand_in", Context.MODE_PRIVATE).edit().putString("account", CUSTOMER).commit();
        SSOUtil.setCurrentAccount(CUSTOMER, "token");
        // With a new signature, none of the server's handles, all tied to sig-this-phone, match
        // this device. The funnel starts enabled so that the worker turning it off is visible.
        context.getSharedPreferences("upi_device_binding", Context.MODE_PRIVATE).edit()
                .putString("deviceSignature", "sig-new-tablet").commit();
        setFunnel(PackageManager.COMPONENT_ENABLED_STATE_ENABLED);

        assertEquals(WorkInfo.State.SUCCEEDED, run(PaymentInstrumentSyncWorker.class));

        SmartIntentData data = storedData();
        assertEquals("DEVICE_NOT_BOUND", data.getReasonCode());
        assertEquals(false, data.getUpiInstrument().get(0).isBound());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, funnel());
    }

    /**
     * Enqueues a fresh one-time request and waits until the enqueue completes. It then polls the
     * request's WorkInfo by id, idling the main looper each round, for up to 200 × 50 ms. If the
     * work is still unfinished it returns the last state, so a timeout shows up as a failed
     * assertion in the caller.
     */
    private WorkInfo.State run(Class<? extends ListenableWorker> worker) throws Exception {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(worker).build();
        WorkManager.getInstance(context).enqueue(request).getResult().get();
        UUID id = request.getId();
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            WorkInfo info = WorkManager.getInstance(context).getWorkInfoById(id).get();
            if (info.getState().isFinished()) {
                return info.getState();
            }
            Thread.sleep(50);
        }
        return WorkManager.getInstance(context).getWorkInfoById(id).get().getState();
    }

    private static SmartIntentData storedData() throws Exception {
        // The read runs on a separate executor thread, and the test thread blocks on its Future.
        // An exception from the read therefore comes back wrapped in an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(() -> new SecureStorageManager().getSmartIntentData(CUSTOMER)).get();
    }

    /** Reads the smart intent's config from the server again and keeps it, as a config refresh does. */
    private static void refreshConfig() throws Exception {
        // The asynchronous callback is bridged into a CompletableFuture. read.get blocks until
        // onData or onError runs, and an error is rethrown as an ExecutionException.
        CompletableFuture<String> read = new CompletableFuture<>();
        ShopKitProvider.getService(RuntimeConfigService.class).getConfigAsync(SourceEnum.PROD, DynamicConfigManager.CONFIG_NAME, true,
                new ConfigResult() {
                    @Override
                    public void onData(String data) {
                        read.complete(data);
                    }

                    @Override
                    public void onError(Exception e) {
                        read.completeExceptionally(e);
                    }
                });
        read.get();
    }

    private ComponentName handler() {
        // The handler is named by its class-name string, so toggling it needs no reference to the
        // class itself.
        return new ComponentName(context, "com.amazon.mShop.payment.upi.UPIIntentHandler");
    }

    private void setFunnel(int state) {
        // DONT_KILL_APP stops the setting change from killing the app process that the test runs
        // in.
        context.getPackageManager().setComponentEnabledSetting(handler(), state, PackageManager.DONT_KILL_APP);
    }

    private int funnel() {
        // This returns COMPONENT_ENABLED_STATE_DEFAULT until setFunnel or a worker sets an
        // explicit state, which is why every test sets the funnel before checking it.
        return context.getPackageManager().getComponentEnabledSetting(handler());
    }
}
