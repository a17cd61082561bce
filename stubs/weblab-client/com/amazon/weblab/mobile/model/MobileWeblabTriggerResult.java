/* Stand-in for the mobile weblab client library (not served by any registry): the outcome of recording a trigger. */
package com.amazon.weblab.mobile.model;

public enum MobileWeblabTriggerResult {
    SUCCESSFUL,
    FAILED
}
