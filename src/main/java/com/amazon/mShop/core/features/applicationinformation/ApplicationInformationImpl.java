package com.amazon.mShop.core.features.applicationinformation;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.amazon.core.services.applicationinformation.ApplicationInformation;
import com.amazon.mShop.crm.CrashRecoveryModule;
import com.amazon.mShop.crm.SafeMode;
import com.amazon.mShop.platform.AndroidPlatform;
import com.amazon.mShop.startup.AppStartTimeline;

import java.util.Locale;

/**
 * Build facts from the installed package, and the state of the start.
 */
public class ApplicationInformationImpl implements ApplicationInformation {

    @Override
    public boolean isBetaVersion() {
        final String versionName = getVersionName();
        return versionName != null && versionName.toLowerCase(Locale.US).contains("beta");
    }

    @Override
    public String getVersionName() {
        final PackageInfo info = packageInfo();
        return info != null ? info.versionName : null;
    }

    /** Whether crash recovery has the app start in safe mode. */
    @Override
    public boolean isSafeMode() {
        return CrashRecoveryModule.getInstance().getSafeModeInfo().getStage() != SafeMode.SafeModeStage.SAFE;
    }

    @Override
    public boolean isAppStartUpComplete() {
        return AppStartTimeline.isAppStartupComplete();
    }

    /** The build's revision: its version code. */
    @Override
    public String getBrazilRevisionNumber() {
        final PackageInfo info = packageInfo();
        return info != null ? String.valueOf(info.getLongVersionCode()) : null;
    }

    /** The build is not a preloaded one, so it carries no associate tag. */
    @Override
    public String getPreloadAssociateTag() {
        return null;
    }

    private static PackageInfo packageInfo() {
        final Context context = AndroidPlatform.getInstance().getApplicationContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
