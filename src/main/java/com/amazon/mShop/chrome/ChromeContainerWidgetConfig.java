package com.amazon.mShop.chrome;

import com.amazon.mShop.chrome.actionbar.WidgetAttributes;

import java.util.Collections;
import java.util.Map;

/**
 * A configured top chrome: the attributes of the bar itself and those of each of its widgets.
 */
public class ChromeContainerWidgetConfig {
    private final WidgetAttributes containerAttrs;
    private final Map<ChromeWidgetType, WidgetAttributes> widgetAttributes;

    public ChromeContainerWidgetConfig(WidgetAttributes containerAttrs,
                                       Map<ChromeWidgetType, WidgetAttributes> widgetAttributes) {
        this.containerAttrs = containerAttrs;
        this.widgetAttributes = widgetAttributes == null
                ? Collections.<ChromeWidgetType, WidgetAttributes>emptyMap() : widgetAttributes;
    }

    public WidgetAttributes getContainerAttrs() {
        return containerAttrs;
    }

    public Map<ChromeWidgetType, WidgetAttributes> getWidgetAttributes() {
        return widgetAttributes;
    }

    /** The attributes of one widget, or null when the config does not name it. */
    public WidgetAttributes getWidgetAttributes(ChromeWidgetType widgetType) {
        return widgetAttributes.get(widgetType);
    }
}
