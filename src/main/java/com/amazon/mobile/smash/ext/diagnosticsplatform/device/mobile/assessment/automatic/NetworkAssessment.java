/*
 * Gathers the device's SIM and cellular network details and turns them into an
 * AutomaticAssessmentResult whose extras hold the details as a map. runAssessment wraps
 * buildNetworkResult, which checks three things in order before it queries the telephony services:
 * the diagnostics permission, an activity that handles calls, and airplane mode. When there is a
 * non-empty active-subscription list, each subscription is keyed by its slot index and only slots
 * 0 and 1 are read. Otherwise, on API 26 and later, each slot's state is read from
 * TelephonyManager. Any exception is counted in a metric, sent to the request's callback, and then
 * rethrown.
 */
package com.amazon.mobile.smash.ext.diagnosticsplatform.device.mobile.assessment.automatic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.amazon.mobile.smash.ext.MetricName;
import com.amazon.mobile.smash.ext.MetricsHelper;
import com.amazon.mobile.smash.ext.diagnosticsplatform.constants.PlatformSharedConstants;
import com.amazon.mobile.smash.ext.diagnosticsplatform.device.mobile.models.AutomaticAssessmentResult;
import com.amazon.mobile.smash.ext.diagnosticsplatform.device.mobile.models.NetworkDetails;
import com.amazon.mobile.smash.ext.diagnosticsplatform.device.mobile.models.SIMDetails;
import com.amazon.mobile.smash.ext.diagnosticsplatform.device.mobile.utils.ActivityUtils;
import com.amazon.mobile.smash.ext.diagnosticsplatform.device.mobile.utils.NetworkUtils;
import com.amazon.mobile.smash.ext.diagnosticsplatform.models.AssessmentRequest;
import com.amazon.mobile.smash.ext.diagnosticsplatform.utils.CallbackUtils;
import com.amazon.mobile.smash.ext.diagnosticsplatform.utils.Permission;
import com.amazon.mobile.smash.ext.diagnosticsplatform.utils.PermissionTrackingUtil;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Assess the predefined network parameters available for a device
 */
public class NetworkAssessment implements BaseMobileAssessment {

    /**
     * Get the network details
     * @param assessmentRequest - request object received from caller
     * @return result of assessment which will contain overall status, error description and
     * network details
     */
    @Override
    public AutomaticAssessmentResult runAssessment(final AssessmentRequest assessmentRequest) {
        // A successful build logs 0.0 to the metric and a failure logs 1.0 in the catch, so each
        // run normally records one sample.
        try {
            final AutomaticAssessmentResult result = buildNetworkResult(assessmentRequest);
            MetricsHelper.logCounter(MetricName.DIAGNOSTIC_PLATFORM_NETWORK_DETECTION_EXCEPTION,
                    "DiagnosticPlatform", 0.0);
            return result;
        } catch (Exception e) {
            MetricsHelper.logCounter(MetricName.DIAGNOSTIC_PLATFORM_NETWORK_DETECTION_EXCEPTION,
                    "DiagnosticPlatform", 1.0);
            // The error goes to the caller's callback before the exception is rethrown, so the
            // caller gets both the callback and the exception.
            assessmentRequest.getCallback().error(CallbackUtils.createErrorCallbackWithException(e.getMessage(),
                    e.getClass().getCanonicalName()));
            throw e;
        }
    }

    /**
     * The first failed check sets only a description, leaving status and extras unset. Status and
     * extras are filled in only when both the permission check and the calling check pass.
     */
    private AutomaticAssessmentResult buildNetworkResult(final AssessmentRequest assessmentRequest) {
        final AutomaticAssessmentResult automaticAssessmentResult = new AutomaticAssessmentResult();
        if (!isPhoneStatePermissionGranted()) {
            automaticAssessmentResult.setDescription("READ_PHONE_STATE permission was not granted by user");
        } else if (!hasCallingCapability(assessmentRequest)) {
            automaticAssessmentResult.setDescription("device is not capable of calling");
        } else {
            final NetworkDetails networkDetails = getNetworkDetails(assessmentRequest);
            automaticAssessmentResult.setStatus(getOverallNetworkStatus(networkDetails));
            automaticAssessmentResult.setDescription(networkDetails.getDescription());
            // Converts the NetworkDetails bean into a Map, so its SIM fields show up as generic
            // extras on the result.
            automaticAssessmentResult.setExtras(PlatformSharedConstants.oMapper.convertValue(networkDetails,
                    Map.class));
        }
        return automaticAssessmentResult;
    }

    private boolean isPhoneStatePermissionGranted() {
        return PermissionTrackingUtil.hasPermission(Permission.DIAGNOSTICS);
    }

    private NetworkDetails getNetworkDetails(final AssessmentRequest assessmentRequest) {
        // In airplane mode the details carry only a description with sim1 and sim2 null, so
        // getOverallNetworkStatus returns false.
        if (!ActivityUtils.isAirplaneModeOn(assessmentRequest.getContext(), getSDK_INT())) {
            return fetchNetworkDetails(assessmentRequest);
        }
        return NetworkDetails.builder().description("device was on airplane mode").build();
    }

    private NetworkDetails fetchNetworkDetails(final AssessmentRequest assessmentRequest) {
        final Optional<SubscriptionManager> subscriptionManager = getSubscriptionManager(assessmentRequest);
        final Optional<TelephonyManager> telephonyManager = getTelephonyManager(assessmentRequest);
        // Both system services must resolve; if either getSystemService call returns null, no SIM
        // is queried.
        if (subscriptionManager.isPresent() && telephonyManager.isPresent()) {
            return fetchNetworkDetails(subscriptionManager.get(), telephonyManager.get(), assessmentRequest);
        }
        return NetworkDetails.builder().description("TELEPHONY_SERVICE is not available").build();
    }

    @SuppressLint("MissingPermission")
    private NetworkDetails fetchNetworkDetails(final SubscriptionManager subscriptionManager,
            final TelephonyManager telephonyManager, final AssessmentRequest assessmentRequest) {
        final List<SubscriptionInfo> activeSubscriptionInfoList;
        // The permission is checked again here. Without it, the empty list sends execution to the
        // slot-state or no-SIM branch.
        if (isPhoneStatePermissionGranted()) {
            activeSubscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();
        } else {
            activeSubscriptionInfoList = Collections.emptyList();
        }
        // The subscription list can come back null; null and empty are treated alike. Below API 26
        // there is no per-slot getSimState(int), so the code reports that no SIM was found.
        if (activeSubscriptionInfoList != null && !activeSubscriptionInfoList.isEmpty()) {
            return getBothSIMInfo(activeSubscriptionInfoList, telephonyManager, assessmentRequest);
        } else if (getSDK_INT() >= Build.VERSION_CODES.O) {
            return getIndividualSIMInfo(telephonyManager, assessmentRequest);
        } else {
            return NetworkDetails.builder().description("No SIM card is detected in device").build();
        }
    }

    @SuppressLint({"MissingPermission", "NewApi"})
    private NetworkDetails getBothSIMInfo(final List<SubscriptionInfo> activeSubscriptionInfoList,
            final TelephonyManager telephonyManager, final AssessmentRequest assessmentRequest) {
        // Collectors.toMap throws IllegalStateException on duplicate keys, so two subscriptions
        // with the same slot index would fail the assessment through runAssessment's catch.
        final Map<Integer, SIMDetails> subscriptionInfoMap =
                activeSubscriptionInfoList
                        .stream()
                        .collect(Collectors
                                .toMap(SubscriptionInfo::getSimSlotIndex,
                                        info -> buildSIMDetails(info, telephonyManager, assessmentRequest)));
        // Only slots 0 and 1 are read, and subscriptions in any other slot are dropped. For
        // example, a single subscription in slot 1 gives sim1 the text "No SIM detected in primary
        // slot" and builds sim2 from that subscription.
        final Integer firstSlotIndex = 0;
        final SIMDetails simDetails1 = subscriptionInfoMap.containsKey(firstSlotIndex)
                ? subscriptionInfoMap.get(firstSlotIndex)
                : buildSIMDetailWithState("No SIM detected in primary slot");
        final Integer secondSlotIndex = 1;
        final SIMDetails simDetails2 = subscriptionInfoMap.containsKey(secondSlotIndex)
                ? subscriptionInfoMap.get(secondSlotIndex)
                : buildSIMDetailWithState("No SIM detected in secondary slot");
        return NetworkDetails.builder().sim1(simDetails1).sim2(simDetails2).build();
    }

    /**
     * Builds a SIMDetails that carries only the state text, without setting isSimAvailable; it is
     * used for both empty-slot messages.
     */
    private SIMDetails buildSIMDetailWithState(final String simDetectedInPrimarySlot) {
        return SIMDetails.builder().simState(simDetectedInPrimarySlot).build();
    }

    @SuppressLint("MissingPermission")
    private SIMDetails buildSIMDetails(final SubscriptionInfo subscriptionInfo,
            final TelephonyManager telephonyManager, final AssessmentRequest assessmentRequest) {
        // The carrier name may be null and is kept as null, which isSIMActivated then counts as
        // active.
        final String operatorName = subscriptionInfo.getCarrierName() != null ? subscriptionInfo
                .getCarrierName().toString() : null;
        if (isPhoneStatePermissionGranted()) {
            // Country and operator come from the subscription, but network type and phone type
            // come from the shared TelephonyManager, so both slots get the same values for those
            // two fields.
            return SIMDetails.builder()
                    .isSimAvailable(true)
                    .simCountryCode(subscriptionInfo.getCountryIso())
                    .operatorName(operatorName)
                    .simState(isSIMActivated(operatorName) ? "SIM active" : "SIM not active")
                    .networkType(getNetworkTypeString(telephonyManager.getNetworkType()))
                    .phoneType(getPhoneTypeString(telephonyManager.getPhoneType()))
                    .build();
        } else {
            // Without the permission, isSimAvailable is false, so this slot does not count toward
            // the overall status.
            return SIMDetails.builder().isSimAvailable(false).build();
        }
    }

    /**
     * Used by the slot-state path: every field comes from the default TelephonyManager and the
     * state is always "SIM active". As a result, two ready slots produce identical details.
     */
    @SuppressLint("MissingPermission")
    private SIMDetails buildSIMDetails(final TelephonyManager telephonyManager) {
        if (isPhoneStatePermissionGranted()) {
            return SIMDetails.builder()
                    .isSimAvailable(true)
                    .simCountryCode(telephonyManager.getSimCountryIso())
                    .operatorName(telephonyManager.getSimOperatorName())
                    .simState("SIM active")
                    .networkType(getNetworkTypeString(telephonyManager.getNetworkType()))
                    .phoneType(getPhoneTypeString(telephonyManager.getPhoneType()))
                    .build();
        } else {
            return SIMDetails.builder().isSimAvailable(false).build();
        }
    }

    private NetworkDetails getIndividualSIMInfo(final TelephonyManager telephonyManager,
            final AssessmentRequest assessmentRequest) {
        final SIMDetails simDetails1 = getSIMInfo(telephonyManager, 0);
        final SIMDetails simDetails2 = getSIMInfo(telephonyManager, 1);
        return NetworkDetails.builder().sim1(simDetails1).sim2(simDetails2).build();
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private SIMDetails getSIMInfo(final TelephonyManager telephonyManager, final int slotIndex) {
        // Only SIM_STATE_READY yields full details. Any other state gets an explanatory state
        // text, and isSimAvailable is left unset.
        if (telephonyManager.getSimState(slotIndex) == TelephonyManager.SIM_STATE_READY) {
            return buildSIMDetails(telephonyManager);
        } else {
            return SIMDetails.builder().simState("SIM is not in ready state therefore can't fetch info").build();
        }
    }

    private Optional<SubscriptionManager> getSubscriptionManager(final AssessmentRequest assessmentRequest) {
        return Optional.ofNullable((SubscriptionManager) assessmentRequest.getContext()
                .getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE));
    }

    private boolean hasCallingCapability(final AssessmentRequest assessmentRequest) {
        // An ACTION_CALL intent with an empty tel: URI. The device counts as able to call when at
        // least one activity resolves it under MATCH_DEFAULT_ONLY, which requires activities that
        // declare CATEGORY_DEFAULT.
        final Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"));
        final List queryIntentActivities = assessmentRequest.getContext().getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return !(queryIntentActivities.isEmpty());
    }

    private Optional<TelephonyManager> getTelephonyManager(final AssessmentRequest assessmentRequest) {
        return Optional.ofNullable((TelephonyManager) assessmentRequest.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE));
    }

    private String getNetworkTypeString(final int networkType) {
        // Network type codes that are missing from NetworkUtils.networkTypeStringMap fall back to
        // "UNKNOWN".
        return NetworkUtils.networkTypeStringMap.getOrDefault(networkType, "UNKNOWN");
    }

    private String getPhoneTypeString(final int phoneType) {
        // Only GSM gets a name; CDMA, SIP and PHONE_TYPE_NONE all map to "UNKNOWN".
        return phoneType == TelephonyManager.PHONE_TYPE_GSM ? "GSM" : "UNKNOWN";
    }

    private boolean isSIMActivated(final String operatorName) {
        // An operator name containing "emergency" in any case, such as "Emergency calls only",
        // counts as not active, while a null name counts as active. Locale.ROOT keeps the
        // lowercasing independent of the device locale.
        return operatorName == null || !operatorName.toLowerCase(Locale.ROOT).contains("emergency");
    }

    private boolean getOverallNetworkStatus(final NetworkDetails networkDetails) {
        // The status is true when either slot reports an available SIM. For example, sim1
        // unavailable and sim2 available gives true, and both null (the airplane-mode case) gives
        // false.
        return (networkDetails.getSim1() != null && networkDetails.getSim1().isSimAvailable()) ||
                (networkDetails.getSim2() != null && networkDetails.getSim2().isSimAvailable());
    }

    /**
     * Reads the platform API level that decides which airplane-mode check and which SIM path are
     * used.
     */
    private int getSDK_INT() {
        return Build.VERSION.SDK_INT;
    }
}
