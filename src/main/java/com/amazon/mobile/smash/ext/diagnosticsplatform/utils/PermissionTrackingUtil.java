package com.amazon.mobile.smash.ext.diagnosticsplatform.utils;

import java.util.EnumMap;
import java.util.Map;

/**
 * Which diagnostics permissions the user gave in this run of the app (none at start).
 */
public final class PermissionTrackingUtil {
    private static final Map<Permission, Boolean> GRANTED = new EnumMap<>(Permission.class);

    private PermissionTrackingUtil() {
    }

    public static synchronized boolean hasPermission(Permission permission) {
        return Boolean.TRUE.equals(GRANTED.get(permission));
    }

    public static synchronized void setPermission(Permission permission, boolean granted) {
        GRANTED.put(permission, granted);
    }
}
