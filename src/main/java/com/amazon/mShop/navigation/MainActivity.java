package com.amazon.mShop.navigation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.amazon.mShop.AmazonActivity;
import com.amazon.mShop.appCX.rendering.AppCXApp;
import com.amazon.mShop.appCX.rendering.AppCXService;
import com.amazon.mShop.appCX.rendering.AppCXTabbedProgram;
import com.amazon.mShop.appCX.rendering.AppCXTabbedProgramImpl;
import com.amazon.mShop.appCX.rendering.DefaultProgram;
import com.amazon.mShop.chrome.extensions.ChromeExtensionManager;
import com.amazon.mShop.chrome.extensions.ChromeExtensionManagerActivity;
import com.amazon.mShop.util.WebUtils;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.routing.RoutingRequest;
import com.amazon.platform.navigation.api.state.NavigationLocation;
import com.amazon.platform.navigation.api.state.NavigationStackInfo;
import com.amazon.platform.navigation.api.state.NavigationStateChangeResultHandler;
import com.amazon.platform.navigation.api.state.NavigationStateChangeEvent;
import com.amazon.platform.service.ShopKitProvider;

/**
 * The home screen: it hosts the app frame's default program (the retail program), whose content
 * view is the action bar with its search box, the main content and the bottom tabs. The program is
 * launched on the first start; navigation reaches the frame through the app frame's navigation
 * listener, which hands each change to the program and its fragment controller. A tab tap shows
 * that tab's stack, a reselect pops it to its root; the action bar manager draws the action bar by
 * the skin.
 */
public class MainActivity extends AmazonActivity implements ChromeExtensionManagerActivity {
    private DefaultProgram mProgram;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCXApp app = ShopKitProvider.getService(AppCXService.class).getApp();
        AppCXTabbedProgram program = app.getDefaultProgram();
        final boolean newProgram = app.shouldLaunchDefaultProgram() || program == null;
        if (newProgram) {
            program = app.launchDefaultProgram(false);
        } else {
            program = ((AppCXTabbedProgramImpl) program).recreateIfNeeded(this);
        }
        mProgram = (DefaultProgram) program;
        mProgram.updateContentView(this);
        // Recreated (on rotation), the activity finds the link among its program's pages; a new
        // program, as after the process was ended, has not opened it yet.
        if (savedInstanceState == null || newProgram) {
            openLink(getIntent());
        }
        WebUtils.runWaitingForHome();
    }

    @Override
    public ChromeExtensionManager getChromeExtensionManager() {
        return mProgram;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openLink(intent);
    }

    /**
     * A web link the home screen is opened with (a public URL of the store) goes to the deep-link
     * routing rule that claims it, else it shows as a page.
     */
    private void openLink(Intent intent) {
        Uri link = intent == null ? null : intent.getData();
        if (link != null && ("https".equals(link.getScheme()) || "http".equals(link.getScheme()))
                && !ShopKitProvider.getService(NavigationService.class).route(
                        RoutingRequest.builder(this, RoutingRequest.RuleType.DEEPLINK).withUri(link).build())) {
            WebUtils.openWebview(this, link);
        }
    }

    /**
     * Back pops the shown stack (the page on top may take the pop itself); at the root of the
     * last stack the activity goes back as usual.
     */
    @Override
    public void onBackPressed() {
        ShopKitProvider.getService(NavigationService.class).pop(NavigationStackInfo.CURRENT,
                new NavigationStateChangeResultHandler() {
                    @Override
                    public void onSuccess(Bundle resultData) {
                    }

                    @Override
                    public void onError(Exception error) {
                        MainActivity.super.onBackPressed();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mProgram.onActivityResume();
    }

    @Override
    protected void onPause() {
        mProgram.onActivityPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mProgram.onActivityDestroy();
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
}
