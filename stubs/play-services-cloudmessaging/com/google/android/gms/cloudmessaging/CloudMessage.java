// Stand-in for Google Play services' cloud message (play-services-cloudmessaging, not served on
// Maven Central): the message intent the push service delivered, as the messaging library builds it.
package com.google.android.gms.cloudmessaging;

import android.content.Intent;

public class CloudMessage {
    private final Intent intent;

    public CloudMessage(final Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
