/*
 * Forwards the sign-in page's view callbacks to plugin configurations. Only an instance of this
 * base class loads the registered configurations, lazily on its first callback, and passes each
 * callback to every one that could be created. The loaded objects are subclasses, so their own
 * lookup gives an empty list and forwarding stops after one level.
 */
package com.amazon.mShop.sso;

import android.view.ViewGroup;

import com.amazon.platform.extension.ExecutableFactory;
import com.amazon.platform.extension.RegistryFactory;
import com.amazon.platform.extension.ConfigurationElement;
import com.amazon.mShop.util.DebugUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets plugins adjust the sign-in start page: the configurations registered at
 * "com.amazon.mShop.signinprompt.config" (attribute "class", subclasses of this one) hear when
 * the page's views are built and when the customer leaves the page.
 */
public class SigninPromptViewConfiguration {

    static final String EXTENSION_POINT = "com.amazon.mShop.signinprompt.config";
    private static final String TAG = SigninPromptViewConfiguration.class.getSimpleName();

    private List<SigninPromptViewConfiguration> mConfigurations;

    public void onViewGroupCreated(final ViewGroup viewGroup) {
        for (final SigninPromptViewConfiguration configuration : configurations()) {
            configuration.onViewGroupCreated(viewGroup);
        }
    }

    public void onViewGroupDestroyedByUserAction() {
        for (final SigninPromptViewConfiguration configuration : configurations()) {
            configuration.onViewGroupDestroyedByUserAction();
        }
    }

    private List<SigninPromptViewConfiguration> configurations() {
        if (mConfigurations == null) {
            mConfigurations = new ArrayList<>();
            // Subclass instances get an empty list here. A subclass that keeps these inherited
            // methods therefore forwards to no one, instead of loading and calling the registered
            // set again.
            if (getClass() == SigninPromptViewConfiguration.class) {
                final ExecutableFactory<SigninPromptViewConfiguration> factory = new ExecutableFactory<>(EXTENSION_POINT, "class");
                for (final ConfigurationElement element : factory.getConfigurationElements(RegistryFactory.getRegistry())) {
                    try {
                        // A configuration that fails to load is logged and skipped, so the others
                        // still run.
                        mConfigurations.add(factory.getExecutable(element));
                    } catch (final Exception e) {
                        DebugUtil.Log.w(TAG, "Cannot load sign-in page configuration " + element.getAttribute("class") + ": " + e);
                    }
                }
            }
        }
        return mConfigurations;
    }
}
