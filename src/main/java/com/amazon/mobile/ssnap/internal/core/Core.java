package com.amazon.mobile.ssnap.internal.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.amazon.mobile.ssnap.SsnapFragmentImpl;
import com.amazon.mobile.ssnap.api.SsnapFragment;
import com.amazon.mobile.ssnap.clientstore.featurestore.Feature;
import com.amazon.mobile.ssnap.modules.BaseSsnapNativeModule;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.appregistry.AppRegistry;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

/**
 * One running feature: its script instance with the native modules it was given, the feature's
 * bundle loaded into it, the applications it runs in root views, and the fragments that show it.
 */
public class Core {
    /** Told when the core is ready to start applications, and when it is gone. */
    public interface LifecycleListener {
        void onCoreReady();

        void onCoreDestroyed(DestructionReason reason, @Nullable Exception exception);

        enum DestructionReason {
            /** Loading the feature's script failed. */
            SCRIPT_LOAD_FAILED,
            /** The core was shut down. */
            DESTROYED
        }
    }

    /** How much of the feature was ready when it was asked for. */
    public enum LoadType {
        /** Fetched and loaded for this launch. */
        COLD("cold"),
        /** Loaded from the kept bundle. */
        WARM("warm"),
        /** Already running. */
        HOT("hot");

        public final String label;

        LoadType(String label) {
            this.label = label;
        }
    }

    private static final AtomicInteger sNextRootTag = new AtomicInteger(1);

    private final UUID mCoreUuid = UUID.randomUUID();
    private final String mFeatureName;
    private final Feature mFeature;
    private final ReactContext mReactContext;
    private final CatalystInstance mCatalystInstance;
    private final List<LifecycleListener> mLifecycleListeners = new CopyOnWriteArrayList<>();
    private final Map<String, WeakReference<SsnapFragmentImpl>> mFragmentsByViewId = new ConcurrentHashMap<>();
    private LoadType mLoadType;
    private boolean mInitialized;
    private Exception mLastKnownError;
    private DefaultHardwareBackBtnHandler mBackBtnHandler;
    private WeakReference<SsnapFragment> mVisibleFragment = new WeakReference<>(null);

    /**
     * Attaches the feature's native modules to this core.
     */
    public Core(String featureName, CatalystInstance catalystInstance) {
        this(featureName, null, null, catalystInstance, LoadType.COLD);
    }

    /**
     * A core for the fetched feature, whose bundle {@link #initialize()} loads into the instance.
     */
    public Core(String featureName, @Nullable Feature feature, @Nullable ReactContext reactContext,
                CatalystInstance catalystInstance, LoadType loadType) {
        mFeatureName = featureName;
        mFeature = feature;
        mReactContext = reactContext;
        mCatalystInstance = catalystInstance;
        mLoadType = loadType;
        for (NativeModule module : catalystInstance.getNativeModules()) {
            if (module instanceof BaseSsnapNativeModule) {
                ((BaseSsnapNativeModule) module).setCore(this);
            }
        }
    }

    public String getFeatureName() {
        return mFeatureName;
    }

    public UUID getCoreUuid() {
        return mCoreUuid;
    }

    /** The script instance the feature runs in. */
    public CatalystInstance getCatalystInstance() {
        return mCatalystInstance;
    }

    public Feature getLaunchFeature() {
        return mFeature;
    }

    public String getFeatureLoadType() {
        return mLoadType.label;
    }

    /** A core asked for again while running is a hot load. */
    void markReused() {
        mLoadType = LoadType.HOT;
    }

    /**
     * Loads the feature's bundle into the script instance. Listeners hear onCoreReady, or
     * onCoreDestroyed with the error.
     */
    public void initialize() {
        try {
            mCatalystInstance.loadScriptFromFile(mFeature.getBundleFile().getAbsolutePath(),
                    mFeature.getFeatureName() + "@" + mFeature.getManifest().getPackageVersion(), false);
            mInitialized = true;
            mLastKnownError = null;
        } catch (RuntimeException e) {
            mInitialized = false;
            mLastKnownError = e;
            for (LifecycleListener listener : mLifecycleListeners) {
                listener.onCoreDestroyed(LifecycleListener.DestructionReason.SCRIPT_LOAD_FAILED, e);
            }
            return;
        }
        for (LifecycleListener listener : mLifecycleListeners) {
            listener.onCoreReady();
        }
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    public void addLifecycleListener(LifecycleListener listener) {
        if (listener != null && !mLifecycleListeners.contains(listener)) {
            mLifecycleListeners.add(listener);
        }
    }

    public void removeLifecycleListener(LifecycleListener listener) {
        mLifecycleListeners.remove(listener);
    }

    /**
     * Runs the application of the launch point in the root view, with the launch options as its
     * initial properties.
     *
     * @return false (with {@link #getLastKnownError()}) when the core cannot run it
     */
    public boolean startApplication(ReactRootView rootView, String launchPoint, Bundle launchOptions) {
        if (!mInitialized || mCatalystInstance.isDestroyed()) {
            mLastKnownError = new IllegalStateException("The script of " + mFeatureName + " is not loaded");
            return false;
        }
        WritableMap appParameters = Arguments.createMap();
        appParameters.putInt("rootTag", sNextRootTag.getAndIncrement());
        appParameters.putMap("initialProps", Arguments.fromBundle(launchOptions));
        mCatalystInstance.getJSModule(AppRegistry.class).runApplication(launchPoint, appParameters);
        rootView.onAttachedToReactInstance(launchPoint, launchOptions);
        return true;
    }

    @Nullable
    public Exception getLastKnownError() {
        return mLastKnownError;
    }

    /** The application's view is attached: the launch is complete. */
    public void dispatchOnCoreAttached() {
        emitJsEvent("SSNAP_CORE_ATTACHED", null);
    }

    public boolean hasActiveCatalystInstance() {
        return mInitialized && !mCatalystInstance.isDestroyed();
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler backBtnHandler) {
        mBackBtnHandler = backBtnHandler;
        if (mReactContext != null) {
            mReactContext.onHostResume(activity);
        }
    }

    public void onHostPause(boolean isStopping) {
        if (mReactContext != null) {
            mReactContext.onHostPause();
        }
    }

    /** The back press goes to the script, which calls {@link #invokeDefaultOnBackPressed()} when it does not take it. */
    public void onBackPressed() {
        emitJsEvent("hardwareBackPress", null);
    }

    /** The script did not take the back press: the screen's default back runs. */
    public void invokeDefaultOnBackPressed() {
        if (mBackBtnHandler != null) {
            mBackBtnHandler.invokeDefaultOnBackPressed();
        }
    }

    public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        if (mReactContext != null) {
            mReactContext.onActivityResult(activity, requestCode, resultCode, intent);
        }
    }

    /** Developer options exist only with a script engine's developer support; there is none. */
    public boolean showDevOptionsDialog() {
        return false;
    }

    /**
     * Sends a named event to the feature's script.
     */
    public void emitJsEvent(String eventName, WritableMap data) {
        mCatalystInstance.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, data);
    }

    public void addSsnapFragment(SsnapFragmentImpl fragment) {
        mFragmentsByViewId.put(fragment.getRootViewID(), new WeakReference<>(fragment));
    }

    public void removeSsnapFragment(SsnapFragmentImpl fragment) {
        mFragmentsByViewId.remove(fragment.getRootViewID());
    }

    /** The fragment showing the root view of that id, or null. */
    public WeakReference<SsnapFragmentImpl> getFragmentByViewId(String viewId) {
        return mFragmentsByViewId.get(viewId);
    }

    public WeakReference<SsnapFragment> getVisibleFragment() {
        return mVisibleFragment;
    }

    public void setVisibleFragment(SsnapFragment fragment) {
        mVisibleFragment = new WeakReference<>(fragment);
    }

    /** Shuts the script instance down; listeners hear onCoreDestroyed. */
    public void destroy() {
        mInitialized = false;
        mCatalystInstance.destroy();
        for (LifecycleListener listener : mLifecycleListeners) {
            listener.onCoreDestroyed(LifecycleListener.DestructionReason.DESTROYED, null);
        }
    }
}
