package com.amazon.vsearch.routingRules.publicurl;

import android.os.Bundle;

import com.amazon.platform.navigation.api.routing.RoutingRequest;
import com.amazon.platform.navigation.api.routing.RoutingRule;
import com.amazon.vsearch.deeplinking.ModesDeeplinkHelper;

/**
 * Deep-link rule: a Lens link opened from outside the app opens Lens at the feature its "modes"
 * parameter names (camera search when none), or searches the picture its "q" parameter names.
 */
public class VisualSearchURLProcessor implements RoutingRule {
    @Override
    public boolean match(RoutingRequest routingRequest) {
        return LensLaunch.isLensLink(routingRequest.getUri());
    }

    @Override
    public boolean handle(RoutingRequest routingRequest) {
        Bundle args = new Bundle();
        args.putString("clickStreamOrigin", ModesDeeplinkHelper.DEEPLINK_CLICK_STREAM_ORIGIN);
        args.putSerializable("flowActivatedFromDeepLinkParams", LensLaunch.deepLinkParams(routingRequest.getUri()));
        LensLaunch.open(args, VisualSearchURLProcessor.class);
        return true;
    }
}
