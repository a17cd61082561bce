/* React Native stand-in (Java only, no JS engine): the script module that runs a bundle's applications. */
package com.facebook.react.modules.appregistry;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.WritableMap;

public interface AppRegistry extends JavaScriptModule {
    void runApplication(String appKey, WritableMap appParameters);

    void unmountApplicationComponentAtRootTag(int rootNodeTag);
}
