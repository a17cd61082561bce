/*
 * Answers two startup questions. The extension registry tells whether the picker task is
 * registered and loadable, and a system property tells whether the picker is disabled.
 */
package com.amazon.shopkit.service.localization.impl.startup;

import com.amazon.platform.extension.ConfigurationElement;
import com.amazon.platform.extension.RegistryFactory;
import com.amazon.shopkit.service.localization.startup.LocalizationPickerData;

/**
 * The picker task counts as added when it is registered for the launcher's staged tasks and its
 * class is present.
 */
public class LocalizationPickerDataImpl implements LocalizationPickerData {

    static final String STARTUP_TASK_POINT = "com.amazon.mShop.splashscreen.StartupActivity.onCreate.stagedTask";
    static final String PICKER_TASK =
            "com.amazon.shopkit.service.localization.impl.startup.stagedTask.DetectAndLaunchLocalePickerStagedTask";
    /** System property that turns the picker off. */
    static final String PICKER_DISABLED_PROPERTY = "mozart.picker.disabled";

    @Override
    public boolean isLocalizationPickerTaskAdded() {
        for (ConfigurationElement element : RegistryFactory.getRegistry().getConfigurationElementsFor(STARTUP_TASK_POINT)) {
            // Only the first registered element that names the picker class decides the result;
            // any later entry is never reached.
            if (PICKER_TASK.equals(element.getAttribute("class"))) {
                try {
                    // Class.forName also initializes the class. A registration whose class is
                    // absent from the build returns false.
                    Class.forName(PICKER_TASK);
                    return true;
                } catch (ClassNotFoundException e) {
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isMozartPickerDisabled() {
        // Boolean.getBoolean is true only when the system property equals "true", ignoring case;
        // an unset property or any other value gives false.
        return Boolean.getBoolean(PICKER_DISABLED_PROPERTY);
    }
}
