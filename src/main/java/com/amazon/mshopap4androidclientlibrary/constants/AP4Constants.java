package com.amazon.mshopap4androidclientlibrary.constants;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Constants of the payment-UI URL interception.
 */
public final class AP4Constants {
    /**
     * Schemes whose URLs the interceptor looks at.
     */
    public static final List<String> URL_INTERCEPTION_SCHEME = Collections.unmodifiableList(Arrays.asList("https", "http"));

    /**
     * Use cases whose EAP pages keep their preload tag.
     */
    public static final List<String> urlInterceptionUseCaseDenyList = Collections.unmodifiableList(Arrays.asList("DEEP_INTENT"));

    private AP4Constants() {
    }

    /**
     * How a transaction-history contact URL is rewritten: some query parameters are dropped,
     * others move into the fragment the page reads.
     */
    public static final class TransactionHistoryUrlConstants {
        public static final List<String> QUERY_PARAMS_TO_REMOVE = Collections.unmodifiableList(Arrays.asList("ref_", "pf_rd_r"));
        public static final List<String> QUERY_PARAMS_TO_CONVERT = Collections.unmodifiableList(Arrays.asList("ingress", "useCase", "stitchingId", "contactId"));

        private TransactionHistoryUrlConstants() {
        }
    }
}
