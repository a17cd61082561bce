/*
 * An AppError of kind "HttpResponseError" whose details are a flat string map. The nested Builder
 * fills that map through chained with-calls, one key per call. build() then checks that the
 * producer id, the requested URL and the status code are present before making the error.
 */
package com.amazon.mShop.error;

import com.amazon.mobile.error.log.AppError;
import com.amazon.mobile.error.log.AppErrorLogException;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An HTTP error status a web page or resource came back with.
 */
public class HttpResponseError extends AppError {
    HttpResponseError(String producerId, Map<String, String> details) {
        super(producerId, "HttpResponseError", details);
    }


    public static class Builder {
        /**
         * Insertion order is kept, so details appear in the order the with-calls were made.
         * Calling the same with-call again replaces the value but keeps its first position.
         */
        private final Map<String, String> mDetails = new LinkedHashMap<>();
        private String mProducerId;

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

        public Builder withIsMainFrame(boolean isMainFrame) {
            return put("isMainFrame", String.valueOf(isMainFrame));
        }

        /**
         * Stored as a decimal string, so a status of 404 becomes "404". This makes build() treat
         * it as present once set.
         */
        public Builder withStatusCode(int statusCode) {
            return put("statusCode", String.valueOf(statusCode));
        }

        public Builder withReasonPhrase(String reasonPhrase) {
            return put("reasonPhrase", reasonPhrase);
        }

        public Builder withMimeType(String mimeType) {
            return put("mimeType", mimeType);
        }

        public Builder withRequestId(String requestId) {
            return put("requestId", requestId);
        }

        public Builder withSceneId(String sceneId) {
            return put("sceneId", sceneId);
        }

        public Builder withHeaders(Map<String, String> headers) {
            // Each header gets its own "header."-prefixed key, so Content-Type becomes
            // "header.Content-Type". The map passed in must not be null, and a header named like a
            // plain detail cannot overwrite it.
            for (Map.Entry<String, String> header : headers.entrySet()) {
                put("header." + header.getKey(), header.getValue());
            }
            return this;
        }

        private Builder put(String key, String value) {
            mDetails.put(key, value);
            return this;
        }

        /**
         * @throws AppErrorLogException when the producer, URL or status code is missing
         */
        public HttpResponseError build() throws AppErrorLogException {
            // Presence means a non-null value, so withRequestedUrl(null) still counts as missing.
            // A status code is never null once withStatusCode is called.
            if (mProducerId == null || mDetails.get("requestedUrl") == null || mDetails.get("statusCode") == null) {
                throw new AppErrorLogException("A producer id, a requested URL and a status code are required");
            }
            return new HttpResponseError(mProducerId, mDetails);
        }
    }
}
