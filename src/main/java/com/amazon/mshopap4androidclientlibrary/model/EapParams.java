package com.amazon.mshopap4androidclientlibrary.model;

import lombok.Builder;
import lombok.Getter;

/**
 * Parameters handed by an integration partner for one EAP page load; stored as JSON in secure
 * storage and encoded into the page URL.
 */
@Getter
@Builder
public class EapParams {
    private final UseCase useCase;
    private final Ingress ingress;
    private final TransactionType transactionType;
    private final String stitchingId;
    private final String clientContext;
}
