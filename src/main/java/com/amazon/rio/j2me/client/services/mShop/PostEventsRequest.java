/*
 * Carries a list of device events to post, stored and returned as the same list object.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class PostEventsRequest {
    private List<DeviceEvent> events;

    public List<DeviceEvent> getEvents() {
        return events;
    }

    public void setEvents(List<DeviceEvent> events) {
        this.events = events;
    }
}
