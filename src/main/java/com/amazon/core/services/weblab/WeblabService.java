/*
 * Weblab treatments looked up by name with a fallback default. The variants either record a
 * trigger or do not, and some cache the treatment for app start. Registered weblabs can be listed
 * or added, and listeners can follow syncs.
 */
package com.amazon.core.services.weblab;

import java.util.Map;
import java.util.Set;

/**
 * Weblab treatments of the app.
 */
public interface WeblabService {

    Weblab getWeblab(String weblabName, String defaultTreatment);

    String getTreatmentAndCacheForAppStartWithoutTrigger(String weblabName, String defaultTreatment);

    String getTreatmentAndCacheForAppStartWithTrigger(String weblabName, String defaultTreatment);

    String getTreatmentWithoutTrigger(String weblabName, String defaultTreatment);

    String getTreatmentWithoutTriggerOnlyForWeblabUpdatesTrackerModule(String weblabName, String defaultTreatment);

    /**
     * WeblabUtils calls this variant, and the miniTV feature checks compare its result with T1.
     */
    String getTreatmentWithTrigger(String weblabName, String defaultTreatment);

    /** Weblab name to current treatment, for every registered weblab. */
    Map<String, String> getAllRegisteredWeblabs();

    Set<String> getRegisteredWeblabNames();

    /**
     * Declares IllegalArgumentException for a name or treatment it refuses.
     */
    boolean addWeblab(String name, String treatment) throws IllegalArgumentException;

    void addWeblabSyncListener(WeblabSyncListener listener);

    void removeWeblabSyncListener(WeblabSyncListener listener);
}
