package com.amazon.mShop.packard;

import androidx.annotation.Keep;

import com.amazon.mShop.location.GlowMetricUtils;
import com.amazon.mShop.modal.api.ModalService;
import com.amazon.mShop.packard.model.GlowViewModel;
import com.amazon.mShop.packard.service.CondoService;
import com.amazon.mShop.packard.service.CondoServiceListener;
import com.amazon.mShop.packard.util.PackardUtils;
import com.amazon.mShop.util.DebugUtil;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.state.NavigationLocation;
import com.amazon.platform.navigation.api.state.NavigationLocationsRemovedEvent;
import com.amazon.platform.navigation.api.state.NavigationStateChangeEvent;
import com.amazon.platform.navigation.api.state.NavigationStateChangeEventListener;
import com.amazon.platform.service.ShopKitProvider;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Fetches the location label of a glow bar's page from the condo service and hands it to the bar.
 * Bars on screen fetch again when the shown page changes.
 */
public class GlowViewController {
    private static final String TAG = GlowViewController.class.getSimpleName();
    /** The controllers of the bars attached to a window. */
    private static final List<GlowViewController> SHOWN = new ArrayList<>();

    private final GlowBarView barView;
    private final CondoService condoService = new CondoService();
    /** Both are used on the main thread only (fetches start there and their answers arrive there). */
    private boolean fetching;
    private boolean fetchAgain;
    /** The page shown when the label was last fetched. */
    private NavigationLocation fetchedLocation;

    public GlowViewController(GlowBarView barView) {
        this.barView = barView;
    }

    public void onBarViewVisibilityChanged(boolean visible) {
        synchronized (SHOWN) {
            SHOWN.remove(this);
            if (visible) {
                SHOWN.add(this);
            }
        }
    }

    /**
     * Fetches the label of the bar's page. One fetch runs at a time: asking during a fetch drops
     * that fetch's answer and fetches again when it ends, so the bar draws the newest answer only.
     */
    public void fetchData() {
        if (fetching) {
            fetchAgain = true;
            return;
        }
        fetching = true;
        fetchedLocation = pageLocation(ShopKitProvider.getService(NavigationService.class).getLastEvent());
        GlowMetricUtils.getInstance().logCountMetric("glow_subnav_label_fetch_attempt");
        condoService.getLabel(PackardUtils.getHeaderMap(barView.getAppBarServiceContext()),
                PackardUtils.getPageType(barView.getAppBarServiceContext()), barView.getStore(),
                PackardUtils.getURL(barView.getAppBarServiceContext()),
                new CondoServiceListener<GlowViewModel>() {
                    @Override
                    public void onResponse(Response<GlowViewModel> response) {
                        if (fetchEnded()) {
                            return;
                        }
                        if (!response.isSuccessful()) {
                            GlowMetricUtils.getInstance().logCountMetric("glow_subnav_label_fetch_failure");
                        }
                        barView.setGlowViewModel(response.body());
                        barView.onPostDataFetch();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (fetchEnded()) {
                            return;
                        }
                        GlowMetricUtils.getInstance().logCountMetric("glow_subnav_label_fetch_failure");
                        DebugUtil.Log.e(TAG, "label fetch failed: " + throwable);
                        barView.setGlowViewModel(null);
                        barView.onPostDataFetch();
                    }
                });
    }

    /** Ends the running fetch; true when it was asked for again (and runs again now). */
    private boolean fetchEnded() {
        fetching = false;
        if (fetchAgain) {
            fetchAgain = false;
            fetchData();
            return true;
        }
        return false;
    }

    /** The page an event shows, or null when it shows none or a modal over the page. */
    private static NavigationLocation pageLocation(NavigationStateChangeEvent event) {
        NavigationLocation location = event == null || event.getFinalNavigationState() == null
                ? null : event.getFinalNavigationState().getLocation();
        if (location == null || ShopKitProvider.getService(ModalService.class).getModalID(location) != null) {
            return null;
        }
        return location;
    }

    /**
     * Registered at the navigation-state-changed point: when another page shows (not a modal over
     * the page), every bar on screen fetches the label of its page.
     */
    @Keep
    public static class GlowNavListener implements NavigationStateChangeEventListener {
        @Override
        public void onCurrentLocationChanged(NavigationStateChangeEvent event) {
            NavigationLocation location = pageLocation(event);
            if (location == null) {
                return;
            }
            List<GlowViewController> shown;
            synchronized (SHOWN) {
                shown = new ArrayList<>(SHOWN);
            }
            for (GlowViewController controller : shown) {
                if (controller.fetchedLocation == location) {
                    continue;
                }
                controller.barView.getView().post(controller::fetchData);
            }
        }

        @Override
        public void onNavigationLocationsRemoved(NavigationLocationsRemovedEvent event) {
        }
    }
}
