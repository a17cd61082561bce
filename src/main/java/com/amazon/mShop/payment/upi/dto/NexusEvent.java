/*
 * A plain holder of one event's string fields. Lombok generates a getter and setter for each;
 * NexusUtil fills them and serializes the fields.
 */
package com.amazon.mShop.payment.upi.dto;

import lombok.Getter;
import lombok.Setter;

/**
 * One Nexus event of the UPI intent handler; NexusUtil serializes its fields.
 */
@Getter
@Setter
public class NexusEvent {
    private String timestamp;
    private String messageId;
    private String pageType;
    private String usecaseName;
    private String action;
    private String operationName;
    private String responseStatus;
    private String reason;
    private String stitchingId;
    private String applicationSource;
    /**
     * Milliseconds as text, left null when the step measures none.
     */
    private String operationLatency;
    private String intentScheme;
    private String intentHost;
    private String paymentInstrument;
    private String operationSource;
}
