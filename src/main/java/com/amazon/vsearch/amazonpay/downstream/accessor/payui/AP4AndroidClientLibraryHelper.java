/*
 * Returns one AP4EAPAndroidClient per process using a holder class. The nested class is
 * initialized on the first call, and JVM class initialization makes that creation happen exactly
 * once without explicit locking.
 */
package com.amazon.vsearch.amazonpay.downstream.accessor.payui;

import androidx.annotation.NonNull;

import com.amazon.mshopap4androidclientlibrary.client.AP4EAPAndroidClient;

/**
 * A Wrapper over AP4EAPAndroidClientSingletonInstance
 */
public class AP4AndroidClientLibraryHelper {

    @NonNull
    public static AP4EAPAndroidClient getAP4EAPAndroidClientInstance() {
        return AP4EAPAndroidClientSingletonInstance.ap4EAPAndroidClient;
    }

    private static class AP4EAPAndroidClientSingletonInstance {
        private static final AP4EAPAndroidClient ap4EAPAndroidClient = new AP4EAPAndroidClient();
    }
}
