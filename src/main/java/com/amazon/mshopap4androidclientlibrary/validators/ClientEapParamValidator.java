/*
 * Rejects EapParams that lack a use case, an ingress or a stitching id. The checks run in that
 * order and throw on the first gap with INVALID_INPUT. transactionType and clientContext may be
 * null.
 */
package com.amazon.mshopap4androidclientlibrary.validators;

import com.amazon.mshopap4androidclientlibrary.exception.ValidationException;
import com.amazon.mshopap4androidclientlibrary.model.EapParams;
import com.amazon.mshopap4androidclientlibrary.model.ErrorCode;

/**
 * Checks the parameters an integration partner passes before a page URL is made from them.
 */
public final class ClientEapParamValidator {
    private ClientEapParamValidator() {
    }

    public static void validateEapParams(EapParams eapParams) throws ValidationException {
        if (eapParams.getUseCase() == null) {
            throw new ValidationException("useCase is required", ErrorCode.INVALID_INPUT);
        }
        if (eapParams.getIngress() == null) {
            throw new ValidationException("ingress is required", ErrorCode.INVALID_INPUT);
        }
        // An empty "" fails like null, while a whitespace-only value such as " " is accepted.
        if (eapParams.getStitchingId() == null || eapParams.getStitchingId().isEmpty()) {
            throw new ValidationException("stitchingId is required", ErrorCode.INVALID_INPUT);
        }
    }
}
