/*
 * Client for the mShop operations. Each public method makes a fresh ServiceCallImpl handle and
 * wraps it, with its argument and listener, in an operation-specific RequestReply. It then hands
 * both to submit with the operation name. submit joins serviceUrl and that name into a URL, reads
 * the header fields and starts an rsc ServiceCall with them, and the handle is returned to the
 * caller either way. The only instance state is the final serviceUrl.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.rsc.RequestReply;
import com.amazon.rio.j2me.client.services.ServiceCall;
import com.amazon.rio.j2me.client.services.ServiceCallImpl;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * The mShop service: each operation POSTs its request record to serviceUrl/operation on a worker
 * thread, and its listener gets the reply or the error.
 */
public class MShopService {

    /**
     * Base for every operation URL, fixed at construction, so one instance always targets one
     * endpoint.
     */
    private final String serviceUrl;

    public MShopService(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    /**
     * The HTTP header fields sent with the next call.
     */
    protected Map<String, String> getHeaderFields() {
        // Returns a new empty map on each call, so no headers are sent unless a subclass overrides
        // this; submit reads it once per call, after the URL is built.
        return new HashMap<String, String>();
    }

    private ServiceCall submit(String operation, ServiceCallImpl serviceCall, RequestReply requestReply) {
        try {
            // Arguments are evaluated left to right, so a malformed URL throws before
            // getHeaderFields is called. For example, serviceUrl "svc" with operation
            // "trackPackage" gives "svc/trackPackage", which has no protocol and throws
            // MalformedURLException.
            new com.amazon.rio.j2me.client.rsc.ServiceCall(new URL(serviceUrl + "/" + operation),
                    getHeaderFields(), requestReply).start();
        } catch (MalformedURLException e) {
            // The failure is reported on the caller's own thread before submit returns, instead of
            // through the started call.
            requestReply.requestFailed(e);
        }
        // The handle is returned whether or not the request started, so callers learn of failure
        // from the reply callbacks and not from the return value.
        return serviceCall;
    }

    public ServiceCall getAccountOrderSummary(String timePeriod, GetAccountOrderSummaryResponseListener listener) {
        // Every operation follows this pattern: a new handle per call, which the reply object is
        // built with and the caller gets back.
        final ServiceCallImpl sc = new ServiceCallImpl();
        return submit("getAccountOrderSummary", sc, new GetAccountOrderSummaryClientRequestReply(sc, timePeriod, listener));
    }

    public ServiceCall getAccountOrderFullSummary(String timePeriod, GetAccountOrderFullSummaryResponseListener listener) {
        final ServiceCallImpl sc = new ServiceCallImpl();
        return submit("getAccountOrderFullSummary", sc, new GetAccountOrderFullSummaryClientRequestReply(sc, timePeriod, listener));
    }

    public ServiceCall viewAccountOrder(String orderId, ViewAccountOrderResponseListener listener) {
        final ServiceCallImpl sc = new ServiceCallImpl();
        return submit("viewAccountOrder", sc, new ViewAccountOrderClientRequestReply(sc, orderId, listener));
    }

    public ServiceCall cancelItems(CancelItemRequest request, CancelItemsResponseListener listener) {
        final ServiceCallImpl sc = new ServiceCallImpl();
        return submit("cancelItems", sc, new CancelItemsClientRequestReply(sc, request, listener));
    }

    public ServiceCall setShippingSpeed(SetShippingSpeedRequest request, SetShippingSpeedResponseListener listener) {
        final ServiceCallImpl sc = new ServiceCallImpl();
        return submit("setShippingSpeed", sc, new SetShippingSpeedClientRequestReply(sc, request, listener));
    }

    public ServiceCall trackPackage(TrackPackageRequest request, TrackPackageResponseListener listener) {
        final ServiceCallImpl sc = new ServiceCallImpl();
        return submit("trackPackage", sc, new TrackPackageClientRequestReply(sc, request, listener));
    }

    public ServiceCall blackCurtain(BlackCurtainRequest request, BlackCurtainResponseListener listener) {
        final ServiceCallImpl sc = new ServiceCallImpl();
        return submit("blackCurtain", sc, new BlackCurtainClientRequestReply(sc, request, listener));
    }

    public ServiceCall checkUpgrade(UpgradeRequest request, CheckUpgradeResponseListener listener) {
        final ServiceCallImpl sc = new ServiceCallImpl();
        return submit("checkUpgrade", sc, new CheckUpgradeClientRequestReply(sc, request, listener));
    }
}
