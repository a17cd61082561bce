package com.amazon.mShop.payments.reactnative.tapandpaysdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.amazon.mShop.payments.reactnative.tapandpaysdk.exceptions.TapAndPayRNSdkException;

/**
 * The plugin's own device checks before a terminal is prepared; the SDK runs its full attestation
 * in the service process.
 */
public class AttestationUtil {

    public void executeLocalAttestions(Context context, String appFlavor) throws TapAndPayRNSdkException {
        if ("release".equals(appFlavor) && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            throw new TapAndPayRNSdkException("ERROR", "LOCAL_ATTESTATION_FAILURE", "Debuggable release build", null);
        }
    }
}
