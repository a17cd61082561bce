package com.amazon.mshopap4androidclientlibrary.provider;

import com.amazon.mshopap4androidclientlibrary.model.UseCase;

import java.util.UUID;

/**
 * Generates the secure-storage keys under which the library keeps data for a page.
 */
public final class KeyProvider {
    private KeyProvider() {
    }

    /**
     * @return a new key "useCase_dataType_uuid"; every call gives another key.
     */
    public static String generateKey(UseCase useCase, String dataType) {
        return useCase + "_" + dataType + "_" + UUID.randomUUID();
    }
}
