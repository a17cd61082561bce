package com.amazon.mShop.amb;

import java.util.Collections;

/** A plugin for the bridge tests: counts its creations and answers with the text it gets. */
public class EchoPlugin implements AMBPlugin {
    static int sCreated;

    public EchoPlugin() {
        sCreated++;
    }

    public void echo(AMBRequest request) {
        request.succeed(Collections.singletonMap("echo", "called"));
    }
}
