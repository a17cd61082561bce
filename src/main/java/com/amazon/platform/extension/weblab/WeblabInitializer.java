package com.amazon.platform.extension.weblab;

import java.util.Map;

/**
 * Builds the table of platform weblabs, keyed by name or by resource id.
 */
public interface WeblabInitializer {

    Map<Object, Weblab> initializeWeblabs(WeblabFactory factory);
}
