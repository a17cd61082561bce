package com.amazon.mobile.smash.ext.diagnosticsplatform.constants;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Values the diagnostics share: the mapper that turns result details into maps.
 */
public final class PlatformSharedConstants {
    public static final ObjectMapper oMapper = new ObjectMapper();

    private PlatformSharedConstants() {
    }
}
