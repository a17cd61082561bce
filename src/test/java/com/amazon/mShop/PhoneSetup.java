package com.amazon.mShop;

import android.os.Process;

import androidx.work.impl.WorkManagerImpl;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowStorageManager;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/**
 * The phone every test starts the app on (Robolectric runs it before it creates the application):
 * it has a primary storage volume, the emulated internal shared storage, as a phone has, and, as in
 * a new process, no WorkManager yet (the app sets it up on demand).
 */
public class PhoneSetup implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        // The volume list is the storage manager's, shared by its instances (and emptied after each test).
        new ShadowStorageManager().addStorageVolume(new StorageVolumeBuilder("emulated", new File("/storage/emulated/0"),
                "Internal shared storage", Process.myUserHandle(), "mounted")
                .setIsPrimary(true).setIsEmulated(true).setFsUuid(null).build());
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDelegatedInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
    }
}
