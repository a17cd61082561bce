/*
 * Decides whether a navigation should open MiniTV inside a full-screen modal and then opens it.
 * match checks the request against three URL pattern groups and records a start time on success.
 * handle then builds a fragment generator for the HTTPS form of the URI, carrying the access
 * token, and presents it through the modal service, tied to the originating web view. The auth
 * module, fetched once from the MiniTV component, is the only state kept between calls.
 */
package com.amazon.atvin.sambha.mwebinmshop.routing;

import android.net.Uri;

import com.amazon.atvin.sambha.dagger.MiniTVComponentProvider;
import com.amazon.atvin.sambha.mwebinmshop.authentication.AuthModule;
import com.amazon.atvin.sambha.mwebinmshop.fragmentgenerators.MiniTVFragmentGenerator;
import com.amazon.atvin.sambha.mwebinmshop.utils.PatternMatcherUtil;
import com.amazon.atvin.sambha.utils.GlobalStorageUtils;
import com.amazon.atvin.sambha.utils.WeblabUtils;
import com.amazon.mShop.modal.api.ModalConfiguration;
import com.amazon.mShop.modal.api.ModalService;
import com.amazon.mShop.modal.api.layout.FullScreenModalLayout;
import com.amazon.mShop.modal.api.layout.FullScreenModalParameters;
import com.amazon.mShop.rendering.FragmentGenerator;
import com.amazon.mShop.util.NavigationOriginUtil;
import com.amazon.mShop.util.WebUtils;
import com.amazon.mobile.mash.api.NavigationParameters;
import com.amazon.mobile.mash.urlrules.NavigationRequest;
import com.amazon.platform.navigation.api.routing.RoutingRequest;
import com.amazon.platform.navigation.api.routing.RoutingRule;
import com.amazon.platform.navigation.api.state.NavigationOrigin;
import com.amazon.platform.service.ShopKitProvider;

import java.util.Collections;
import java.util.Objects;

public class MiniTVLiteRoutingRule implements RoutingRule {
    /**
     * Set once in the constructor and read on every handle call to supply the access token.
     */
    private AuthModule authModule;
    public MiniTVLiteRoutingRule(){
        this.authModule = MiniTVComponentProvider.getMiniTVComponent().getAuthModule();
    }
    @Override
    public boolean match(RoutingRequest request) {
        NavigationRequest navRequest = RoutingRequest.convertToSMASHNavRequest(request);
        // The three checks are independent, and any one that matches makes the request eligible; a
        // later failed check never resets an earlier match.
        boolean eligibleUri = false;
        // Check for any MiniTV Lite URI
        if(PatternMatcherUtil.getPatternMatcherForMiniTVLite(request).matches(navRequest)) eligibleUri = true;

        // Check for mShop watch GM URL
        if(PatternMatcherUtil.getPatternMatcherForMiniTVGM(request).matches(navRequest)) eligibleUri = true;

        // Check for mShop watch MiniTV URL
        // Check if the above eligible URI also has the weblab (642266) enabled (MiniTV T1)
        if(PatternMatcherUtil.getPatternMatcherForMiniTV(request).matches(navRequest) &&
                "T1".equals(WeblabUtils.getTreatmentWithTrigger(
                        "MINITV_MWEB_IN_MSHOP_ANDROID_642266",
                        "C"))) {
            eligibleUri = true;
        }
        // The start time is stored only for requests this rule accepts, just before the routing
        // layer may call handle.
        if (eligibleUri) {
            GlobalStorageUtils.setMwebInMshopStartTime(System.currentTimeMillis());
        }
        return eligibleUri;
    }

    @Override
    public boolean handle(RoutingRequest request) {
        Uri uri = WebUtils.convertToHTTPSUri(request.getUri());
        // If the HTTPS conversion yields null, handle fails with a NullPointerException here,
        // before any modal is built.
        uri = Objects.requireNonNull(uri);
        String uriString = uri.toString();
        // The access token goes into the navigation parameters as the single "at" entry, and the
        // fragment generator shares the modal's name.
        FragmentGenerator fragmentGenerator = new MiniTVFragmentGenerator(
                NavigationParameters.get(uriString, Collections.singletonMap(
                        "at", authModule.getAccessToken())),
                "minitv-mweb-in-mshop");

        // Search for the origin webview to set origin navigation.
        NavigationOrigin originNavigation = NavigationOriginUtil.getNavigationOrigin(
                request.getOriginWebView(), this.getClass());

        // The modal uses the same name as the fragment generator, and originNavigation ties it to
        // the web view that started the request.
        ShopKitProvider
                .getService(ModalService.class)
                .presentModal("minitv-mweb-in-mshop",
                        new MiniTVModalConfiguration(fragmentGenerator), originNavigation);
        // The request is always reported as handled once the modal has been requested.
        return true;
    }

    public static class MiniTVModalConfiguration extends ModalConfiguration{

        public MiniTVModalConfiguration(FragmentGenerator fragmentGenerator) {
            // Uses the full-screen layout around the given generator, with the duplicate-modal
            // suffix strategy for a modal of the same name.
            super(FullScreenModalLayout.class,
                    new FullScreenModalParameters(fragmentGenerator),
                    null,
                    ModalConfiguration.DuplicateModalStrategy.DUPLICATE_MODAL_STRATEGY_SUFFIX);
        }
    }
}
