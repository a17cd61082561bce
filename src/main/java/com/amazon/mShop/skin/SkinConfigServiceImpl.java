/*
 * Chooses the app's skin config, keeps the current one, and tells registered listeners when it
 * changes. The choice comes from getSkinType, which checks business status and then a fixed
 * priority chain of weblab flags. updateSkinConfig builds a new config only when that chosen type
 * differs from mCurrentSkinType. User callbacks and marketplace switches route into this
 * re-evaluation. An inner observer, registered in the constructor, loads a locally stored
 * configurable-chrome skin on foreground, weblab sync or marketplace switch and pushes it in
 * through setSkinConfig, falling back to the native choice when none comes back.
 */
package com.amazon.mShop.skin;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.amazon.core.services.weblab.WeblabService;
import com.amazon.core.services.weblab.WeblabSyncListener;
import com.amazon.internationalization.service.localizationconfiguration.Marketplace;
import com.amazon.mShop.business.api.BusinessFeatureService;
import com.amazon.mShop.configchrome.ConfigChromeDataRetriever;
import com.amazon.mShop.configchrome.ConfigChromeGeneratedSkin;
import com.amazon.mShop.gno.LogMetricsUtil;
import com.amazon.mShop.model.auth.User;
import com.amazon.mShop.model.auth.UserListener;
import com.amazon.mShop.platform.AndroidPlatform;
import com.amazon.mShop.util.DebugUtil;
import com.amazon.mShop.weblab.WeblabHelper;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.Localization;
import com.amazon.shopkit.service.localization.listener.MarketplaceChangeListener;
import com.amazon.shopkit.service.localization.listener.MarketplaceSwitchListener;

import java.util.Collections;
import java.util.Locale;
import java.util.Set;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

@Keep
public class SkinConfigServiceImpl implements SkinConfigService, UserListener, MarketplaceChangeListener {
    private static final String TAG = "SkinConfigService";
    /**
     * Starts null, so the first updateSkinConfig call always sees a change and builds a config. It
     * is also set directly by setSkinConfig, which keeps it in step with externally supplied
     * skins.
     */
    protected SkinType mCurrentSkinType;
    /**
     * Backed by a WeakHashMap, so registering a listener does not keep it alive; a listener with
     * no other strong reference can vanish and stop receiving callbacks. Set semantics make
     * repeated adds of the same listener a no-op.
     */
    private final Set<SkinConfigListener> mSkinConfigListeners = Collections.newSetFromMap(new WeakHashMap<>());
    /**
     * Not guarded by the lock used for listeners; it is written by updateSkinConfig and
     * setSkinConfig and read without synchronization.
     */
    private SkinConfig mSkinConfig;

    /**
     * Each constant is a factory that builds a fresh config instance on every call. CONFIG_CHROME
     * builds a SkyGradientSkinConfig; the generated chrome skin itself only arrives through
     * setSkinConfig. CEL_NAV and HOLIDAY_FAILSAFE both build HolidaysCelNav.
     */
    protected enum SkinType {
        CONFIG_CHROME {
            @Override
            SkinConfig createSkinConfig() {
                return new SkyGradientSkinConfig();
            }
        },
        CONFIG_CHROME_FAILSAFE_T2_PD {
            @Override
            SkinConfig createSkinConfig() {
                return new PrimeDayCelNav();
            }
        },
        CONFIG_CHROME_FAILSAFE_T3_PD {
            @Override
            SkinConfig createSkinConfig() {
                return new PrimeDayGradientConfig();
            }
        },
        DIWALI_FAILSAFE {
            @Override
            SkinConfig createSkinConfig() {
                return new DiwaliGradientConfig();
            }
        },
        HOLIDAY_FAILSAFE {
            @Override
            SkinConfig createSkinConfig() {
                return new HolidaysCelNav();
            }
        },
        BFCM_FAILSAFE {
            @Override
            SkinConfig createSkinConfig() {
                return new BFCMCelNav();
            }
        },
        CEL_NAV {
            @Override
            SkinConfig createSkinConfig() {
                return new HolidaysCelNav();
            }
        },
        SKY_DARK {
            @Override
            SkinConfig createSkinConfig() {
                return new SkySkinConfig();
            }
        },
        DEFAULT {
            @Override
            SkinConfig createSkinConfig() {
                return new DefaultSkinConfig();
            }
        },
        BUSINESS {
            @Override
            SkinConfig createSkinConfig() {
                return new BusinessSkinConfig();
            }
        },
        SKY_GRADIENT {
            @Override
            SkinConfig createSkinConfig() {
                return new SkyGradientSkinConfig();
            }

        },
        SKY_ANIMATED_RAINBOW {
            @Override
            SkinConfig createSkinConfig() {
                return new AnimatedRainbowGradientSkinConfig();
            }
        },
        DEFAULT_LIGHT {
            @Override
            SkinConfig createSkinConfig() {
                return new DefaultLightSkinConfig();
            }
        };
        abstract SkinConfig createSkinConfig();
    }

    public SkinConfigServiceImpl() {
        // Runs first so a config exists before any observer callback can fire.
        initSkinConfig();

        final SkinConfigAppLifecycleObserver appLifecycleObserver = new SkinConfigAppLifecycleObserver();
        ShopKitProvider.getService(Localization.class).registerMarketplaceSwitchListener(appLifecycleObserver);
        // Lifecycle.addObserver must be called on the main thread, hence the hop. Adding the
        // observer replays lifecycle events up to the current state, so onCreate and onResume can
        // run straight away if the process is already started.
        AndroidPlatform.getInstance().runOnUiThread(
                () -> ProcessLifecycleOwner
                        .get()
                        .getLifecycle()
                        .addObserver(appLifecycleObserver));
    }

    /**
     * Re-evaluates the skin without notifying listeners or logging, unlike resetSkinConfig and
     * refreshSkinConfig.
     */
    private void reset() {
        this.updateSkinConfig();
    }

    /**
     * Holds the same lock as add and remove, so those calls from other threads wait until the loop
     * finishes.
     */
    private synchronized void notifySkinConfigChanged(final SkinConfig currentSkinConfig) {
        for (final SkinConfigListener listener : mSkinConfigListeners) {
            listener.skinConfigChanged(currentSkinConfig);
        }
    }

    @Override
    public synchronized void addSkinConfigListener(final SkinConfigListener listener) {
        if (null == listener) {
            return;
        }
        mSkinConfigListeners.add(listener);
    }

    @Override
    public synchronized void removeSkinConfigListener(final SkinConfigListener listener) {
        mSkinConfigListeners.remove(listener);
    }

    /**
     * Lazily fills the config if none is set. Because updateSkinConfig rebuilds only on a type
     * change, this returns a fresh config only when the computed type also differs from
     * mCurrentSkinType.
     */
    @Override
    public SkinConfig getSkinConfig() {
        if (mSkinConfig == null) {
            this.updateSkinConfig();
        }
        return mSkinConfig;
    }

    /**
     * Records the type that matches the given class so later updateSkinConfig calls compare
     * against it. For example, a ConfigChromeGeneratedSkin sets CONFIG_CHROME, and a later
     * re-evaluation that also yields CONFIG_CHROME keeps the generated skin instead of replacing
     * it. The first matching branch wins, and a class matching none leaves mCurrentSkinType
     * unchanged. HolidaysCelNav is always recorded as HOLIDAY_FAILSAFE, never CEL_NAV.
     */
    @Override
    public void setSkinConfig(final SkinConfig skinConfig, final boolean notify) {
        mSkinConfig = skinConfig;

        if (mSkinConfig instanceof ConfigChromeGeneratedSkin) {
            mCurrentSkinType = SkinType.CONFIG_CHROME;
        } else if (mSkinConfig instanceof PrimeDayCelNav) {
            mCurrentSkinType = SkinType.CONFIG_CHROME_FAILSAFE_T2_PD;
        } else if (mSkinConfig instanceof PrimeDayGradientConfig) {
            mCurrentSkinType = SkinType.CONFIG_CHROME_FAILSAFE_T3_PD;
        } else if (mSkinConfig instanceof DiwaliGradientConfig) {
            mCurrentSkinType = SkinType.DIWALI_FAILSAFE;
        } else if (mSkinConfig instanceof HolidaysCelNav) {
            mCurrentSkinType = SkinType.HOLIDAY_FAILSAFE;
        } else if (mSkinConfig instanceof BFCMCelNav) {
            mCurrentSkinType = SkinType.BFCM_FAILSAFE;
        } else if (mSkinConfig instanceof BusinessSkinConfig) {
            mCurrentSkinType = SkinType.BUSINESS;
        } else if (mSkinConfig instanceof AnimatedRainbowGradientSkinConfig) {
            mCurrentSkinType = SkinType.SKY_ANIMATED_RAINBOW;
        } else if (mSkinConfig instanceof DefaultLightSkinConfig) {
            mCurrentSkinType = SkinType.DEFAULT_LIGHT;
        } else if (mSkinConfig instanceof SkyGradientSkinConfig) {
            mCurrentSkinType = SkinType.SKY_GRADIENT;
        } else if (mSkinConfig instanceof SkySkinConfig) {
            mCurrentSkinType = SkinType.SKY_DARK;
        } else if (mSkinConfig instanceof DefaultSkinConfig) {
            mCurrentSkinType = SkinType.DEFAULT;
        }

        // When notify is false, the config is swapped silently and listeners keep the old instance
        // until a later notification.
        if (notify) {
            // Log ref marker including Skin name
            LogMetricsUtil.getInstance().logRefMarker("cc_scs_mimp_" + mSkinConfig.getRefMarker());
            notifySkinConfigChanged(mSkinConfig);
        }
    }

    /**
     * Notifies only when the type changed, but logs the current skin's ref marker on every call.
     * Reached from the user callbacks and from the inner observer.
     */
    void refreshSkinConfig() {
        if (updateSkinConfig()) {
            notifySkinConfigChanged(mSkinConfig);
        }

        // Log ref marker including Skin name
        LogMetricsUtil.getInstance().logRefMarker("cc_scs_mimp_" + mSkinConfig.getRefMarker());
    }

    private void initSkinConfig() {
        // Skips the evaluation when a config is already in place.
        if (mSkinConfig != null) {
            return;
        }

        this.updateSkinConfig();
    }

    /**
     * Returns true only when a new config was built. Example: with SKY_GRADIENT current and a user
     * who turns out to be business, getSkinType gives BUSINESS, so a new BusinessSkinConfig
     * replaces the old one and true is returned; a second call finds BUSINESS again, keeps the
     * same instance and returns false.
     */
    private boolean updateSkinConfig() {
        boolean configUpdated = false;
        final SkinType currentSkinType = getSkinType();

        // Update skin only if it changes
        if (mCurrentSkinType != currentSkinType) {
            mCurrentSkinType = currentSkinType;
            mSkinConfig = currentSkinType.createSkinConfig();
            configUpdated = true;
        }
        return configUpdated;
    }

    /** Resets the skin config and notifies listeners if the skin changed */
    @Override
    public boolean resetSkinConfig() {
        boolean configUpdated = updateSkinConfig();
        if (configUpdated) {
            notifySkinConfigChanged(mSkinConfig);
        }
        return configUpdated;
    }

    /**
     * The branch order is the priority: business status beats every weblab, the T2 and T3
     * treatments beat the other failsafes, and SKY_GRADIENT is the fallback when no flag is on.
     * Each failsafe branch logs a ref marker every time it is chosen, which includes every
     * re-evaluation.
     */
    protected SkinType getSkinType() {
        if (isUserBusiness() || isABApp()) {
            return SkinType.BUSINESS;
        } else if ("T2".equals(WeblabHelper.getConfigChromeFailsafeWeblabTreatment())) {
            LogMetricsUtil.getInstance().logRefMarker("config_chrome_failsafe_T2_reload", null, true);
            return SkinType.CONFIG_CHROME_FAILSAFE_T2_PD;
        } else if ("T3".equals(WeblabHelper.getConfigChromeFailsafeWeblabTreatment())) {
            LogMetricsUtil.getInstance().logRefMarker("config_chrome_failsafe_T3_reload", null, true);
            return SkinType.CONFIG_CHROME_FAILSAFE_T3_PD;
        } else if (WeblabHelper.isDiwaliFailsafeWeblabEnabled()) {
            LogMetricsUtil.getInstance().logRefMarker("diwali_failsafe_reload", null, true);
            return SkinType.DIWALI_FAILSAFE;
        } else if (WeblabHelper.isHolidayFailsafeWeblabEnabled()) {
            LogMetricsUtil.getInstance().logRefMarker("holiday_failsafe_reload", null, true);
            return SkinType.HOLIDAY_FAILSAFE;
        } else if (WeblabHelper.isBFCMFailsafeWeblabEnabled()) {
            LogMetricsUtil.getInstance().logRefMarker("BFCM_failsafe_reload", null, true);
            return SkinType.BFCM_FAILSAFE;
        } else if (WeblabHelper.isConfigurableChromeEnabled()) {
            return SkinType.CONFIG_CHROME;
        } else if (WeblabHelper.isQuietChromeFailsafeEnabled()) {
            return SkinType.DEFAULT_LIGHT;
        } else {
            return SkinType.SKY_GRADIENT;
        }
    }

    /**
     * Each user change re-evaluates the skin, since business status feeds getSkinType.
     */
    @Override
    public void userUpdated(final User user) {
        refreshSkinConfig();
    }

    @Override
    public void userSignedIn(final User user) {
        refreshSkinConfig();
    }

    @Override
    public void userSignedOut() {
        refreshSkinConfig();
    }

    /**
     * Nothing needs to happen before the switch; the work is done once it completes.
     */
    @Override
    public void onMarketplaceSwitching(final Marketplace oldMarketplace,
                                       final Locale oldLocale,
                                       final Marketplace newMarketplace,
                                       final Locale newLocale,
                                       @Nullable final Intent intent) {

    }

    /**
     * Re-evaluates quietly. The inner observer also receives the switch and is the one that
     * notifies listeners, either directly or through refreshSkinConfig.
     */
    @Override
    public void onMarketplaceSwitched(final Marketplace oldMarketplace,
                                      final Locale oldLocale,
                                      final Marketplace newMarketplace,
                                      final Locale newLocale,
                                      @Nullable final Intent intent) {
        reset();
    }

    /**
     * Depends only on business status, not on which skin is active.
     */
    @Override
    public boolean isSkyEnabled() {
        return !isUserBusiness();
    }

    @Override
    public boolean isGradientEnabled() {
        return !isUserBusiness() && isCurrentSkinGradient();
    }

    @Override
    @Deprecated
    public boolean isBlackBeltEnabled() {
        return true;
    }

    @Override
    public boolean isGradientAnimated() {
        // Returns false even when the animated rainbow skin is active.
        return false;
    }

    protected boolean isUserBusiness() {
        final User user = User.getUser();
        // No signed-in user counts as not business.
        return user != null && user.isBusiness();
    }

    protected boolean isABApp() {
        // A missing service counts as not business.
        BusinessFeatureService serviceOrNull = ShopKitProvider.getServiceOrNull(BusinessFeatureService.class);
        return serviceOrNull != null && serviceOrNull.isBusiness();
    }

    private boolean isCurrentSkinGradient() {
        return mSkinConfig instanceof SkyGradientSkinConfig;
    }

    /**
     * A non-static inner class, so its callbacks act on the enclosing service instance.
     */
    public class SkinConfigAppLifecycleObserver extends MarketplaceSwitchListener implements
            DefaultLifecycleObserver, WeblabSyncListener {

        /**
         * Handed to the retriever together with the result listener.
         */
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final WeblabService weblabService = ShopKitProvider.getService(WeblabService.class);
        /**
         * Set once a retrieval result arrives, whether it succeeded or failed, and cleared on
         * pause and on marketplace switch. This way each foreground or switch reads the local
         * store at most once per result.
         */
        boolean configChromeDataLoaded = false;
        /**
         * A non-null skin is applied with notification. A null result falls back to the native
         * weblab-driven choice. Both paths set the flag, so a failure is not retried until the
         * next pause or marketplace switch.
         */
        final ConfigChromeDataRetriever.ResultListener configChromeDataListener = (oSkinConfig) -> {
            configChromeDataLoaded = true;
            if (oSkinConfig != null) {
                SkinConfigServiceImpl.this.setSkinConfig(oSkinConfig,true);
                LogMetricsUtil.getInstance().logRefMarker("cc_scs_mimp_rdc");
            } else {
                DebugUtil.Log.d(TAG, "Failed to retrieve Config Chrome Data, refresh native skins");
                SkinConfigServiceImpl.this.refreshSkinConfig();
            }
        };

        @Override
        public void onMarketplaceSwitching(final Marketplace oldMarketplace,
                                           final Locale oldLocale,
                                           final Marketplace newMarketplace,
                                           final Locale newLocale,
                                           @Nullable final Intent intent) {

        }

        @Override
        public void onMarketplaceSwitched(final Marketplace oldMarketplace,
                                          final Locale oldLocale,
                                          final Marketplace newMarketplace,
                                          final Locale newLocale,
                                          @Nullable final Intent intent) {
            // Clears the flag so the new marketplace's skin is read even if one was already
            // loaded.
            configChromeDataLoaded = false;
            updateConfigurableChromeSkinConfig();
        }

        /**
         * With configurable chrome off, it reduces to a native refresh. With it on, nothing is
         * loaded until weblabs are registered; onWeblabSyncComplete calls back in once they are.
         */
        private void updateConfigurableChromeSkinConfig() {
            if (WeblabHelper.isConfigurableChromeEnabled()) {
                if (weblabService.getAllRegisteredWeblabs().isEmpty()) {
                    DebugUtil.Log.d(TAG,
                            "<CC> Weblab sync not completed, skip loading CC skin config");
                    return;
                }
                // Configuration retrieval is unnecessary if it has been previously accessed.
                if (!configChromeDataLoaded) {
                    // The timer measures only the time spent inside the retrieveLocalSkinConfig
                    // call, not the arrival of its result.
                    long time = System.currentTimeMillis();
                    new ConfigChromeDataRetriever().retrieveLocalSkinConfig(
                            mainHandler, configChromeDataListener);
                    LogMetricsUtil.getInstance().logTimerMetric("cc_scs_pr_time",
                            System.currentTimeMillis() - time);
                    DebugUtil.Log.d(TAG,
                            "<CC> Loading CC skin from local store...");
                }
            } else {
                SkinConfigServiceImpl.this.refreshSkinConfig();
            }
        }

        @Override
        public void onCreate(LifecycleOwner owner) {
            weblabService.addWeblabSyncListener(this);
        }

        @Override
        public void onDestroy(LifecycleOwner owner) {
            weblabService.removeWeblabSyncListener(this);
        }

        @Override
        public void onResume(LifecycleOwner owner) {
            DebugUtil.Log.d(TAG, "On App foregrounded.");
            updateConfigurableChromeSkinConfig();
        }

        @Override
        public void onPause(LifecycleOwner owner) {
            configChromeDataLoaded = false;
        }

        @Override
        public void onWeblabSyncComplete() {
            DebugUtil.Log.d(TAG, "On Weblab sync completed. Load CC skin config...");
            updateConfigurableChromeSkinConfig();
        }
    }
}
