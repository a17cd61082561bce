package com.amazon.mShop.weblab;

import android.util.Log;

import com.amazon.core.services.weblab.WeblabService;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.weblab.mobile.IMobileWeblab;
import com.amazon.weblab.mobile.IMobileWeblabClient;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sets up the weblab client through the weblab service and syncs its allocations in the
 * background; sync listeners are told of each sync.
 */
public final class RedstoneWeblabController {

    private static final String TAG = "RedstoneWeblabController";
    private static final RedstoneWeblabController INSTANCE = new RedstoneWeblabController();

    /** What the weblab service offers the controller. */
    public interface MigrationService {
        IMobileWeblabClient initializeWeblabClient(String weblabMarketplaceId, WeblabDataProvider weblabDataProvider);

        void resetWeblabClient(WeblabDataProvider weblabDataProvider);

        IMobileWeblab getWeblabInstance(String weblabName, String defaultTreatment);
    }

    /** Told when a sync of the allocations ended. */
    public interface SyncUpdateListener {
        void onSyncComplete(SyncUpdateResult syncUpdateResult);
    }

    /** The outcome of a sync. */
    public static final class SyncUpdateResult {
        private final boolean mSuccess;

        public SyncUpdateResult(boolean success) {
            mSuccess = success;
        }

        public boolean isSuccess() {
            return mSuccess;
        }
    }

    private final CopyOnWriteArrayList<SyncUpdateListener> mListeners = new CopyOnWriteArrayList<>();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor(runnable -> {
        final Thread thread = new Thread(runnable, "RedstoneWeblabSync");
        thread.setDaemon(true);
        return thread;
    });
    private volatile IMobileWeblabClient mClient;

    private RedstoneWeblabController() {
    }

    public static RedstoneWeblabController getInstance() {
        return INSTANCE;
    }

    /** Sets the weblab client up for the marketplace and customer of the provider. */
    public IMobileWeblabClient initialize(WeblabDataProvider weblabDataProvider) {
        mClient = migrationService().initializeWeblabClient(weblabDataProvider.getMarketplaceId(), weblabDataProvider);
        return mClient;
    }

    public void addSyncUpdateListener(SyncUpdateListener listener) {
        mListeners.addIfAbsent(listener);
    }

    public void removeSyncUpdateListener(SyncUpdateListener listener) {
        mListeners.remove(listener);
    }

    /** Syncs the allocations in the background, then tells the listeners. */
    public void updateAsync() {
        mExecutor.execute(this::update);
    }

    /** The weblab (the default when the client cannot give it, as for a weblab not added to it). */
    public IMobileWeblab getWeblab(String weblabName, String defaultTreatment) {
        try {
            return migrationService().getWeblabInstance(weblabName, defaultTreatment);
        } catch (IllegalStateException e) {
            Log.d(TAG, e.getMessage());
            return new DefaultWeblab(weblabName, defaultTreatment);
        }
    }

    /** Adds a weblab with its default treatment to the client. */
    public boolean addWeblab(String weblabName, String defaultTreatment) {
        return ShopKitProvider.getService(WeblabService.class).addWeblab(weblabName, defaultTreatment);
    }

    void update() {
        final IMobileWeblabClient client = mClient;
        boolean success;
        try {
            success = client != null && Boolean.TRUE.equals(client.update().get());
        } catch (Exception e) {
            Log.w(TAG, "Weblab sync failed", e);
            success = false;
        }
        final SyncUpdateResult result = new SyncUpdateResult(success);
        for (SyncUpdateListener listener : mListeners) {
            listener.onSyncComplete(result);
        }
    }

    private static MigrationService migrationService() {
        return (MigrationService) ShopKitProvider.getService(WeblabService.class);
    }
}
