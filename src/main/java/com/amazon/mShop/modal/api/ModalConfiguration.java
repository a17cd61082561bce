package com.amazon.mShop.modal.api;

/**
 * How a modal is presented: its layout, its parameters, what to run when it is dismissed and what
 * to do when a modal of the same id is already presented.
 */
public class ModalConfiguration {

    public enum DuplicateModalStrategy {
        DUPLICATE_MODAL_STRATEGY_REPLACE,
        DUPLICATE_MODAL_STRATEGY_IGNORE,
        DUPLICATE_MODAL_STRATEGY_SUFFIX
    }

    private final Class<? extends ModalLayout> mLayout;
    private final ModalLayoutParameters mParameters;
    private final Runnable mOnDismiss;
    private final DuplicateModalStrategy mDuplicateModalStrategy;

    public ModalConfiguration(Class<? extends ModalLayout> layout, ModalLayoutParameters parameters,
                              Runnable onDismiss, DuplicateModalStrategy duplicateModalStrategy) {
        mLayout = layout;
        mParameters = parameters;
        mOnDismiss = onDismiss;
        mDuplicateModalStrategy = duplicateModalStrategy;
    }

    public Class<? extends ModalLayout> getLayout() {
        return mLayout;
    }

    public ModalLayoutParameters getParameters() {
        return mParameters;
    }

    public Runnable getOnDismiss() {
        return mOnDismiss;
    }

    public DuplicateModalStrategy getDuplicateModalStrategy() {
        return mDuplicateModalStrategy;
    }
}
