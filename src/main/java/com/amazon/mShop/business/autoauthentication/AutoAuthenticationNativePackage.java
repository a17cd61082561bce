/*
 * Registers one script-callable module with the React Native bridge and no view managers. Each
 * call from script looks up the activity currently in front. The call reaches that activity's
 * bootstrap manager, which then settles the promise, only when the activity is the automatic
 * sign-in page. Otherwise the promise is rejected at once with the no-sign-in-page code and
 * message.
 */
package com.amazon.mShop.business.autoauthentication;

import android.app.Activity;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Shares the automatic sign-in calls with the sign-in page's script: they go to the bootstrap
 * manager of the automatic sign-in page showing.
 */
public class AutoAuthenticationNativePackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(final ReactApplicationContext reactContext) {
        return Collections.<NativeModule>singletonList(new AutoAuthenticationModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(final ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    /** Native module "AutoAuthentication". */
    public static class AutoAuthenticationModule extends ReactContextBaseJavaModule {

        AutoAuthenticationModule(final ReactApplicationContext reactContext) {
            super(reactContext);
        }

        @Override
        public String getName() {
            // Script reaches these methods under this name, so renaming it breaks the page's
            // calls.
            return "AutoAuthentication";
        }

        @ReactMethod
        public void bootstrapSSO(final Promise promise) {
            // The manager is looked up on every call rather than stored, so a recreated page's new
            // manager is picked up.
            final BusinessBootstrapManager manager = manager();
            if (manager == null) {
                reject(promise);
            } else {
                manager.bootstrapSSO(promise);
            }
        }

        @ReactMethod
        public void registerAccount(final Promise promise) {
            final BusinessBootstrapManager manager = manager();
            if (manager == null) {
                reject(promise);
            } else {
                manager.registerAccount(promise);
            }
        }

        private BusinessBootstrapManager manager() {
            // The current activity may be null; instanceof is false for null, so that case is
            // rejected too.
            final Activity activity = getReactApplicationContext().getCurrentActivity();
            // A page whose onCreate has not run yet still returns a null manager, which both
            // callers reject the same way.
            return activity instanceof BusinessBootstrapSSOActivity
                    ? ((BusinessBootstrapSSOActivity) activity).getBootstrapManager() : null;
        }

        private static void reject(final Promise promise) {
            promise.reject(AutoAuthenticationConstants.Error.NO_SIGN_IN_PAGE.getCode(),
                    AutoAuthenticationConstants.Error.NO_SIGN_IN_PAGE.getMessage());
        }
    }
}
