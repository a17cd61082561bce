/*
 * Implements the navigation service: it checks arguments, resolves default group and stack names,
 * and hands every navigation-state change to a NavigationStateComponent, while routing and plain
 * Android activity starts run directly. Each state change logs a request counter and trace event
 * on the calling thread, then schedules the real work on a QueuedHandler (built on the main looper
 * by default). When that work runs, it logs Begin, success or failure, and End trace events and
 * reports to the caller's result handler. The same metadata map is created per call and carried
 * through, so group and stack names or exception details added later show up in the later metrics.
 */
package com.amazon.platform.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import com.amazon.mShop.ninjaMetrics.Level;
import com.amazon.mShop.ninjaMetrics.MetricSchema;
import com.amazon.mShop.routingService.routing.RoutingComponent;
import com.amazon.mShop.startup.latency.StartupLatencyLogger;
import com.amazon.mShop.tracing.api.Event;
import com.amazon.mShop.tracing.api.TracingService;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.result.ResultProvider;
import com.amazon.platform.navigation.api.routing.RoutingRequest;
import com.amazon.platform.navigation.api.state.Navigable;
import com.amazon.platform.navigation.api.state.NavigationLocation;
import com.amazon.platform.navigation.api.state.NavigationOrigin;
import com.amazon.platform.navigation.api.state.NavigationStackInfo;
import com.amazon.platform.navigation.api.state.NavigationStateChangeEvent;
import com.amazon.platform.navigation.api.state.NavigationStateChangeResultHandler;
import com.amazon.platform.navigation.metrics.NavigationMetricsHelper;
import com.amazon.platform.navigation.metrics.NavigationTracerConstants;
import com.amazon.platform.navigation.metrics.minerva.NavigationServiceMetrics;
import com.amazon.platform.navigation.result.ResultProviderImpl;
import com.amazon.platform.navigation.state.NavigationStateComponent;
import com.amazon.platform.navigation.utilities.QueuedHandler;
import com.amazon.platform.navigation.utilities.WeblabHelper;
import com.amazon.platform.service.ShopKitProvider;
import com.google.common.base.Preconditions;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;

/**
 * Implementation of NavigationService that delegates the navstate methods to the NavState component, and handles all
 * Android-specific functionality such as routing, launching traditional android navigation, and
 * getting the ResultProvider.
 * <p>
 * It also provides metrics capture wrapping these operations, both as counters and as trace events.
 * <p>
 * Navstate operations are posted to a handler on the main looper.
 */
@Keep
public class NavigationServiceImpl implements NavigationService {
    private static final String TAG = "NavigationService";
    /**
     * Holds the navigation stacks and groups; every push, pop, remove, switch and query in this
     * class is delegated to it.
     */
    private final NavigationStateComponent mNavState;
    private final RoutingComponent mRoutingComponent;
    /**
     * Built once and returned unchanged by getResultProvider.
     */
    private final ResultProvider mResultProvider;
    private final WeblabHelper mWeblabHelper;
    private final NavigationMetricsHelper mMetricsHelper;
    /**
     * Queue that runs the deferred state-change work; the public constructor binds it to the main
     * looper, so those lambdas run on the UI thread.
     */
    private final QueuedHandler mHandler;
    /**
     * Looked up from ShopKitProvider when the instance is created, so even the injecting
     * constructor does not receive it as a parameter.
     */
    private final TracingService mTracerService = ShopKitProvider.getService(TracingService.class);
    /**
     * Sink for logMinervaMetrics; each operation sends one schema at request time and one for
     * success, warning or error.
     */
    private final NavigationServiceMetrics mNavigationServiceMetrics;

    /**
     * Package-private constructor that takes every collaborator except the tracing service, so
     * each can be supplied directly.
     */
    NavigationServiceImpl(NavigationStateComponent navState, ResultProvider resultProvider,
                          WeblabHelper weblabHelper, NavigationMetricsHelper metricsHelper,
                          RoutingComponent routingComponent, QueuedHandler handler,
                          NavigationServiceMetrics navigationServiceMetrics) {
        this.mNavState = navState;
        this.mResultProvider = resultProvider;
        this.mWeblabHelper = weblabHelper;
        this.mMetricsHelper = metricsHelper;
        this.mRoutingComponent = routingComponent;
        this.mHandler = handler;
        this.mNavigationServiceMetrics = navigationServiceMetrics;
    }

    /**
     * Builds the service with default collaborators by chaining through the private constructor
     * below.
     */
    public NavigationServiceImpl() {
        this(new NavigationMetricsHelper());
    }

    /**
     * Creates the state component, result provider, weblab helper, routing component, main-looper
     * QueuedHandler and metrics sink, then passes them to the injecting constructor along with the
     * given metrics helper.
     */
    private NavigationServiceImpl(NavigationMetricsHelper metricsHelper) {
        this(new NavigationStateComponent(), new ResultProviderImpl(), new WeblabHelper(), metricsHelper,
                new RoutingComponent(), new QueuedHandler(Looper.getMainLooper()),
                new NavigationServiceMetrics());
    }

    /**
     * Old overload that fills in the shared placeholder origin and forwards to the origin-taking
     * navigate.
     */
    @Override
    @Deprecated
    public void navigate(@Nonnull final Context context,
                         @Nonnull final Intent intent,
                         @Nonnull final Navigable navigable,
                         int... weblabIds) {

        navigate(context, intent, navigable, getPlaceholderNavigationOrigin(), weblabIds);
    }

    @Override
    public void navigate(@Nonnull final Context context,
                         @Nonnull final Intent intent,
                         @Nonnull final Navigable navigable,
                         @Nonnull final NavigationOrigin navOrigin,
                         final int... weblabIds) {
        // These checks run on the caller's thread and throw to the caller, unlike the checks
        // inside the posted push lambda, which are reported through a result handler.
        Preconditions.checkArgument(null != context, "context cannot be null");
        Preconditions.checkArgument(null != intent, "intent cannot be null");
        Preconditions.checkArgument(null != navigable, "navigable cannot be null");
        Preconditions.checkArgument(null != navOrigin, "navOrigin cannot be null");
        // With no weblab ids and isEnabled returning true, this branch is always taken, so the
        // intent is never started and only the navigable is pushed.
        if (shouldPushInNavigate(weblabIds)) {
            // Pushes onto the current group and stack with a null handler, so a failure ends in
            // the no-op handler, which only writes to the error log.
            push(navigable, NavigationStackInfo.CURRENT, navOrigin, null);
            return;
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as an Application; without it startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Fallback path, reached only when some weblab id is not in T1; the navigable is ignored
        // here.
        context.startActivity(intent);
    }

    /**
     * Old overload for activities; it supplies the placeholder origin.
     */
    @Override
    @Deprecated
    public void navigateForResult(@Nonnull final Activity activity,
                                  @Nonnull final Intent intent,
                                  final int requestCode,
                                  @Nonnull final Navigable navigable,
                                  int... weblabIds) {

        navigateForResult(activity, intent, requestCode, navigable, getPlaceholderNavigationOrigin(), weblabIds);
    }

    @Override
    public void navigateForResult(@Nonnull final Activity activity,
                                  @Nonnull final Intent intent,
                                  final int requestCode,
                                  @Nonnull final Navigable navigable,
                                  @Nonnull final NavigationOrigin navOrigin,
                                  final int... weblabIds) {
        Preconditions.checkArgument(null != activity, "activity cannot be null");
        Preconditions.checkArgument(null != intent, "intent cannot be null");
        Preconditions.checkArgument(null != navigable, "navigable cannot be null");
        Preconditions.checkArgument(null != navOrigin, "navOrigin cannot be null");
        // Same decision as navigate; when pushing, requestCode is dropped, so no onActivityResult
        // will follow for this request.
        if (shouldPushInNavigate(weblabIds)) {
            push(navigable, NavigationStackInfo.CURRENT, navOrigin, null);
            return;
        }
        // Starts the activity from the given activity, so the result comes back to that activity
        // under requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Old overload for fragments; it supplies the placeholder origin.
     */
    @Override
    @Deprecated
    public void navigateForResult(@Nonnull final Fragment fragment,
                                  @Nonnull final Intent intent,
                                  final int requestCode,
                                  @Nonnull final Navigable navigable,
                                  int... weblabIds) {

        navigateForResult(fragment, intent, requestCode, navigable, getPlaceholderNavigationOrigin(), weblabIds);
    }

    @Override
    public void navigateForResult(@Nonnull final Fragment fragment,
                                  @Nonnull final Intent intent,
                                  final int requestCode,
                                  @Nonnull final Navigable navigable,
                                  @Nonnull final NavigationOrigin navOrigin,
                                  final int... weblabIds) {
        Preconditions.checkArgument(null != fragment, "fragment cannot be null");
        Preconditions.checkArgument(null != intent, "intent cannot be null");
        Preconditions.checkArgument(null != navigable, "navigable cannot be null");
        Preconditions.checkArgument(null != navOrigin, "navOrigin cannot be null");
        // Same push-or-start decision as the activity variant; a push ignores both the intent and
        // requestCode.
        if (shouldPushInNavigate(weblabIds)) {
            push(navigable, NavigationStackInfo.CURRENT, navOrigin, null);
            return;
        }
        // Starting through the fragment routes the activity result back to this fragment instead
        // of its host activity.
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Determine whether we should push the navigable given the weblab id results from the various navigation APIs.
     * Pushing happens only if the service is enabled and every given weblab is in treatment T1.
     */
    protected boolean shouldPushInNavigate(final int... weblabIds) {
        // Starts from isEnabled, so an empty weblabIds array gives the same answer as isEnabled
        // alone.
        boolean pushEnabled = isEnabled();
        // The loop stops at the first weblab whose treatment is not T1; for ids A (T1) and B (C),
        // pushEnabled turns false at B and any later ids are not read.
        for (int i = 0; i < weblabIds.length && pushEnabled; i++) {
            // Reads the treatment with getTreatment, while getNavigationDelayTime uses
            // triggerAndGetTreatment.
            pushEnabled =
                    "T1".equals(mWeblabHelper.getWeblab(weblabIds[i]).getTreatment());
        }
        return pushEnabled;
    }

    /**
     * Routing is synchronous and not wrapped in metrics or tracing; the boolean comes straight
     * from the routing component.
     */
    @Override
    public boolean route(@Nonnull final RoutingRequest request) {
        // A null request throws IllegalArgumentException to the caller at once.
        Preconditions.checkArgument(null != request);
        return mRoutingComponent.route(request);
    }

    /**
     * Old overload that pushes with the placeholder origin and no navParams.
     */
    @Override
    @Deprecated
    public void push(final Navigable navigable, final NavigationStackInfo request,
                     final NavigationStateChangeResultHandler resultHandler) {
        push(navigable, request, getPlaceholderNavigationOrigin(), resultHandler, null);
    }

    @Override
    public void push(final Navigable navigable, final NavigationStackInfo request,
                     final NavigationOrigin navOrigin,
                     final NavigationStateChangeResultHandler resultHandler) {
        // Forwards with null navParams.
        push(navigable, request, navOrigin, resultHandler, null);
    }

    /**
     * Core push: metrics and a Push trace instant are logged right away, and the state change runs
     * later on the handler after any delay from getNavigationDelayTime.
     */
    @Override
    public void push(final Navigable navigable, final NavigationStackInfo request,
                     final NavigationOrigin navOrigin,
                     final NavigationStateChangeResultHandler resultHandler,
                     final Map<String, Object> navParams) {
        // Worked out before the metadata and counters so it can be used as the postDelayed delay;
        // it is 0 for a null or not jump-started navigable.
        long navigationDelayTime = getNavigationDelayTime(navigable);
        // Built from arguments that may still be null, because the null checks only happen inside
        // the posted lambda.
        final Map<String, String> metadata = mMetricsHelper.createMetadata(navigable, request, navOrigin);
        // The request counter is logged even if the push later fails; compare it with pushSuccess
        // and the warning or error counters to get outcomes.
        mMetricsHelper.logCounter("NAV_INFO_pushRequest", metadata);
        logMinervaMetrics(NavigationServiceMetrics.PUSH_REQUEST, metadata);
        mTracerService.log(new Event.Instant(NavigationTracerConstants.Push));
        // postDelayed with 0 behaves like post; a positive delay holds this push behind other
        // queued work for that many milliseconds.
        mHandler.postDelayed(() -> {
            try {
                mTracerService.log(new Event.Begin(NavigationTracerConstants.PushProcessing)
                        .withMetadata(metadata));
                // Failing checks throw IllegalArgumentException inside the try, so a null argument
                // is reported to the result handler as a warning and is never thrown to the
                // caller.
                Preconditions.checkArgument(null != navigable, "navigable cannot be null");
                Preconditions.checkArgument(null != request, "request cannot be null");
                Preconditions.checkArgument(null != navOrigin, "navOrigin cannot be null");
                // The group must be resolved before the stack, because getStackOrCurrent looks up
                // the current stack inside this resolved group.
                final String navigationGroupName = getNavigationGroupOrCurrent(request.getNavigationGroupName(),
                        metadata);
                // A null stack name in the request means the group's current stack, and the
                // metadata then records that default.
                final String stackName = getStackOrCurrent(request.getStackName(), navigationGroupName, metadata);
                // Only this call changes navigation state; every line after it is reporting.
                mNavState.pushToNavigationStack(navigable, navigationGroupName, stackName, navOrigin, navParams);
                // The handler is called before the success counters, so an exception thrown by
                // onSuccess falls into the catch below and the same handler then also receives
                // onError.
                getSafeHandler(resultHandler).onSuccess(new Bundle());
                mMetricsHelper.logCounter("NAV_INFO_pushSuccess", metadata);
                logMinervaMetrics(NavigationServiceMetrics.PUSH_SUCCESS, metadata);
                mTracerService.log(new Event.Instant(NavigationTracerConstants.PushSuccess)
                        .withMetadata(metadata));
            } catch (Exception e) {
                // IllegalArgumentException, from the checks above or from the state component, is
                // counted as a warning; any other exception is counted as an error with its
                // details added to the metadata.
                if (e instanceof IllegalArgumentException) {
                    mMetricsHelper.logCounter("NAV_WARN_push:invalidArgument", metadata);
                    logMinervaMetrics(NavigationServiceMetrics.PUSH_WARN_INVALID_ARGUMENT, metadata);
                } else {
                    mMetricsHelper.addExceptionInfoToMetadata(metadata, e);
                    mMetricsHelper.logCounter("NAV_ERROR_push", metadata);
                    logMinervaMetrics(NavigationServiceMetrics.PUSH_ERROR, metadata);
                }

                mTracerService.log(new Event.Instant(NavigationTracerConstants.PushError)
                        .withMetadata(metadata));
                // The caller hears about every failure; when no handler was given, the no-op
                // handler logs it.
                getSafeHandler(resultHandler).onError(e);
            } finally {
                // Runs on every path so that each PushProcessing Begin has a matching End.
                mTracerService.log(new Event.End(NavigationTracerConstants.PushProcessing)
                        .withMetadata(metadata));
            }
        }, navigationDelayTime);
    }

    /**
     * Delay applied to a push of a jump-started navigable, controlled by the blank jank reduction weblab.
     * For control group and T1 treatments, the delay introduced is 0 milli seconds.
     * For all other treatments, it is n*100 ms where n is the digit in the treatment.
     */
    long getNavigationDelayTime(Navigable navigable) {
        // Defaults to no delay; only a jump-started navigable can get a nonzero value.
        long navigationDelayTime = 0L;
        // The null check lets this run before push has validated its arguments.
        if (null != navigable && navigable.hasJumpStarted()) {
            // Triggers the weblab and reads its treatment in one call, so the trigger happens only
            // for jump-started navigables.
            String treatment = mWeblabHelper.getWeblab(R.id.BLANK_JANK_REDUCTION).triggerAndGetTreatment();
            // Both T1 and C leave the delay at 0; any other treatment, including null, goes on to
            // the digit lookup.
            if (!("T1".equals(treatment) || "C".equals(treatment))) {
                // Scales the digit by 100 ms; if getWeblabTreatmentDigit returns 3, the push is
                // delayed 300 ms.
                navigationDelayTime = mWeblabHelper.getWeblabTreatmentDigit(treatment) *
                        100;
                Log.d("ReduceBlankJank", "Delay Navigation by " + navigationDelayTime + " millis");
            }
        }
        return navigationDelayTime;
    }

    /**
     * Removes one location on the handler; this variant takes no navParams.
     */
    @Override
    public void removeLocation(final NavigationLocation location,
                               final NavigationStateChangeResultHandler resultHandler) {
        // Metadata is built from the location before the null check, which happens later inside
        // the posted lambda.
        final Map<String, String> metadata = mMetricsHelper.createMetadata(location);
        logMinervaMetrics(NavigationServiceMetrics.REMOVE_LOCATION_REQUEST, metadata);
        mTracerService.log(new Event.Instant(NavigationTracerConstants.RemoveLocation)
                .withMetadata(metadata));
        mHandler.post(() -> {
            try {
                mTracerService.log(new Event.Begin(NavigationTracerConstants.RemoveLocationProcessing)
                        .withMetadata(metadata));
                Preconditions.checkArgument(null != location, "location cannot be null");
                // Wraps the single location in a one-element set and uses the state component's
                // remove overload that takes no navParams.
                mNavState.remove(Collections.singleton(location));
                getSafeHandler(resultHandler).onSuccess(new Bundle());
                logMinervaMetrics(NavigationServiceMetrics.REMOVE_LOCATION_SUCCESS, metadata);
                mTracerService.log(new Event.Instant(NavigationTracerConstants.RemoveLocationSuccess)
                        .withMetadata(metadata));
            } catch (Exception e) {
                if (e instanceof IllegalArgumentException) {
                    logMinervaMetrics(NavigationServiceMetrics.REMOVE_LOCATION_WARN_INVALID_ARGUMENT, metadata);
                } else {
                    mMetricsHelper.addExceptionInfoToMetadata(metadata, e);
                    mMetricsHelper.logCounter("NAV_ERROR_removeLocation", metadata);
                    logMinervaMetrics(NavigationServiceMetrics.REMOVE_LOCATION_ERROR, metadata);
                }
                mTracerService.log(new Event.Instant(NavigationTracerConstants.RemoveLocationError)
                        .withMetadata(metadata));
                getSafeHandler(resultHandler).onError(e);
            } finally {
                mTracerService.log(new Event.End(NavigationTracerConstants.RemoveLocationProcessing)
                        .withMetadata(metadata));
            }
        });
    }

    /**
     * Forwards with null navParams.
     */
    @Override
    public void removeLocations(final Set<NavigationLocation> locations,
                                final NavigationStateChangeResultHandler resultHandler) {
        this.removeLocations(locations, resultHandler, null);
    }

    /**
     * Removes several locations in one state change on the handler.
     */
    @Override
    public void removeLocations(final Set<NavigationLocation> locations,
                                final NavigationStateChangeResultHandler resultHandler,
                                final Map<String, Object> navParams) {
        // Starts as an empty map, so each metric field falls back to NONE in logMinervaMetrics
        // unless exception info is added on failure.
        final Map<String, String> metricsMetadata = new HashMap<String, String>();
        logMinervaMetrics(NavigationServiceMetrics.REMOVE_LOCATIONS_REQUEST, metricsMetadata);
        mTracerService.log(new Event.Instant(NavigationTracerConstants.RemoveLocations)
                .withMetadata(metricsMetadata));
        mHandler.post(() -> {
            try {
                mTracerService.log(new Event.Begin(NavigationTracerConstants.RemoveLocationsProcessing)
                        .withMetadata(metricsMetadata));
                Preconditions.checkArgument(null != locations, "locations cannot be null");
                // The whole set goes to the state component in one call; how an empty set or an
                // unknown location is handled is left to that component.
                mNavState.remove(locations, navParams);
                getSafeHandler(resultHandler).onSuccess(new Bundle());
                logMinervaMetrics(NavigationServiceMetrics.REMOVE_LOCATIONS_SUCCESS, metricsMetadata);
                mTracerService.log(new Event.Instant(NavigationTracerConstants.RemoveLocationsSuccess)
                        .withMetadata(metricsMetadata));
            } catch (Exception e) {
                if (e instanceof IllegalArgumentException) {
                    logMinervaMetrics(NavigationServiceMetrics.REMOVE_LOCATIONS_WARN_INVALID_ARGUMENT, metricsMetadata);
                } else {
                    mMetricsHelper.addExceptionInfoToMetadata(metricsMetadata, e);
                    mMetricsHelper.logCounter("NAV_ERROR_removeLocations", metricsMetadata);
                    logMinervaMetrics(NavigationServiceMetrics.REMOVE_LOCATIONS_ERROR, metricsMetadata);
                }
                mTracerService.log(new Event.Instant(NavigationTracerConstants.RemoveLocationsError)
                        .withMetadata(metricsMetadata));
                getSafeHandler(resultHandler).onError(e);
            } finally {
                mTracerService.log(new Event.End(NavigationTracerConstants.RemoveLocationsProcessing)
                        .withMetadata(metricsMetadata));
            }
        });
    }

    /**
     * Forwards with null navParams.
     */
    @Override
    public void pop(final NavigationStackInfo request, final NavigationStateChangeResultHandler resultHandler) {
        pop(request, resultHandler, null);
    }

    /**
     * Pops the top of the resolved stack, or lets the current navigable handle the pop internally
     * first.
     */
    @Override
    public void pop(final NavigationStackInfo request,
                    final NavigationStateChangeResultHandler resultHandler,
                    final Map<String, Object> navParams) {
        // Metadata carries only the request; there is no navigable or origin for a pop.
        final Map<String, String> metadata = mMetricsHelper.createMetadata(null, request, null);
        mMetricsHelper.logCounter("NAV_INFO_popRequest", metadata);
        logMinervaMetrics(NavigationServiceMetrics.POP_REQUEST, metadata);
        mTracerService.log(new Event.Instant(NavigationTracerConstants.Pop)
                .withMetadata(metadata));
        mHandler.post(() -> {
            try {
                mTracerService.log(new Event.Begin(NavigationTracerConstants.PopProcessing)
                        .withMetadata(metadata));
                Preconditions.checkArgument(null != request, "request cannot be null");
                final String navigationGroupName = getNavigationGroupOrCurrent(request.getNavigationGroupName(),
                        metadata);
                final String stackName = getStackOrCurrent(request.getStackName(), navigationGroupName, metadata);

                // The navigable gets the first chance: if popWithinNavigable returns true, the
                // stack is left alone.
                if (!mNavState.popWithinNavigable(navigationGroupName, stackName)) {
                    // Reached only when the navigable did not handle the pop, so the stack entry
                    // itself is removed.
                    mNavState.popNavigationStack(navigationGroupName, stackName, navParams);
                }

                getSafeHandler(resultHandler).onSuccess(new Bundle());
                mMetricsHelper.logCounter("NAV_INFO_popSuccess", metadata);
                logMinervaMetrics(NavigationServiceMetrics.POP_SUCCESS, metadata);
                mTracerService.log(new Event.Instant(NavigationTracerConstants.PopSuccess)
                        .withMetadata(metadata));
            } catch (Exception e) {
                if (e instanceof IllegalArgumentException) {
                    mMetricsHelper.logCounter("NAV_WARN_pop:invalidArgument", metadata);
                    logMinervaMetrics(NavigationServiceMetrics.POP_WARN_INVALID_ARGUMENT, metadata);
                } else {
                    mMetricsHelper.addExceptionInfoToMetadata(metadata, e);
                    mMetricsHelper.logCounter("NAV_ERROR_pop", metadata);
                    logMinervaMetrics(NavigationServiceMetrics.POP_ERROR, metadata);
                }
                mTracerService.log(new Event.Instant(NavigationTracerConstants.PopError)
                        .withMetadata(metadata));
                getSafeHandler(resultHandler).onError(e);
            } finally {
                mTracerService.log(new Event.End(NavigationTracerConstants.PopProcessing)
                        .withMetadata(metadata));
            }
        });
    }

    /**
     * Forwards with null navParams.
     */
    @Override
    public void popToRoot(final NavigationStackInfo request, final NavigationStateChangeResultHandler resultHandler) {
        popToRoot(request, resultHandler, null);
    }

    /**
     * Pops the resolved stack back to its root entry on the handler, timed by the startup latency
     * logger.
     */
    @Override
    public void popToRoot(final NavigationStackInfo request,
                          final NavigationStateChangeResultHandler resultHandler,
                          final Map<String, Object> navParams) {
        final Map<String, String> metadata = mMetricsHelper.createMetadata(null, request, null);
        logMinervaMetrics(NavigationServiceMetrics.POP_TO_ROOT_REQUEST, metadata);
        mTracerService.log(new Event.Instant(NavigationTracerConstants.PopToRoot)
                .withMetadata(metadata));
        mHandler.post(() -> {
            // Started before the try and ended in the finally, so every start under this label is
            // paired with an end, even on failure.
            StartupLatencyLogger.getInstance().start("NavigationService.popToRoot");
            try {
                mTracerService.log(new Event.Begin(NavigationTracerConstants.PopToRootProcessing)
                        .withMetadata(metadata));
                Preconditions.checkArgument(null != request, "request cannot be null");
                final String navigationGroupName = getNavigationGroupOrCurrent(request.getNavigationGroupName(),
                        metadata);
                final String stackName = getStackOrCurrent(request.getStackName(), navigationGroupName, metadata);
                // Group and stack default to the current ones, as in pop, before the stack is
                // unwound to its root.
                mNavState.popNavigationStackToRoot(navigationGroupName, stackName, navParams);
                getSafeHandler(resultHandler).onSuccess(new Bundle());
                logMinervaMetrics(NavigationServiceMetrics.POP_TO_ROOT_SUCCESS, metadata);
                mTracerService.log(new Event.Instant(NavigationTracerConstants.PopToRootSuccess)
                        .withMetadata(metadata));
            } catch (Exception e) {
                if (e instanceof IllegalArgumentException) {
                    logMinervaMetrics(NavigationServiceMetrics.POP_TO_ROOT_WARN_INVALID_ARGUMENT, metadata);
                } else {
                    mMetricsHelper.addExceptionInfoToMetadata(metadata, e);
                    mMetricsHelper.logCounter("NAV_ERROR_popToRoot", metadata);
                    logMinervaMetrics(NavigationServiceMetrics.POP_TO_ROOT_ERROR, metadata);
                }
                mTracerService.log(new Event.Instant(NavigationTracerConstants.PopToRootError)
                        .withMetadata(metadata));
                getSafeHandler(resultHandler).onError(e);
            } finally {
                mTracerService.log(new Event.End(NavigationTracerConstants.PopToRootProcessing)
                        .withMetadata(metadata));
                StartupLatencyLogger.getInstance().end("NavigationService.popToRoot");
            }
        });
    }

    /**
     * Forwards with null navParams.
     */
    @Override
    public void popToLocation(final NavigationLocation location,
                              final NavigationStateChangeResultHandler resultHandler) {
        popToLocation(location, resultHandler, null);
    }

    /**
     * Pops until the given location is on top, on the handler.
     */
    @Override
    public void popToLocation(final NavigationLocation location,
                              final NavigationStateChangeResultHandler resultHandler,
                              final Map<String, Object> navParams) {
        final Map<String, String> metadata = mMetricsHelper.createMetadata(location);
        logMinervaMetrics(NavigationServiceMetrics.POP_TO_LOCATION_REQUEST, metadata);
        mTracerService.log(new Event.Instant(NavigationTracerConstants.PopToLocation)
                .withMetadata(metadata));
        mHandler.post(() -> {
            try {
                mTracerService.log(new Event.Begin(NavigationTracerConstants.PopToLocationProcessing)
                        .withMetadata(metadata));
                Preconditions.checkArgument(null != location, "location cannot be null");
                // The location identifies both group and stack itself, so there is no group or
                // stack defaulting here.
                mNavState.popToLocation(location, navParams);
                getSafeHandler(resultHandler).onSuccess(new Bundle());
                logMinervaMetrics(NavigationServiceMetrics.POP_TO_LOCATION_SUCCESS, metadata);
                mTracerService.log(new Event.Instant(NavigationTracerConstants.PopToLocationSuccess)
                        .withMetadata(metadata));
            } catch (Exception e) {
                // Failures here go only through logMinervaMetrics, with no NAV_ERROR or NAV_WARN
                // counter, unlike push, pop or switchLocation.
                if (e instanceof IllegalArgumentException) {
                    logMinervaMetrics(NavigationServiceMetrics.POP_TO_LOCATION_WARN_INVALID_ARGUMENT, metadata);
                } else {
                    mMetricsHelper.addExceptionInfoToMetadata(metadata, e);
                    logMinervaMetrics(NavigationServiceMetrics.POP_TO_LOCATION_ERROR, metadata);
                }
                mTracerService.log(new Event.Instant(NavigationTracerConstants.PopToLocationError)
                        .withMetadata(metadata));
                getSafeHandler(resultHandler).onError(e);
            } finally {
                mTracerService.log(new Event.End(NavigationTracerConstants.PopToLocationProcessing)
                        .withMetadata(metadata));
            }
        });
    }

    /**
     * Old overload that switches with the placeholder origin.
     */
    @Override
    @Deprecated
    public void switchLocation(final NavigationStackInfo request,
                               final NavigationStateChangeResultHandler resultHandler) {
        switchLocation(request, getPlaceholderNavigationOrigin(), resultHandler);
    }

    /**
     * Forwards with null navParams.
     */
    @Override
    public void switchLocation(final NavigationStackInfo request,
                               final NavigationOrigin navOrigin,
                               final NavigationStateChangeResultHandler resultHandler) {
        switchLocation(request, navOrigin, resultHandler, null);
    }

    /**
     * Makes the resolved group and stack current, so later default lookups in push or pop resolve
     * to it.
     */
    @Override
    public void switchLocation(final NavigationStackInfo request,
                               final NavigationOrigin navOrigin,
                               final NavigationStateChangeResultHandler resultHandler,
                               final Map<String, Object> navParams) {
        final Map<String, String> metadata = mMetricsHelper.createMetadata(null, request, navOrigin);
        mMetricsHelper.logCounter("NAV_INFO_switchLocationRequest", metadata);
        logMinervaMetrics(NavigationServiceMetrics.SWITCH_LOCATION_REQUEST, metadata);
        mTracerService.log(new Event.Instant(NavigationTracerConstants.SwitchLocation)
                .withMetadata(metadata));
        // Uses runNowInAppStartOrPost instead of post; callers should not assume the switch has or
        // has not run by the time this method returns.
        mHandler.runNowInAppStartOrPost(() -> {
            // Built before the origin check; with a null origin the label is just
            // NavigationService.switchLocation, otherwise the origin's toString is added after a
            // dot.
            final String latencyLabel = "NavigationService.switchLocation" +
                    ((null != navOrigin) ? "." + navOrigin.toString() : "");
            StartupLatencyLogger.getInstance().start(latencyLabel);
            try {
                mTracerService.log(new Event.Begin(NavigationTracerConstants.SwitchLocationProcessing)
                        .withMetadata(metadata));
                Preconditions.checkArgument(null != request, "request cannot be null");
                // Unlike the navigate methods, a null origin here reaches the handler as a warning
                // instead of being thrown.
                Preconditions.checkArgument(null != navOrigin, "navOrigin cannot be null");
                final String navigationGroupName = getNavigationGroupOrCurrent(request.getNavigationGroupName(),
                        metadata);
                final String stackName = getStackOrCurrent(request.getStackName(), navigationGroupName, metadata);
                // Passes the origin through so the state component can record how the switch was
                // triggered.
                mNavState.setCurrentLocation(navigationGroupName, stackName, navOrigin, navParams);
                getSafeHandler(resultHandler).onSuccess(new Bundle());
                mMetricsHelper.logCounter("NAV_INFO_switchLocationSuccess", metadata);
                logMinervaMetrics(NavigationServiceMetrics.SWITCH_LOCATION_SUCCESS, metadata);
                mTracerService.log(new Event.Instant(NavigationTracerConstants.SwitchLocationSuccess)
                        .withMetadata(metadata));
            } catch (Exception e) {
                if (e instanceof IllegalArgumentException) {
                    mMetricsHelper.logCounter("NAV_WARN_switchLocation:invalidArgument", metadata);
                    logMinervaMetrics(NavigationServiceMetrics.SWITCH_LOCATION_WARN_INVALID_ARGUMENT, metadata);
                } else {
                    mMetricsHelper.addExceptionInfoToMetadata(metadata, e);
                    mMetricsHelper.logCounter("NAV_ERROR_switchLocation", metadata);
                    logMinervaMetrics(NavigationServiceMetrics.SWITCH_LOCATION_ERROR, metadata);
                }
                mTracerService.log(new Event.Instant(NavigationTracerConstants.SwitchLocationError)
                        .withMetadata(metadata));
                getSafeHandler(resultHandler).onError(e);
            } finally {
                mTracerService.log(new Event.End(NavigationTracerConstants.SwitchLocationProcessing)
                        .withMetadata(metadata));
                StartupLatencyLogger.getInstance().end(latencyLabel);
            }
        });
    }

    /**
     * Forwards with null navParams.
     */
    @Override
    public void createStack(final Navigable rootNavigable,
                            final NavigationStackInfo request,
                            final NavigationOrigin navOrigin,
                            final NavigationStateChangeResultHandler resultHandler) {
        createStack(rootNavigable, request, navOrigin, resultHandler, null);
    }

    /**
     * Creates a new stack rooted at rootNavigable in the resolved group, on the handler.
     */
    @Override
    public void createStack(final Navigable rootNavigable,
                            final NavigationStackInfo request,
                            final NavigationOrigin navOrigin,
                            final NavigationStateChangeResultHandler resultHandler,
                            final Map<String, Object> navParams) {
        final Map<String, String> metadata = mMetricsHelper.createMetadata(rootNavigable, request, navOrigin);
        logMinervaMetrics(NavigationServiceMetrics.CREATE_STACK_REQUEST, metadata);
        mTracerService.log(new Event.Instant(NavigationTracerConstants.CreateStack)
                .withMetadata(metadata));
        mHandler.post(() -> {
            try {
                mTracerService.log(new Event.Begin(NavigationTracerConstants.CreateStackProcessing)
                        .withMetadata(metadata));
                Preconditions.checkArgument(null != rootNavigable, "rootNavigable cannot be null");
                Preconditions.checkArgument(null != request, "request cannot be null");
                Preconditions.checkArgument(null != navOrigin, "navOrigin cannot be null");
                final String groupName = getNavigationGroupOrCurrent(request.getNavigationGroupName(), metadata);
                // The request's stack name serves as the new stack's root location; when it is
                // null, the group's current stack name is used instead.
                final String rootLocation = getStackOrCurrent(request.getStackName(), groupName, metadata);
                // Whether creating a stack under an existing name is allowed is up to the state
                // component; any exception it throws reaches the catch below.
                mNavState.createStack(rootNavigable, groupName, rootLocation, navOrigin, navParams);
                getSafeHandler(resultHandler).onSuccess(new Bundle());
                logMinervaMetrics(NavigationServiceMetrics.CREATE_STACK_SUCCESS, metadata);
                mTracerService.log(new Event.Instant(NavigationTracerConstants.CreateStackSuccess)
                        .withMetadata(metadata));
            } catch (Exception e) {
                if (e instanceof IllegalArgumentException) {
                    logMinervaMetrics(NavigationServiceMetrics.CREATE_STACK_WARN_INVALID_ARGUMENT, metadata);
                } else {
                    mMetricsHelper.addExceptionInfoToMetadata(metadata, e);
                    mMetricsHelper.logCounter("NAV_ERROR_createStack", metadata);
                    logMinervaMetrics(NavigationServiceMetrics.CREATE_STACK_ERROR, metadata);
                }
                mTracerService.log(new Event.Instant(NavigationTracerConstants.CreateStackError)
                        .withMetadata(metadata));
                getSafeHandler(resultHandler).onError(e);
            } finally {
                mTracerService.log(new Event.End(NavigationTracerConstants.CreateStackProcessing)
                        .withMetadata(metadata));
            }
        });
    }

    /**
     * Forwards with null navParams.
     */
    @Override
    public void deleteStack(final NavigationStackInfo request,
                            final NavigationStateChangeResultHandler resultHandler) {
        deleteStack(request, resultHandler, null);
    }

    /**
     * Deletes the resolved stack on the handler.
     */
    @Override
    public void deleteStack(final NavigationStackInfo request,
                            final NavigationStateChangeResultHandler resultHandler,
                            final Map<String, Object> navParams) {
        final Map<String, String> metadata = mMetricsHelper.createMetadata(null, request, null);
        logMinervaMetrics(NavigationServiceMetrics.DELETE_STACK_REQUEST, metadata);
        mTracerService.log(new Event.Instant(NavigationTracerConstants.DeleteStack)
                .withMetadata(metadata));
        mHandler.post(() -> {
            try {
                mTracerService.log(new Event.Begin(NavigationTracerConstants.DeleteStackProcessing)
                        .withMetadata(metadata));
                Preconditions.checkArgument(null != request, "request cannot be null");
                final String navigationGroupName = getNavigationGroupOrCurrent(request.getNavigationGroupName(),
                        metadata);
                final String stackName = getStackOrCurrent(request.getStackName(), navigationGroupName, metadata);
                // A null stack name deletes the group's current stack, which the metadata marks as
                // a default.
                mNavState.deleteStack(navigationGroupName, stackName, navParams);
                getSafeHandler(resultHandler).onSuccess(new Bundle());
                logMinervaMetrics(NavigationServiceMetrics.DELETE_STACK_SUCCESS, metadata);
                mTracerService.log(new Event.Instant(NavigationTracerConstants.DeleteStackSuccess)
                        .withMetadata(metadata));
            } catch (Exception e) {
                if (e instanceof IllegalArgumentException) {
                    logMinervaMetrics(NavigationServiceMetrics.DELETE_STACK_WARN_INVALID_ARGUMENT, metadata);
                } else {
                    mMetricsHelper.addExceptionInfoToMetadata(metadata, e);
                    mMetricsHelper.logCounter("NAV_ERROR_deleteStack", metadata);
                    logMinervaMetrics(NavigationServiceMetrics.DELETE_STACK_ERROR, metadata);
                }
                mTracerService.log(new Event.Instant(NavigationTracerConstants.DeleteStackError)
                        .withMetadata(metadata));
                getSafeHandler(resultHandler).onError(e);
            } finally {
                mTracerService.log(new Event.End(NavigationTracerConstants.DeleteStackProcessing)
                        .withMetadata(metadata));
            }
        });
    }

    /**
     * Old overload that creates the group with the placeholder origin.
     */
    @Override
    @Deprecated
    public void createNavigationGroup(final String navigationGroupName,
                                      final Map<String, Navigable> navigableGroup,
                                      final String currentStackName,
                                      final NavigationStateChangeResultHandler resultHandler) {
        createNavigationGroup(navigationGroupName, navigableGroup, currentStackName, getPlaceholderNavigationOrigin(),
                resultHandler);
    }

    /**
     * Creates a navigation group from a map of stack name to navigable and sets currentStackName
     * as its current stack.
     */
    @Override
    public void createNavigationGroup(final String navigationGroupName,
                                      final Map<String, Navigable> navigableGroup,
                                      final String currentStackName,
                                      final NavigationOrigin navOrigin,
                                      final NavigationStateChangeResultHandler resultHandler) {
        // Uses the group name and current stack name directly, as there is no NavigationStackInfo
        // for this call.
        final Map<String, String> metadata = mMetricsHelper.createMetadata(null,
                navigationGroupName, currentStackName, navOrigin);
        mMetricsHelper.logCounter("NAV_INFO_createNavigationGroupRequest", metadata);
        logMinervaMetrics(NavigationServiceMetrics.CREATE_NAVIGATION_GROUP_REQUEST, metadata);
        mTracerService.log(new Event.Instant(NavigationTracerConstants.CreateNavigationGroup)
                .withMetadata(metadata));
        // Scheduled with runNowInAppStartOrPost like switchLocation, and timed under a label built
        // from the origin in the same way.
        mHandler.runNowInAppStartOrPost(() -> {
            final String latencyLabel = "NavigationService.createNavigationGroup" +
                    ((null != navOrigin) ? "." + navOrigin.toString() : "");
            StartupLatencyLogger.getInstance().start(latencyLabel);
            try {
                mTracerService.log(new Event.Begin(NavigationTracerConstants.CreateNavigationGroupProcessing)
                        .withMetadata(metadata));
                // The messages refer to the parameters as groupName, starterStacks and
                // currentStack.
                Preconditions.checkArgument(null != navigationGroupName, "groupName cannot be null");
                Preconditions.checkArgument(null != navigableGroup, "starterStacks cannot be null");
                Preconditions.checkArgument(null != currentStackName, "currentStack cannot be null");
                Preconditions.checkArgument(null != navOrigin, "navOrigin cannot be null");
                // Whether currentStackName must be a key of navigableGroup is left to the state
                // component; an IllegalArgumentException from it is counted as a warning.
                mNavState.createNavigationGroup(navigationGroupName, navigableGroup, currentStackName, navOrigin);
                getSafeHandler(resultHandler).onSuccess(new Bundle());
                mMetricsHelper.logCounter("NAV_INFO_createNavigationGroupSuccess", metadata);
                logMinervaMetrics(NavigationServiceMetrics.CREATE_NAVIGATION_GROUP_SUCCESS, metadata);
                mTracerService.log(new Event.Instant(NavigationTracerConstants.CreateNavigationGroupSuccess)
                        .withMetadata(metadata));
            } catch (Exception e) {
                if (e instanceof IllegalArgumentException) {
                    mMetricsHelper.logCounter("NAV_WARN_createNavigationGroup:invalidArgument", metadata);
                    logMinervaMetrics(NavigationServiceMetrics.CREATE_NAVIGATION_GROUP_WARN_INVALID_ARGUMENT, metadata);
                } else {
                    mMetricsHelper.addExceptionInfoToMetadata(metadata, e);
                    mMetricsHelper.logCounter("NAV_ERROR_createNavigationGroup", metadata);
                    logMinervaMetrics(NavigationServiceMetrics.CREATE_NAVIGATION_GROUP_ERROR, metadata);
                }
                mTracerService.log(new Event.Instant(NavigationTracerConstants.CreateNavigationGroupError)
                        .withMetadata(metadata));
                getSafeHandler(resultHandler).onError(e);
            } finally {
                mTracerService.log(new Event.End(NavigationTracerConstants.CreateNavigationGroupProcessing)
                        .withMetadata(metadata));
                StartupLatencyLogger.getInstance().end(latencyLabel);
            }
        });
    }

    /**
     * Forwards with null navParams.
     */
    @Override
    public void removeNavigationGroup(final String navigationGroupName,
                                      final NavigationStateChangeResultHandler resultHandler) {
        removeNavigationGroup(navigationGroupName, resultHandler, null);
    }

    /**
     * Removes a whole navigation group by name on the handler.
     */
    @Override
    public void removeNavigationGroup(final String navigationGroupName,
                                      final NavigationStateChangeResultHandler resultHandler,
                                      final Map<String, Object> navParams) {
        // Metadata carries only the group name; the remaining fields fall back to NONE in
        // logMinervaMetrics.
        final Map<String, String> metricsMetadata = mMetricsHelper.createMetadata(null,
                navigationGroupName, null, null);
        logMinervaMetrics(NavigationServiceMetrics.REMOVE_NAVIGATION_GROUP_REQUEST, metricsMetadata);
        mTracerService.log(new Event.Instant(NavigationTracerConstants.RemoveNavigationGroup)
                .withMetadata(metricsMetadata));
        mHandler.post(() -> {
            try {
                mTracerService.log(new Event.Begin(NavigationTracerConstants.RemoveNavigationGroupProcessing)
                        .withMetadata(metricsMetadata));
                Preconditions.checkArgument(null != navigationGroupName, "groupName cannot be null");
                // A null name is rejected above, so this never falls back to the current group.
                mNavState.removeNavigationGroup(navigationGroupName, navParams);
                getSafeHandler(resultHandler).onSuccess(new Bundle());
                logMinervaMetrics(NavigationServiceMetrics.REMOVE_NAVIGATION_GROUP_SUCCESS, metricsMetadata);
                mTracerService.log(new Event.Instant(NavigationTracerConstants.RemoveNavigationGroupSuccess)
                        .withMetadata(metricsMetadata));
            } catch (Exception e) {
                if (e instanceof IllegalArgumentException) {
                    logMinervaMetrics(NavigationServiceMetrics.REMOVE_NAVIGATION_GROUP_WARN_INVALID_ARGUMENT,
                            metricsMetadata);
                } else {
                    mMetricsHelper.addExceptionInfoToMetadata(metricsMetadata, e);
                    mMetricsHelper.logCounter("NAV_ERROR_removeNavigationGroup", metricsMetadata);
                    logMinervaMetrics(NavigationServiceMetrics.REMOVE_NAVIGATION_GROUP_ERROR, metricsMetadata);
                }
                mTracerService.log(new Event.Instant(NavigationTracerConstants.RemoveNavigationGroupError)
                        .withMetadata(metricsMetadata));
                getSafeHandler(resultHandler).onError(e);
            } finally {
                mTracerService.log(new Event.End(NavigationTracerConstants.RemoveNavigationGroupProcessing)
                        .withMetadata(metricsMetadata));
            }
        });
    }

    /**
     * Forwards with null navParams.
     */
    @Override
    public void updateNavigationLocation(final NavigationLocation navigationLocation,
                                         final NavigationStateChangeResultHandler resultHandler) {
        updateNavigationLocation(navigationLocation, resultHandler, null);
    }

    /**
     * Notifies listeners that a location was updated; unlike the other state operations this is
     * not queued on the handler.
     */
    @Override
    public void updateNavigationLocation(final NavigationLocation navigationLocation,
                                         final NavigationStateChangeResultHandler resultHandler,
                                         final Map<String, Object> navParams) {
        final Map<String, String> metricsMetadata = mMetricsHelper.createMetadata(navigationLocation);
        logMinervaMetrics(NavigationServiceMetrics.UPDATE_NAVIGATION_LOCATION_REQUEST, metricsMetadata);
        mTracerService.log(new Event.Instant(NavigationTracerConstants.UpdateNavigationLocation)
                .withMetadata(metricsMetadata));
        // Runs on the caller's thread, so listeners fire and the result handler is called before
        // this method returns.
        try {
            mTracerService.log(new Event.Begin(NavigationTracerConstants.UpdateNavigationLocationProcessing)
                    .withMetadata(metricsMetadata));
            Preconditions.checkArgument(null != navigationLocation, "navigationLocation cannot be null");
            // Sends an empty Bundle along with the location and navParams; no stack contents
            // change here.
            mNavState.fireOnNavigationLocationUpdated(navigationLocation, new Bundle(), navParams);
            getSafeHandler(resultHandler).onSuccess(new Bundle());
            logMinervaMetrics(NavigationServiceMetrics.UPDATE_NAVIGATION_LOCATION_SUCCESS, metricsMetadata);
            mTracerService.log(new Event.Instant(NavigationTracerConstants.UpdateNavigationLocationSuccess)
                    .withMetadata(metricsMetadata));
        } catch (Exception e) {
            if (e instanceof IllegalArgumentException) {
                logMinervaMetrics(NavigationServiceMetrics.UPDATE_NAVIGATION_LOCATION_WARN_INVALID_ARGUMENT,
                        metricsMetadata);
            } else {
                mMetricsHelper.addExceptionInfoToMetadata(metricsMetadata, e);
                mMetricsHelper.logCounter("NAV_ERROR_updateNavigationLocation", metricsMetadata);
                logMinervaMetrics(NavigationServiceMetrics.UPDATE_NAVIGATION_LOCATION_ERROR, metricsMetadata);
            }
            mTracerService.log(new Event.Instant(NavigationTracerConstants.UpdateNavigationLocationError)
                    .withMetadata(metricsMetadata));
            // As in the queued operations, every failure reaches the handler and none is thrown to
            // the caller.
            getSafeHandler(resultHandler).onError(e);
        } finally {
            mTracerService.log(new Event.End(NavigationTracerConstants.UpdateNavigationLocationProcessing)
                    .withMetadata(metricsMetadata));
        }
    }

    /**
     * Always true, so shouldPushInNavigate depends only on the weblab treatments.
     */
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public ResultProvider getResultProvider() {
        return mResultProvider;
    }

    /**
     * Read straight from the state component on the caller's thread, without going through the
     * handler.
     */
    @Override
    public List<String> getAllNavigationGroupNames() {
        return mNavState.getAllNavigationGroupNames();
    }

    @Override
    public String getCurrentNavigationGroupName() {
        return mNavState.getCurrentNavigationGroupName();
    }

    /**
     * Unlike the private getStackOrCurrent, this catches IllegalArgumentException from the state
     * component and returns null instead.
     */
    @Override
    @Deprecated
    public String getCurrentStackName(String navigationGroupName) {
        try {
            return mNavState.getCurrentStackName(navigationGroupName);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Returns whatever the state component last recorded; nothing is copied or wrapped here.
     */
    @Override
    public NavigationStateChangeEvent getLastEvent() {
        return mNavState.getLastNavigationStateChangeEvent();
    }

    /**
     * Returns the given navigation group name, or the current group name if null was provided
     */
    private String getNavigationGroupOrCurrent(final String navigationGroupName,
                                               @Nonnull final Map<String, String> metadata) {
        // An explicit name is returned as is and the metadata is left untouched.
        if (null != navigationGroupName) {
            return navigationGroupName;
        }
        final String currentNavigationGroupName = mNavState.getCurrentNavigationGroupName();
        // Overwrites the navigationGroup entry with the resolved name and a _ByDefault suffix, so
        // metrics show the value was defaulted; a current group of home is logged as
        // home_ByDefault but returned as home.
        metadata.put("navigationGroup", currentNavigationGroupName +
                "_ByDefault");
        return currentNavigationGroupName;
    }

    /**
     * Returns the given stack name if it is not null, or else the current stack name in the group
     */
    private String getStackOrCurrent(final String stackName, final String navigationGroupName,
                                     @Nonnull final Map<String, String> metadata) {
        // An explicit stack name is returned without checking that it exists in the group.
        if (null != stackName) {
            return stackName;
        }
        // Any exception from this lookup, such as an unknown group, goes to the caller's catch
        // block and from there to the result handler.
        final String currentStackName = mNavState.getCurrentStackName(navigationGroupName);
        // Marks the defaulted stack the same way as the group, for example cart_ByDefault in the
        // navigationStack entry.
        metadata.put("navigationStack", currentStackName +
                "_ByDefault");
        return currentStackName;
    }

    /**
     * Returns handler if it is non-null or a default NO_OP result handler
     */
    private NavigationStateChangeResultHandler getSafeHandler(NavigationStateChangeResultHandler handler) {
        // Lets every operation call onSuccess or onError with no null check; a missing handler
        // becomes the shared no-op instance.
        return (null == handler) ? NO_OP_RESULT_HANDLER : handler;
    }

    /**
     * Placeholder origin passed on by the deprecated overloads that take no navigation origin.
     */
    private NavigationOrigin getPlaceholderNavigationOrigin() {
        // Builds a new NavigationOrigin on every call, all from the same fixed placeholder URI.
        return new NavigationOrigin(Uri.parse("navOrigin://placeholder"));
    }

    /**
     * Maps metadata entries onto the positional fields of NavigationServiceMetrics.log, using NONE
     * for any missing key.
     */
    void logMinervaMetrics(MetricSchema metricSchema, Map<String, String> metaDataMap) {
        // Error-level schemas take one more leading field, the ExceptionType entry, which is
        // present only after exception info was added to the metadata.
        if (metricSchema.getLevel() == Level.ERROR) {
            mNavigationServiceMetrics.log(metricSchema,
                    metaDataMap.getOrDefault("ExceptionType", "NONE"),
                    metaDataMap.getOrDefault("navigable", "NONE"),
                    metaDataMap.getOrDefault("navigationGroup", "NONE"),
                    metaDataMap.getOrDefault("navigationStack", "NONE"),
                    metaDataMap.getOrDefault("navigationOrigin", "NONE"));
        } else {
            // Other levels log the same four fields without the exception type.
            mNavigationServiceMetrics.log(metricSchema,
                    metaDataMap.getOrDefault("navigable", "NONE"),
                    metaDataMap.getOrDefault("navigationGroup", "NONE"),
                    metaDataMap.getOrDefault("navigationStack", "NONE"),
                    metaDataMap.getOrDefault("navigationOrigin", "NONE"));
        }
    }

    /**
     * Shared stateless handler used by getSafeHandler when a caller passes null.
     */
    private static final NavigationStateChangeResultHandler NO_OP_RESULT_HANDLER =
            new NavigationStateChangeResultHandler() {
                @Override
                public void onSuccess(final Bundle resultData) {
                    // Do nothing.
                }

                @Override
                public void onError(final Exception error) {
                    // Errors are written to the Android log under the NavigationService tag, so
                    // failures of fire-and-forget calls still leave a trace.
                    Log.e("NavigationService", "Navigation Service operation failed", error);
                }
            };
}
