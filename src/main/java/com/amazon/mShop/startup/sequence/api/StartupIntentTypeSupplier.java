package com.amazon.mShop.startup.sequence.api;

/**
 * An activity that knows what its launching intent asks for.
 */
public interface StartupIntentTypeSupplier {

    StartupIntentType getStartupIntentType();
}
