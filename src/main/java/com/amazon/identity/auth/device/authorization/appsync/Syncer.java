/*
 * Keeps the locally stored AppInfo rows in line with the app info that mAppIdentifier derives for
 * installed packages. Each public sync method pairs a package's stored row (from
 * AppInfoDataSource) with a freshly derived record and hands both to the private three-argument
 * syncAppWithDevice. That method decides whether to delete, insert, update in place, or delete and
 * re-insert. mAppIdentifier is static state read by every sync path; setAppIdentifier swaps it and
 * falls back to a FirstPartyAppIdentifier when given null.
 */
package com.amazon.identity.auth.device.authorization.appsync;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.amazon.identity.auth.device.appid.AbstractAppIdentifier;
import com.amazon.identity.auth.device.authorization.appid.FirstPartyAppIdentifier;
import com.amazon.identity.auth.device.dataobject.AppInfo;
import com.amazon.identity.auth.device.datastore.AppInfoDataSource;
import com.amazon.identity.auth.map.device.utils.MAPLog;

import java.util.List;

public final class Syncer
{
    private static final String PII_LOG_TAG = "com.amazon.identity.auth.device.authorization.appsync.Syncer";
    
    private static AbstractAppIdentifier mAppIdentifier = new FirstPartyAppIdentifier();
    
    /**
     * Throwing here keeps the class usable only through its static methods, even if the
     * constructor is reached by reflection.
     */
    private Syncer() throws RuntimeException {
        throw new RuntimeException("This class is not instantiable!");
    }
    
    /**
     * The result is true whenever a delete or write was attempted and false when there was nothing
     * to do; the outcome of insertOrUpdate is only logged, not returned.
     */
    public static boolean syncAppWithDevice(final String s, final Context context) {
        MAPLog.pii(PII_LOG_TAG, "Syncing app with device : packageName=", s);
        return syncAppWithDevice(AppInfoDataSource.getInstance(context).findByPackageName(s), Syncer.mAppIdentifier.getAppInfoFromAPIKey(s, context), context);
    }
    
    /**
     * appInfo is the stored row (may be null), appInfo2 the derived record (may be null); both
     * null gives false with no store access.
     */
    private static boolean syncAppWithDevice(final AppInfo appInfo, final AppInfo appInfo2, final Context context) {
        // A null derived record means the package no longer yields app info, so any stored row for
        // it is removed.
        if (appInfo2 == null) {
            if (appInfo != null) {
                MAPLog.pii(PII_LOG_TAG, "Clearing app info for removed app=", appInfo.getPackageName());
                deleteAppInfo(appInfo, context);
                return true;
            }
            return false;
        }
        else {
            if (appInfo == null) {
                MAPLog.pii(PII_LOG_TAG, "Package is not yet in AppInfo, inserting it now", appInfo2.getPackageName());
                MAPLog.i(PII_LOG_TAG, "Updated=" + appInfo2.insertOrUpdate(context));
                return true;
            }
            if (appInfo2.equals(appInfo)) {
                MAPLog.i(PII_LOG_TAG, "AppInfo of new package is the same as the old one, not doing anything");
                return false;
            }
            MAPLog.pii(PII_LOG_TAG, "Old package info has changed, updating it now", appInfo.getPackageName());
            // Same variant id: the stored row id is copied onto the new record so the write is
            // tied to the existing row.
            if (appInfo.getAppVariantId().equals(appInfo2.getAppVariantId())) {
                MAPLog.pii(PII_LOG_TAG, "appIds matched, oldAppId : newAppId = ", appInfo.getAppFamilyId() + " : " + appInfo2.getAppFamilyId());
                appInfo2.setRowId(appInfo.getRowId());
                MAPLog.i(PII_LOG_TAG, "Updating appInfo : updated=" + appInfo2.insertOrUpdate(context));
                return true;
            }
            // Different variant id: the old row is deleted before the new record is written, so
            // the two never coexist under this path.
            MAPLog.pii(PII_LOG_TAG, "appIds mismatch, oldAppId : newAppId = ", appInfo.getAppFamilyId() + " : " + appInfo2.getAppFamilyId());
            deleteAppInfo(appInfo, context);
            MAPLog.i(PII_LOG_TAG, "Updating newAppInfo : updated=" + appInfo2.insertOrUpdate(context));
            return true;
        }
    }
    
    private static void deleteAppInfo(final AppInfo appInfo, final Context context) {
        MAPLog.pii(PII_LOG_TAG, "clearAppInfo : packageName=", appInfo.getPackageName());
        MAPLog.i(PII_LOG_TAG, "AppInfo deleted = " + appInfo.delete(context));
    }
    
    /**
     * Passing null restores the default identifier instead of leaving the field null.
     */
    public static void setAppIdentifier(final AbstractAppIdentifier mAppIdentifier) {
        Syncer.mAppIdentifier = mAppIdentifier;
        if (Syncer.mAppIdentifier == null) {
            Syncer.mAppIdentifier = new FirstPartyAppIdentifier();
        }
    }
    
    @SuppressLint({ "WrongConstant" })
    public static void syncWithDeviceByFamilyId(final String str, final Context context) {
        MAPLog.pii(PII_LOG_TAG, "Begin syncing with device - appFamilyId=", str);
        final AppInfoDataSource instance = AppInfoDataSource.getInstance(context);
        // Deleting the family's rows first means a package previously stored under this family
        // gets a null stored row below and is freshly inserted. A package stored under another
        // family that now reports this family still finds its row and goes through the update or
        // replace branch.
        instance.deleteByAppFamilyId(str);
        // The flag value 0 asks for the installed applications without extra metadata.
        final List<ApplicationInfo> installedApplications = context.getPackageManager().getInstalledApplications(0);
        for (int i = 0; i < installedApplications.size(); ++i) {
            final AppInfo appInfoFromAPIKey = Syncer.mAppIdentifier.getAppInfoFromAPIKey(installedApplications.get(i).packageName, context);
            final AppInfo byPackageName = instance.findByPackageName(installedApplications.get(i).packageName);
            // Packages whose derived info is null or belongs to another family are skipped, so
            // their stored rows stay as they are.
            if (appInfoFromAPIKey != null && appInfoFromAPIKey.getAppFamilyId().equals(str)) {
                syncAppWithDevice(byPackageName, appInfoFromAPIKey, context);
            }
        }
        MAPLog.i(PII_LOG_TAG, "Syncing complete!");
    }
    
    @SuppressLint({ "WrongConstant" })
    public static void syncWithDeviceByVariantId(final String str, final Context context) {
        MAPLog.pii(PII_LOG_TAG, "Begin syncing with device - appVariantId=", str);
        final List<ApplicationInfo> installedApplications = context.getPackageManager().getInstalledApplications(0);
        for (int i = 0; i < installedApplications.size(); ++i) {
            final AppInfo appInfoFromAPIKey = Syncer.mAppIdentifier.getAppInfoFromAPIKey(installedApplications.get(i).packageName, context);
            if (appInfoFromAPIKey != null && appInfoFromAPIKey.getAppVariantId().equals(str)) {
                // The package's stored row, if any, is passed so it is updated or replaced. The loop stops at the first
                // match, so "Syncing complete!" is logged only when nothing matched.
                syncAppWithDevice(AppInfoDataSource.getInstance(context).findByPackageName(installedApplications.get(i).packageName), appInfoFromAPIKey, context);
                return;
            }
        }
        MAPLog.i(PII_LOG_TAG, "Syncing complete!");
    }
}
