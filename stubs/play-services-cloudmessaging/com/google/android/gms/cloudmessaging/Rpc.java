// Stand-in for Google Play services' cloud-messaging link (play-services-cloudmessaging, not
// served on Maven Central), with the members the messaging library calls: the app tells Play
// services a message was handled. There is no Play services process here, so the task completes
// at once.
package com.google.android.gms.cloudmessaging;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class Rpc {
    private final Context context;

    public Rpc(final Context context) {
        this.context = context;
    }

    public Task<Void> messageHandled(final CloudMessage message) {
        return Tasks.forResult(null);
    }
}
