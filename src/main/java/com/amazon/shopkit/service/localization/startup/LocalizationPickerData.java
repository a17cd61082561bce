package com.amazon.shopkit.service.localization.startup;

/**
 * Whether the launcher shows the marketplace and language picker.
 */
public interface LocalizationPickerData {

    /** Whether the picker task is present to run at start. */
    boolean isLocalizationPickerTaskAdded();

    /** Whether the picker is turned off for debugging. */
    boolean isMozartPickerDisabled();
}
