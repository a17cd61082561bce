package com.amazon.mobile.error.view;

import android.view.View;

/**
 * What an error view shows: the error code and message, the text of its primary action, and the
 * button that runs that action.
 */
public class AppErrorViewConfiguration {
    /** Runs when the primary button is tapped. */
    public interface PrimaryAction {
        void onAction(View targetView, String errorCode);
    }

    private final AppErrorViewType mType;
    private final String mErrorCode;
    private final String mErrorMessage;
    private final String mPrimaryActionText;
    private final String mPrimaryButtonText;
    private final PrimaryAction mPrimaryAction;

    AppErrorViewConfiguration(AppErrorViewType type, String errorCode, String errorMessage, String primaryActionText,
                              String primaryButtonText, PrimaryAction primaryAction) {
        mType = type;
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
        mPrimaryActionText = primaryActionText;
        mPrimaryButtonText = primaryButtonText;
        mPrimaryAction = primaryAction;
    }

    /** The builder of a configuration of the view type. */
    public static Object getBuilder(AppErrorViewType type) {
        return new WholePageErrorViewConfigurationBuilder();
    }

    public AppErrorViewType getType() {
        return mType;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public String getPrimaryActionText() {
        return mPrimaryActionText;
    }

    public String getPrimaryButtonText() {
        return mPrimaryButtonText;
    }

    public PrimaryAction getPrimaryAction() {
        return mPrimaryAction;
    }
}
