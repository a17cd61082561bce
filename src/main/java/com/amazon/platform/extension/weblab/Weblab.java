package com.amazon.platform.extension.weblab;

/**
 * A weblab as the platform hands it out: its current treatment, with or without a trigger.
 */
public interface Weblab {

    String getName();

    String getTreatment();

    void trigger();

    String triggerAndGetTreatment();
}
