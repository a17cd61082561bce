/* Sign-in stand-in (identity account manager and tokens): the sign-in service's environment. */
package com.amazon.identity.auth.device.env;

public final class EnvironmentUtils {
    private EnvironmentUtils() {
    }

    /** The stand-in runs as the production environment unless the system property says otherwise. */
    public static String getCurrentEnvironmentString() {
        return System.getProperty("identity.environment", "prod");
    }
}
