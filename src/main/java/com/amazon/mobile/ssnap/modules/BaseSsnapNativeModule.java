package com.amazon.mobile.ssnap.modules;

import com.amazon.mShop.util.DebugUtil;
import com.amazon.mobile.ssnap.api.SsnapFragment;
import com.amazon.mobile.ssnap.internal.core.Core;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.lang.ref.WeakReference;
import java.util.function.Consumer;

import javax.annotation.Nullable;

/**
 * This class extends {@link ReactContextBaseJavaModule}, providing a way to fetch a weak
 * reference of {@link Core} to ensure that there is no mem leak cross modules.
 */
public abstract class BaseSsnapNativeModule extends ReactContextBaseJavaModule {

    /**
     * Weak, so a module never keeps a Core alive. It is null until setCore and after teardown.
     */
    private WeakReference<Core> mCoreWeak;

    public BaseSsnapNativeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Set core to module.
     */
    public void setCore(Core core) {
        mCoreWeak = new WeakReference<>(core);
    }

    /**
     * Get core from module.
     * @return Current mounted core.
     */
    @Nullable
    public Core getCore() {
        // Returns null before setCore, after onCatalystInstanceDestroy, or once the Core has been
        // collected, so callers must check.
        return mCoreWeak != null ? mCoreWeak.get() : null;
    }

    /**
     * Perform an action with the visible {@link SsnapFragment}.
     * If no fragment is attached, it will not call the consumer.
     *
     * @param consumer Action to be performed.
     */
    public void withVisibleFragment(Consumer<SsnapFragment> consumer) {
        SsnapFragment visibleFragment = null;

        Core core = getCore();
        if (core != null) {
            visibleFragment = core.getVisibleFragment().get();
        }

        // The consumer is never called with null. A missing core or fragment only logs a warning.
        if (visibleFragment != null) {
            consumer.accept(visibleFragment);
        } else {
            DebugUtil.Log.w(BaseSsnapNativeModule.class.getSimpleName(), "No visible fragment attached to module!");
        }
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        // Clearing the reference makes getCore return null after teardown, even if the Core is
        // still reachable elsewhere.
        mCoreWeak = null;
    }
}
