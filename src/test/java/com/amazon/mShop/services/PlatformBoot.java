package com.amazon.mShop.services;

import android.app.Application;

import com.amazon.mShop.latency.StartupLatencyLogger;
import com.amazon.mShop.platform.AndroidPlatform;
import com.amazon.platform.extension.core.AppStartListener;
import com.amazon.platform.extension.ExecutableFactory;
import com.amazon.platform.extension.RegistryFactory;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit2.ExtensionInitializerImpl;
import com.amazon.shopkit2.ServiceRegistryInitializer;
import com.amazon.stubs.keystore.SoftwareAndroidKeyStoreProvider;

/**
 * Test helper: boots the platform as the application's onCreate lays it out (the service registry's
 * map, the extension registry, the app-start listeners, the activity-lifecycle listeners), and installs the software key store the
 * device's framework would provide.
 */
public final class PlatformBoot {
    private PlatformBoot() {
    }

    public static void boot(final Application application) {
        SoftwareAndroidKeyStoreProvider.install();
        AndroidPlatform.getInstance().setApplicationContext(application);
        final StartupLatencyLogger logger = new StartupLatencyLogger();
        try {
            // The registry's own map (its essential listeners are not all written yet).
            final java.lang.reflect.Method fill = ServiceRegistryInitializer.class.getDeclaredMethod("initializeServiceMap");
            fill.setAccessible(true);
            fill.invoke(ServiceRegistryInitializer.INSTANCE);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ShopKitProvider.initServiceRegistry(ServiceRegistryInitializer.INSTANCE.getServiceMap());
        new ExtensionInitializerImpl(logger).initialize();
        for (final AppStartListener listener : new ExecutableFactory<AppStartListener>("com.amazon.platform.core.app-start", "class")
                .getExecutables(RegistryFactory.getRegistry())) {
            listener.onAppStarting(application);
        }
        for (final Application.ActivityLifecycleCallbacks callbacks : new ExecutableFactory<Application.ActivityLifecycleCallbacks>(
                "com.amazon.platform.core.activity-lifecycle-events", "class").getExecutables(RegistryFactory.getRegistry())) {
            application.registerActivityLifecycleCallbacks(callbacks);
        }
    }
}
