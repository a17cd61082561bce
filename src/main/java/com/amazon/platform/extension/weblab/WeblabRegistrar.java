package com.amazon.platform.extension.weblab;

/**
 * Handed to a WeblabProvider to add its weblabs.
 */
public interface WeblabRegistrar {

    void addWeblab(String weblabName, String fallbackTreatmentName);

    void addWeblab(String weblabName, String alias, String fallbackTreatmentName);
}
