package com.amazon.platform.util;

/**
 * Resolves resource references written as strings, "@package:type/name" or "@type/name" (the
 * app library's package), to the value of the named R field. Any other string, or a reference
 * that names no field, stands for itself.
 */
public final class ResourceIdParser {

    private static final String DEFAULT_PACKAGE = "com.amazon.mShop.android.lib";

    private ResourceIdParser() {
    }

    /**
     * @return the Integer id of a resource reference, else the string itself
     */
    public static Object resolve(String alias) {
        final Integer id = lookup(alias);
        return id != null ? id : alias;
    }

    /**
     * @return the text a string stands for: the name of a referenced resource, else the string
     */
    public static String resolveString(String value) {
        if (lookup(value) != null) {
            return value.substring(value.indexOf('/') + 1);
        }
        return value;
    }

    private static Integer lookup(String reference) {
        if (reference == null || !reference.startsWith("@")) {
            return null;
        }
        final int slash = reference.indexOf('/');
        if (slash < 0) {
            return null;
        }
        String head = reference.substring(1, slash);
        final String name = reference.substring(slash + 1);
        String pkg = DEFAULT_PACKAGE;
        final int colon = head.indexOf(':');
        if (colon >= 0) {
            pkg = head.substring(0, colon);
            head = head.substring(colon + 1);
        }
        try {
            final Class<?> type = Class.forName(pkg + ".R$" + head);
            return type.getField(name).getInt(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
