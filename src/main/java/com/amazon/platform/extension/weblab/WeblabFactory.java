package com.amazon.platform.extension.weblab;

/**
 * Creates the Weblab object of a weblab name.
 */
public interface WeblabFactory {

    Weblab newWeblab(String name, String defaultTreatment);
}
