package com.amazon.vsearch.routingRules.publicurl;

import android.os.Bundle;

import com.amazon.platform.navigation.api.routing.RoutingRequest;
import com.amazon.platform.navigation.api.routing.RoutingRule;

/**
 * URL-interception rule: a Lens link tapped in a store page opens Lens as a web deep link (its
 * first feature, without the failure card).
 */
public class VisualSearchHandler implements RoutingRule {
    @Override
    public boolean match(RoutingRequest routingRequest) {
        return LensLaunch.isLensLink(routingRequest.getUri());
    }

    @Override
    public boolean handle(RoutingRequest routingRequest) {
        Bundle args = new Bundle();
        args.putBoolean("DeepLinkEntry", true);
        args.putSerializable("flowActivatedFromDeepLinkParams", LensLaunch.deepLinkParams(routingRequest.getUri()));
        LensLaunch.open(args, VisualSearchHandler.class);
        return true;
    }
}
