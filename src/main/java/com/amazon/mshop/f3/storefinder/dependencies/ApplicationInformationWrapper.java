/*
 * Lazily creates one shared instance that looks up the ApplicationInformation service through
 * ShopKitProvider and answers app and device questions from it. The build type is found by
 * checking beta first, then the debug flag, and falling back to "Release". The OS version comes
 * straight from Build.VERSION.RELEASE, not from the service.
 */
package com.amazon.mshop.f3.storefinder.dependencies;

import android.os.Build;

import com.amazon.core.services.applicationinformation.ApplicationInformation;
import com.amazon.platform.service.ShopKitProvider;

public class ApplicationInformationWrapper {
    private final ApplicationInformation applicationInformation;
    /**
     * Holds the single shared instance and stays null until the first getInstance call.
     */
    private static ApplicationInformationWrapper APPLICATION_INFORMATION_WRAPPER = null;

    private ApplicationInformationWrapper() {
        this.applicationInformation = ShopKitProvider.getService(ApplicationInformation.class);
    }

    public static ApplicationInformationWrapper getInstance() {
        if (APPLICATION_INFORMATION_WRAPPER == null) {
            APPLICATION_INFORMATION_WRAPPER = new ApplicationInformationWrapper();
        }
        return APPLICATION_INFORMATION_WRAPPER;
    }

    public boolean isInSafeMode() {
        return applicationInformation.isSafeMode();
    }

    public boolean isBetaVersion() {
        return applicationInformation.isBetaVersion();
    }

    /**
     * Beta takes priority over debug, so a beta build yields "Beta" whatever isDebugBuild returns.
     * MinervaServiceWrapper and NexusServiceWrapper send this string as their build-type field.
     */
    public String getAppBuildType() {
        if (isBetaVersion()) {
            return "Beta";
        } else if(isDebugBuild()) {
            return "Debug";
        } else {
            return "Release";
        }
    }

    public String getVersionName() {
        return applicationInformation.getVersionName();
    }

    public String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public boolean isDebugBuild() {
            // Always treated as a non-debug build.
            return false;
    }
}
