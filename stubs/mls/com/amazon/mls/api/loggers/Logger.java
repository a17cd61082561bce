// Stand-in for the mobile logging service client (not published): where events are logged.
package com.amazon.mls.api.loggers;

import com.amazon.mls.api.events.json.JsonEvent;

public interface Logger {
    void log(JsonEvent event);
}
