/*
 * Carries one link decision from the workflow to the later steps: an outcome, the link, and for a
 * bounce-back a reason and a message. Instances come from the two factories, and showDeepLink
 * leaves the reason and message null. withDeepLink copies the whole decision onto a new link, and
 * the postprocessor uses it after it rewrites the URI.
 */
package com.amazon.mShop.deeplink;

/**
 * The decision for a link: the outcome, the link to open, and the reason when it bounces back.
 */
public class DeepLinkResult {
    private final DeepLinkOutcome mOutcome;
    private final DeepLink mDeeplink;
    private final DeepLinkBounceBackReason mBounceBackReason;
    private final String mMessage;
    /**
     * The only mutable field. It is set after construction and carried over by withDeepLink, so it
     * survives rewrites of the link.
     */
    private EmailLinkDeepLink mEmailLinkDeepLink;

    /**
     * Package-private, so code outside the package builds results only through the two factories.
     */
    DeepLinkResult(DeepLinkOutcome outcome, DeepLink deeplink, DeepLinkBounceBackReason reason, String message) {
        mOutcome = outcome;
        mDeeplink = deeplink;
        mBounceBackReason = reason;
        mMessage = message;
    }

    public static DeepLinkResult showDeepLink(DeepLink deepLink) {
        return new DeepLinkResult(DeepLinkOutcome.SHOW_DEEPLINK, deepLink, null, null);
    }

    public static DeepLinkResult noDeepLink(DeepLink deepLink, DeepLinkBounceBackReason reason, String message) {
        return new DeepLinkResult(DeepLinkOutcome.NO_DEEPLINK, deepLink, reason, message);
    }

    /**
     * @return the same decision for another link
     */
    public DeepLinkResult withDeepLink(DeepLink deepLink) {
        final DeepLinkResult result = new DeepLinkResult(mOutcome, deepLink, mBounceBackReason, mMessage);
        // Copied by hand because the constructor does not take it; without this line the email
        // link would be lost on each rewrite.
        result.mEmailLinkDeepLink = mEmailLinkDeepLink;
        return result;
    }

    public DeepLinkOutcome getOutcome() {
        return mOutcome;
    }

    public DeepLink getDeeplink() {
        return mDeeplink;
    }

    public DeepLinkBounceBackReason getBounceBackReason() {
        return mBounceBackReason;
    }

    public String getMessage() {
        return mMessage;
    }

    public EmailLinkDeepLink getEmailLinkDeepLink() {
        return mEmailLinkDeepLink;
    }

    public void setEmailLinkDeepLink(EmailLinkDeepLink emailLinkDeepLink) {
        mEmailLinkDeepLink = emailLinkDeepLink;
    }
}
