/*
 * Holds the parsed fields of one push. The four constructor fields are fixed, while the channel
 * id, metadata and destination protocol are set afterwards and stay null until then. Subclasses
 * add the field their kind needs and override getTargetPath and getTitle; the base returns "/" and
 * a null title, so a kind that overrides neither leads to the marketplace root with no title.
 */
package com.amazon.mShop.push.rendering.api;

/**
 * What a push asks to show: its kind (msg_type), marketplace, text, ref marker, channel, and
 * where tapping it leads (getTargetPath, relative to the marketplace's web host, or a full URL).
 */
public class NotificationParams {
    private final String notificationType;
    private final String marketplace;
    private final String alert;
    private final String refMarker;
    private String notificationChannelId;
    private String metadata;
    private String destinationProtocol;

    public NotificationParams(final String notificationType, final String marketplace, final String alert, final String refMarker) {
        this.notificationType = notificationType;
        this.marketplace = marketplace;
        this.alert = alert;
        this.refMarker = refMarker;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public String getMarketplace() {
        return marketplace;
    }

    public String getAlert() {
        return alert;
    }

    public String getRefMarker() {
        return refMarker;
    }

    /**
     * Only DealNotificationParams and CoinsNotificationParams return a title.
     */
    public String getTitle() {
        return null;
    }

    public String getTargetPath() {
        // The marketplace root, used by kinds with no destination of their own, such as
        // SnsNotificationParams.
        return "/";
    }

    public String getNotificationChannelId() {
        return notificationChannelId;
    }

    public void setNotificationChannelId(final String notificationChannelId) {
        this.notificationChannelId = notificationChannelId;
    }

    public String getMetadata() {
        return metadata;
    }

    public void setMetadata(final String metadata) {
        this.metadata = metadata;
    }

    public String getDestinationProtocol() {
        return destinationProtocol;
    }

    public void setDestinationProtocol(final String destinationProtocol) {
        this.destinationProtocol = destinationProtocol;
    }

    /** A product's page. */
    public static class ProductDetailNotificationParams extends NotificationParams {
        private final String asin;

        /**
         * Takes the ref marker last, while the base constructor takes it before any kind-specific
         * field.
         */
        public ProductDetailNotificationParams(final String type, final String marketplace, final String alert, final String asin, final String ref) {
            super(type, marketplace, alert, ref);
            this.asin = asin;
        }

        public String getAsin() {
            return asin;
        }

        @Override
        public String getTargetPath() {
            // With asin "B0X" the path is "/dp/B0X".
            return "/dp/" + asin;
        }
    }

    /** A deal of a product in a browse node. */
    public static class DealNotificationParams extends ProductDetailNotificationParams {
        private final String browseNode;
        private final String browseNodeDisplayName;

        public DealNotificationParams(final String type, final String marketplace, final String alert, final String asin, final String browseNode,
                final String browseNodeDisplayName, final String ref) {
            super(type, marketplace, alert, asin, ref);
            this.browseNode = browseNode;
            this.browseNodeDisplayName = browseNodeDisplayName;
        }

        @Override
        public String getTitle() {
            return browseNodeDisplayName;
        }

        @Override
        public String getTargetPath() {
            // An ASIN wins: asin "B0X" gives "/dp/B0X"; with a null asin and node "123" the path
            // is "/b?node=123". The display name serves only as the title.
            return getAsin() != null ? super.getTargetPath() : "/b?node=" + browseNode;
        }
    }

    /** An order's details. */
    public static class OrderNotificationParams extends NotificationParams {
        private final String orderId;

        public OrderNotificationParams(final String type, final String marketplace, final String alert, final String orderId, final String ref) {
            super(type, marketplace, alert, ref);
            this.orderId = orderId;
        }

        @Override
        public String getTargetPath() {
            // Order "111-2" gives "/gp/your-account/order-details?orderID=111-2".
            return "/gp/your-account/order-details?orderID=" + orderId;
        }
    }

    /** A notification of the social/messaging service, answered with its client token. */
    public static class SnsNotificationParams extends NotificationParams {
        /**
         * Read back through getClientToken; this kind does not change the target path, so it stays
         * "/".
         */
        private final String clientToken;

        public SnsNotificationParams(final String type, final String marketplace, final String alert, final String ref, final String clientToken) {
            super(type, marketplace, alert, ref);
            this.clientToken = clientToken;
        }

        public String getClientToken() {
            return clientToken;
        }
    }

    /** A deep link to a URL of the app. */
    public static class DeepLinkNotificationParams extends NotificationParams {
        private final String url;

        public DeepLinkNotificationParams(final String type, final String marketplace, final String alert, final String ref, final String url) {
            super(type, marketplace, alert, ref);
            this.url = url;
        }

        @Override
        public String getTargetPath() {
            // Returned as sent, so it may be a full URL rather than a path; smart links and coins
            // notifications inherit this.
            return url;
        }
    }

    /** A smart link: a URL the app resolves. */
    public static class SmartLinkNotificationParams extends DeepLinkNotificationParams {
        /**
         * Adds nothing to DeepLinkNotificationParams; the subclass type alone marks the kind.
         */
        public SmartLinkNotificationParams(final String type, final String marketplace, final String alert, final String ref, final String url) {
            super(type, marketplace, alert, ref, url);
        }
    }

    /** A rewards (coins) notification with a title and maybe an icon. */
    public static class CoinsNotificationParams extends DeepLinkNotificationParams {
        private final String title;
        private final boolean iconUrlSent;

        /**
         * Title comes before alert here, unlike the other constructors, so argument order matters
         * when building one.
         */
        public CoinsNotificationParams(final String type, final String marketplace, final String title, final String alert, final boolean iconUrlSent,
                final String ref, final String url) {
            super(type, marketplace, alert, ref, url);
            this.title = title;
            // Records whether the push carried an icon URL, not the URL itself.
            this.iconUrlSent = iconUrlSent;
        }

        @Override
        public String getTitle() {
            return title;
        }

        public boolean isIconUrlSent() {
            return iconUrlSent;
        }
    }
}
