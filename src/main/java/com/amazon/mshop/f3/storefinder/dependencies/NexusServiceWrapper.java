/*
 * Sends error log events as JSON through the MLS Logger service held by one lazily created
 * instance. recordNexusErrorEvent builds an F3SNexusErrorEvent from the caller's name, message and
 * context, plus fixed schema and producer IDs and the platform "Android". It also adds values read
 * at call time from the localization, application and customer wrappers, then converts the event
 * to a JSONObject and logs it.
 */
package com.amazon.mshop.f3.storefinder.dependencies;

import com.amazon.mls.api.events.json.JsonEvent;
import com.amazon.mls.api.loggers.Logger;
import com.amazon.mshop.f3.storefinder.models.F3SNexusErrorEvent;
import com.amazon.platform.service.ShopKitProvider;

import org.json.JSONException;

public class NexusServiceWrapper {
    private final Logger mlsLogger;
    private final ApplicationInformationWrapper applicationInformationWrapper;
    private final LocalizationWrapper localizationWrapper;
    private final CustomerInformationWrapper customerInformationWrapper;
    private static NexusServiceWrapper NEXUS_SERVICE_WRAPPER = null;

    private NexusServiceWrapper() {
        this.mlsLogger = ShopKitProvider.getService(Logger.class);
        this.applicationInformationWrapper = ApplicationInformationWrapper.getInstance();
        this.localizationWrapper = LocalizationWrapper.getInstance();
        this.customerInformationWrapper = CustomerInformationWrapper.getInstance();
    }

    public static NexusServiceWrapper getInstance() {
        if (NEXUS_SERVICE_WRAPPER == null) {
            NEXUS_SERVICE_WRAPPER = new NexusServiceWrapper();
        }
        return NEXUS_SERVICE_WRAPPER;
    }

    public void recordNexusErrorEvent(String errorName, String errorMessage, String errorContext) throws JSONException {
        // The schema and producer IDs here repeat those set inside the event body, so they must be
        // changed together. A JSONException from toJSONObject is not caught here and goes to the
        // caller.
        JsonEvent jsonEvent = new JsonEvent("instore.BellhopErrorLogs.2", "f3-instore_bellhop", generateNexusErrorEvent(errorName, errorMessage, errorContext).toJSONObject());
        mlsLogger.log(jsonEvent);
    }

    /**
     * Every context field is read fresh for each event, so marketplace, customer and session match
     * the moment the error is recorded.
     */
    private F3SNexusErrorEvent generateNexusErrorEvent(String errorName, String errorMessage, String errorContext) {
        return F3SNexusErrorEvent.builder()
                .eventName(errorName)
                .errorMessage(errorMessage)
                .errorContext(errorContext)
                .schemaId("instore.BellhopErrorLogs.2")
                .producerId("f3-instore_bellhop")
                .marketplaceId(localizationWrapper.getObfuscatedMarketplaceId())
                .platformType("Android")
                .os(applicationInformationWrapper.getOSVersion())
                .appVersion(applicationInformationWrapper.getVersionName())
                .buildType(applicationInformationWrapper.getAppBuildType())
                .customerId(customerInformationWrapper.getCustomerId())
                .sessionId(customerInformationWrapper.getSessionId())
                .build();
    }
}
