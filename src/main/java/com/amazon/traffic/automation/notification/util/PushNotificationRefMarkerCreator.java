/*
 * Builds push-notification ref-marker strings: "pn_<id>_r" for received and "pn_<id>_t" for
 * go-to-app. A null message bus id gives "pn_general_r" or "pn_general_t".
 */
package com.amazon.traffic.automation.notification.util;

public class PushNotificationRefMarkerCreator {

    public static String getReceivedRefMarker( String messageBusId ) {
        if ( messageBusId != null ) {
            return "pn_" + messageBusId + "_r";
        } else {
            return "pn_general_r";
        }
    }

    public static String getGoToAppRefMarker( String messageBusId ) {
        if ( messageBusId != null ) {
            return "pn_" + messageBusId + "_t";
        } else {
            return "pn_general_t";
        }

    }

}
