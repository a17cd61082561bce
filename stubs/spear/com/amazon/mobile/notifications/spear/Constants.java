// Stand-in for the notification platform (SPEAR) client library, which no registry serves: the
// protocol version the app reports to the push registration service.
package com.amazon.mobile.notifications.spear;

public final class Constants {
    public static final String SPEAR_VERSION = "1.0";

    private Constants() {
    }
}
