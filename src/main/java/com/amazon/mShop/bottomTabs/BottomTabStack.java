package com.amazon.mShop.bottomTabs;

/**
 * The stacks of the retail program, one per bottom tab. The stack name is the constant's name; the
 * id is the short tab id used in ref markers.
 */
public enum BottomTabStack {
    HOME("hm"),
    ME("me"),
    CART("ct"),
    MENU("mn"),
    INSPIRE("in"),
    CONTEXT_SWITCHER("cs"),
    BUY_AGAIN("ba"),
    SEARCH("sr"),
    APAY_WALLET("aw"),
    RUFUS_INGRESS("ru");

    /** Navigation group id of the retail (default) program. */
    public static final String NAME = "bottomTabs_retail";

    private final String mId;

    BottomTabStack(String id) {
        mId = id;
    }

    public String getId() {
        return mId;
    }

    /** The stack named stackName, or null. */
    public static BottomTabStack getStack(String stackName) {
        if (stackName == null) {
            return null;
        }
        for (BottomTabStack stack : values()) {
            if (stack.name().equals(stackName)) {
                return stack;
            }
        }
        return null;
    }
}
