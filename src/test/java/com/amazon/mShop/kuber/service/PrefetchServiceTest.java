/*
 * Binds the exported prefetch service through the component the manifest declares and calls its
 * AIDL interfaces, with a local PrefetchServer behind it. setUp starts a fresh server on a free
 * port and publishes its URL through the endpoint system property; tearDown clears the property
 * and stops the server, so no test sees another test's server. The bind intent's extras decide
 * which binder comes back: none gives the instrument interface, PREFETCH_SERVICE_USECASE=WALLET
 * gives the wallet one.
 */
package com.amazon.mShop.kuber.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import com.amazon.mShop.kuber.config.PrefetchConfigurationManager;
import com.amazon.mShop.kuber.server.PrefetchServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import PrefetchAgreement.PrefetchAgreementInterface;
import PrefetchAgreementWallet.PrefetchAgreementWalletInterface;

/**
 * The exported prefetch service, bound as a partner app binds it (the manifest's component), answers
 * getDetailsForInstruments with what the prefetch stand-in works out for the instruments asked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PrefetchServiceTest {

    /**
     * A new server for each test, created in setUp.
     */
    private PrefetchServer mServer;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port; getUrl reports the address actually bound.
        mServer = new PrefetchServer(0);
        mServer.start();
        // Set before any test binds the service, so the endpoint is already in place when the
        // service is created.
        System.setProperty(PrefetchConfigurationManager.ENDPOINT_PROPERTY, mServer.getUrl());
    }

    @After
    public void tearDown() {
        // Cleared first, so the property never points later tests at a server that is about to
        // stop.
        System.clearProperty(PrefetchConfigurationManager.ENDPOINT_PROPERTY);
        mServer.stop();
    }

    private IBinder bind(Intent intent) throws Exception {
        // resolveService returns null when no declared component matches, and the assertion turns
        // that into a readable failure.
        final ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
        assertNotNull("the manifest declares the service", info);
        @SuppressWarnings("unchecked")
        final Class<PrefetchService> service = (Class<PrefetchService>) Class.forName(info.serviceInfo.name);
        // The service is created, then onBind is called directly with the same intent, so that
        // intent's extras choose the binder returned.
        return Robolectric.buildService(service, intent).create().get().onBind(intent);
    }

    private static Intent intent() {
        // An explicit component by class name, as an outside app would address the service.
        return new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(),
                "com.amazon.mShop.kuber.service.PrefetchService"));
    }

    @Test
    public void boundServiceAnswersInstrumentDetails() throws Exception {
        final PrefetchAgreementInterface prefetch = PrefetchAgreementInterface.Stub.asInterface(bind(intent()));
        // Two UPI instruments. The first handle is expected to resolve to ACTIVE with a bank name,
        // the second to UNSUPPORTED_HANDLE, and the answers come back in request order at indexes
        // 0 and 1.
        final JSONObject response = new JSONObject(prefetch.getDetailsForInstruments(
                "{\"useCase\":\"DEEP_INTENT\",\"instruments\":[{\"type\":\"UPI\",\"vpa\":\"asha@okaxis\"},"
                        + "{\"type\":\"UPI\",\"vpa\":\"asha@nobank\"}]}"));
        assertEquals("SUCCESS", response.getString("responseCode"));
        final JSONArray instruments = response.getJSONArray("instruments");
        assertEquals("ACTIVE", instruments.getJSONObject(0).getString("status"));
        assertEquals("Axis Bank", instruments.getJSONObject(0).getString("bankName"));
        assertEquals("UNSUPPORTED_HANDLE", instruments.getJSONObject(1).getString("status"));
    }

    @Test
    public void walletCallersGetTheWalletBinder() throws Exception {
        final PrefetchAgreementWalletInterface wallet = PrefetchAgreementWalletInterface.Stub.asInterface(
                bind(intent().putExtra("PREFETCH_SERVICE_USECASE", "WALLET")));
        final JSONObject response = new JSONObject(wallet.getDetailsForInstruments(
                "{\"useCase\":\"WALLET_TOPUP\",\"instruments\":[{\"type\":\"WALLET\",\"walletId\":\"wallet-1001\"}]}"));
        // The response echoes the request's useCase, and the balance comes back as the string
        // 1250.50, not a number.
        assertEquals("WALLET_TOPUP", response.getString("useCase"));
        assertEquals("1250.50", response.getJSONArray("instruments").getJSONObject(0).getString("balance"));
    }

    @Test
    public void malformedRequestsAndAnUnreachableServiceGiveErrorCodes() throws Exception {
        final PrefetchAgreementInterface prefetch = PrefetchAgreementInterface.Stub.asInterface(bind(intent()));
        // Unparsable text gives INVALID_REQUEST, and valid JSON with no instruments key gives
        // NO_INSTRUMENTS.
        assertEquals("INVALID_REQUEST", new JSONObject(prefetch.getDetailsForInstruments("not json")).getString("responseCode"));
        assertEquals("NO_INSTRUMENTS", new JSONObject(prefetch.getDetailsForInstruments("{}")).getString("responseCode"));
        // With the server stopped, a request that has an instruments key, even an empty array,
        // gets past the NO_INSTRUMENTS check and fails with SERVICE_UNAVAILABLE instead.
        mServer.stop();
        assertEquals("SERVICE_UNAVAILABLE", new JSONObject(prefetch.getDetailsForInstruments("{\"instruments\":[]}")).getString("responseCode"));
    }
}
