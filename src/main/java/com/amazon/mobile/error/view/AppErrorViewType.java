package com.amazon.mobile.error.view;

/**
 * Kinds of error view.
 */
public enum AppErrorViewType {
    /** Covers the whole page. */
    WHOLE_PAGE_VIEW
}
