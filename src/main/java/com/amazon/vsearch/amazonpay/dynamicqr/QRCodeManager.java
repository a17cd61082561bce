/*
 * Classifies scanned QR strings by prefix, substring or a parsed "type" field, and logs a
 * detection metric to both PMET and NEXUS whenever a check matches. Dynamic detection and URL
 * lookup share getValueFromDictionary, which reads the whole string as '&'-separated key=value
 * pairs.
 */
package com.amazon.vsearch.amazonpay.dynamicqr;

import android.text.TextUtils;

import com.amazon.vsearch.amazonpay.logging.Logger;
import com.google.common.base.Splitter;

import java.util.Optional;

public class QRCodeManager {
    public static Boolean isDynamicQRCode(final String qrString) {
        if (!TextUtils.isEmpty(qrString)) {
            final Optional<String> type = getValueFromDictionary(qrString, "type");
            if (type.isPresent() && "dynamic".equals(type.get())) {
                Logger.PMET.logScanPayDynamicQRDetected();
                Logger.NEXUS.LogScanPayDynamicQRDetected();
                return true;
            }
        }
        return false;
    }

    public static Boolean isP2MQRCode(final String qrString) {
        // The marker is matched anywhere in the string, not only as a separate query parameter.
        if (!TextUtils.isEmpty(qrString) && qrString.contains("amzn_tp=p2m")) {
            Logger.PMET.logScanPayP2MQRDetected();
            Logger.NEXUS.LogP2MQRCodeDetected();
            return true;
        }
        return false;
    }

    public static Boolean isProQRCode(final String qrString) {
        if (!TextUtils.isEmpty(qrString) && qrString.contains("amzn_mt=pro")) {
            Logger.PMET.logScanPayProQRDetected();
            Logger.NEXUS.LogProQRCodeDetected();
            return true;
        }
        return false;
    }

    public static Boolean isAutopayMandateQRCode(final String qrString) {
        if (!TextUtils.isEmpty(qrString) && qrString.startsWith("upi://mandate")) {
            Logger.PMET.logScanPayAutopayMandateQRDetected();
            Logger.NEXUS.LogAutopayMandateQRCodeDetected();
            return true;
        }
        return false;
    }

    public static String getDynamicQRCodeURL(final String qrString) {
        // Unlike the checks above, there is no empty test here; a null string makes Guava's split
        // throw, which is caught, so the result is null after both no-URL metrics are logged.
        final Optional<String> urlString = getValueFromDictionary(qrString, "url");
        if (urlString.isPresent()) {
            return urlString.get();
        }
        Logger.PMET.logScanPayDynamicQRNoURL();
        Logger.NEXUS.LogScanPayDynamicQRNoURL();
        return null;
    }

    public static Boolean doesQRStringStartsWithUPIIntent(final String qrString) {
        return !TextUtils.isEmpty(qrString) ? qrString.startsWith("upi://") : false;
    }

    // Parses "key=value" pairs separated by '&' and returns the value for the given key
    static Optional<String> getValueFromDictionary(final String qrString, final String key){
        try {
            // Guava's map splitter throws when an entry does not split into exactly one key and
            // one value, or when a key repeats, so "a=b=c", "key=" and "type=x&type=y" all land in
            // the catch.
            return Optional.ofNullable(Splitter.on("&")
                    .omitEmptyStrings()
                    .withKeyValueSeparator(Splitter.on("=")
                            .trimResults()
                            .omitEmptyStrings())
                    .split(qrString).get(key));
        } catch (final Exception e) {
            // Only the exception's simple class name is logged; the caller just sees an empty
            // Optional.
            Logger.PMET.logScanPayScanCodeException(e.getClass().getSimpleName());
        }
        return Optional.empty();
    }

    public static Boolean doesQRStringStartsWithBharatQRIntent(final String qrString) {
        return !TextUtils.isEmpty(qrString) ? qrString.startsWith("000201") : false;
    }

    public static Boolean doesQRStringStartsWithRedirectUrlPrefix(final String qrString) {
        // http
        // https
        return !TextUtils.isEmpty(qrString) ? qrString.startsWith("http") : false;
    }

}
