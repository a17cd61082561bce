/*
 * Aggregates extended product detail: a CustomerReviewsInfo, several KeyValuePair lists, offer and
 * summary lists, messages, warnings, a SimilarItemsResponse, video clips and DiscListing groups.
 * Every field is independent and may be null. The getters return the stored references without
 * copying, so a change made through one reference is seen by everyone holding this object.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class ExtraProductInfo {
    /**
     * The nested object carries its own star counts and review list and is null when no review
     * data was set.
     */
    private CustomerReviewsInfo customerReviewsInfo;
    /**
     * The details and descs fields share the KeyValuePair type but are separate lists, and each
     * keeps its order and duplicate keys as supplied.
     */
    private List<KeyValuePair> details;
    private List<KeyValuePair> descs;
    /**
     * The summaries and offers are set independently, so the number of ConditionalOffersSummary
     * entries need not match the size of the OfferListing list.
     */
    private List<ConditionalOffersSummary> offerListSummaries;
    private List<OfferListing> offers;
    private List<HyperText> productMessages;
    private List<ProductWarning> productWarnings;
    private SimilarItemsResponse similarItems;
    private List<VideoClip> videoClips;
    /**
     * Each DiscListing holds its own TrackListing list, so the tracks form a two-level list of
     * discs and then tracks.
     */
    private List<DiscListing> trackListings;

    public CustomerReviewsInfo getCustomerReviewsInfo() {
        return customerReviewsInfo;
    }

    public void setCustomerReviewsInfo(CustomerReviewsInfo customerReviewsInfo) {
        this.customerReviewsInfo = customerReviewsInfo;
    }

    public List<KeyValuePair> getDetails() {
        return details;
    }

    public void setDetails(List<KeyValuePair> details) {
        this.details = details;
    }

    public List<KeyValuePair> getDescs() {
        return descs;
    }

    public void setDescs(List<KeyValuePair> descs) {
        this.descs = descs;
    }

    public List<ConditionalOffersSummary> getOfferListSummaries() {
        return offerListSummaries;
    }

    public void setOfferListSummaries(List<ConditionalOffersSummary> offerListSummaries) {
        this.offerListSummaries = offerListSummaries;
    }

    public List<OfferListing> getOffers() {
        return offers;
    }

    public void setOffers(List<OfferListing> offers) {
        this.offers = offers;
    }

    public List<HyperText> getProductMessages() {
        return productMessages;
    }

    public void setProductMessages(List<HyperText> productMessages) {
        this.productMessages = productMessages;
    }

    public List<ProductWarning> getProductWarnings() {
        return productWarnings;
    }

    public void setProductWarnings(List<ProductWarning> productWarnings) {
        this.productWarnings = productWarnings;
    }

    public SimilarItemsResponse getSimilarItems() {
        return similarItems;
    }

    public void setSimilarItems(SimilarItemsResponse similarItems) {
        this.similarItems = similarItems;
    }

    public List<VideoClip> getVideoClips() {
        return videoClips;
    }

    public void setVideoClips(List<VideoClip> videoClips) {
        this.videoClips = videoClips;
    }

    public List<DiscListing> getTrackListings() {
        return trackListings;
    }

    public void setTrackListings(List<DiscListing> trackListings) {
        this.trackListings = trackListings;
    }
}
