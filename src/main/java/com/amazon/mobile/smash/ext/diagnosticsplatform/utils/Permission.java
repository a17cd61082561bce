package com.amazon.mobile.smash.ext.diagnosticsplatform.utils;

/**
 * Permissions the user gives the diagnostics.
 */
public enum Permission {
    DIAGNOSTICS
}
