/*
 * Fetches the rewards slider widget's data as one GraphQL operation through the AUDI V2 accessor,
 * with count, success, latency and failure metrics around the call. fetchData builds the query
 * variables from the current marketplace, the session cookie and the caller's client type. It
 * pairs them with the fixed query text from getAudiQuery in an AUDIV2Input, wraps that in an
 * AUDIV2Request and hands it to the accessor. Any exception on that path, including one raised
 * while building the variables, becomes a WidgetCreationException with NETWORK_ERROR.
 */
package com.amazon.apay.smartwallet.rewardwidgets.sliderwidget.service;

import com.amazon.apay.dashboard.nativedataprovider.accessor.AUDIV2Accessor;
import com.amazon.apay.dashboard.nativedataprovider.models.AUDIRegion;
import com.amazon.apay.dashboard.nativedataprovider.models.AUDIV2Input;
import com.amazon.apay.dashboard.nativedataprovider.models.AUDIV2Request;
import com.amazon.apay.dashboard.nativedataprovider.models.AUDIV2Response;
import com.amazon.apay.dashboard.nativedataprovider.models.DataSource;
import com.amazon.apay.dashboard.nativedataprovider.models.NativeDataProviderClientId;
import com.amazon.apay.smartwallet.commons.metrics.MetricsPublisher;
import com.amazon.apay.smartwallet.rewardwidgets.sliderwidget.model.RewardsAudiQueryInput;
import com.amazon.apay.smartwallet.widget.exceptions.WidgetCreationException;
import com.amazon.apay.smartwallet.widget.exceptions.WidgetErrorCode;
import com.amazon.mShop.net.CookieBridge;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.Localization;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The service holds no mutable fields of its own, only the injected collaborators, so concurrent
 * fetchData calls share no request state through it.
 */
@Singleton
public class RewardsAudiService {

    /**
     * Performs the actual AUDI V2 read; fetchData hands it the fully built request and returns its
     * response unchanged.
     */
    private final AUDIV2Accessor accessor;
    private final ObjectMapper objectMapper;
    private final MetricsPublisher metricsPublisher;

    @Inject
    public RewardsAudiService(AUDIV2Accessor accessor, ObjectMapper objectMapper, MetricsPublisher metricsPublisher) {
        this.accessor = accessor;
        this.objectMapper = objectMapper;
        this.metricsPublisher = metricsPublisher;
    }

    /**
     * Returns the accessor's response for the given clientType, which is sent unchanged as the
     * clientType query variable; failures produce no fallback value and surface only as
     * WidgetCreationException.
     */
    public AUDIV2Response fetchData(String clientType) throws Exception {

        // Taken before the request metric and the variable lookup, so the reported latency covers
        // request building as well as the read itself.
        long startTime = System.currentTimeMillis();
        // Counted before the try block, so every attempt is counted whether it later succeeds or
        // fails.
        metricsPublisher.emitCountMetric("Service.AUDI.Request", "REWARDS_SLIDER");
        try {

            //Fetch AUDI Query input
            final Map<String, String> audiQueryInput = getAudiQueryInput(clientType);

            //Build Request
            final AUDIV2Input audiv2Input = AUDIV2Input.builder()
                    .variables(audiQueryInput)
                    .operationName("PayUIRewardsSliderWidgetData")
                    .query(getAudiQuery())
                    .build();

            // The retryCount and timeout values go to the accessor as they are; this class runs no
            // retry loop or timer of its own.
            final AUDIV2Request audiv2Request = AUDIV2Request.builder()
                    .nativeDataProviderClientId(NativeDataProviderClientId.REWARDS_SLIDER_WIDGET)
                    .dataSource(DataSource.AUDI_V2)
                    .retryCount(2)
                    .timeout(10)
                    .audiInput(audiv2Input)
                    .region(AUDIRegion.DUB)
                    .build();

            //Execute AUDI request
            final AUDIV2Response audiResponse = accessor.read(audiv2Request);
            // Success and latency are emitted only after read returns without throwing, so a
            // failed call yields failure metrics and no latency sample.
            metricsPublisher.emitSuccessMetric("Service.AUDI", "REWARDS_SLIDER");
            long totalAudiTime = System.currentTimeMillis() - startTime;
            metricsPublisher.emitLatencyMetric("Service.AUDI", totalAudiTime, "REWARDS_SLIDER");
            return audiResponse;
        } catch (Exception e) {
            // Failures are recorded under the Fetch.AUDI prefix, while successes use Service.AUDI,
            // so the two outcomes appear under different metric names.
            metricsPublisher.emitFailureMetric("Fetch.AUDI", "REWARDS_SLIDER");
            metricsPublisher.emitExceptionMetric("Fetch.AUDI." + this.getClass().getSimpleName(), "REWARDS_SLIDER");
            // The original exception is kept as the cause, and the code is NETWORK_ERROR whether
            // the failure came from the read, the localization lookup or request building.
            throw new WidgetCreationException(WidgetErrorCode.NETWORK_ERROR, e);
        }
    }


    private Map<String, String> getAudiQueryInput(String clientType) {

        //Fetch localization
        final Localization localizationService = ShopKitProvider.getService(Localization.class);

        // The values are gathered in RewardsAudiQueryInput and flattened by toMap, which decides
        // the variable names that are sent.
        return RewardsAudiQueryInput.builder()
                .marketPlaceId(localizationService.getCurrentMarketplace().getObfuscatedId())
                .deviceType("mobile")
                .locale("en_IN")
                .clientType(clientType)
                .sessionId(CookieBridge.getCurrentSessionId())
                .build()
                .toMap();
    }

    /**
     * Static because the GraphQL document depends on no instance state; customerId is its only
     * required variable, and it selects cardType plus cardData with rewardsRelationship,
     * rewardsOfferCard and marketingBanner sections.
     */
    private static String getAudiQuery() {
        // The operationName set in fetchData must match the operation declared here,
        // PayUIRewardsSliderWidgetData, or the server cannot select it.
        return "query PayUIRewardsSliderWidgetData(\n" +
                "    $requestId: String\n" +
                "    $slateToken: String\n" +
                "    $customerId: String!\n" +
                "    $originalSessionId: String\n" +
                "    $clientType: String\n" +
                "  ) {\n" +
                "    PayUIRewardsSliderWidgetData(\n" +
                "      requestId: $requestId\n" +
                "      slateToken: $slateToken\n" +
                "      customerId: $customerId\n" +
                "      originalSessionId: $originalSessionId\n" +
                "      clientType: $clientType\n" +
                "    ) {\n" +
                "      cardType\n" +
                "      cardData {\n" +
                "        rewardsRelationship {\n" +
                "          heading\n" +
                "          customerId\n" +
                "          segmentParameters {\n" +
                "            iconUrl\n" +
                "            redirectionUrl\n" +
                "            title\n" +
                "            value\n" +
                "          }\n" +
                "        }\n" +
                "        rewardsOfferCard {\n" +
                "          ctaDetails {\n" +
                "            ctaLabel\n" +
                "            ctaStyle\n" +
                "            ctaRedirectionUrl\n" +
                "            isCtaDisabled\n" +
                "          }\n" +
                "          ctaAction {\n" +
                "            name\n" +
                "            COLLECT {\n" +
                "              rewardId\n" +
                "              rewardAdId\n" +
                "            }\n" +
                "            COPY_AND_REDIRECT {\n" +
                "              clipboardContent\n" +
                "              clipboardMessage\n" +
                "            }\n" +
                "          }\n" +
                "          cardProperties {\n" +
                "            cardRedirectionUrl\n" +
                "            cardLayoutType\n" +
                "          }\n" +
                "          callouts {\n" +
                "            title\n" +
                "            subTitle\n" +
                "            description\n" +
                "          }\n" +
                "          faceout {\n" +
                "            imageUrl\n" +
                "            imageDescriptionLabel\n" +
                "          }\n" +
                "          rewardsMetadata {\n" +
                "            rewardId\n" +
                "            rewardAdId\n" +
                "            dateLocked\n" +
                "          }\n" +
                "          customerMetadata {\n" +
                "            isPrimeMember\n" +
                "          }\n" +
                "          instrumentation {\n" +
                "            tableName\n" +
                "            metrics {\n" +
                "              metricName\n" +
                "              metricValue\n" +
                "            }\n" +
                "          }\n" +
                "        }\n" +
                "        marketingBanner {\n" +
                "          imageUrl\n" +
                "          redirectionUrl\n" +
                "        }\n" +
                "      }\n" +
                "    }\n" +
                "  }\n";
    }

}
