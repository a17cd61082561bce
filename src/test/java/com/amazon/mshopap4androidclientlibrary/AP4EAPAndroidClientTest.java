package com.amazon.mshopap4androidclientlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.net.Uri;
import android.util.Base64;

import com.amazon.mShop.securestorage.api.SecureStorage;
import com.amazon.mShop.securestorage.api.SecureStorageFactory;
import com.amazon.mShop.securestorage.model.FeatureInfo;
import com.amazon.mShop.securestorage.model.SecureItem;
import com.amazon.mShop.securestorage.model.SecureStorageConfiguration;
import com.amazon.mls.api.LoggingApi;
import com.amazon.mls.api.events.json.JsonEvent;
import com.amazon.mshopap4androidclientlibrary.client.AP4EAPAndroidClient;
import com.amazon.mshopap4androidclientlibrary.exception.ValidationException;
import com.amazon.mshopap4androidclientlibrary.model.EapParams;
import com.amazon.mshopap4androidclientlibrary.model.Ingress;
import com.amazon.mshopap4androidclientlibrary.model.Locale;
import com.amazon.mshopap4androidclientlibrary.model.Stage;
import com.amazon.mshopap4androidclientlibrary.model.TransactionType;
import com.amazon.mshopap4androidclientlibrary.model.UseCase;
import com.amazon.mshopap4androidclientlibrary.transformer.StringToJSONObjectTransformer;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.stubs.keystore.SoftwareAndroidKeyStoreProvider;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

/**
 * Pay-UI pages: the EAP redirect URL, with the page's parameters kept in secure storage under
 * the key the URL carries.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AP4EAPAndroidClientTest {

    @Before
    public void setUp() {
        SoftwareAndroidKeyStoreProvider.install();
        LoggingApi.clear();
    }

    @Test
    public void redirectUrlCarriesTheKeyOfTheStoredParams() throws Exception {
        final EapParams params = EapParams.builder().useCase(UseCase.SCAN_AND_PAY).ingress(Ingress.SCAN)
                .transactionType(TransactionType.SCAN_PAY).stitchingId("st-1").clientContext("upi://pay?pa=shop@bank").build();

        final Uri url = Uri.parse(new AP4EAPAndroidClient().getEapRedirectUrl(params, Stage.PROD, Locale.en_IN));

        assertEquals("https", url.getScheme());
        assertEquals("www.amazon.in", url.getHost());
        assertEquals("/apay/money-transfer/eap", url.getPath());
        final Uri fragment = Uri.parse("https://fragment/?" + url.getEncodedFragment());
        final String key = fragment.getQueryParameter("key");
        assertTrue(key.startsWith("SCAN_AND_PAY_EAP_PARAMS_"));
        assertEquals("SCAN", fragment.getQueryParameter("ingress"));
        final JSONObject encoded = new JSONObject(new String(Base64.decode(fragment.getQueryParameter("eapParams"), Base64.DEFAULT),
                StandardCharsets.UTF_8));
        assertEquals("upi://pay?pa=shop@bank", encoded.getString("clientContext"));

        final SecureStorage<JSONObject> storage = ShopKitProvider.getService(SecureStorageFactory.class).getSecureStorage(
                SecureStorageConfiguration.builder().featureInfo(FeatureInfo.builder().featureId("ap4-client").build())
                        .attributeTransformer(new StringToJSONObjectTransformer()).build());
        final SecureItem<JSONObject> stored = storage.get(SecureItem.<JSONObject>builder().id(key).build());
        assertEquals("st-1", stored.getValue().getString("stitchingId"));
        assertEquals("SCAN_PAY", stored.getValue().getString("transactionType"));
        assertTrue(hasEvent("PUT_EAP_PARAMS_IN_SECURE_STORAGE", "SUCCESS"));
        assertTrue(hasEvent("GET_EAP_REDIRECT_URL", "SUCCESS"));
    }

    @Test
    public void missingStitchingIdFailsValidationAndReportsIt() {
        final EapParams params = EapParams.builder().useCase(UseCase.INTENT).ingress(Ingress.INTENT).build();
        try {
            new AP4EAPAndroidClient().getEapRedirectUrl(params, Stage.PROD, Locale.en_IN);
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof ValidationException);
        }
        assertTrue(hasEvent("GET_EAP_REDIRECT_URL", "FAILURE"));
    }

    private static boolean hasEvent(String actionName, String status) {
        for (JsonEvent event : LoggingApi.getEvents()) {
            final JSONObject payload = event.getPayload();
            if (actionName.equals(payload.optString("actionName")) && "API_CALL_COMPLETE".equals(payload.optString("actionType"))
                    && status.equals(payload.optString("responseStatus"))) {
                return true;
            }
        }
        return false;
    }
}
