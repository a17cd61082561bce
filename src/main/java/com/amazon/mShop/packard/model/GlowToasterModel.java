package com.amazon.mShop.packard.model;

/**
 * A toaster under the glow bar: its type and theme, its message (HTML, links allowed), whether it
 * blocks the page, its dismiss, submit and link actions, an automatic action to perform instead of
 * showing it, and the token its follow-up calls carry.
 */
public class GlowToasterModel {
    private String type;
    private String theme;
    private String message;
    private boolean blocking;
    private String csrfToken;
    private GlowToasterActionModel dismissAction;
    private GlowToasterActionModel submitAction;
    private GlowToasterActionModel linkAction;
    private AutomaticActionModel automaticAction;

    public String getType() {
        return type;
    }

    public String getTheme() {
        return theme;
    }

    public String getMessage() {
        return message;
    }

    public boolean isBlocking() {
        return blocking;
    }

    public String getCsrfToken() {
        return csrfToken;
    }

    public GlowToasterActionModel getDismissAction() {
        return dismissAction;
    }

    public GlowToasterActionModel getSubmitAction() {
        return submitAction;
    }

    public GlowToasterActionModel getLinkAction() {
        return linkAction;
    }

    public AutomaticActionModel getAutomaticAction() {
        return automaticAction;
    }
}
