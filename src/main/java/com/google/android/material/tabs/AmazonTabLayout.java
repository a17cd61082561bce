package com.google.android.material.tabs;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.amazon.mShop.chrome.R;
import com.amazon.mShop.rendering.BottomTabsBarV2;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's bottom tab layout (in Material's package, next to the TabLayout it extends): it tells
 * its bottom tabs bar when it was laid out (so the bar can choose whether labels fit), says
 * whether a tab's label is cut, and selects a tab with or without telling the listeners.
 */
public class AmazonTabLayout extends TabLayout {
    private final List<BaseOnTabSelectedListener> mListeners = new ArrayList<>();
    private BottomTabsBarV2 mBottomTabsBar;

    public AmazonTabLayout(Context context) {
        super(context);
    }

    public AmazonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AmazonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBottomTabsBar(BottomTabsBarV2 bottomTabsBar) {
        mBottomTabsBar = bottomTabsBar;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed && mBottomTabsBar != null && mBottomTabsBar.labelsEnabled()) {
            post(() -> mBottomTabsBar.applyCorrectLabelStrategy(getTabCount()));
        }
    }

    /** Whether the label of the tab at position is shortened (ellipsized) to fit. */
    public boolean isLabelTruncated(int position) {
        TextView label = labelOf(getTabAt(position));
        Layout layout = label == null ? null : label.getLayout();
        if (layout == null) {
            return false;
        }
        for (int line = 0; line < layout.getLineCount(); line++) {
            if (layout.getEllipsisCount(line) > 0) {
                return true;
            }
        }
        return false;
    }

    public void setLabelFontStyle(Tab tab, boolean bold) {
        TextView label = labelOf(tab);
        if (label != null) {
            label.setTypeface(Typeface.create(label.getTypeface(), bold ? Typeface.BOLD : Typeface.NORMAL));
        }
    }

    /**
     * Selects tab for the page shown (not a tap): the tab already selected stays as it is, so no
     * listener hears a reselect; without notifyListeners no selection listener hears of it.
     */
    public void selectTab(Tab tab, boolean updateIndicator, boolean notifyListeners) {
        if (tab != null && tab.isSelected()) {
            return;
        }
        if (notifyListeners) {
            selectTab(tab, updateIndicator);
            return;
        }
        List<BaseOnTabSelectedListener> listeners = new ArrayList<>(mListeners);
        for (BaseOnTabSelectedListener listener : listeners) {
            super.removeOnTabSelectedListener(listener);
        }
        selectTab(tab, updateIndicator);
        for (BaseOnTabSelectedListener listener : listeners) {
            super.addOnTabSelectedListener(listener);
        }
    }

    @Override
    public void addOnTabSelectedListener(BaseOnTabSelectedListener listener) {
        super.addOnTabSelectedListener(listener);
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    @Override
    public void removeOnTabSelectedListener(BaseOnTabSelectedListener listener) {
        super.removeOnTabSelectedListener(listener);
        mListeners.remove(listener);
    }

    private static TextView labelOf(Tab tab) {
        View button = tab == null ? null : tab.getCustomView();
        return button == null ? null : button.findViewById(R.id.bottom_tab_label);
    }
}
