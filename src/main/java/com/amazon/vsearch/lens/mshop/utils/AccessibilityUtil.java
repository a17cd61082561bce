package com.amazon.vsearch.lens.mshop.utils;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

/**
 * Accessibility roles for the Lens views: tab bars announce their size, tabs their position,
 * text views acting as buttons their role.
 */
public final class AccessibilityUtil {
    private AccessibilityUtil() {
    }

    /** Makes a view read as a button. */
    public static final View.AccessibilityDelegate buttonDelegate = new View.AccessibilityDelegate() {
        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
            super.onInitializeAccessibilityNodeInfo(host, info);
            info.setClassName(Button.class.getName());
        }
    };

    /** A tab bar of the given number of tabs. */
    public static View.AccessibilityDelegate getTabGroupDelegate(final int tabCount) {
        return new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setCollectionInfo(AccessibilityNodeInfo.CollectionInfo.obtain(1, tabCount, false));
            }
        };
    }

    /** The tab at a position, with its role description (e.g. "tab"). */
    public static View.AccessibilityDelegate getTabItemDelegate(final int position, final String roleDescription) {
        return new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setCollectionItemInfo(AccessibilityNodeInfo.CollectionItemInfo.obtain(0, 1, position, 1, false, host.isSelected()));
                androidx.core.view.accessibility.AccessibilityNodeInfoCompat.wrap(info).setRoleDescription(roleDescription);
            }
        };
    }
}
