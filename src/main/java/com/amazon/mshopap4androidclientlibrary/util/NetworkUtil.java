/*
 * Measures the device's network conditions for an EAP flow and records each measurement as Nexus
 * events, tagged with the ingress, use case and stitching id from EapParams. getNetworkDetails
 * builds a detector aimed at the stage's network-detector URL. It then starts the HTTP ping
 * latency measurement and reads the network type. When the passive download test is enabled for
 * the use case, it also runs a download speed test on a second, freshly built detector. Ping and
 * download results arrive through CompletableFuture callbacks, so their completion events may be
 * logged after getNetworkDetails has returned.
 */
package com.amazon.mshopap4androidclientlibrary.util;

import android.content.Context;

import com.amazon.mShop.platform.Platform;
import com.amazon.mshopap4androidclientlibrary.model.EapParams;
import com.amazon.mshopap4androidclientlibrary.model.Stage;
import com.amazon.mshopap4androidclientlibrary.model.nexus.ActionType;
import com.amazon.mshopap4androidclientlibrary.model.nexus.ResponseStatus;
import com.amazon.mshopap4androidclientlibrary.provider.UrlProvider;
import com.amazon.mshopap4androidclientlibrary.provider.WeblabServiceProvider;
import com.amazon.mshopap4androidnetworkdetector.impl.MoneyTransferNetworkDetector;
import com.amazon.mshopap4androidnetworkdetector.impl.NetworkSpeedProviderFactory;
import com.amazon.mshopap4androidnetworkdetector.interfaces.NetworkDetector;
import com.amazon.mshopap4androidnetworkdetector.model.request.NetworkSpeedTestRequest;
import com.amazon.mshopap4androidnetworkdetector.model.response.NetworkSpeedData;
import com.amazon.mshopap4androidnetworkdetector.model.response.PingLatencyData;
import com.amazon.mshopap4androidnetworkdetector.provider.RoundTripLatencyProvider;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;

import lombok.NonNull;

/**
 * NetworkUtil is a util class with methods to calculate network details
 */
public class NetworkUtil {

    public static void getNetworkDetails(@NonNull EapParams eapParams, @NonNull Stage deploymentStage) {
        try {
            //Calculate and record network details
            MoneyTransferNetworkDetector networkDetector = getNetworkDetector(deploymentStage);
            // The ping result is handled by a callback, so this call returns without waiting for
            // it, and the network type is read next.
            getAndRecordHttpPingLatency(eapParams, networkDetector);
            getAndRecordNetworkDetails(eapParams, networkDetector);
        } catch (Exception e){
            NexusLogger.recordException(eapParams.getIngress(), eapParams.getUseCase(), eapParams.getStitchingId(),
                    "GetNetworkDetails", ActionType.API_CALL_COMPLETE, ResponseStatus.FAILURE, null,
                    e.getMessage());
        }

        // The weblab check sits outside both try blocks, so an exception thrown by it propagates
        // to the caller.
        if(WeblabServiceProvider.init().isPassiveDownloadTestEnabled(eapParams.getUseCase())) {
            try {
                // A new detector is built here because the one above is scoped to the first try
                // block.
                getAndRecordDownloadSpeed(eapParams, getNetworkDetector(deploymentStage));
            } catch (Exception e) {
                NexusLogger.recordException(eapParams.getIngress(), eapParams.getUseCase(),
                        eapParams.getStitchingId(), "KilobitsReceivedPerSecond",
                        ActionType.API_CALL_COMPLETE, ResponseStatus.FAILURE, null,
                        e.getMessage());
            }
        }
    }

    private static void getAndRecordNetworkDetails(EapParams eapParams, NetworkDetector networkDetector) {
        // Latency covers only the getNetworkType call. For example, a start of 1000 ms and an end
        // of 1012 ms report 12.
        long getNetworkDetailsStartTime = System.currentTimeMillis();
        NexusLogger.recordEvent(eapParams.getIngress(), eapParams.getUseCase(), eapParams.getStitchingId(),
                "GetNetworkType", ActionType.API_CALL_START, ResponseStatus.SUCCESS);
        // Always SUCCESS. If getNetworkType throws, no completion event is sent from here, and
        // getNetworkDetails logs the exception under GetNetworkDetails instead.
        ResponseStatus responseStatusNetworkType = ResponseStatus.SUCCESS;
        String networkType = networkDetector.getNetworkType();
        long getNetworkDetailsEndTime = System.currentTimeMillis();
        // The network type string travels in the responseMessage slot.
        NexusLogger.publishLatencyMetrics(eapParams.getIngress(), eapParams.getUseCase(),
                eapParams.getStitchingId(), "GetNetworkType",
                ActionType.API_CALL_COMPLETE, getNetworkDetailsEndTime - getNetworkDetailsStartTime,
                responseStatusNetworkType, networkType, null);
    }

    /**
     * @param eapParams       request object containing the eapParams parameters
     * @param networkDetector network detector object
     */
    private static void getAndRecordHttpPingLatency(@NonNull EapParams eapParams, @NonNull NetworkDetector networkDetector) {
        NexusLogger.recordEvent(eapParams.getIngress(), eapParams.getUseCase(), eapParams.getStitchingId(),
                "GetHttpPingLatency",
                ActionType.API_CALL_START, ResponseStatus.SUCCESS);
        // The cast requires the detector to return a CompletableFuture. Any other Future fails
        // with ClassCastException, which getNetworkDetails catches and logs.
        final CompletableFuture<PingLatencyData> pingTimeFuture = (CompletableFuture<PingLatencyData>) networkDetector.getPingData();
        // handleAsync runs the callback on CompletableFuture's default asynchronous executor, both
        // when the future completes normally and when it completes exceptionally.
        pingTimeFuture.handleAsync((pingLatencyData, exception) -> {
            if (Objects.isNull(exception)) {
                // The latency reported is the detector's own ping value, not a locally timed span.
                // The CDN name, CDN IP and customer IP fill the userAgent and the two custom
                // attribute slots, in that order.
                NexusLogger.publishLatencyMetrics(eapParams.getIngress(), eapParams.getUseCase(),
                        eapParams.getStitchingId(), "GetHttpPingLatency",
                        ActionType.API_CALL_COMPLETE, pingLatencyData.getPingLatency(), ResponseStatus.SUCCESS,
                        null,null, pingLatencyData.getCdnParams().getCdnName(),
                        pingLatencyData.getCdnParams().getCdnIPAddress(), pingLatencyData.getCdnParams().getCustomerIPAddress());
            } else {
                // The failure event puts the exception message in the errorStackTrace slot.
                NexusLogger.recordException(eapParams.getIngress(), eapParams.getUseCase(),
                        eapParams.getStitchingId(), "GetHttpPingLatency",
                        ActionType.API_CALL_COMPLETE, ResponseStatus.FAILURE, null,
                        exception.getMessage());
            }
            // The returned value is discarded, and the future from handleAsync is not kept; null
            // only satisfies the function type.
            return null;
        });
    }

    /**
     * Method to record the download speed in KbPS from the user's device.
     *
     * @param eapParams       request object containing the eapParams parameters
     * @param networkDetector network detector object
     */
    private static void getAndRecordDownloadSpeed(@NonNull EapParams eapParams, @NonNull NetworkDetector networkDetector) {
        // Taken before the start event, so the reported latency spans the start log, the request
        // build and the whole speed test until the callback runs.
        final long downloadSpeedStartTime = System.currentTimeMillis();
        NexusLogger.recordEvent(eapParams.getIngress(), eapParams.getUseCase(), eapParams.getStitchingId(),
                "KilobitsReceivedPerSecond",
                ActionType.API_CALL_START, ResponseStatus.SUCCESS);
        // The client and event names identify this caller to the speed test.
        final NetworkSpeedTestRequest networkSpeedTestRequest =
                NetworkSpeedTestRequest.builder()
                        .clientName("AP4AndroidClientLibrary")
                        .eventName("EAPUrlGenerator")
                        .build();
        final CompletableFuture<NetworkSpeedData> completableFuture = (CompletableFuture<NetworkSpeedData>) networkDetector.getDownloadSpeedInKbps(networkSpeedTestRequest);
        // Unlike the ping, handle runs the callback on the thread that completes the future, or at
        // once on the calling thread if the future is already done.
        completableFuture.handle((networkSpeedData, exception) -> {
            if (Objects.isNull(exception)) {
                // Latency is wall-clock time since downloadSpeedStartTime. The per-second speed
                // list is sent in its toString form in the responseMessage slot.
                NexusLogger.publishLatencyMetrics(eapParams.getIngress(), eapParams.getUseCase(),
                        eapParams.getStitchingId(), "KilobitsReceivedPerSecond",
                        ActionType.API_CALL_COMPLETE, System.currentTimeMillis() - downloadSpeedStartTime,
                        ResponseStatus.SUCCESS, networkSpeedData.getSpeedInKbpsForEachSecond().toString(),
                        null);
            } else {
                NexusLogger.recordException(eapParams.getIngress(), eapParams.getUseCase(),
                        eapParams.getStitchingId(), "KilobitsReceivedPerSecond",
                        ActionType.API_CALL_COMPLETE, ResponseStatus.FAILURE, null,
                        exception.getMessage());
            }
            return null;
        });
    }

    /**
     *
     * @param deploymentStage deployment stage
     * @return returns MoneyTransferNetworkDetector object
     */
    private static MoneyTransferNetworkDetector getNetworkDetector(@NonNull Stage deploymentStage) {
        // Each call builds a new detector bound to the application context and to the stage's
        // network-detector URL.
        return new MoneyTransferNetworkDetector(
                (Context) Platform.Factory.getInstance().getApplicationContext(),
                new RoundTripLatencyProvider(UrlProvider.getAP4NetworkDetectorUrl(deploymentStage)), new NetworkSpeedProviderFactory());
    }
}
