/*
 * Subclasses set mStackName in their constructor and supply an icon, an accessibility string and
 * an order. prepareTab builds the tab's button view, which the label, colour and icon methods then
 * read, so before it runs they do nothing or return null. Taps go to the retail program: a
 * selection navigates to this tab's stack by name. A reselection reads the depth of that stack
 * from the navigation service's last event, then either pops the stack to its root or scrolls the
 * root page to its top. Visibility is only a flag, and it starts true.
 */
package com.amazon.mShop.chrome.bottomtabs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.amazon.mShop.appCX.rendering.AppCXService;
import com.amazon.mShop.appCX.rendering.AppCXTabbedProgram;
import com.amazon.mShop.bottomTabs.BottomTabStack;
import com.amazon.mShop.chrome.R;
import com.amazon.mShop.chrome.UiRenderingMode;
import com.amazon.mShop.chrome.extensions.TabExtension;
import com.amazon.mShop.rendering.FragmentController;
import com.amazon.mShop.skin.SkinConfig;
import com.amazon.mShop.skin.SkinConfigService;
import com.amazon.mShop.util.ResourcesUtils;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.state.NavigationLocation;
import com.amazon.platform.navigation.api.state.NavigationStateChangeEvent;
import com.amazon.platform.service.ShopKitProvider;
import com.google.android.material.tabs.TabLayout;

import java.util.Deque;
import java.util.Map;

/**
 * A tab of the retail program's bottom tabs: its button (icon, optional label) and its taps. A
 * tap shows the tab's stack; a tap on the shown tab pops its stack to the root page, or scrolls
 * the root page to its top.
 */
public abstract class BaseTabController implements TabExtension {
    /**
     * Name of the BottomTabStack this tab shows. Each subclass sets it in its constructor, and
     * both navigation and the depth lookup use it as the key.
     */
    protected String mStackName;
    /**
     * The last label visibility asked for. prepareTab applies it again to each newly inflated
     * button.
     */
    protected boolean mShowLabel;
    /**
     * Null until prepareTab inflates it, so every view lookup below checks for null first.
     */
    protected View mTabButtonView;
    /**
     * Text for the label. A null label keeps the label view gone even when labels are turned on.
     */
    private String mLabel;
    private boolean mVisible = true;

    /** The layout of the tab's button: an icon and a label. */
    protected int getLayoutId() {
        return R.layout.bottom_tab_button;
    }

    /** The tab's icon. */
    protected abstract int getIconId();

    /** "package:string/name" of the text a screen reader says for the tab. */
    abstract String getAccessibilityTextId();

    @Override
    public String getStackName() {
        return mStackName;
    }

    @Override
    public void prepareTab(TabLayout.Tab tab, Context context, int position, int tabCount) {
        mTabButtonView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        ImageView icon = mTabButtonView.findViewById(R.id.bottom_tab_icon);
        if (icon != null) {
            icon.setImageDrawable(ContextCompat.getDrawable(context, getIconId()));
        }
        // The text is looked up through the marketplace-specific strings by its
        // package:string/name, so each subclass returns that form and not an R id.
        tab.setContentDescription(ResourcesUtils.getMarketplaceSpecificString(getAccessibilityTextId()));
        tab.setCustomView(mTabButtonView);
        // Applies the stored label choice and text to the new view.
        updateLabelVisibility(tab, mShowLabel);
        // The button starts in the skin's light-mode colours; a later call with DarkMode recolours
        // it.
        updateTabItemColors(UiRenderingMode.LightMode);
    }

    public View getTabIcon() {
        // Null before prepareTab. BottomTabAnimationController finds the icon it scales through
        // this method.
        return mTabButtonView == null ? null : mTabButtonView.findViewById(R.id.bottom_tab_icon);
    }

    public void setLabel(String label) {
        // The text is only stored here; the label view shows it at the next updateLabelVisibility
        // call.
        mLabel = label;
    }

    public void updateLabelVisibility(TabLayout.Tab tab, boolean labelsVisible) {
        // Stored even when there is no view yet, so that prepareTab can apply it later.
        mShowLabel = labelsVisible;
        TextView label = mTabButtonView == null ? null : mTabButtonView.findViewById(R.id.bottom_tab_label);
        if (label != null) {
            label.setText(mLabel);
            // Example: labelsVisible true with mLabel null gives GONE, so a tab with no label
            // never shows an empty text.
            label.setVisibility(labelsVisible && mLabel != null ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void updateTabItemColors(UiRenderingMode uiRenderingMode) {
        // Before prepareTab there is nothing to colour; prepareTab calls this method itself once
        // the view exists.
        if (mTabButtonView == null) {
            return;
        }
        Context context = mTabButtonView.getContext();
        // In the list below, state specs are matched in order and the empty spec matches any
        // state. The selected entry must therefore stay first, or every tab would get the
        // unselected colour.
        SkinConfig skin = ShopKitProvider.getService(SkinConfigService.class).getSkinConfig();
        // The selected tab (its button is selected with it) in the skin's selected colour.
        ColorStateList colors = uiRenderingMode == UiRenderingMode.DarkMode
                ? new ColorStateList(new int[][] {{android.R.attr.state_selected}, {}},
                        new int[] {ContextCompat.getColor(context, R.color.bottom_tabs_dark_mode_item_selected),
                                ContextCompat.getColor(context, R.color.bottom_tabs_dark_mode_item_unselected)})
                : new ColorStateList(new int[][] {{android.R.attr.state_selected}, {}},
                        new int[] {skin.getSelectedBottomTabIconColor(), skin.getUnselectedBottomTabIconColor()});
        // The icon tint and the label text use the same list, so both follow the button's selected
        // state.
        ImageView icon = mTabButtonView.findViewById(R.id.bottom_tab_icon);
        if (icon != null) {
            icon.setImageTintList(colors);
        }
        TextView label = mTabButtonView.findViewById(R.id.bottom_tab_label);
        if (label != null) {
            label.setTextColor(colors);
        }
    }

    private static AppCXTabbedProgram retailProgram() {
        // May be null; both tap handlers then do nothing.
        return ShopKitProvider.getService(AppCXService.class).getApp().getRetailProgram();
    }

    @Override
    public void onTabSelected() {
        AppCXTabbedProgram program = retailProgram();
        if (program != null) {
            program.navigateToTab(mStackName);
        }
    }

    @Override
    public void onTabUnselected() {
    }

    @Override
    public void onTabReselected() {
        AppCXTabbedProgram program = retailProgram();
        if (program == null) {
            return;
        }
        // Example: Home with a product page pushed has depth 2 and pops to its root. At the root
        // (depth 1), or when the stack isn't found (depth 0), the root page scrolls to its top
        // instead.
        if (stackDepth() > 1) {
            program.popToRoot();
        } else {
            FragmentController pages = program.getExtension(FragmentController.class);
            BottomTabStack stack = BottomTabStack.getStack(mStackName);
            // If either of these is missing, the reselect does nothing.
            if (pages != null && stack != null) {
                pages.scrollToTop(stack, true);
            }
        }
    }

    /** The number of pages on this tab's stack. */
    private int stackDepth() {
        // The depth comes from the last event's snapshot, looked up first by the bottom-tab group
        // name and then by this tab's stack name. A missing event, group or stack at any step
        // gives 0.
        NavigationStateChangeEvent last = ShopKitProvider.getService(NavigationService.class).getLastEvent();
        Map<String, Map<String, Deque<NavigationLocation>>> groups = last == null ? null : last.getNavStateSnapshotForAllGroups();
        Map<String, Deque<NavigationLocation>> stacks = groups == null ? null : groups.get(BottomTabStack.NAME);
        Deque<NavigationLocation> stack = stacks == null ? null : stacks.get(mStackName);
        return stack == null ? 0 : stack.size();
    }

    @Override
    public boolean isVisible() {
        return mVisible;
    }

    @Override
    public void setVisible(boolean visible) {
        // Only the flag changes; the tab's view is not touched here.
        mVisible = visible;
    }

    @Override
    public boolean couldBeHidden() {
        // Always false, so bottom tabs are never offered for hiding.
        return false;
    }
}
