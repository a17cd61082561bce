package com.amazon.mShop;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.os.Process;

import androidx.work.impl.WorkManagerImpl;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowStorageManager;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Constructor;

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

    /** The parameters the phone hands a job: its id and extras. */
    public static JobParameters jobParameters(JobInfo job) throws Exception {
        Constructor<?> constructor = null;
        for (Constructor<?> candidate : JobParameters.class.getDeclaredConstructors()) {
            if (constructor == null || candidate.getParameterCount() > constructor.getParameterCount()) {
                constructor = candidate;
            }
        }
        final Class<?>[] types = constructor.getParameterTypes();
        final Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (types[i] == PersistableBundle.class) {
                args[i] = job.getExtras();
            } else if (types[i] == Bundle.class) {
                args[i] = job.getTransientExtras();
            } else if (types[i] == int.class) {
                // (IBinder callback, String namespace, int jobId, ...)
                args[i] = i == 2 ? job.getId() : 0;
            } else if (types[i] == boolean.class) {
                args[i] = false;
            }
        }
        constructor.setAccessible(true);
        return (JobParameters) constructor.newInstance(args);
    }
}
