/*
 * Fills each benefit card's title and text from marketplace-specific string resources, then hides
 * every card whose text came out empty. The build methods differ only in the card id and the name
 * placed in the resource name. arrangeCardsBasedOnMarketplace must run after them, because it
 * judges visibility from text that is already set.
 */
package com.amazon.mShop.business.signin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.internationalization.service.localizationconfiguration.Marketplace;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.Localization;
import com.amazon.shopkit.service.marketplaceresources.MarketplaceResources;

/**
 * The benefit cards of the sign-in start page: each card's title and text come from the
 * marketplace's strings ("startup_card_<name>_title"/"_text"); a card whose text the marketplace
 * leaves empty is not shown there.
 */
public final class StartUpPageCardUtils {

    /**
     * The full resource reference prefix: the invoices card reads
     * "com.amazon.mShop.business.signin:string/startup_card_invoices_title" and the matching
     * "_text" entry.
     */
    static final String STRING_PREFIX = "com.amazon.mShop.business.signin:string/startup_card_";

    private StartUpPageCardUtils() {
    }

    public static void buildSwitchAccountCard(final ViewGroup view) {
        buildCard(view, R.id.card_switch_account, "switch_account");
    }

    public static void buildExploreBusinessOnlyCard(final ViewGroup view) {
        buildCard(view, R.id.card_explore_business_only, "explore_business_only");
    }

    public static void buildQuantityDiscountCard(final ViewGroup view) {
        buildCard(view, R.id.card_quantity_discount, "quantity_discount");
    }

    public static void buildPushNotificationCard(final ViewGroup view) {
        buildCard(view, R.id.card_push_notification, "push_notification");
    }

    public static void buildManageBusinessPurchasesCard(final ViewGroup view) {
        buildCard(view, R.id.card_manage_business_purchases, "manage_business_purchases");
    }

    public static void buildFreeShippingCard(final ViewGroup view) {
        buildCard(view, R.id.card_free_shipping, "free_shipping");
    }

    public static void buildInvoicesCard(final ViewGroup view) {
        buildCard(view, R.id.card_invoices, "invoices");
    }

    public static void buildNavigationCard(final ViewGroup view) {
        buildCard(view, R.id.card_navigation, "navigation");
    }

    /** Country designator of the current marketplace, e.g. "US". */
    public static String getCurrentMarketplace() {
        final Marketplace marketplace = ShopKitProvider.getService(Localization.class).getCurrentMarketplace();
        return marketplace.getDesignator();
    }

    /** Shows the cards with text for the marketplace, hides the others. */
    public static void arrangeCardsBasedOnMarketplace(final ViewGroup view, final String marketplace) {
        final ViewGroup cards = view.findViewById(R.id.cards_container);
        // Walks only the container's direct children, so a card must be an immediate child to be
        // shown or hidden.
        for (int i = 0; i < cards.getChildCount(); i++) {
            final View card = cards.getChildAt(i);
            final TextView text = card.findViewById(R.id.card_text);
            // A child with no card_text view is hidden as well. A card whose text has zero length
            // is hidden; one with any character stays visible.
            card.setVisibility(text != null && text.getText().length() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    private static void buildCard(final ViewGroup view, final int cardId, final String name) {
        // findViewById returns null when the layout lacks this card id, and the casts below then
        // throw.
        final View card = view.findViewById(cardId);
        // The service is fetched per card, and the title and text are each fetched by appending
        // "_title" or "_text" to the prefix and name.
        final MarketplaceResources resources = ShopKitProvider.getService(MarketplaceResources.class);
        ((TextView) card.findViewById(R.id.card_title)).setText(resources.getString(STRING_PREFIX + name + "_title"));
        ((TextView) card.findViewById(R.id.card_text)).setText(resources.getString(STRING_PREFIX + name + "_text"));
    }
}
