/*
 * Collects the fields of an error view through chained with-calls, each returning the same
 * builder. build copies them into a new AppErrorViewConfiguration whose type is always
 * WHOLE_PAGE_VIEW. Fields never set stay null. The builder can be reused: later builds reflect
 * later changes, while configurations already built keep their values.
 */
package com.amazon.mobile.error.view;

/**
 * Builds the configuration of a whole-page error view.
 */
public class WholePageErrorViewConfigurationBuilder {
    private String mErrorCode;
    private String mErrorMessage;
    private String mPrimaryActionText;
    private String mPrimaryButtonText;
    private AppErrorViewConfiguration.PrimaryAction mPrimaryAction;

    public WholePageErrorViewConfigurationBuilder withErrorCode(String errorCode) {
        mErrorCode = errorCode;
        return this;
    }

    public WholePageErrorViewConfigurationBuilder withErrorMessage(String errorMessage) {
        mErrorMessage = errorMessage;
        return this;
    }

    public WholePageErrorViewConfigurationBuilder withPrimaryActionText(String primaryActionText) {
        mPrimaryActionText = primaryActionText;
        return this;
    }

    public WholePageErrorViewConfigurationBuilder withPrimaryButtonText(String primaryButtonText) {
        mPrimaryButtonText = primaryButtonText;
        return this;
    }

    public WholePageErrorViewConfigurationBuilder withPrimaryAction(AppErrorViewConfiguration.PrimaryAction primaryAction) {
        mPrimaryAction = primaryAction;
        return this;
    }

    public AppErrorViewConfiguration build() {
        // No field is checked here. A missing action leaves the button inert, and missing texts
        // show as "null" in the view.
        return new AppErrorViewConfiguration(AppErrorViewType.WHOLE_PAGE_VIEW, mErrorCode, mErrorMessage,
                mPrimaryActionText, mPrimaryButtonText, mPrimaryAction);
    }
}
