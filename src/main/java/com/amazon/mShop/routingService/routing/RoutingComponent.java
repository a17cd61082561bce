/*
 * Loads the registered routing rules once, lazily, grouping them by rule type in registry order. A
 * request goes to the first rule of its type whose match accepts it, and that rule's handle result
 * is the route result. Later rules are not tried even if handle returns false. A request whose
 * type no rule lists returns false.
 */
package com.amazon.mShop.routingService.routing;

import android.util.Log;

import com.amazon.platform.extension.ConfigurationElement;
import com.amazon.platform.extension.ExtensionException;
import com.amazon.platform.extension.RegistryFactory;
import com.amazon.platform.navigation.api.routing.RoutingRequest;
import com.amazon.platform.navigation.api.routing.RoutingRule;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the routing rules registered at com.amazon.platform.routing.rule.registration: the first
 * rule of the request's type that matches handles it. A rule whose class cannot be made is skipped.
 */
public class RoutingComponent {
    private static final String TAG = "RoutingComponent";
    static final String EXTENSION_POINT = "com.amazon.platform.routing.rule.registration";

    /**
     * Null until the first getRules call, then built once and reused for this object's life.
     */
    private Map<RoutingRequest.RuleType, List<RoutingRule>> mRules;

    public boolean route(RoutingRequest request) {
        for (RoutingRule rule : getRules(request.getRuleType())) {
            if (rule.match(request)) {
                return rule.handle(request);
            }
        }
        return false;
    }

    /**
     * Synchronized so that concurrent first calls load the registry only once. The shared list is
     * returned, not a copy, except for a fresh empty list when the type is unknown.
     */
    synchronized List<RoutingRule> getRules(RoutingRequest.RuleType ruleType) {
        if (mRules == null) {
            mRules = loadRules();
        }
        List<RoutingRule> rules = mRules.get(ruleType);
        return rules == null ? new ArrayList<>() : rules;
    }

    private Map<RoutingRequest.RuleType, List<RoutingRule>> loadRules() {
        Map<RoutingRequest.RuleType, List<RoutingRule>> rules = new LinkedHashMap<>();
        for (ConfigurationElement element : RegistryFactory.getRegistry().getConfigurationElementsFor(EXTENSION_POINT)) {
            RoutingRule rule;
            try {
                // Any failure to create the rule skips the element. That includes a class that is
                // not a RoutingRule, since the resulting ClassCastException is a RuntimeException.
                rule = (RoutingRule) element.createExecutableExtension("className");
            } catch (ExtensionException | RuntimeException | LinkageError e) {
                Log.w(TAG, "Skipping routing rule " + element.getAttribute("className") + ": " + e);
                continue;
            }
            for (ConfigurationElement type : element.getChildren("rule-type")) {
                try {
                    RoutingRequest.RuleType ruleType = RoutingRequest.RuleType.valueOf(type.getValue());
                    // A rule that lists several types is added to each of their lists, and a type
                    // listed twice adds the rule twice.
                    rules.computeIfAbsent(ruleType, t -> new ArrayList<>()).add(rule);
                } catch (IllegalArgumentException e) {
                    Log.w(TAG, "Unknown rule type " + type.getValue() + " of " + element.getAttribute("name"));
                }
            }
        }
        return rules;
    }
}
