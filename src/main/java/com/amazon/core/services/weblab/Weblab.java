package com.amazon.core.services.weblab;

/**
 * A weblab of the weblab service: its treatment, with or without recording a trigger.
 */
public interface Weblab {

    String getTreatment();

    void trigger();

    String triggerAndGetTreatment();
}
