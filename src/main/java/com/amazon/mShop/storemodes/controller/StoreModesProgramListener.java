/*
 * Relays a store program's navigation events to the program's fragment controller and then to the
 * store's bottom nav bar. The program is looked up by id on every event. The bar is attached
 * lazily, the first time an activity offers the bottom fixed bar container. When a different
 * container appears, the bar gets a new BottomFixedBarController and is registered as a program
 * extension again. Its view is moved into that container if it sits elsewhere.
 */
package com.amazon.mShop.storemodes.controller;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.amazon.mShop.appCX.rendering.AppCXProgramListener;
import com.amazon.mShop.appCX.rendering.AppCXService;
import com.amazon.mShop.appCX.rendering.AppCXTabbedProgramImpl;
import com.amazon.mShop.chrome.R;
import com.amazon.mShop.rendering.BottomFixedBarController;
import com.amazon.mShop.rendering.FragmentController;
import com.amazon.mShop.storemodes.bottomnav.StoreModesBottomNavBarController;
import com.amazon.platform.navigation.api.state.NavigationLocationUpdateEvent;
import com.amazon.platform.navigation.api.state.NavigationStateChangeEvent;
import com.amazon.platform.service.ShopKitProvider;

/**
 * Renders a store mode's program: its fragment controller shows each navigation change, then the
 * store's bottom nav (an extension of the program, in the frame's bottom bar container) follows it.
 */
final class StoreModesProgramListener implements AppCXProgramListener {
    /**
     * Only the id is kept, so a program that is no longer found yields null and the event is
     * dropped.
     */
    private final String programId;
    /**
     * This one bar controller is reused across every container the program is shown in.
     */
    private final StoreModesBottomNavBarController bottomNavBar = new StoreModesBottomNavBarController();
    /**
     * The container the bar was last wired to. Comparing by identity is what detects a new frame.
     */
    private ViewGroup barContainer;

    StoreModesProgramListener(String programId) {
        this.programId = programId;
    }

    private AppCXTabbedProgramImpl program() {
        return (AppCXTabbedProgramImpl) ShopKitProvider.getService(AppCXService.class).getApp().getProgramById(programId);
    }

    @Override
    public void updateUI(NavigationStateChangeEvent event) {
        AppCXTabbedProgramImpl program = program();
        // With no program or no fragment controller, the whole event is dropped and the bar is not
        // touched either.
        FragmentController controller = program == null ? null : program.getExtension(FragmentController.class);
        if (controller == null) {
            return;
        }
        controller.updateUI(event);
        // The fragment updates first. The bar is updated only once it has a container.
        if (attachBottomNavBar(program)) {
            bottomNavBar.updateUI(event);
        }
    }

    @Override
    public void updateUIForIntraPage(NavigationLocationUpdateEvent event) {
        AppCXTabbedProgramImpl program = program();
        FragmentController controller = program == null ? null : program.getExtension(FragmentController.class);
        // Intra-page updates go to the fragment controller only, never to the bar.
        if (controller != null) {
            controller.updateUIForIntraPage(event);
        }
    }

    /**
     * Puts the bar in the program's frame the first time the frame shows (again for a new frame);
     * false while there is no frame.
     */
    private boolean attachBottomNavBar(AppCXTabbedProgramImpl program) {
        Activity activity = program.getActivity();
        ViewGroup container = activity == null ? null : activity.findViewById(R.id.bottom_fixed_bar_container);
        if (container == null) {
            return false;
        }
        // For a new container, a fresh BottomFixedBarController is bound to it. The publisher lets
        // the bar ask that controller to refresh it, and the bar is registered again under its
        // class name.
        if (container != barContainer) {
            barContainer = container;
            BottomFixedBarController bottomBars = new BottomFixedBarController(container);
            bottomNavBar.setPublisher(() -> bottomBars.onExtensionUpdated(bottomNavBar));
            program.registerExtension(StoreModesBottomNavBarController.class.getName(), bottomNavBar);
        }
        View view = bottomNavBar.getView(activity);
        // An Android view can have only one parent, so the bar is removed from its old container
        // before it is added here. A null view adds nothing, but the method still returns true.
        if (view != null && view.getParent() != container) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // The bar fills the width, and its height comes from the bar controller in pixels.
            container.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    bottomNavBar.getHeightInPixels(activity.getResources())));
        }
        return true;
    }
}
