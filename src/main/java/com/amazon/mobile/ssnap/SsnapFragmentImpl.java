/*
 * Shows one SSNAP JS feature inside a fragment. It asks the core manager for a Core
 * asynchronously, and when the core is ready it mounts a React root view into a ViewSwitcher;
 * before that the switcher holds a loading view, and it can later hold an error view instead.
 * Lifecycle callbacks drive the core: onCreateView starts the lookup, while onShown, onViewCreated
 * and onHidden set the foreground flag that decides whether startup runs at once or is stored in
 * mOnResumeCallable for reload() to run. onPause, onStop and hiding pause the core, and onDestroy
 * detaches from it and releases feature cache locks. Launch data comes from the scoped
 * dependencies or from the argument bundle, depending on the dependencies refactor experiment, and
 * launch workflow states and metrics are recorded along the way.
 */
package com.amazon.mobile.ssnap;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ViewSwitcher;

import bolts.Continuation;
import bolts.Task;

import com.amazon.core.services.applicationinformation.ApplicationInformation;
import com.amazon.core.services.weblab.WeblabService;
import com.amazon.mShop.AmazonActivity;
import com.amazon.mShop.appflow.transition.api.TransitionExperiments;
import com.amazon.mShop.blankdetection.api.BlankDetectableView;
import com.amazon.mShop.blankdetection.api.BlankDetectionContext;
import com.amazon.mShop.blankdetection.api.BlankViewMetadataCallback;
import com.amazon.mShop.error.AmazonErrorBox;
import com.amazon.mShop.error.NetworkManager;
import com.amazon.mShop.loggingframework.api.MLFLogger;
import com.amazon.mShop.modal.api.ModalService;
import com.amazon.mShop.rendering.api.ContentTypeProvider;
import com.amazon.mShop.rendering.api.ScopedDependencyAware;
import com.amazon.mShop.router.Router;
import com.amazon.mShop.telemetry.api.Timestamp;
import com.amazon.mShop.util.ActivityUtils;
import com.amazon.mobile.error.view.AppErrorViewConfiguration;
import com.amazon.mobile.error.view.AppErrorViewHandler;
import com.amazon.mobile.error.view.AppErrorViewType;
import com.amazon.mobile.error.view.WholePageErrorViewConfigurationBuilder;
import com.amazon.mobile.ssnap.api.FeatureLaunchParameters;
import com.amazon.mobile.ssnap.api.LaunchManager;
import com.amazon.mobile.ssnap.api.SsnapConstants;
import com.amazon.mobile.ssnap.api.SsnapDependencies;
import com.amazon.mobile.ssnap.api.SsnapFeatureLifecycleListener;
import com.amazon.mobile.ssnap.api.SsnapFragment;
import com.amazon.mobile.ssnap.cachebusting.SsnapCacheBustingUtility;
import com.amazon.mobile.ssnap.clientstore.ClientStore;
import com.amazon.mobile.ssnap.clientstore.delegate.ManifestListener;
import com.amazon.mobile.ssnap.clientstore.featurestore.Feature;
import com.amazon.mobile.ssnap.clientstore.manifeststore.Manifest;
import com.amazon.mobile.ssnap.dagger.SsnapComponentProvider;
import com.amazon.mobile.ssnap.debug.Debuggability;
import com.amazon.mobile.ssnap.exceptions.SsnapFeatureStartException;
import com.amazon.mobile.ssnap.internal.FeatureInstanceManager;
import com.amazon.mobile.ssnap.internal.InternalConstants;
import com.amazon.mobile.ssnap.internal.core.Core;
import com.amazon.mobile.ssnap.internal.core.CoreManager;
import com.amazon.mobile.ssnap.metrics.SsnapLogger;
import com.amazon.mobile.ssnap.metrics.SsnapMarker;
import com.amazon.mobile.ssnap.metrics.SsnapMetricEvent;
import com.amazon.mobile.ssnap.metrics.SsnapMetricName;
import com.amazon.mobile.ssnap.metrics.SsnapMetricsHelper;
import com.amazon.mobile.ssnap.modules.AppNavigationModule;
import com.amazon.mobile.ssnap.scope.SsnapFeatureScope;
import com.amazon.mobile.ssnap.telemetry.SsnapTelemetryLogger;
import com.amazon.mobile.ssnap.util.FeatureLaunchUtils;
import com.amazon.mobile.ssnap.util.FontAdjustUtil;
import com.amazon.mobile.ssnap.util.LogUtil;
import com.amazon.mobile.ssnap.util.SecureSettings;
import com.amazon.mobile.ssnap.util.SsnapRootViewProvider;
import com.amazon.mobile.ssnap.weblab.Experiments;
import com.amazon.mobile.ssnap.weblab.SsnapWeblab;
import com.amazon.platform.navigation.api.state.NavigationLocation;
import com.amazon.platform.navigation.util.useraction.UserActionTimeProvider;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.platform.util.Log;
import com.amazon.shopkit.service.marketplaceresources.MarketplaceResources;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.apache.commons.lang3.exception.ExceptionUtils;

/**
 * Fragment that presents a SSNAP JS feature on the screen.
 */
public class SsnapFragmentImpl extends SsnapFragment implements Core.LifecycleListener,
                                                                ContentTypeProvider,
                                                                PermissionAwareActivity,
                                                                AppNavigationModule.EventHandler,
                                                                SsnapDependencies,
                                                                ScopedDependencyAware<SsnapDependencies>,
                                                                BlankDetectableView {

    /**
     * Argument keys: the launch options bundle becomes the base of what getLaunchOptions hands to
     * the JS application, and the launch attributes bundle carries "launchView" and
     * "disableProgressBar".
     */
    public static final String EXTRA_LAUNCH_OPTIONS = "launchOptions";
    public static final String EXTRA_LAUNCH_ATTRIBUTES = "launchAttributes";

    /**
     * Argument keys read by the getters while the dependencies refactor experiment is off.
     * EXTRA_CORE_UUID is also written to saved state so that a recreated fragment asks for the
     * same core again.
     */
    public static final String EXTRA_LAUNCH_FEATURE = "launchFeature";
    public static final String EXTRA_LAUNCH_POINT = "launchPoint";
    public static final String EXTRA_CORE_UUID = "coreUuid";
    /**
     * Boolean argument flag. consumeRecordLaunchMetricExtra records launch counters only while it
     * is true, and the generic launch counter removes it, so a reload records no second launch
     * result.
     */
    public static final String EXTRA_RECORD_LAUNCH_METRIC = "recordLaunchMetric";

    // Internal Keys
    public static final String LAUNCH_OPT_LAUNCH_FEATURE = "launchFeature";
    /**
     * Keys written into the launch options bundle; they hold the same strings as the matching
     * argument keys.
     */
    public static final String LAUNCH_OPT_LAUNCH_POINT = "launchPoint";

    /**
     * Feature name of the canary that launchCanary adds as a child fragment. A sorry screen shown
     * for this feature also records the canary failure counter.
     */
    public static final String CANARY_FEATURE_NAME = "ssnap-canary";

    /**
     * Launch options key for the elapsed realtime taken in onCreate, which the JS side receives
     * alongside the wall-clock ingress times.
     */
    public static final String VIEW_INITIAL_INGRESS_ELAPSED_REAL_TIME = "ViewInitialIngressElapsedRealTime";

    /**
     * Log tag for core load problems: a pending core task during reload and a missing core at
     * first paint.
     */
    public static final String SSNAP_CORE_LOAD_ERROR_TAG = "SSNAPCoreLoadError";

    /**
     * Tag set on every sorry or error view put into the switcher. displayErrorScreen checks the
     * current view for it so that a second sorry screen is not stacked on the first.
     */
    public static final String SORRY_SCREEN_TAG = "SSNAPSorryScreen";

    /**
     * Log tag used when the launch workflow rejects a state transition.
     */
    public static final String FEATURE_LAUNCH_WORKFLOW_TAG = "FeatureLaunchWorkflowErrors";

    private static final String TAG = SsnapFragmentImpl.class.getSimpleName();

    /**
     * Injected fields are filled either in the constructor or in onAttach, depending on the
     * constructor injection experiment. onCreate already uses the telemetry logger and metrics
     * helper, so injection has to happen before it.
     */
    @Inject
    LaunchManager mLaunchManager;

    @Inject
    CoreManager mCoreManager;

    @Inject
    ClientStore mClientStore;

    @Inject
    SsnapFeatureLifecycleListener mDefaultLifecycleListener;

    @Inject
    Debuggability mDebuggability;

    @Inject
    FeatureInstanceManager mFeatureInstanceManager;

    @Inject
    SsnapRootViewProvider mSsnapRootViewProvider;

    @Inject
    SsnapMetricsHelper mSsnapMetricsHelper;

    @Inject
    SsnapLogger mSsnapLogger;

    @Inject
    SsnapTelemetryLogger mSsnapTelemetryLogger;

    /**
     * Marker names for telemetry events keyed by the root view id; they are set in the
     * constructor.
     */
    private String userActionMarker;

    private String firstPaintMarker;

    private String viewTransitionStartMarker;

    /**
     * Built on first use by getMetadata and then reused, so every marker carries the feature,
     * launch point and launch type seen at that first call.
     */
    private SsnapMarker.Metadata metadata;

    /**
     * Treatment read once per instance. When it is "T2", the fragment registers itself with the
     * core after a successful start and unregisters on destroy and on the error-state pause.
     */
    private final String WEBLAB_TREATMENT_FRAGMENTBYVIEWID = SsnapWeblab.SSNAP_EXPOSE_FRAGMENTBYVIEWID.getTreatmentAndRecordTrigger();

    /**
     * Set only in onDestroy. Core continuations and listener callbacks check it so they stop
     * working on a destroyed fragment.
     */
    private AtomicBoolean mIsFragmentDestroyed;

    /**
     * True after onShown, or after onViewCreated under the transition framework, and false after
     * onHidden or onDestroy. onCoreReady reads it to choose between starting now and deferring.
     */
    private AtomicBoolean mIsFragmentInForeground;

    /**
     * Created in onCreateView and handed to the core on each host resume; cleared in onDestroy.
     */
    @Nullable
    private DefaultHardwareBackBtnHandler mDefaultHardwareBackBtnHandler;

    /**
     * Created when permission results arrive and invoked on the next reload, so the listener
     * handles the results once the fragment is back in the foreground.
     */
    @Nullable
    private Callback mPermissionsCallback;

    /**
     * Stored by requestPermissions. It is cleared only when the listener reports that it handled
     * the result.
     */
    @Nullable
    private PermissionListener mPermissionListener;

    /**
     * Core identifier resolved in onCreateView, from saved state first and then from the
     * arguments; it is passed as is to getCoreTask.
     */
    @Nullable
    private UUID mCoreUuid;

    /**
     * Holds at most one child at a time through setRootView: the loading view, the React root view
     * or an error view.
     */
    private ViewSwitcher mViewSwitcher;
    private SecureSettings mSecureSettings;

    /**
     * Created each time the core startup callable runs. It is unmounted and dropped in
     * onDestroyView and whenever an error view replaces it.
     */
    private ReactRootView mReactRootView;

    /**
     * Set by the initializeCore success continuation. It is dropped in onDestroy, in the
     * error-state branch of handlePause, and when the core is destroyed while the fragment is in
     * the foreground.
     */
    @Nullable
    private Core mCore;

    /**
     * Set by newInstance when the refactor is off, or by setDependency; otherwise getDependencies
     * builds a fallback on first use.
     */
    @Nullable
    private SsnapDependencies mDependencies;

    /**
     * Listener registered for this feature name, looked up in onCreate; it may be null.
     */
    @Nullable
    private SsnapFeatureLifecycleListener mSsnapFeatureLifecycleListener;

    /**
     * Weak reference to the last non-null loading view, so blank detection can inspect it without
     * keeping a removed view alive.
     */
    @Nullable
    private WeakReference<View> mLoadingScreenView;

    /**
     *  Callable to be executed
     *  when the fragment is in foreground
     */
    @Nullable
    private Callable<Void> mOnResumeCallable;

    /**
     * Last core lookup. reload() starts a new lookup only when this is null or faulted, so a
     * lookup still in flight is not duplicated.
     */
    @Nullable
    private Task<Core> mCoreTask;

    /**
     * Launch feature of the ready core. It supplies the manifest for the screenshot flag and the
     * bundle version in metrics; it stays null until a core is ready.
     */
    @Nullable
    private Feature mFeature;

    /**
     * Number of lockFeatureCache calls not yet balanced. A successful start unlocks once and
     * onDestroy unlocks the rest; for example, two onCreateView runs with no successful start
     * leave 2, and onDestroy unlocks twice.
     */
    private int mFeatureCacheLockCount;

    /**
     * Listener handed to the core manager with each lookup; it ignores the loaded manifest.
     */
    private ManifestListener getManifestListener() {
        return new ManifestListener() {
            @Override
            public void onManifestLoad(Manifest manifest) {
            }
        };
    }

    /**
     * Static, so shared by every instance in the process. launchCanary sets it before creating the
     * canary fragment, so a failed canary launch is not retried.
     */
    private static boolean sHasCanaryLaunched = false;

    /**
     * Canary child fragment added by launchCanary and removed in onHidden.
     */
    @Nullable
    private SsnapFragment mCanaryFragment;

    /**
     * Metadata keys for the "name:treatment" strings attached to the first-paint timers.
     */
    private final String WEBLAB1_DIMENSION_KEY_MINERVA = "weblab1";
    private final String WEBLAB2_DIMENSION_KEY_MINERVA = "weblab2";

    /** Launch view type of this feature. */
    private SsnapConstants.LaunchView mLaunchView;

    /**
     * Set when the JS side passes a back press on to the default handler. onBackPressed then
     * returns false, so the activity handles the re-dispatched back press instead of sending it to
     * the core again; onShown resets it.
     */
    private boolean mInvokeDefaultOnBackPressed;

    /**
     * Whether the modal overlay of the react root view is hidden while the fragment is hidden.
     */
    private boolean shouldHideOverlay = !"C".equals(
        ShopKitProvider.getService(WeblabService.class).getTreatmentWithTrigger(
            "MSHOP_ANDROID_HIDE_MODAL_OVERLAY_ON_CLEAR_682777",
            "C"
        )
    );

    /**
     * Wall-clock milliseconds taken in onCreate and passed to JS as "ViewParentCreationTime".
     */
    private long mFeatureIngressTimeEpoch;

    /**
     * Elapsed realtime taken in onCreate; load and first-content durations are measured from it.
     * For example, onCreate at 10000 ms and core success at 10450 ms log a load duration of 450
     * ms.
     */
    private long mFeatureIngressElapsedRealTime;

    /**
     * The constructor sets viewState, the workflow and the metrics flag before the first workflow
     * advance, because advanceFeatureLaunchWorkflowToState reads both the flag and the workflow.
     */
    public SsnapFragmentImpl() {
        mIsFragmentDestroyed = new AtomicBoolean(false);
        mIsFragmentInForeground = new AtomicBoolean(false);
        mSecureSettings = new SecureSettings();
        userActionMarker = "USER_ACTION_TIME";
        firstPaintMarker = "FIRST_PAINT_TIME";
        viewTransitionStartMarker = "VIEW_TRANSITION_START_TIME";
        viewState = SsnapViewState.PendingLoad;
        featureLaunchWorkflow = new SsnapFeatureLaunchWorkflow();
        // Read once per instance. When it is false, advanceFeatureLaunchWorkflowToState
        // short-circuits before calling advance, so the workflow never moves.
        mAvailabilityMetricsEnabled = "T2".equals(SsnapWeblab.AVAILABILITY_METRICS.getTreatmentAndRecordTrigger());
        // Records the NotStarted state for this instance when availability metrics are on.
        advanceFeatureLaunchWorkflowToState(SsnapFeatureLaunchWorkflowState.NotStarted);
        // Assigned once here; onAttach reads it to decide whether injection still has to happen.
        constructorInjectionEnabled = "T2".equals(SsnapWeblab.FRAGMENT_CONSTRUCTOR_INJECTION.getTreatmentAndRecordTrigger());
        if (constructorInjectionEnabled) {
            SsnapComponentProvider.create().getComponent().inject(this);
        }
    }

    /**
     * Factory method to create a new instance of the fragment.
     *
     * @param featureLaunchParameters Launch parameter of the feature.
     *
     * @return New instance of {@link SsnapFragmentImpl}.
     */
    public static SsnapFragmentImpl newInstance(final FeatureLaunchParameters featureLaunchParameters) {
        // Creates the fragment and its arguments from the launch parameters.
        SsnapFragmentImpl fragment = new SsnapFragmentImpl();
        // The argument bundle is what the getters read while the dependencies refactor is off.
        Bundle argBundle = FeatureLaunchUtils.launchParametersToArguments(featureLaunchParameters);
        fragment.setArguments(argBundle);
        if (!Experiments.isDependenciesRefactorEnabled()) {
            // Without the dependencies refactor, the dependencies come from the launch parameters.
            fragment.mDependencies = featureLaunchParameters.getDependencies();
        }
        return fragment;
    }

    /**
     * Injects here only when the constructor did not, so the fields are filled once before
     * onCreate uses them.
     */
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // if constructorInjection experiment is enabled, dependencies are injected as part of constructor
        if (!constructorInjectionEnabled) {
            SsnapComponentProvider.create().getComponent().inject(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // getMetadata and getLaunchFeatureName run before super.onCreate. With the refactor on,
        // this can already build fallback dependencies through getDependencies.
        SsnapMarker launchMarker = SsnapMarker.from("Fragment.OnCreate", getMetadata())
                                                .begin();
        String ssnapFeatureName = getLaunchFeatureName();
        final Map<String, String> featureNameMetadata = new HashMap<>();
        featureNameMetadata.put("featureName", ssnapFeatureName);
        // The user action event carries the time from UserActionTimeProvider and the transition
        // event carries the current time. Both are keyed by the root view id so later events for
        // this fragment can be matched.
        mSsnapTelemetryLogger.logEvent(userActionMarker, getRootViewID(), Timestamp.Companion.getTimestamp(UserActionTimeProvider.getUserActionTime()), featureNameMetadata);
        mSsnapTelemetryLogger.logEvent(viewTransitionStartMarker, getRootViewID(), Timestamp.Companion.now(), featureNameMetadata);

        super.onCreate(savedInstanceState);
        // A fresh creation counts a launch and moves the workflow to Started. A recreation from
        // saved state only marks the workflow, so a restored fragment does not count a second
        // launch.
        if (null == savedInstanceState) {
            mSsnapMetricsHelper.logCounter(new SsnapMetricEvent(SsnapMetricName.FEATURE_LAUNCH, getLaunchFeatureName()));
            advanceFeatureLaunchWorkflowToState(SsnapFeatureLaunchWorkflowState.Started);
        } else {
            featureLaunchWorkflow.setIsSavedInstanceState(true);

        }
        // Lookup by feature name. The result can be null, and the loading, sorry-screen and
        // launch-complete callbacks each check for that.
        mSsnapFeatureLifecycleListener =
                SsnapFeatureLifecycleListeners.getInstance().getSsnapFeatureLifecycleListener(ssnapFeatureName);
        if (Experiments.isDependenciesRefactorEnabled()) {
            // Check that the lifecycle listener passed in the scoped launch parameters is the same as
            // the registered lifecycle listener of the feature.
            SsnapFeatureLifecycleListener lifecycleListenerInScopes =
                    getDependencies().getLaunchParameters().getLifecycleListener();
            if (lifecycleListenerInScopes == null) {
                lifecycleListenerInScopes = mDefaultLifecycleListener;
            }
            // Compares references. A mismatch only logs a counter; the registered listener stays
            // in use.
            if (mSsnapFeatureLifecycleListener != lifecycleListenerInScopes) {
                mSsnapMetricsHelper.logCounter(new SsnapMetricEvent(
                        SsnapMetricName.SSNAP_SCOPES_LIFECYCLE_LISTENER_MISMATCH,
                        getArguments().getString(EXTRA_LAUNCH_FEATURE)));
            }
        }

        // Ingress timestamps are taken after super.onCreate; getLaunchOptions and the duration
        // metrics read them.
        mFeatureIngressTimeEpoch = System.currentTimeMillis();
        mFeatureIngressElapsedRealTime = SystemClock.elapsedRealtime();

        launchMarker.end();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SsnapMarker createMarker = SsnapMarker.from("Fragment.OnCreateView", getMetadata())
                                                .begin();
        // The layout supplies layoutSwitcher, the ssnap_parent_layout used for whole-page error
        // views, and the canary container.
        View rootView = inflater.inflate(R.layout.ssnap_fragment_layout, container, false);

        mViewSwitcher = (ViewSwitcher) rootView.findViewById(R.id.layoutSwitcher);

        // Must follow the assignment of mViewSwitcher, since setRootView writes into it.
        displayLoadingScreen();

        // Preconditions.checkArgument throws IllegalArgumentException when the feature name or
        // launch point is null or empty.
        Preconditions.checkArgument(!TextUtils.isEmpty(getLaunchFeatureName()),
                                    "The launch feature for a SsnapFragmentImpl cannot be null.");

        Preconditions.checkArgument(!TextUtils.isEmpty(getLaunchPoint()),
                                    "The launch point for a SsnapFragmentImpl cannot be null.");

        // Given to the core on host resume. When JS does not consume a back press, the flag is set
        // first and the press is re-dispatched to the activity, so onBackPressed returns false on
        // the second pass instead of looping.
        mDefaultHardwareBackBtnHandler = new DefaultHardwareBackBtnHandler() {
            @Override
            public void invokeDefaultOnBackPressed() {
                mInvokeDefaultOnBackPressed = true;
                if (getActivity() == null) {
                    Log.w(TAG, "Fragment is already destroyed while trying to go back");
                } else {
                    getActivity().onBackPressed();
                }
            }
        };

        // If we're in onCreateView and there's state saved, the fragment is rebuilding itself.
        // In that case, we trust the saved instance. If not, we trust whatever we were handed.
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_CORE_UUID)) {
            mCoreUuid = (UUID) savedInstanceState.getSerializable(EXTRA_CORE_UUID);
        } else if (getArguments().containsKey(EXTRA_CORE_UUID)) {
            mCoreUuid = (UUID) getArguments().get(EXTRA_CORE_UUID);
        } else {
            // When neither saved state nor arguments carry an identifier, null is passed to the
            // core manager.
            mCoreUuid = null;
        }

        // we want to prevent clearing caches until this fragment is drawn
        mClientStore.lockFeatureCache();
        // The counter mirrors the lock just taken so that onDestroy can release every lock the
        // startup path did not.
        mFeatureCacheLockCount++;

        // Starts the core lookup. Its continuations run on the UI thread executor and assign
        // viewState themselves, so Loading is set here for the state before they run.
        initializeCore();
        // Later changed to Displayed by a successful start, to Error by displayErrorScreen, or to
        // Reloading by reload.
        viewState = SsnapViewState.Loading;

        createMarker.end();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With the transition framework and a transition animator, the fragment is treated as
        // being in the foreground as soon as its view is created.
        if (TransitionExperiments.INSTANCE.shouldUseTransitionFramework() && getTransitionAnimator() != null) {
            // Under the transition framework with an animator, the fragment counts as foreground
            // as soon as its view exists, and reload runs any startup that was deferred.
            mIsFragmentInForeground.set(true);
            reload();
        }
    }

    /**
     * Chains two UI-thread continuations on the core task. The first runs only on success and
     * stores the core and feature, records metrics and calls onCoreReady. The second runs in every
     * case and handles faults from the lookup or from the first step.
     */
    private void initializeCore() {
        final long uptimeMillis = SystemClock.uptimeMillis();

        // Replaces any earlier task; reload inspects this field to decide whether a new lookup is
        // needed.
        mCoreTask = getCoreTask(mCoreUuid);
        mCoreTask.onSuccess(new bolts.Continuation<Core, Object>() {
            @Override
            public Object then(Task<Core> coreTask) {
                SsnapMarker.complete("Fragment.InitializeCore", uptimeMillis);
                // A core that arrives after destruction is not stored, so the destroyed fragment
                // does not keep it.
                if (mIsFragmentDestroyed.get()) {
                    return null;
                }

                //noinspection ConstantConditions
                mCore = coreTask.getResult();
                mFeature = mCore.getLaunchFeature();

                // The manifest can only turn secure mode on here. Nothing in this method turns it
                // off, so a feature without the flag keeps the current setting.
                boolean isSecure = mFeature != null
                                && mFeature.getManifest() != null
                                && mFeature.getManifest().getDisableAutoScreenshot();
                if (isSecure) {
                    mSecureSettings.setSecure(true);
                    updateSecureFlags();
                }

                // Record the launch counter.
                if (getLaunchPoint().equals("SSNAPDeepLinking")) {
                    // Launch-point counters leave the flag in place (remove is false), and the
                    // generic counter after them removes it. For example, a deep link launch with
                    // the flag set records DEEPLINK_LAUNCH_SUCCESS and then LAUNCH_API_SUCCESS,
                    // and a later reload records neither.
                    consumeRecordLaunchMetricExtra(
                            SsnapMetricName.DEEPLINK_LAUNCH_SUCCESS,
                            null,
                            false);
                } else if (getLaunchPoint().equals("SSNAPUrlInterception")) {
                    consumeRecordLaunchMetricExtra(
                            SsnapMetricName.URL_INTERCEPTION_LAUNCH_SUCCESS,
                            null,
                            false);
                }
                consumeRecordLaunchMetricExtra(
                        SsnapMetricName.LAUNCH_API_SUCCESS,
                        null,
                        true);

                // Overwrites the "getCoreTask" value set when the lookup began, so workflow
                // metadata shows which path reached onCoreReady.
                featureLaunchWorkflow.setOnCoreReadyMethodCalledFrom("initializeCore");
                onCoreReady();
                Log.d(TAG, "LaunchFeatureName: " + getLaunchFeatureName());
                Log.d(TAG, "LaunchPoint:  " + getLaunchPoint());
                // Measured from the onCreate timestamp, so it covers fragment creation, view
                // creation and core lookup together.
                long featureLoadElapsedTime = SystemClock.elapsedRealtime() - mFeatureIngressElapsedRealTime;
                recordFeatureLoadDurationMetrics(featureLoadElapsedTime);

                return null;
            }
        }, Task.UI_THREAD_EXECUTOR).continueWith(new bolts.Continuation<Object, Object>() {
            @Override
            public Object then(Task<Object> task) {
                // Faulted when the lookup failed or the success step threw; the success step is
                // then skipped. Failures that arrive after destruction are ignored.
                if (task.isFaulted() && !mIsFragmentDestroyed.get()) {
                    Exception error = task.getError();
                    // Record the launch failure counter.
                    if (getLaunchPoint().equals("SSNAPDeepLinking")) {
                        // Failure counters follow the same per-launch-point pattern and one-time
                        // flag removal as the success counters.
                        consumeRecordLaunchMetricExtra(
                                SsnapMetricName.DEEPLINK_LAUNCH_FAILED,
                                error,
                                false);
                    } else if (getLaunchPoint().equals("SSNAPUrlInterception")) {
                        consumeRecordLaunchMetricExtra(
                                SsnapMetricName.URL_INTERCEPTION_LAUNCH_FAILED,
                                error,
                                false);
                    }
                    consumeRecordLaunchMetricExtra(
                            SsnapMetricName.LAUNCH_API_FAILED,
                            error,
                            true);
                    // Shows the sorry screen, logs it and moves the workflow to Failed.
                    displayErrorScreen(error);
                }

                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unmounts the React application together with the view hierarchy so the root view does
        // not outlive it.
        unmountReactApplication();
    }

    /**
     * Safe to call repeatedly; the field is nulled after the first unmount.
     */
    private void unmountReactApplication() {
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
            mReactRootView = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The identifier is saved only when a core exists. Without one, the recreated fragment
        // falls back to the argument value.
        if (mCore != null) {
            outState.putSerializable(EXTRA_CORE_UUID, mCore.getCoreUuid());
        }
        super.onSaveInstanceState(outState);
    }

    @Nullable
    public Core getCore() {
        return mCore;
    }

    /**
     * Overridable seam for the core lookup. Passing this fragment as the listener is how
     * onCoreReady and onCoreDestroyed get called.
     */
    protected Task<Core> getCoreTask(@Nullable UUID coreUuid) {
        featureLaunchWorkflow.setOnCoreReadyMethodCalledFrom("getCoreTask");
        return mCoreManager.getCoreForFeature(coreUuid,
                getLaunchFeatureName(),
                getManifestListener(),
                this);
    }

    /**
     * Display the loading screen view returned by the feature lifecycle listener's
     * onFeatureLaunchStart callback.
     */
    @VisibleForTesting
    protected void displayLoadingScreen() {
        // A listener that throws is logged and treated as returning no view. Either way
        // setRootView runs, so a null result clears the switcher.
        View loadingScreenView = null;
        if (mSsnapFeatureLifecycleListener != null) {
            try {
                loadingScreenView = mSsnapFeatureLifecycleListener.onFeatureLaunchStart(getContext(),
                        getFeatureLaunchParameters(),
                        this);
            } catch (Exception exception) {
                Log.e(TAG, "Exception occurred while getting loadingScreenView", exception);
            }
        }
        if (loadingScreenView != null) {
            // Only a non-null view replaces the reference; otherwise the previous loading view
            // reference is kept.
            mLoadingScreenView = new WeakReference<>(loadingScreenView);
        }
        setRootView(loadingScreenView);
    }

    private FeatureLaunchParameters mFeatureLaunchParameters;
    /**
     * With the refactor on, the parameters come from the dependencies every time. Otherwise they
     * are built once from the arguments and cached for the fragment's lifetime.
     */
    private FeatureLaunchParameters getFeatureLaunchParameters() {
        if (Experiments.isDependenciesRefactorEnabled()) {
            return getDependencies().getLaunchParameters();
        } else {
            // Lazily create featureLaunchParameters
            if (mFeatureLaunchParameters == null) {
                mFeatureLaunchParameters = new FeatureLaunchParameters.Builder()
                        .launchBundle(getLaunchFeatureName())
                        .launchPoint(getLaunchPoint())
                        .launchOptions(getArguments().getBundle(EXTRA_LAUNCH_OPTIONS))
                        .launchViewType(getLaunchView())
                        .disableProgressBar(isProgressBarDisabled())
                        .build();
            }
            return mFeatureLaunchParameters;
        }
    }

    /**
     * Reads "disableProgressBar" from the dependencies or from the argument attributes; both
     * default to false.
     */
    private boolean isProgressBarDisabled() {
        if (Experiments.isDependenciesRefactorEnabled()) {
            return getDependencies().getLaunchParameters().getLaunchAttributes().getBoolean(
                    "disableProgressBar",
                    false);
        }
        // A missing attributes bundle means the progress bar is not disabled.
        Bundle launchAttributes = getArguments().getBundle(EXTRA_LAUNCH_ATTRIBUTES);

        if (launchAttributes == null) {
            return false;
        }

        return launchAttributes.getBoolean("disableProgressBar", false);
    }

    /**
     * Builds the simple error box whose button 1 opens the home activity.
     */
    private AmazonErrorBox createErrorBox() {
        AmazonErrorBox errorBox = new AmazonErrorBox(this.getActivity());
        final MarketplaceResources MARKETPLACE_RESOURCES = ShopKitProvider.getService(MarketplaceResources.class);
        errorBox.setMessage(MARKETPLACE_RESOURCES.getString("com.amazon.mShop.android.lib:string/error_something_wrong_will_fix_message"));
        errorBox.setButtonText(1, MARKETPLACE_RESOURCES.getString("com.amazon.mShop.android.lib:string/go_to_amazon_home"));
        errorBox.setButtonOnClick(1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startHomeActivity(SsnapFragmentImpl.this.getActivity());
            }
        });
        return errorBox;
    }

    /**
     * Display the error screen in case of failure.
     */
    @VisibleForTesting
    protected void displayErrorScreen() {
        // This variant only swaps in the tagged error box and unmounts React; it does not change
        // viewState or record metrics.
        AmazonErrorBox errorBox = createErrorBox();
        errorBox.setTag(SORRY_SCREEN_TAG);
        setRootView(errorBox);

        unmountReactApplication();
    }

    /**
     * Shows the sorry screen at most once per error episode. It counts the attempt, then returns
     * early if the state is already Error or a tagged sorry view is showing.
     */
    @VisibleForTesting
    protected void displayErrorScreen(Exception error) {
        // Logged before the guards, so suppressed repeats are still counted as attempts.
        mSsnapMetricsHelper.logCounter(new SsnapMetricEvent.Builder(SsnapMetricName.SORRY_SCREEN_ATTEMPT)
                                                            .feature(mFeature)
                                                            .featureName(getLaunchFeatureName())
                                                            .exception(error)
                                                            .build());
        // Show the sorry screen only if the view state is not Error.
        if (SsnapViewState.Error == viewState) {
            return;
        }

        // Check for the presence of the sorry screen.
        View currentView = mViewSwitcher.getCurrentView();
        if (currentView != null) {
            Object currentViewTag = currentView.getTag();
            // Uses the tag's string form, so any view tagged SORRY_SCREEN_TAG stops a second sorry
            // screen.
            if (currentViewTag != null && currentViewTag.toString().equals(SORRY_SCREEN_TAG)) {
                return;
            }
        }

        // Shows the view; the logging and state changes follow it.
        displaySorryScreen(error);

        if (error != null) {
            Log.e(TAG, "SSNAP showed an error: " + LogUtil.getStackTraceString(error));
        }

        // A sorry screen for the canary feature counts as a canary failure.
        if (CANARY_FEATURE_NAME.equals(getLaunchFeatureName())) {
            logCanaryLaunchFailedMetric(error);
        }

        // Failures during a reload skip the sorry-screen-shown counters, so a repeated retry of
        // the same problem is not counted again.
        if (viewState != SsnapViewState.Reloading) {
            logSorryScreenWithNetworkStatus(error);
            logNonNetworkError(error);
        }

        // From Error, non-debug reloads restart core loading, and a non-debug pause tears down the
        // whole-page error view.
        viewState = SsnapViewState.Error;

        // logSorryScreenWithNetworkStatus ran before this while the workflow was still Started or
        // Reload; its network-failure counter depends on that.
        advanceFeatureLaunchWorkflowToState(SsnapFeatureLaunchWorkflowState.Failed);
    }

    /**
     * Display the error view for a failed launch. If a custom lifecycle listener provides an
     * error view, use that, else use the whole page app error view, or the stack trace page in
     * debug builds.
     *
     * @param error Exception for failed review.
     */
    @VisibleForTesting
    protected void displaySorryScreen(Exception error) {
        // A custom lifecycle listener gets the first chance to provide the error view.
        if (!mLaunchManager.isDefaultLifecycleListener(mSsnapFeatureLifecycleListener)) {
            try {
                View errorView = mSsnapFeatureLifecycleListener.onSorryScreen(getContext(),
                        getFeatureLaunchParameters(),
                        this,
                        error);
                // Only a non-null view ends the method here. A null result or an exception falls
                // through to the standard error view.
                if (errorView != null) {
                    errorView.setTag(SORRY_SCREEN_TAG);
                    setRootView(errorView);
                    unmountReactApplication();
                    return;
                }
            } catch (Exception exception) {
                Log.e(TAG, "Exception occurred while getting custom SSNAPLifecycleListener errorView", exception);
            }
        }

        // Outside debug builds the whole-page error view is placed in ssnap_parent_layout by the
        // activity's handler. getContext() is cast to AmazonActivity, so the host must be of that
        // type.
        if (!mDebuggability.isDebugBuild()) {
            // Whole-page configuration with error code "-1". Its primary action opens home and
            // finishes this feature.
            AppErrorViewConfiguration errorConfig = ((WholePageErrorViewConfigurationBuilder) AppErrorViewConfiguration.getBuilder(AppErrorViewType.WHOLE_PAGE_VIEW))
                    .withErrorCode(String.valueOf(-1))
                    .withErrorMessage(getResources().getString(R.string.error_message_something_went_wrong))
                    .withPrimaryActionText(getResources().getString(R.string.error_something_wrong_will_fix_message))
                    .withPrimaryButtonText(getResources().getString(R.string.primary_button_text_go_to_home))
                    .withPrimaryAction((targetView, id) -> {
                        ActivityUtils.startHomeActivity(getActivity());
                        finish();
                    }).build();

            final ViewGroup parentViewGroup = (ViewGroup) getView().findViewById(R.id.ssnap_parent_layout);
            final AppErrorViewHandler appErrorViewHandler =
                    ((AmazonActivity)getContext()).getAppErrorViewHandler();
            appErrorViewHandler.onAppErrorReceived(errorConfig)
                    .showErrorView(getContext(), parentViewGroup);
        } else {
            // In debug builds the error view comes from the lifecycle listener instead.
            showStackTracePage(error);
        }
    }

    @VisibleForTesting
    void showStackTracePage(Exception error) {
        // Shows whatever view the lifecycle listener returns for the error, tagged as a sorry
        // screen. A null view or a throwing listener leaves the switcher empty.
        View errorView = null;
        if (mSsnapFeatureLifecycleListener != null) {
            try {
                errorView = mSsnapFeatureLifecycleListener.onSorryScreen(getContext(),
                        getFeatureLaunchParameters(),
                        this,
                        error);
                if (errorView != null) {
                    errorView.setTag(SORRY_SCREEN_TAG);
                }
            } catch (Exception exception) {
                Log.e(TAG, "Exception occurred while getting errorView", exception);
            }
        }

        setRootView(errorView);

        unmountReactApplication();
    }

    /**
     * Track SSNAP availability metrics.
     * - Feature launch workflow state machine
     * - Bundle adoption and other availability metrics
     * - Feature launch success/fail metrics
     */

    @VisibleForTesting
    void advanceFeatureLaunchWorkflowToState(final SsnapFeatureLaunchWorkflowState state) {

        // Skipped entirely while availability metrics are off. When the workflow rejects the
        // transition, the attempt is logged with workflow and fragment metadata, and the workflow
        // stays in its current state.
        if (mAvailabilityMetricsEnabled && !featureLaunchWorkflow.advance(state)) {
            final Map<String, String> properties = getFeatureLaunchWorkflowMetadata();
            properties.putAll(getFragmentMetadata());

            // The local log message leaves out the feature name; the recorded message includes it.
            final String metricMsg = String.format("Attempting to advance feature launch workflow to state %s, when current state is %s", state, featureLaunchWorkflow.getCurrentState());
            Log.e(TAG, metricMsg);
            final String miMsg = String.format("Attempting to advance %s feature launch workflow to "
                    + "state %s, when current state is %s", getLaunchFeatureName(), state, featureLaunchWorkflow.getCurrentState());
            mSsnapLogger.record(miMsg, FEATURE_LAUNCH_WORKFLOW_TAG, MLFLogger.MLFLogLevel.NON_CRITICAL, properties);
        }
    }

    /**
     * Workflow metadata: whether the fragment was restored, and which method last led to
     * onCoreReady.
     */
    private Map<String, String> getFeatureLaunchWorkflowMetadata() {
        final Map<String, String> metdataMap = new HashMap<>();
        metdataMap.put("IsSavedInstanceState", String.valueOf(featureLaunchWorkflow.getIsSavedInstanceState()));
        metdataMap.put("OnCoreReadyMethodCalledFrom", featureLaunchWorkflow.getOnCoreReadyMethodCalledFrom());
        return metdataMap;
    }

    @VisibleForTesting
    private void recordFeatureLoadDurationMetrics(final double loadElapsedTime) {
        // Add counter for feature load duration
        SsnapMetricName featureLoadDuration = SsnapMetricName.FEATURE_LOAD_DURATION_SSNAP;
        // The fallback name keeps the metric keyed when no feature name is available.
        String featureId = getLaunchFeatureName();
        if(featureId == null) {
            // Fallback when the feature name is not available.
            featureId = "SSNAPFeatureNameNotAvailable";
        }

        // Placeholder version used when no feature or manifest is known, for example when the core
        // has no launch feature.
        String featureBundleVersion = "SSNAPBundleVersionNotAvailable";
        if (mFeature != null && mFeature.getManifest() != null) {
            featureBundleVersion = mFeature.getManifest().getPackageVersion();
        }
        // Extract bundle adoption metadata
        final Map<String, String> bundleAdoptionMetadata = new SsnapCacheBustingUtility().getBundleAdoptionMetadata(featureId, featureBundleVersion);

        // The second timer carries the bundle version as metadata, next to the plain timer built
        // from the feature.
        SsnapMetricEvent featureLoadDurationEvent = new SsnapMetricEvent.Builder(featureLoadDuration)
            .feature(mFeature)
            .metadata("bundleVersion", featureBundleVersion)
            .build();

        // Log metric
        mSsnapMetricsHelper.logTimer(new SsnapMetricEvent(featureLoadDuration, mFeature, true), loadElapsedTime);
        // Both timers get the same duration; the bundle adoption record goes to the logger under
        // the feature id.
        mSsnapMetricsHelper.logTimer(featureLoadDurationEvent, loadElapsedTime);

        // logging metrics to MI
        mSsnapLogger.record(featureId, "BundleAdoption", MLFLogger.MLFLogLevel.NON_CRITICAL, bundleAdoptionMetadata);
    }

    @VisibleForTesting
    void logSorryScreenWithNetworkStatus(Exception error) {
        // Counts a shown sorry screen with the current network status. Beta builds also record the
        // stack trace, and known network error classes add a launch-failed-with-network-error
        // counter.
        NetworkManager mNetworkManager = NetworkManager.getInstance();

        SsnapMetricEvent sorryScreenMetric = new SsnapMetricEvent.Builder(SsnapMetricName.SORRY_SCREEN_SHOWN)
                .metadata("NetworkStatus", mNetworkManager.hasNetwork(getContext()) ? "HAS_NETWORK" : "NO_NETWORK")
                .feature(mFeature)
                .featureName(getLaunchFeatureName())
                .exception(error)
                .build();
        mSsnapMetricsHelper.logCounter(sorryScreenMetric);

        // For beta version, also record the stack trace of the error.
        final ApplicationInformation APPLICATION_INFORMATION = ShopKitProvider.getService(ApplicationInformation.class);
        // Stack traces are recorded only for beta builds and only when there is an error object.
        if (APPLICATION_INFORMATION.isBetaVersion() && error != null) {
            Map<String, String> sorryScreenLogData= new HashMap<>();
            String stackTrace = ExceptionUtils.getStackTrace(error);
            sorryScreenLogData.put("FeatureName", getLaunchFeatureName());
            sorryScreenLogData.put("Stacktrace", stackTrace);
            mSsnapLogger.record(error.toString(), "SorryScreen", MLFLogger.MLFLogLevel.CRITICAL, sorryScreenLogData);
        }


        // The class name is matched exactly against the list, so subclasses of a listed error do
        // not count. The counter is recorded only while the launch is still in Started or Reload.
        if (mAvailabilityMetricsEnabled && error != null && InternalConstants.NETWORK_ERROR_LIST.contains(error.getClass().getName())) {
            if (SsnapFeatureLaunchWorkflowState.Started == featureLaunchWorkflow.getCurrentState() || SsnapFeatureLaunchWorkflowState.Reload == featureLaunchWorkflow.getCurrentState()) {
                mSsnapMetricsHelper.logCounter(new SsnapMetricEvent(SsnapMetricName.FEATURE_LAUNCH_FAILED_WITH_NETWORK_ERROR, getLaunchFeatureName()));
            }
        }
    }

    /**
     * Log a metric to indicate certain sorry screens are caused by non-network related errors.
     *
     * @param error The error that caused the sorry screen.
     */
    private void logNonNetworkError(Exception error) {
        // A null error counts as non-network, so sorry screens without an exception are included
        // in this counter.
        if (error == null || !InternalConstants.NETWORK_ERROR_LIST.contains(error.getClass().getName())) {
            NetworkManager mNetworkManager = NetworkManager.getInstance();
            SsnapMetricEvent nonNetworkErrorMetric = new SsnapMetricEvent.Builder(SsnapMetricName.SORRY_SCREEN_SHOWN_EXCLUDES_NETWORK_ERRORS)
                    .metadata("NetworkStatus", mNetworkManager.hasNetwork(getContext()) ? "HAS_NETWORK" : "NO_NETWORK")
                    .feature(mFeature)
                    .featureName(getLaunchFeatureName())
                    .exception(error)
                    .build();
            mSsnapMetricsHelper.logCounter(nonNetworkErrorMetric);
        }
    }

    /**
     *Consume the {@link SsnapFragmentImpl#EXTRA_RECORD_LAUNCH_METRIC} from the arguments of this
     * fragment instance.
     *
     * @param name The name of the metric to record.
     * @param exception The exception if any that was the cause of this metric.
     * @param remove If true, removes the extra after recording the metric.
     */
    @VisibleForTesting
    protected void consumeRecordLaunchMetricExtra(final SsnapMetricName name,
                                                  @Nullable final Exception exception,
                                                  boolean remove) {
        // A missing flag reads as false, so fragments launched without it record nothing here.
        if (getArguments().getBoolean(EXTRA_RECORD_LAUNCH_METRIC, false)) {
            if (remove) {
                getArguments().remove(EXTRA_RECORD_LAUNCH_METRIC);
            }
            SsnapMetricEvent deepLinkLaunchSuccessMetric = new SsnapMetricEvent.Builder(name)
                    .feature(mFeature)
                    .featureName(getLaunchFeatureName())
                    .exception(exception)
                    .build();
            mSsnapMetricsHelper.logCounter(deepLinkLaunchSuccessMetric);
        }
    }

    /**
     * Reads from the dependencies with the refactor on and from the arguments otherwise; the
     * argument path returns null if the key is absent.
     */
    public String getLaunchFeatureName() {
        if (Experiments.isDependenciesRefactorEnabled()) {
            return getDependencies().getLaunchParameters().getFeatureName();
        } else {
            return getArguments().getString(EXTRA_LAUNCH_FEATURE);
        }
    }

    /**
     * Same source rule as getLaunchFeatureName.
     */
    public String getLaunchPoint() {
        if (Experiments.isDependenciesRefactorEnabled()) {
            return getDependencies().getLaunchParameters().getLaunchPoint();
        } else {
            return getArguments().getString(EXTRA_LAUNCH_POINT);
        }
    }

    /**
     * The fragment's hash code as a string. It keys telemetry events, the instance manager entry,
     * the JS event prefix and the launch options.
     */
    public String getRootViewID() {
        return String.valueOf(this.hashCode());
    }

    /**
     * The refactor decides whether the base bundle comes from the dependencies or the arguments,
     * and a new bundle is used when neither has one. The fixed keys are then written over it on
     * every call.
     */
    public Bundle getLaunchOptions() {
        Bundle launchOptions = getArguments().getBundle(EXTRA_LAUNCH_OPTIONS);
        if (Experiments.isDependenciesRefactorEnabled()) {
            launchOptions = getDependencies().getLaunchParameters().getLaunchOptions();
        }
        if (launchOptions == null) {
            launchOptions = new Bundle();
        }
        launchOptions.putString(LAUNCH_OPT_LAUNCH_FEATURE, getLaunchFeatureName());
        launchOptions.putString(LAUNCH_OPT_LAUNCH_POINT, getLaunchPoint());
        launchOptions.putString("SSNAP_ROOT_VIEW_ID", getRootViewID());
        // User action time, onCreate wall-clock time and onCreate elapsed realtime let the JS side
        // measure from ingress.
        launchOptions.putLong("ViewInitialIngressTime", UserActionTimeProvider.getUserActionTime());
        launchOptions.putLong("ViewParentCreationTime", mFeatureIngressTimeEpoch);
        launchOptions.putLong(VIEW_INITIAL_INGRESS_ELAPSED_REAL_TIME, mFeatureIngressElapsedRealTime);
        return launchOptions;
    }

    /**
     * Built on the first call and reused afterwards.
     */
    private SsnapMarker.Metadata getMetadata() {
        if (metadata == null) {
            metadata = SsnapMarker.buildMetadata()
                    .feature(getLaunchFeatureName())
                    .launchPoint(getLaunchPoint())
                    .launchType(UserActionTimeProvider.getLaunchType())
                    .build();
        }
        return metadata;
    }

    @Override
    @TargetApi(23)
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        // The listener is kept for onRequestPermissionsResult, and the request goes through the
        // fragment so results come back to this fragment.
        mPermissionListener = listener;
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Results are not delivered here. They are wrapped in a callback that reload invokes, and
        // a new result replaces any callback not yet invoked.
        mPermissionsCallback = new Callback() {
            @Override
            public void invoke(Object ... args) {
                if (mPermissionListener != null &&
                        mPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
                    mPermissionListener = null;
                }
            }
        };
    }

    @Override
    @Deprecated
    public void handleActivityResult(final Activity activity,
                                     final int requestCode,
                                     final int resultCode,
                                     final Intent intent) {
        // Forwards to onActivityResult; the activity argument is not used.
        onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent intent) {
        // Local copy, so the null check and the call use the same core.
        Core currentCore = mCore;
        if (currentCore != null) {
            currentCore.handleActivityResult(getActivity(), requestCode, resultCode, intent);
        } else {
            // Without a core the result is dropped and only counted.
            mSsnapMetricsHelper.logCounter(new SsnapMetricEvent(SsnapMetricName.ACTIVITY_RESULT_NOT_HANDLED_CORE_DESTROYED, getLaunchFeatureName()));
        }
    }

    @Override
    public void onPause() {
      super.onPause();
      // A plain pause, so the core is told it is not stopping.
      handlePause(false);
    }

    /**
     * Record the fragment moved into the background: hides the overlay of the root view if
     * enabled and removes the canary fragment.
     */

    @Override
    public void onHidden() {
        super.onHidden();
        // Clearing the flag makes a core that becomes ready later defer its startup until onShown.
        mIsFragmentInForeground.set(false);
        if (shouldHideOverlay && mReactRootView != null) {
            ((SsnapRootView) mReactRootView).hide();
        }

        if (mCanaryFragment != null) {
            try {
                // Removal allows state loss so it can proceed after state is saved; any exception
                // is logged and the reference is cleared anyway.
                getChildFragmentManager().beginTransaction().remove(mCanaryFragment).commitAllowingStateLoss();
            } catch (Exception e) {
                Log.d(TAG, "Exception thrown while removing Canary fragment.", e);
            }
            mCanaryFragment = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean shouldHide) {
        super.onHiddenChanged(shouldHide);
        // Hiding pauses the core; showing again is handled by onShown.
        if (shouldHide) {
            handlePause(false);
        }
    }

    @Override
    public void onShown() {
        // The back flag is reset and the foreground flag set before reload, so deferred startup
        // and resume run as in the foreground.
        super.onShown();
        if (shouldHideOverlay && mReactRootView != null) {
            ((SsnapRootView) mReactRootView).show();
        }

        mInvokeDefaultOnBackPressed = false;
        mIsFragmentInForeground.set(true);
        reload();
    }

    @Override
    public void updateSecureFlags() {
        // Window changes run on the UI thread. FLAG_SECURE is added when secure and auto-disable
        // are both on, and cleared only when not secure and the launch view is not transparent;
        // any other combination leaves the window flags as they are.
        Activity activity = getActivity();
        if (activity != null) {
            final Window window = activity.getWindow();
            if (window != null) {
                activity.runOnUiThread(() -> {
                    if (mSecureSettings.isSecure() && mSecureSettings.shouldAutoDisableScreenshot()) {
                        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                    } else if (!mSecureSettings.isSecure() && !getLaunchView().isTransparent()) {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                    }
                });
            }
        }
    }

    public SecureSettings getSecureSettings() {
        return mSecureSettings;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only a visible fragment passes isStopping=true; hidden fragments were already paused
        // when they were hidden.
        if (isVisible()) {
            // The whole activity is moving to the background while this fragment is visible,
            // so pause the core as stopping.
            handlePause(true);
        }
    }

    private void reload() {
        // Outside Error state, or in any debug build, reload resumes what exists: a pending
        // callable first, then an existing core, then a new lookup if there is no live task. A
        // non-debug fragment in Error always starts a new lookup.
        boolean inError = SsnapViewState.Error == viewState;
        if (mDebuggability.isDebugBuild() || !inError) {
            // Local copy of the pending startup, read once.
            final Callable<Void> onResumeCallable = mOnResumeCallable;
            if (onResumeCallable != null) {
                // Run a pending callable if there is one, else resume the existing core.
                Task.call(onResumeCallable).continueWith(new Continuation<Void, Void>() {
                    @Override
                    public Void then(final Task<Void> task) throws Exception {
                        // A failed callable shows the error screen. The field is cleared either
                        // way, so the callable never runs twice.
                        if (task.isFaulted()) {
                            Log.e(TAG, "Exception occurred in onResumeCallable", task.getError());
                            displayErrorScreen(task.getError());
                        }
                        mOnResumeCallable = null;
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
            } else if (mCore != null) {
                // The core already started earlier, so it only needs to be resumed.
                invokeCoreHostResume();
            } else if (mCoreTask == null || mCoreTask.isFaulted()) {
                // No core and no live lookup, for example after a failed lookup in a debug build;
                // loading starts again.
                initializeCore();
                if(mAvailabilityMetricsEnabled){
                    // Here Reloading is set only with availability metrics on; in the error branch
                    // below it is set every time.
                    viewState = SsnapViewState.Reloading;
                    mSsnapMetricsHelper.logCounter(new SsnapMetricEvent(SsnapMetricName.FEATURE_RELOAD, getLaunchFeatureName()));
                    advanceFeatureLaunchWorkflowToState(SsnapFeatureLaunchWorkflowState.Reload);
                }
            } else {
                // A lookup is still pending, so there is nothing to resume yet; only the state is
                // logged.
                final String miLog = String.format("Callable could not resume for the feature %s", getLaunchFeatureName());
                final Map<String, String> metaData = getFragmentMetadata();
                mSsnapLogger.record(miLog, SSNAP_CORE_LOAD_ERROR_TAG, MLFLogger.MLFLogLevel.NON_CRITICAL, metaData);
            }
        } else {
            // Reached only from Error in non-debug builds. handlePause has already dropped the
            // core and task, so a fresh lookup runs.
            initializeCore();
            viewState = SsnapViewState.Reloading;
            if(mAvailabilityMetricsEnabled){
                mSsnapMetricsHelper.logCounter(new SsnapMetricEvent(SsnapMetricName.FEATURE_RELOAD,getLaunchFeatureName()) );
                advanceFeatureLaunchWorkflowToState(SsnapFeatureLaunchWorkflowState.Reload);
            }
        }

        // Permission results that arrived while paused are delivered once here.
        if (mPermissionsCallback != null) {
            mPermissionsCallback.invoke();
            mPermissionsCallback = null;
        }

        // Called on every reload, but the static flag limits the canary to one launch per process.
        launchCanary();
    }

    @VisibleForTesting
    void handlePause(boolean isStopping) {
        // Pauses the core and tells JS the feature was navigated out of. In a non-debug Error
        // state it also removes the whole-page error view and drops the core, task and pending
        // callable, so the next reload starts fresh.
        Core core = this.mCore;
        if (core != null) {
          core.onHostPause(isStopping);
          emitNavigationEventToJS("SSNAP_ON_NAVIGATE_OUT");
        }

        // Debug builds and fragments not in Error stop after the pause.
        boolean inError = SsnapViewState.Error == viewState;
        if (mDebuggability.isDebugBuild() || !inError) {
            return;
        }

        // Removes the error view that displaySorryScreen added to ssnap_parent_layout through the
        // same activity handler.
        ViewGroup parentViewGroup = (ViewGroup) getView().findViewById(R.id.ssnap_parent_layout);
        ((AmazonActivity)getContext()).getAppErrorViewHandler()
                .removeErrorView(parentViewGroup);

        if (mCore != null) {
            mCore.removeLifecycleListener(this);
            if ("T2".equals(WEBLAB_TREATMENT_FRAGMENTBYVIEWID)) {
                mCore.removeSsnapFragment(this);
            }
        }

        mOnResumeCallable = null;
        // With the core and task null, reload's Error branch calls initializeCore.
        mCore = null;
        mCoreTask = null;
    }

    @Override
    public void handleBack() {
      // Back navigation from the JS side finishes this feature.
      finish();
    }

    @Override
    public boolean handleModalClose() {
      // Returns true when a modal was closed. A modal-service modal is dismissed when it is not a
      // program modal and belongs to this feature; under "T3" any non-program modal ID counts.
      // Otherwise a legacy modal launch view is finished unless the treatment is "T3".
      String modalFrameworkWeblabTreatment = SsnapWeblab.SSNAP_MODAL_FRAMEWORK.getTreatmentAndRecordTrigger();
      boolean isSSNAPFrameworkModal = "T3".equals(modalFrameworkWeblabTreatment);

      String modalID = null;
      ModalService modalService = ShopKitProvider.getService(ModalService.class);
      boolean isFeatureModal = true;
      NavigationLocation currentLocation = getNavigationLocation();
      if (currentLocation != null) {
        modalID = modalService.getModalID(currentLocation);
      }

      // Belonging is a prefix test. For example, feature "f" owns modal ID "f-1", and treatment
      // "T1" with a non-program modal ID "f-1" leads to dismissal.
      if (!isSSNAPFrameworkModal && modalID != null) {
        isFeatureModal = modalID.startsWith(getLaunchFeatureName());
      }

      if (modalID != null && !modalService.isProgramModal(modalID) && isFeatureModal) {
        modalService.dismissModal(modalID);
        return true;
      } else if (!isSSNAPFrameworkModal && isModal()) {
        // Under "T2", reaching the legacy path is logged, with "Null" standing in for a missing
        // modal ID.
        if ("T2".equals(modalFrameworkWeblabTreatment)) {
            final Map<String, String> metaData = new HashMap<>();
            if (modalID == null) {
                modalID = "Null";
            }
            metaData.put("FeatureName", getLaunchFeatureName());
            metaData.put("LaunchPoint", getLaunchPoint());
            metaData.put("ModalID", modalID);
            mSsnapLogger.record("Modal framework modal ID is null, but launch view type is modal", "LegacyModal", MLFLogger.MLFLogLevel.NON_CRITICAL, metaData);
        }
        finish();
        return true;
      }

      return false;
    }

    @Override
    public Router getRouter() {
        // The router comes from the current dependencies, which may be the fallback scope.
        return getDependencies().getRouter();
    }

    @VisibleForTesting
    public SsnapDependencies getDependencies() {
        // Fallback when no dependencies were supplied. With the refactor on, the missing
        // dependency is counted and a scope is built from the argument bundle; otherwise a default
        // scope is used. Either way it is built once.
        if (mDependencies == null) {
            if (Experiments.isDependenciesRefactorEnabled()) {
                mSsnapMetricsHelper.logCounter(new SsnapMetricEvent(
                        SsnapMetricName.SSNAP_SCOPES_MISSING_DEPENDENCY,
                        // this method is possible to run before onCreate
                        getArguments().getString(EXTRA_LAUNCH_FEATURE)));
                // The launch parameters are rebuilt from the arguments, so the getters keep
                // working through the dependencies.
                mDependencies = new SsnapFeatureScope(FeatureLaunchUtils.argumentsToLaunchParameters(getArguments()));
            } else {
                mDependencies = new DefaultSsnapScope();
            }
        }
        return mDependencies;
    }

    /**
     * Launches the canary feature {@link SsnapFragmentImpl#CANARY_FEATURE_NAME} once per process
     * when the canary experiment is enabled, and records whether the launch succeeded.
     */
    private void launchCanary() {
        // Any exception, including one from creating or committing the canary fragment, is
        // recorded as a canary failure. The static flag is already set by then, so there is no
        // retry.
        try {
            if (!sHasCanaryLaunched && Experiments.isCanaryEnabled()) {
                sHasCanaryLaunched = true;
                mCanaryFragment = mLaunchManager.fragmentForFeature(CANARY_FEATURE_NAME,
                                                                    CANARY_FEATURE_NAME,
                                                                    null);
                // A plain commit, not allowing state loss; a throw from it goes to the catch
                // below.
                getChildFragmentManager().beginTransaction()
                                         .add(R.id.canary_fragment_container, mCanaryFragment)
                                         .commit();

                mSsnapMetricsHelper.logCounter(new SsnapMetricEvent(SsnapMetricName.SSNAP_CANARY_LAUNCH_SUCCESS));
                Log.d(TAG, "Successfully launched Canary feature.");
            }
        } catch (Exception exception) {
            logCanaryLaunchFailedMetric(exception);
        }
    }

    private void logCanaryLaunchFailedMetric(Exception exception) {
        SsnapMetricEvent canaryMetric = new SsnapMetricEvent.Builder(SsnapMetricName.SSNAP_CANARY_LAUNCH_FAILED)
                                                                    .exception(exception)
                                                                    .build();
        mSsnapMetricsHelper.logCounter(canaryMetric);
        Log.d(TAG, "Failed to launch Canary feature.", exception);
    }

    @Override
    public void onDestroy() {
        // Marks the fragment destroyed first, so core continuations still queued see the flag and
        // do nothing.
        super.onDestroy();
        mIsFragmentDestroyed.set(true);
        mIsFragmentInForeground.set(false);
        mOnResumeCallable = null;
        mDefaultHardwareBackBtnHandler = null;
        // Detaches from the core so it no longer calls back into this fragment, then drops the
        // reference.
        if (mCore != null) {
            mCore.removeLifecycleListener(this);
            if ("T2".equals(WEBLAB_TREATMENT_FRAGMENTBYVIEWID)) {
                mCore.removeSsnapFragment(this);
            }
            mCore = null;
        }

        if (mCoreTask != null) {
            mCoreTask = null;
        }

        // Releases every cache lock the startup path left held, for example one lock when the
        // start failed.
        while (mFeatureCacheLockCount > 0) {
            mClientStore.unlockFeatureCache();
            mFeatureCacheLockCount--;
        }

        // A launch still in Started or Reload at destruction never reached Ended or Failed, so it
        // is counted as aborted.
        if (mAvailabilityMetricsEnabled && (SsnapFeatureLaunchWorkflowState.Started == featureLaunchWorkflow.getCurrentState() || SsnapFeatureLaunchWorkflowState.Reload == featureLaunchWorkflow.getCurrentState())) {
            mSsnapMetricsHelper.logCounter(new SsnapMetricEvent(SsnapMetricName.FEATURE_LAUNCH_ABORTED, getLaunchFeatureName()));
            advanceFeatureLaunchWorkflowToState(SsnapFeatureLaunchWorkflowState.Aborted);
        }
    }

    /**
     * Emits event to a react component
     *
     * @param event react event name
     */
    private void emitNavigationEventToJS(final String event) {
      // The event name is prefixed with the root view id so JS can tell fragments apart; for
      // example, hash 12345 gives "12345_SSNAP_ON_NAVIGATE_IN". Nothing is sent without a core.
      if (mCore != null) {
        String jsEventName = String.format(Locale.US, "%d_%s", this.hashCode(), event);
        mCore.emitJsEvent(jsEventName, null);
      }
    }

    /**
     * Called from {@link Core.LifecycleListener#onCoreReady}. If the fragment is in the
     * foreground, the feature is started right away. If not, a callable is kept and executed
     * when the fragment is shown.
     */
    @Override
    public synchronized void onCoreReady() {
        // Synchronized with onCoreDestroyed. It returns without action after destruction or before
        // initializeCore has stored a core.
        if (mIsFragmentDestroyed.get() || mCore == null) {
            return;
        }

        final boolean wasResumed = mIsFragmentInForeground.get();
        Callable<Void> onCoreReady = new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                try {
                    SsnapMarker startMarker =
                            SsnapMarker.from("Fragment.RootViewInit", getMetadata())
                                        .begin();

                    // The typeface is adjusted before the root view is created and the application
                    // started.
                    FontAdjustUtil.adjustEmberTypeface(getContext());

                    // A new root view is created each time this runs.
                    mReactRootView = createReactRootView();
                    Bundle launchOptions = getLaunchOptions();

                    // A false result is turned into an exception, either the core's last known
                    // error or a new start exception, so the catch below shows the error screen.
                    boolean applicationStarted = mCore.startApplication(mReactRootView, getLaunchPoint(), launchOptions);
                    if (applicationStarted) {
                        if ("T2".equals(WEBLAB_TREATMENT_FRAGMENTBYVIEWID)) {
                            mCore.addSsnapFragment(SsnapFragmentImpl.this);
                        }
                        invokeCoreHostResume();
                        LogUtil.trace(TAG, "Application started.");
                    } else {
                        if (mCore.getLastKnownError() != null) {
                            throw mCore.getLastKnownError();
                        } else {
                            throw new SsnapFeatureStartException("Unknown error happened while launching", mCore, mFeature);
                        }
                    }
                    // Everything from here on runs only after a successful start. This includes
                    // unlocking the feature cache locked in onCreateView, so a failed start keeps
                    // the cache locked until the fragment is destroyed.
                    startMarker.end();
                    // The counter is decremented only when positive, so it cannot go below zero.
                    mClientStore.unlockFeatureCache();
                    if (mFeatureCacheLockCount > 0) {
                        mFeatureCacheLockCount--;
                    }
                    // The React view replaces the loading view only after a successful start.
                    setRootView(mReactRootView);
                    viewState = SsnapViewState.Displayed;
                    // The instance is registered only when a navigation location exists.
                    if (getNavigationLocation() != null) {
                        mFeatureInstanceManager.addInstance(launchOptions, getNavigationLocation());
                    }
                    // A failing completion callback is logged and does not turn the started
                    // feature into an error.
                    if (mSsnapFeatureLifecycleListener != null) {
                        try {
                            mSsnapFeatureLifecycleListener.onFeatureLaunchComplete(SsnapFragmentImpl.this.getContext(),
                                    getFeatureLaunchParameters(),
                                    SsnapFragmentImpl.this);
                        } catch (Exception exception) {
                            Log.e(TAG, "Exception occurred in onFeatureLaunchComplete callback.", exception);
                        }
                    }
                } catch (final Exception exception) {
                    // Any failure in the startup steps shows the sorry screen.
                    LogUtil.trace(TAG, "Failed to start application.");
                    displayErrorScreen(exception);
                }

                return null;
            }
        };

        // If we are currently resumed, execute onCoreReady now. If not, delay the
        // execution of this callable until we are resumed.
        if (!mIsFragmentInForeground.get()) {
            // Deferred until reload, replacing any earlier pending callable.
            mOnResumeCallable = onCoreReady;
            return;
        } else if (Looper.getMainLooper().isCurrentThread()) {
            try {
                // Already on the main thread, so startup runs synchronously here.
                onCoreReady.call();
            } catch (Exception exception) {
                displayErrorScreen(exception);
            }
        } else {
            // Called from another thread, so startup is posted to the UI thread.
            Task.call(onCoreReady, Task.UI_THREAD_EXECUTOR);
        }

        Log.d(TAG, "onCoreReady");
    }

    /**
     * Resumes the core host and notifies JS that the feature was navigated into.
     */
    private void invokeCoreHostResume() {
        mCore.onHostResume(getActivity(), mDefaultHardwareBackBtnHandler);
        emitNavigationEventToJS("SSNAP_ON_NAVIGATE_IN");
    }

    /**
     * Called when the core is destroyed. If the fragment is not in the foreground, a callable
     * that initializes the core again is run when the fragment resumes. Otherwise the error
     * screen is displayed.
     */
    @Override
    public synchronized void onCoreDestroyed(Core.LifecycleListener.DestructionReason reason, @Nullable Exception exception) {
        // The instance entry is removed even if the fragment is already destroyed.
        mFeatureInstanceManager.remove(getRootViewID());
        if (mIsFragmentDestroyed.get()) {
            return;
        }

        final boolean wasResumed = mIsFragmentInForeground.get();

        // In the background, the core is re-initialized when the fragment next resumes, with the
        // loading screen shown first. If the core reference is gone by then, only the loading
        // screen is shown.
        if (!wasResumed) {
            mOnResumeCallable = new Callable<Void>() {
                @Override
                public Void call() {
                    displayLoadingScreen();
                    if (mCore != null) {
                        featureLaunchWorkflow.setOnCoreReadyMethodCalledFrom("onCoreDestroyed");
                        mCore.initialize();
                        invokeCoreHostResume();
                    }
                    return null;
                }
            };
        } else if (mCore != null) {
            // In the foreground, the sorry screen is shown on the UI thread and the core dropped.
            // When no core is held, nothing is shown and only the log line runs.
            Task.call(new Callable<Void>() {
                @Override
                public Void call() {
                    displayErrorScreen(exception);
                    mCore = null;
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
        Log.d(TAG, "onCoreDestroyed: " + reason, exception);
    }

    @Override
    public boolean onBackPressed() {
        // A back press the JS side already declined goes to the activity.
        if (mInvokeDefaultOnBackPressed) {
            return false;
        }
        // The core receives the press only while it has an active catalyst instance; otherwise the
        // host handles it.
        if (mCore != null && mCore.hasActiveCatalystInstance()) {
            mCore.onBackPressed();
            return true;
        }
        return false;
    }

    /**
     * Handle back press event. Pass the event to catalyst for controller view to
     * process back press event. If the catalyst instance is not active, then do nothing.
     *
     * @return True if an event was sent to catalyst, false otherwise.
     */
    @Override
    @Deprecated
    public boolean handleBackButtonPress() {
        // Deprecated alias with the same result as onBackPressed.
        return onBackPressed();
    }


    /**
     * Hide the current form and change the body to the given view. Used for error views.
     */
    @VisibleForTesting
    protected void setRootView(View rootView) {
        // Always empties the switcher first, so a null view leaves it empty.
        mViewSwitcher.removeAllViews();
        if (rootView != null) {
            mViewSwitcher.addView(rootView);
        }
    }

    /**
     * Creates a new react root view.
     *
     * @return The newly created root view.
     */
    ReactRootView createReactRootView() {
        // Builds the root view through the provider, with a listener that notifies the core and
        // ends the launch workflow when the view attaches to the React instance.
        LogUtil.trace(TAG, "Creating react root view...");

        ReactRootView.ReactRootViewEventListener viewEventListener = new ReactRootView.ReactRootViewEventListener() {
            @Override
            public void onAttachedToReactInstance(ReactRootView reactRootView) {
                if (mCore != null) {
                    mCore.dispatchOnCoreAttached();
                    // Attachment is where the launch workflow reaches Ended, and only while a core
                    // is held.
                    advanceFeatureLaunchWorkflowToState(SsnapFeatureLaunchWorkflowState.Ended);
                }
            }
        };

        // Only the touch-through modal launch view type asks the provider for a touch-through root
        // view.
        boolean isTouchThroughModal = getFeatureLaunchParameters().getLaunchViewType() == SsnapConstants.LaunchView.TOUCH_THROUGH_MODAL;
        SsnapRootView view = mSsnapRootViewProvider.create(isTouchThroughModal, getContext(), viewEventListener);
        // The first-content listener is added only when that experiment is enabled. Its flag
        // belongs to this root view, so each new root view records one first-content duration.
        if (SsnapWeblab.FIRST_ON_VIEW_ADD_METRIC.isEnabled()) {
            view.setOnViewListener(new SsnapRootView.SSNAPViewEventListener() {
                private boolean isFirstContent = true;
                @Override
                public void onViewAdded() {
                    if (isFirstContent) {
                        isFirstContent = false;
                        recordFeatureFirstContentDurationMetrics(SystemClock.elapsedRealtime() - mFeatureIngressElapsedRealTime);
                    }
                }
            });
        }
        return view;
    }

    @VisibleForTesting
    private void recordFeatureFirstContentDurationMetrics(final double loadElapsedTime) {
        if (mCore != null) {
            // For different load type, send different metrics
            SsnapMetricName featureFirstContentDurationMetricName;
            if (mCore.getFeatureLoadType().equals(Core.LoadType.HOT.label)) {
                featureFirstContentDurationMetricName = SsnapMetricName.INGRESS_TO_FIRST_PAINT_HOT_LOAD_DURATION;
            } else if (mCore.getFeatureLoadType().equals(Core.LoadType.COLD.label)) {
                featureFirstContentDurationMetricName = SsnapMetricName.INGRESS_TO_FIRST_PAINT_COLD_LOAD_DURATION;
            } else {
                featureFirstContentDurationMetricName = SsnapMetricName.INGRESS_TO_FIRST_PAINT_WARM_LOAD_DURATION;
            }

            // The JS engine treatment is read and recorded here, while the trace executor
            // treatment is only read.
            String jsEngineTreatment =
                    SsnapWeblab.JS_ENGINE_SELECTION.getAppStartTreatmentAndRecordTrigger();
            String traceExecutorTreatment =
                    SsnapWeblab.TRACE_EXECUTOR_WEBLAB.getTreatment();
            // "name:treatment" strings used as the two metric dimensions.
            String weblab1 =  String.format("%s:%s", SsnapWeblab.JS_ENGINE_SELECTION.getName(),
                    jsEngineTreatment);
            String weblab2 =  String.format("%s:%s", SsnapWeblab.TRACE_EXECUTOR_WEBLAB.getName(),
                    traceExecutorTreatment);
            SsnapMetricEvent featureFirstContentDurationEvent = new SsnapMetricEvent.Builder(
                    featureFirstContentDurationMetricName)
                    .metadata(SsnapWeblab.JS_ENGINE_SELECTION.getName(), jsEngineTreatment)
                    .metadata(WEBLAB1_DIMENSION_KEY_MINERVA, weblab1)
                    .metadata(WEBLAB2_DIMENSION_KEY_MINERVA, weblab2)
                    .featureName(getLaunchFeatureName())
                    .build();
            mSsnapMetricsHelper.logTimer(featureFirstContentDurationEvent, loadElapsedTime);

            final Map<String, String> featureNameMetadata = new HashMap<>();
            featureNameMetadata.put("featureName", getLaunchFeatureName());
            // First paint telemetry is keyed by the root view id, like the user action and
            // transition events from onCreate.
            mSsnapTelemetryLogger.logEvent(firstPaintMarker, getRootViewID(), Timestamp.Companion.now(), featureNameMetadata);
            // Send a metric for ingress-to-first-paint duration of SSNAP module.
            mSsnapMetricsHelper.logTimer(new SsnapMetricEvent(SsnapMetricName.INGRESS_TO_FIRST_PAINT_DURATION_SSNAP, mFeature, true), loadElapsedTime);
            // A second first-paint timer carries the feature's own name and the weblab dimensions.
            mSsnapMetricsHelper.logTimer(new SsnapMetricEvent.Builder(SsnapMetricName.INGRESS_TO_FIRST_PAINT_DURATION_SSNAP)
                    .featureName(mFeature.getFeatureName())
                    .metadata(WEBLAB1_DIMENSION_KEY_MINERVA, weblab1)
                    .metadata(WEBLAB2_DIMENSION_KEY_MINERVA, weblab2)
                    .build(), loadElapsedTime
            );
        } else {
            final String miMsg = String.format("Core is null on first-view render for the feature %s", getLaunchFeatureName());
            final Map<String, String> metadata = getFragmentMetadata();
            mSsnapLogger.record(miMsg, SSNAP_CORE_LOAD_ERROR_TAG, MLFLogger.MLFLogLevel.NON_CRITICAL, metadata);
        }
    }

    private Map<String, String> getFragmentMetadata() {
        // Fragment state attached to core load error and workflow logs.
        final Map<String, String> metdataMap = new HashMap<>();
        metdataMap.put("LaunchFeatureName", getLaunchFeatureName());
        metdataMap.put("LaunchPoint", getLaunchPoint());
        metdataMap.put("ViewState", viewState.name());
        metdataMap.put("CoreUuidIsNull", String.valueOf(mCoreUuid == null));
        metdataMap.put("CoreTaskIsNull", String.valueOf(mCoreTask == null));
        metdataMap.put("ResumeCallableIsNull", String.valueOf(mOnResumeCallable == null));
        return metdataMap;
    }

    /**
     * Show development options dialog.
     */
    boolean showDevOptionsDialog() {
        // False when no core exists or the core does not show the dialog.
        return mCore != null && mCore.showDevOptionsDialog();
    }

    @VisibleForTesting
    void setMockViewSwitcher(ViewSwitcher viewSwitcher) {
        // Test hook that replaces the switcher used by setRootView.
        mViewSwitcher = viewSwitcher;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
       // A key-up shows the dev options dialog only for the menu key in debug builds.
       return showDevOptionsDialog(event);
    }

    private boolean showDevOptionsDialog(KeyEvent event) {
      if (mDebuggability.isDebugBuild() && KeyEvent.KEYCODE_MENU == event.getKeyCode()) {
        if (showDevOptionsDialog()) {
          return true;
        }
      }
      return false;
    }

   @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
     // In debug builds every menu key event is consumed; only ACTION_UP opens the dialog. In other
     // builds no event is consumed here.
     if (mDebuggability.isDebugBuild() && KeyEvent.KEYCODE_MENU == event.getKeyCode()) {
       if (event.getAction() == KeyEvent.ACTION_UP) {
         return showDevOptionsDialog(event);
       }
       // fake handled key event so that devOptionsDialog is not enabled
       return true;
     }
     // continue as normal
     return false;
   }

  /**
   * @return {@code true} if this feature should be launched as a modal, and {@code false} if
   * this feature should be launched as a page.
   */
  public boolean isModal() {
    // Delegates to the launch view type, so a launch view must be set for this call.
    return getLaunchView().shouldDisplayAsModal();
  }

  /**
   * Obtain the launch view type of this instance of the Ssnap Fragment.
   *
   * @return The launch view type, or {@code null} if none was given.
   */
  public SsnapConstants.LaunchView getLaunchView() {
    // With the refactor the value comes from the launch parameters on every call. Otherwise it is
    // read once from the launch attributes, and it stays null when no "launchView" was given.
    if (Experiments.isDependenciesRefactorEnabled()) {
      return getFeatureLaunchParameters().getLaunchViewType();
    }
    if (mLaunchView == null) {
      Bundle launchAttributes = getArguments().getBundle(EXTRA_LAUNCH_ATTRIBUTES);
      if (launchAttributes != null && launchAttributes.containsKey("launchView")) {
        mLaunchView = (SsnapConstants.LaunchView) launchAttributes.getSerializable("launchView");
      }
    }
    return mLaunchView;
  }

  @Override
  public String getContentType() {
        // For example, feature "f" at launch point "p" gives "ssnap-f-p".
        return "ssnap" + "-" + getLaunchFeatureName() + "-" + getLaunchPoint();
    }

    /**
     * Used to debug SSNAP features, mainly for logging.
     */
    @Override
    public String toString() {
        // Uses Locale.US so the text does not depend on the device locale.
        return String.format(Locale.US, "%s(feature=%s, launchPoint=%s)",
                getClass().getSimpleName(), getLaunchFeatureName(), getLaunchPoint());
    }

    /**
     * Sets the scoped dependencies of this fragment.
     */
    @Override
    public void setDependency(SsnapDependencies ssnapDependencies) {
        // Replaces any dependencies set earlier, including a fallback scope built by
        // getDependencies.
        this.mDependencies = ssnapDependencies;
    }

    @Override
    public BlankDetectionContext getBlankDetectionContext() {
        // Returns a new context per call; it holds the fragment only weakly.
        return new BlankDetectionContextImpl(this);
    }

    @Override
    public void onBlankViewDetected(BlankViewMetadataCallback callback) {
        // store metadata for debugging purpose
        Map<String, Object> metadata = new HashMap<>();
        // Adds launch point, modal mode, and whether the root view and core are missing to the
        // blank view report.
        metadata.put("SsnapLaunchPoint", getLaunchPoint());
        metadata.put("SsnapIsModal", isModal());
        metadata.put("IsReactRootViewNull", mReactRootView == null);
        metadata.put("IsCoreNull", mCore == null);
        callback.addMetadata(metadata);
    }

    // For the ScopedDependencyAware interface
    @Override
    public String getIdentifier() {
        // The identifier for scoped dependencies is the launch feature name.
        return getLaunchFeatureName();
    }

    @Override
    public int checkPermission(final String permission, final int pid, final int uid) {
      // Always reports the permission as granted.
      return 0;
    }

    @Override
    public int checkSelfPermission(String permission) {
      // Always reports the permission as granted.
      return 0;
    }

    @Override
    public String getFrameworkName() {
        // Framework name reported for this fragment.
        return "ssnap";
    }

    /* Determines whether all object dependencies are injected in the
    constructor or in onAttach*/
    private final boolean constructorInjectionEnabled;

    /**
     * Moves from PendingLoad in the constructor to Loading in onCreateView, then to Displayed,
     * Error or Reloading.
     */
    private SsnapViewState viewState;

    /**
     * Created in the constructor; advanced only through advanceFeatureLaunchWorkflowToState.
     */
    private final SsnapFeatureLaunchWorkflow featureLaunchWorkflow;

    /**
     * Read once in the constructor; it gates workflow advances and the availability counters.
     */
    private boolean mAvailabilityMetricsEnabled;

    /**
     * Static class for implementing BlankDetectionContext.
     */
    private static class BlankDetectionContextImpl implements BlankDetectionContext {
        /**
         * A weak reference, so a retained context does not keep the fragment alive.
         */
        private WeakReference<SsnapFragmentImpl> mSsnapFragment;
        BlankDetectionContextImpl(SsnapFragmentImpl ssnapFragment) {
            mSsnapFragment = new WeakReference<>(ssnapFragment);
        }

        @Nullable
        @Override
        public View getProgressIndicator() {
            // Null once the fragment or the loading view has been collected, or when no loading
            // view was ever kept.
            SsnapFragmentImpl fragment = mSsnapFragment.get();
            if (fragment != null && fragment.mLoadingScreenView != null) {
                return fragment.mLoadingScreenView.get();
            }
            return null;
        }

        @Override
        public boolean isLoading() {
            // A loading view counts only while it is still in a parent and visible; setRootView's
            // removeAllViews detaches it once the feature or an error view is shown.
            View loadingView = getProgressIndicator();
            return loadingView != null
                    && loadingView.getParent() != null
                    && loadingView.getVisibility() == View.VISIBLE;

        }
    }
}
