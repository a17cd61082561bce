/*
 * Reads and writes rewards slider data through the ODC accessor, wrapping each call in count,
 * success, latency and failure metrics tagged REWARDS_SLIDER. fetchData looks up records of data
 * type Rewards whose sortKey1 equals the widget instance id and returns the accessor's response.
 * writeData serializes slider cards into a broadcast request and sends it. Both JSON-encode their
 * request with the injected ObjectMapper and turn any exception inside the try block into a
 * WidgetCreationException with DATA_LOAD_FAILED.
 */
package com.amazon.apay.smartwallet.rewardwidgets.sliderwidget.service;

import com.amazon.apay.dashboard.nativedataprovider.accessor.ODCAccessor;
import com.amazon.apay.dashboard.nativedataprovider.models.NativeDataProviderClientId;
import com.amazon.apay.dashboard.nativedataprovider.models.ODCBroadcastRequest;
import com.amazon.apay.dashboard.nativedataprovider.models.ODCRequest;
import com.amazon.apay.dashboard.nativedataprovider.models.ODCResponse;
import com.amazon.apay.smartwallet.commons.metrics.MetricsPublisher;
import com.amazon.apay.smartwallet.rewardwidgets.sliderwidget.model.SliderCard;
import com.amazon.apay.smartwallet.widget.exceptions.WidgetCreationException;
import com.amazon.apay.smartwallet.widget.exceptions.WidgetErrorCode;
import com.amazon.mShop.cachemanager.model.common.QueryString;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RewardsOdcService {

    private final ODCAccessor accessor;
    private final ObjectMapper objectMapper;
    private final MetricsPublisher metricsPublisher;

    @Inject
    public RewardsOdcService(ODCAccessor accessor, ObjectMapper objectMapper, MetricsPublisher metricsPublisher) {
        this.accessor = accessor;
        this.objectMapper = objectMapper;
        this.metricsPublisher = metricsPublisher;
    }


    /**
     * Serializes an ODCRequest to JSON and reads it under the REWARDS_RELATIONSHIP client id; for
     * example, widgetInstanceId w1 yields the single filter sortKey1 EQUALS w1.
     */
    public ODCResponse fetchData(String widgetInstanceId) throws WidgetCreationException {
        long startTime = System.currentTimeMillis();
        // Built before the try block as a one-element list using an anonymous ArrayList subclass
        // initializer.
        ArrayList<QueryString> queryStrings = new ArrayList<QueryString>() {{
            add(new QueryString("sortKey1", "EQUALS", widgetInstanceId));
        }};
        metricsPublisher.emitCountMetric("Service.ODC.Read", "REWARDS_SLIDER");
        try {

            final ODCRequest build = ODCRequest.builder()
                    .dataTypeToBeResolved("Rewards")
                    .queryStringList(queryStrings)
                    .build();
            final String requestBody = objectMapper.writeValueAsString(build);
            final ODCResponse odcResponse = accessor.read(requestBody, NativeDataProviderClientId.REWARDS_RELATIONSHIP, 3, 2000, null);
            // Emitted only after read returns; the latency includes JSON serialization, because
            // startTime is taken before the request is built.
            metricsPublisher.emitSuccessMetric("Service.ODC.Read", "REWARDS_SLIDER");
            long totalReadTime = System.currentTimeMillis() - startTime;
            metricsPublisher.emitLatencyMetric("Service.ODC.Read", totalReadTime, "REWARDS_SLIDER");
            return odcResponse;
        } catch (Exception e) {
            metricsPublisher.emitFailureMetric("Fetch.ODC", "REWARDS_SLIDER");
            metricsPublisher.emitExceptionMetric("Fetch.ODC." + this.getClass().getSimpleName(), "REWARDS_SLIDER");
            throw new WidgetCreationException(WidgetErrorCode.DATA_LOAD_FAILED, e);
        }

    }

    /**
     * Encodes the cards to a JSON string, sets that string as the payload of an
     * ODCBroadcastRequest and encodes the whole request again, so the card JSON travels as an
     * escaped string field rather than a nested object.
     */
    public void writeData(List<SliderCard> sliderCards, String requesterId) throws WidgetCreationException {
        long startTime = System.currentTimeMillis();
        metricsPublisher.emitCountMetric("Service.ODC.Write", "REWARDS_SLIDER");
        try {
            String payload = objectMapper.writeValueAsString(sliderCards);
            final ODCBroadcastRequest odcBroadcastRequest = ODCBroadcastRequest.builder()
                    .action("amazon.intent.action.EDCO_EVENT_AUDI_REAWARDSNATIVEXSERVICE")
                    .payload(payload).requesterId(requesterId).build();
            final String body = objectMapper.writeValueAsString(odcBroadcastRequest);
            // No result is taken from write, so success here means only that it returned without
            // throwing.
            accessor.write(body, NativeDataProviderClientId.REWARDS_RELATIONSHIP, 3, 2000, null);
            metricsPublisher.emitSuccessMetric("Service.ODC.Write", "REWARDS_SLIDER");
            long totalReadTime = System.currentTimeMillis() - startTime;
            metricsPublisher.emitLatencyMetric("Service.ODC.Write", totalReadTime, "REWARDS_SLIDER");
        } catch (Exception e) {
            // Write failures reuse the Fetch.ODC metric names of the read path, so they are
            // counted together with read failures.
            metricsPublisher.emitFailureMetric("Fetch.ODC", "REWARDS_SLIDER");
            metricsPublisher.emitExceptionMetric("Fetch.ODC." + this.getClass().getSimpleName(), "REWARDS_SLIDER");
            throw new WidgetCreationException(WidgetErrorCode.DATA_LOAD_FAILED, e);
        }

    }

}
