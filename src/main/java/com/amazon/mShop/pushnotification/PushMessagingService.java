package com.amazon.mShop.pushnotification;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * The app's messaging service: the push service hands it each new token, which is registered
 * through {@link PushTokenRegistrationOrchestrator}, and each message, whose data go as intent
 * extras to {@link PushReceivedOrchestrator#handlePush}.
 */
public class PushMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        PushTokenRegistrationOrchestrator.getInstance().register(getApplicationContext(), token);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Intent intent = new Intent();
        for (Map.Entry<String, String> entry : message.getData().entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        new PushReceivedOrchestrator().handlePush(getApplicationContext(), intent);
    }
}
