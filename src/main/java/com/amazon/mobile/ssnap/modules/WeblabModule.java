package com.amazon.mobile.ssnap.modules;

import bolts.Task;

import com.amazon.mShop.weblab.RedstoneWeblabController;
import com.amazon.mobile.ssnap.util.NativeModuleUtils;
import com.amazon.weblab.mobile.IMobileWeblab;
import com.amazon.weblab.mobile.model.MobileWeblabTriggerResult;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Strings;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * React Native module that allows access to device weblab information.
 *
 */
public class WeblabModule extends BaseSsnapNativeModule {
    private static final String MODULE_NAME = "Weblab";

    /**
     * Besides weblab lookups, this controller is the lock held by
     * getTreatmentAsyncWithDefaultTreatment.
     */
    private RedstoneWeblabController mRedstoneWeblabController;

    /** Weblab instances by name, kept so that recordTriggerAsync can look them up. */
    private final Map<String, IMobileWeblab> mWeblabInstances = new HashMap<>();

    private final NativeModuleUtils mNativeModuleUtils = NativeModuleUtils.sharedInstance();

    /**
     * Tests can replace this executor; recordTriggerAsync runs its blocking wait on it.
     */
    @VisibleForTesting
    static Executor sBackgroundExecutor = Task.BACKGROUND_EXECUTOR;

    /**
     * Creates an instance of the WeblabModule
     * @param reactContext Context passed in by the RN framework
     * @param redstoneWeblabController RedstoneWeblabController used to look up weblabs.
     */
    @VisibleForTesting
    WeblabModule(final ReactApplicationContext reactContext, final RedstoneWeblabController redstoneWeblabController) {
        super(reactContext);
        mRedstoneWeblabController = redstoneWeblabController;
    }

    /**
     * Constructor.
     * @param reactContext Context passed in by the RN framework
     */
    public WeblabModule(final ReactApplicationContext reactContext) {
        this(reactContext, RedstoneWeblabController.getInstance());
    }

    /**
     * Gets the assigned treatment name for the specified weblabName.
     * Will return defaultTreatmentName if the mobile weblab can't be found.
     *
     * @param weblabName
     *            The name of the weblab to be checked for a treatment assignment.
     * @param defaultTreatmentName
     *            The name of the treatment the weblab is to be assigned to if the mobile weblab can't be found.
     * @param promise
     *            A promise to be resolved or rejected with the treatment assignment, if no errors occur.
     */
    @ReactMethod
    public void getTreatmentAsyncWithDefaultTreatment(final String weblabName,
                                                      final String defaultTreatmentName,
                                                      final Promise promise) {
        mNativeModuleUtils.recordApiCalledMetric(getCore());

        // weblabName is checked first, so if both are empty the rejection names weblabName.
        if (Strings.isNullOrEmpty(weblabName)) {
            promise.reject(new IllegalArgumentException("weblabName cannot be empty."));
        } else if (Strings.isNullOrEmpty(defaultTreatmentName)) {
            promise.reject(new IllegalArgumentException("defaultTreatment cannot be empty."));
        } else {
            // The lookup and the write into mWeblabInstances inside getTreatment run while holding
            // the controller's monitor.
            synchronized (mRedstoneWeblabController) {
                try {
                    promise.resolve(getTreatment(weblabName, defaultTreatmentName));
                } catch (final Exception exception) {
                    promise.reject(exception);
                }
            }
        }
    }

    /**
     * Gets the assigned treatment name for the specified weblabName.
     *
     * @deprecated
     *   Prefer getTreatmentAsyncWithDefaultTreatment.
     *
     * @param weblabName
     *            The name of the mobile weblab to be assigned a treatment.
     * @param promise
     *            A promise to be resolved or rejected with the treatment assignment, if no errors occur.
     */
    @ReactMethod
    @Deprecated
    public void getTreatmentAsync(final String weblabName, final Promise promise) {
        mNativeModuleUtils.recordApiCalledMetric(getCore());

        if (Strings.isNullOrEmpty(weblabName)) {
            promise.reject(new IllegalArgumentException("weblabName cannot be empty."));
        } else {
            try {
                // getWeblab supplies its own default treatment, so this method takes none from JS.
                final IMobileWeblab weblab = getWeblab(weblabName);
                // Cached so a later recordTriggerAsync can find it; a repeat request for the same
                // name replaces the earlier instance.
                mWeblabInstances.put(weblabName, weblab);
                promise.resolve(weblab.getTreatmentAssignment());
            } catch (IllegalStateException | IllegalArgumentException exception) {
                promise.reject(exception);
            }
        }
    }

    /**
     * Register a weblab.
     *
     * @param weblabName
     *            The name of the mobile weblab to be registered.
     * @param objectId
     *            The object id passed to the controller along with the weblab name.
     * @param promise
     *            A promise resolved if the weblab was registered, rejected otherwise.
     */
    @ReactMethod
    @Deprecated
    public void registerWeblab(final String weblabName, final String objectId, final Promise promise) {
        mNativeModuleUtils.recordApiCalledMetric(getCore());

        try {
            // A false result becomes a rejection naming the weblab; names are not checked for
            // emptiness before reaching the controller.
            if (mRedstoneWeblabController.addWeblab(weblabName, objectId)) {
                promise.resolve(null);
            } else {
                promise.reject(new Exception(weblabName + " could not be registered!"));
            }
        } catch (final Exception exception) {
            promise.reject(exception);
        }
    }

    /**
     * Records a treatment trigger.
     *
     * @param weblabName
     *            The name of a mobile weblab previously requested through this module.
     * @param promise
     *            A promise resolved if the trigger was recorded successfully, rejected otherwise.
     */
    @ReactMethod
    public void recordTriggerAsync(final String weblabName, final Promise promise) {
        mNativeModuleUtils.recordApiCalledMetric(getCore());
        if (Strings.isNullOrEmpty(weblabName)) {
            promise.reject(new IllegalArgumentException("weblabName cannot be empty."));
            return;
        }

        // Only weblabs fetched earlier through getTreatmentAsync or
        // getTreatmentAsyncWithDefaultTreatment on this module instance are found; registerWeblab
        // does not fill this map.
        final IMobileWeblab weblab = mWeblabInstances.get(weblabName);

        if (weblab == null) {
            promise.reject(new IllegalStateException("Weblab either not registered or not previously requested"));
            return;
        }

        // recordTrigger().get() blocks, so it runs on the background executor rather than the
        // bridge thread.
        Task.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                try {
                    final MobileWeblabTriggerResult triggerResult = weblab.recordTrigger().get();
                    if (triggerResult == MobileWeblabTriggerResult.SUCCESSFUL) {
                        promise.resolve(null);
                    } else {
                        // A null result would throw on name() and be caught below, still rejecting
                        // the promise.
                        promise.reject("MobileWeblabTriggerResult not successful but: " + triggerResult.name());
                    }
                } catch (final Exception exception) {
                    promise.reject(exception);
                }

                // The task's value is unused; the outcome is reported only through the promise.
                return null;
            }
        }, sBackgroundExecutor);
    }

    /**
     * Gets the treatment assigned to a weblab, or returns the default treatment if the weblab is
     * not registered.
     * @param weblabName Name of the weblab that is the target of the request
     * @param defaultTreatment Treatement to be assigned if the weblab isn't registered.
     * @return String containing the assigned treatment
     * @throws IllegalArgumentException
     * @throws IllegalStateException
     */
    private String getTreatment(final String weblabName, final String defaultTreatment)
        throws IllegalArgumentException, IllegalStateException {
        final IMobileWeblab weblab;
        // Per the documented contract, the controller returns a weblab carrying defaultTreatment
        // when the name is not registered.
        weblab = mRedstoneWeblabController.getWeblab(weblabName, defaultTreatment);
        // Overwrites any instance cached earlier under this name.
        mWeblabInstances.put(weblabName, weblab);
        return weblab.getTreatmentAssignment();
    }


    /**
     * Resolves a weblab from Redstone
     * This method is separated to allow for the override in unit tests
     * @param  weblabName name of the target weblab to request
     * @return IMobileWeblab instance
     * @throws IllegalArgumentException
     * @throws IllegalStateException
     */
    @VisibleForTesting
    protected IMobileWeblab getWeblab(final String weblabName) throws IllegalArgumentException, IllegalStateException {
        // Kept separate and protected so tests can override the lookup.
        return mRedstoneWeblabController.getWeblab(weblabName, "C");
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }
}
