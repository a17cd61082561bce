/*
 * An AppError of kind "LoadingWebResourceError" built from a flat string map of details. The
 * Builder first records the app's package name from the context it is given, then adds one key per
 * with-call. build() requires a producer id and a requested URL but, unlike HttpResponseError, no
 * status code.
 */
package com.amazon.mShop.error;

import android.content.Context;

import com.amazon.mobile.error.log.AppError;
import com.amazon.mobile.error.log.AppErrorLogException;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A web page or resource that failed to load.
 */
public class LoadingWebResourceError extends AppError {
    LoadingWebResourceError(String producerId, Map<String, String> details) {
        super(producerId, "LoadingWebResourceError", details);
    }

    public static class Builder {
        private final Map<String, String> mDetails = new LinkedHashMap<>();
        private String mProducerId;

        /**
         * The package name goes in first, so it leads the insertion order of the details. The
         * context must not be null.
         */
        public Builder(Context context) {
            mDetails.put("package", context.getPackageName());
        }

        public Builder withProducerId(String producerId) {
            mProducerId = producerId;
            return this;
        }

        public Builder withClassName(String className) {
            return put("className", className);
        }

        public Builder withMethodName(String methodName) {
            return put("methodName", methodName);
        }

        public Builder withRequestedUrl(String url) {
            return put("requestedUrl", url);
        }

        public Builder withReferrerUrl(String url) {
            return put("referrerUrl", url);
        }

        /**
         * Stored as a decimal string, so a code of -2 becomes "-2".
         */
        public Builder withErrorCode(int errorCode) {
            return put("errorCode", String.valueOf(errorCode));
        }

        public Builder withIsMainFrame(boolean isMainFrame) {
            return put("isMainFrame", String.valueOf(isMainFrame));
        }

        public Builder withErrorDescription(String description) {
            return put("errorDescription", description);
        }

        public Builder withMimeType(String mimeType) {
            return put("mimeType", mimeType);
        }

        public Builder withSceneId(String sceneId) {
            return put("sceneId", sceneId);
        }

        private Builder put(String key, String value) {
            mDetails.put(key, value);
            return this;
        }

        /**
         * @throws AppErrorLogException when the producer or the requested URL is missing
         */
        public LoadingWebResourceError build() throws AppErrorLogException {
            // Only non-null values count, so passing null to withRequestedUrl makes build() throw.
            // The package key is always set by the constructor and is not checked.
            if (mProducerId == null || mDetails.get("requestedUrl") == null) {
                throw new AppErrorLogException("A producer id and a requested URL are required");
            }
            return new LoadingWebResourceError(mProducerId, mDetails);
        }
    }
}
