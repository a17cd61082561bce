package com.amazon.mshopweblabmetricshelper;

/**
 * The weblab operations whose latency is measured.
 */
public enum WeblabLatencyType {
    LatencyTypeAppstartupInit,
    LatencyTypeAppstartupGetTreatment,
    LatencyTypeAppstartupGetTreatmentWTrigger,
    LatencyTypeWrapperGetTreatment,
    LatencyTypeWrapperGetTreatmentWTrigger
}
