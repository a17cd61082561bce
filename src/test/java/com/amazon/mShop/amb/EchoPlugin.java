package com.amazon.mShop.amb;

import java.util.Collections;
import java.util.Map;

/** A plugin for the bridge tests: answers with the arguments it gets. */
public class EchoPlugin implements AMBPlugin {

    public void echo(AMBRequest request) {
        @SuppressWarnings("unchecked")
        final Map<String, Object> args = (Map<String, Object>) request.getArgs("java.util.Map", new AMBArgsValidator() {
            @Override
            public boolean validate(Object value) {
                return value instanceof Map && ((Map<?, ?>) value).containsKey("text");
            }
        });
        request.succeed(Collections.singletonMap("echo", args.get("text")));
    }

    public void refuse(AMBRequest request) {
        request.fail(AMBCommonError.PERMISSION_DENIED, "no");
    }
}
