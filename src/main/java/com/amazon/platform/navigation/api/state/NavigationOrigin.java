package com.amazon.platform.navigation.api.state;

import android.net.Uri;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Where a navigation came from: a class (shown as "class://Name") or a URI, plus metadata that
 * the navigation service adds on the way (for example the launch type).
 */
public class NavigationOrigin {
    private final Uri mOriginUri;
    private final Map<String, Object> mMetadata = new HashMap<>();

    public NavigationOrigin(Uri originUri) {
        mOriginUri = originUri;
    }

    public NavigationOrigin(Class<?> originClass) {
        this(Uri.parse("class://" + originClass.getName()));
    }

    public Uri getOriginUri() {
        return mOriginUri;
    }

    public void addToMetadata(String key, Object value) {
        mMetadata.put(key, value);
    }

    public Map<String, Object> getMetadata() {
        return Collections.unmodifiableMap(mMetadata);
    }

    @Override
    public String toString() {
        return String.valueOf(mOriginUri);
    }

    /**
     * @return the value that was kept under the key, which is removed
     */
    public Object getAndRemoveMetadata(String key) {
        return mMetadata.remove(key);
    }
}
