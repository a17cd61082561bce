/*
 * Exposes to JavaScript, under the name "Cart", one method that passes a cart count hint to both
 * the web view notifier and the native app notifier. The two notifications run as a bolts Task on
 * the executor held in a static field, which defaults to the UI thread executor, and the promise
 * resolves with null after both calls return.
 */
package com.amazon.mobile.ssnap.modules;

import bolts.Task;

import com.amazon.mShop.web.MShopWebViewNotification;
import com.amazon.mShop.web.NativeAppNotification;
import com.amazon.mobile.ssnap.util.NativeModuleUtils;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.google.common.annotations.VisibleForTesting;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class CartModule extends BaseSsnapNativeModule {
    public static final String MODULE_NAME = "Cart";

    /**
     * Static and package-visible so tests can swap in another executor; every instance of the
     * module shares it.
     */
    @VisibleForTesting
    static Executor sUIThreadExecutor = Task.UI_THREAD_EXECUTOR;

    private final NativeModuleUtils mNativeModuleUtils = NativeModuleUtils.sharedInstance();
    public CartModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    /**
     * Notifies the web view and the native app that the cart has changed.
     * New cart count is provided as a hint.
     */
    @ReactMethod
    public void updateCartCountAsync(final int newCartCountHint,
                                     final Promise promise) {
        mNativeModuleUtils.recordApiCalledMetric(getCore());
        // An exception from either notify call ends the Task before resolve is reached, so the
        // promise is then neither resolved nor rejected.
        Task.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                MShopWebViewNotification.notifyCartCountChanged(newCartCountHint);
                NativeAppNotification.notifyNativeCartChanged(newCartCountHint);
                promise.resolve(null);
                return null;
            }
        }, sUIThreadExecutor);
    }

}
