package com.amazon.platform.navigation.api.routing;

/**
 * A rule registered at extension point com.amazon.platform.routing.rule.registration. The routing
 * component asks each rule of the request's type whether it matches, and lets the first match
 * handle the request.
 */
public interface RoutingRule {
    boolean match(RoutingRequest request);

    boolean handle(RoutingRequest request);
}
