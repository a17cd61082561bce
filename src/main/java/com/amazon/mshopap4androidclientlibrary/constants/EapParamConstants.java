package com.amazon.mshopap4androidclientlibrary.constants;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Constants of the EAP parameters.
 */
public final class EapParamConstants {
    /**
     * Use cases whose cached EAP page must not load the bundled assets.
     */
    public static final List<String> loadAssetsUseCaseDenyList = Collections.unmodifiableList(Arrays.asList("DEEP_INTENT"));

    private EapParamConstants() {
    }
}
