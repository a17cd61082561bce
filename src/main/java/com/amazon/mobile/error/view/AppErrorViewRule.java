package com.amazon.mobile.error.view;

import com.amazon.mobile.error.log.AppError;

/**
 * Decides whether an error gets an error view.
 */
public interface AppErrorViewRule {
    boolean shouldShowErrorView(AppError error);
}
