package com.amazon.mShop.navigation;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.amazon.mShop.AmazonActivity;
import com.amazon.mShop.bottomTabs.BottomTabStack;
import com.amazon.mShop.chrome.R;
import com.amazon.mShop.rendering.FragmentGenerator;
import com.amazon.mShop.rendering.SwitchTransaction;
import com.amazon.mShop.skin.SkinConfig;
import com.amazon.mShop.skin.SkinConfigListener;
import com.amazon.mShop.skin.SkinConfigService;
import com.amazon.mShop.util.WebUtils;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.state.Navigable;
import com.amazon.platform.navigation.api.state.NavigationLocation;
import com.amazon.platform.navigation.api.state.NavigationOrigin;
import com.amazon.platform.navigation.api.state.NavigationStackInfo;
import com.amazon.platform.navigation.api.state.NavigationStateChangeEvent;
import com.amazon.platform.navigation.api.state.NavigationStateChangeResultHandler;
import com.amazon.platform.service.ShopKitProvider;
import com.google.android.material.tabs.AmazonTabLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The home screen: the action bar with its search box, the main content and the bottom tabs of the
 * retail program. The program's navigation group (one stack per tab) is made on first start; a tab
 * tap makes its stack current, a reselect pops it to its root, and the chrome is redrawn when the
 * skin changes.
 */
public class MainActivity extends AmazonActivity implements SkinConfigListener {
    /** The tabs every retail program has, in their order. */
    static final BottomTabStack[] TABS = {BottomTabStack.HOME, BottomTabStack.ME, BottomTabStack.CART, BottomTabStack.MENU};
    private static final int[] TAB_LABELS = {R.string.bottom_tab_home, R.string.bottom_tab_me,
            R.string.bottom_tab_cart, R.string.bottom_tab_menu};

    private final NavigationOrigin mOrigin = new NavigationOrigin(MainActivity.class);
    private View mActionBar;
    private TextView mContentLabel;
    private AmazonTabLayout mTabs;
    private boolean mRendering;
    private FragmentGenerator mShownPage;
    private NavigationStateChangeEvent mRenderedEvent;
    private final MessageQueue.IdleHandler mFollowNavigation = () -> {
        NavigationStateChangeEvent event = navigation().getLastEvent();
        if (event != null && event != mRenderedEvent) {
            render();
        }
        return true;
    };

    private final NavigationStateChangeResultHandler mRenderOnSuccess = new NavigationStateChangeResultHandler() {
        @Override
        public void onSuccess(Bundle resultData) {
            render();
        }

        @Override
        public void onError(Exception error) {
            android.util.Log.e("MainActivity", "Navigation failed", error);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_frame);
        mActionBar = findViewById(R.id.chrome_action_bar);
        mContentLabel = findViewById(R.id.main_content_label);
        mTabs = findViewById(R.id.bottom_tab_nav_bar);
        for (int i = 0; i < TABS.length; i++) {
            mTabs.addTab(mTabs.newTab().setText(TAB_LABELS[i]).setTag(TABS[i].name()), false);
        }
        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (!mRendering) {
                    navigation().switchLocation(stackInfo(tab), mOrigin, mRenderOnSuccess);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (!mRendering) {
                    navigation().popToRoot(stackInfo(tab), mRenderOnSuccess);
                }
            }
        });

        SkinConfigService skins = ShopKitProvider.getService(SkinConfigService.class);
        skins.addSkinConfigListener(this);
        skinConfigChanged(skins.getSkinConfig());

        // Until the app frame's navigation listener is in the build, the frame shows the current
        // location whenever the main thread is idle after a navigation change made elsewhere.
        Looper.myQueue().addIdleHandler(mFollowNavigation);

        NavigationService navigation = navigation();
        if (navigation.getAllNavigationGroupNames().contains(BottomTabStack.NAME)) {
            render();
        } else {
            Map<String, Navigable> roots = new LinkedHashMap<>();
            for (BottomTabStack stack : TABS) {
                roots.put(stack.name(), new TabRoot(stack));
            }
            navigation.createNavigationGroup(BottomTabStack.NAME, roots, BottomTabStack.HOME.name(), mOrigin, null);
            navigation.switchLocation(new NavigationStackInfo(BottomTabStack.NAME, BottomTabStack.HOME.name()),
                    mOrigin, mRenderOnSuccess);
        }
        openLink(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openLink(intent);
    }

    /** A web link the home screen is opened with (a public URL of the store) shows as a page. */
    private void openLink(Intent intent) {
        Uri link = intent == null ? null : intent.getData();
        if (link != null && ("https".equals(link.getScheme()) || "http".equals(link.getScheme()))) {
            WebUtils.openWebview(this, link);
        }
    }

    @Override
    protected void onDestroy() {
        Looper.myQueue().removeIdleHandler(mFollowNavigation);
        ShopKitProvider.getService(SkinConfigService.class).removeSkinConfigListener(this);
        super.onDestroy();
    }

    /**
     * A screen shown here that starts an activity through this activity (the scanner's gallery
     * pick) gets its result; results of requests a fragment started itself are already its own.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode & 0xffff0000) == 0) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Colors the action bar and the selected tab's indicator by the skin, on the main thread: the
     * skin service tells its listeners on the thread of the change, and a weblab sync has its own.
     */
    @Override
    public void skinConfigChanged(SkinConfig skinConfig) {
        runOnUiThread(() -> {
            Drawable background = skinConfig.getActionBarBackgroundDrawable();
            mActionBar.setBackground(background != null ? background
                    : ContextCompat.getDrawable(this, skinConfig.getActionBarBackground()));
            mTabs.setSelectedTabIndicatorColor(skinConfig.getSelectedTabIndicatorColor());
        });
    }

    /** Shows the current location of the retail program and selects its tab. */
    void render() {
        NavigationStateChangeEvent event = navigation().getLastEvent();
        mRenderedEvent = event;
        NavigationLocation location = event.getFinalNavigationState().getLocation();
        if (location == null || !BottomTabStack.NAME.equals(location.getNavigationGroupName())) {
            return;
        }
        String stackName = location.getStackName();
        Deque<NavigationLocation> stack = event.getStateSnapshot().get(stackName);
        mContentLabel.setText(location.getNavigable() + " (" + (stack == null ? 1 : stack.size()) + ")");
        showPage(location);
        for (int i = 0; i < mTabs.getTabCount(); i++) {
            TabLayout.Tab tab = mTabs.getTabAt(i);
            if (stackName.equals(tab.getTag()) && !tab.isSelected()) {
                mRendering = true;
                tab.select();
                mRendering = false;
            }
        }
    }

    /** Shows the location's page in the content frame when it is a fragment page, else hides the pages. */
    private void showPage(NavigationLocation location) {
        Navigable navigable = location.getNavigable();
        SwitchTransaction transaction = new SwitchTransaction(getSupportFragmentManager(), R.id.fragment_switch_view_container);
        if (mShownPage != null && mShownPage != navigable) {
            mShownPage.hide(transaction);
        }
        mShownPage = navigable instanceof FragmentGenerator ? (FragmentGenerator) navigable : null;
        if (mShownPage != null) {
            mShownPage.activate(this, transaction, location);
        }
        mContentLabel.setVisibility(mShownPage != null ? View.GONE : View.VISIBLE);
        transaction.commitNowAllowingStateLoss();
    }

    private static NavigationStackInfo stackInfo(TabLayout.Tab tab) {
        return new NavigationStackInfo(BottomTabStack.NAME, (String) tab.getTag());
    }

    private static NavigationService navigation() {
        return ShopKitProvider.getService(NavigationService.class);
    }

    /** The root page of a tab's stack. */
    static final class TabRoot implements Navigable {
        private final BottomTabStack mStack;

        TabRoot(BottomTabStack stack) {
            mStack = stack;
        }

        @Override
        public String toString() {
            return mStack.name();
        }
    }
}
