/*
 * Supplies the objects that a Dagger component built from this module hands to the React Native
 * side: native modules, view managers and metrics emitters. The ReactApplicationContext given to
 * the constructor is passed to every object the module builds. Each @Provides method constructs a
 * new object on each call, and the @Singleton scope makes the component keep and reuse the first
 * result.
 */
package com.amazon.atvin.sambha.dagger.modules;

import com.amazon.atvin.sambha.exo.rn.ReactExoplayerViewManager;
import com.amazon.atvin.sambha.metrics.ClickStreamMetricsEmitter;
import com.amazon.atvin.sambha.metrics.MAPChildProfileVerifier;
import com.amazon.atvin.sambha.metrics.MAPOAuthProvider;
import com.amazon.atvin.sambha.metrics.MAPUserControlVerifier;
import com.amazon.atvin.sambha.metrics.MetricsEmitter;
import com.amazon.atvin.sambha.metrics.MetricsEmitterAndroidImpl;
import com.amazon.atvin.sambha.nativemodules.DataStoreModule;
import com.amazon.atvin.sambha.nativemodules.DeviceInfoModule;
import com.amazon.atvin.sambha.nativemodules.OrientationModule;
import com.amazon.atvin.sambha.nativeviews.ReactSystemUiViewManager;
import com.amazon.atvin.sambha.utils.LogUtil;
import com.amazon.client.metrics.thirdparty.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.thirdparty.MetricsFactory;
import com.amazon.mobile.ssnap.metrics.ClickStreamMetricEventParser;
import com.facebook.react.bridge.ReactApplicationContext;

import dagger.Provides;

import javax.inject.Singleton;

import lombok.NonNull;

@dagger.Module
public class MainModule {
    private static final String TAG = LogUtil.makeLogTag(MainModule.class);

    /**
     * The one context shared by every provider below; it is set once in the constructor and never
     * replaced.
     */
    @NonNull
    private final ReactApplicationContext context;

    public MainModule(ReactApplicationContext context) {
        this.context = context;
    }

    @Provides
    @Singleton
    @NonNull
    public ReactApplicationContext providesReactApplicationContext() {
        return context;
    }

    @Provides
    @Singleton
    @NonNull
    public OrientationModule providesOrientationModule() {
        return new OrientationModule(context);
    }

    @Provides
    @Singleton
    @NonNull
    public DataStoreModule providesDataStoreModule() {
        return new DataStoreModule(context);
    }

    @Provides
    @Singleton
    @NonNull
    public ClickStreamMetricEventParser providesClickStreamMetricEventParser() {
        MetricsFactory metricsFactory = AndroidMetricsFactoryImpl.getInstance(context);
        return new ClickStreamMetricEventParser(metricsFactory);
    }

    @Provides
    @Singleton
    @NonNull
    public ClickStreamMetricsEmitter providesClickStreamMetricsEmitter() {
        return new ClickStreamMetricsEmitter(context);
    }

    @Provides
    @Singleton
    @NonNull
    public DeviceInfoModule providesDeviceInfoModule() {
        return new DeviceInfoModule(context);
    }

    @Provides
    @Singleton
    @NonNull
    public ReactExoplayerViewManager providesExoPlayerManager() {
        return new ReactExoplayerViewManager(context);
    }

    @Provides
    @Singleton
    @NonNull
    public ReactSystemUiViewManager providesSystemUiViewManager() {
        return new ReactSystemUiViewManager(context);
    }

    @Provides
    @Singleton
    @NonNull
    public MetricsEmitter providesMetricsEmitter() {
        return new MetricsEmitterAndroidImpl(context,
                "A21TJRUUN4KGV",
                "us-east-1",
                "YOUR_APP_ID",
                new MAPOAuthProvider(context),
                new MAPChildProfileVerifier(),
                new MAPUserControlVerifier());
    }
}
