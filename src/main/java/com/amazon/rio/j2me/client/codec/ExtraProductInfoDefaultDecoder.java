/*
 * Decodes extended product information by handing each field to its own decoder, in a fixed order
 * the writer must match. Customer reviews info, product messages, product warnings, similar items,
 * video clips and track listings are optional, each guarded by a boolean that is true when absent.
 * Details, descriptions, offer list summaries and offers are arrays read unconditionally. Nested
 * decoders, including the element decoders inside the arrays, get a null callback, so the whole
 * structure is built in memory and returned as one ExtraProductInfo. Fields whose flag is true are
 * left unset.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.ConditionalOffersSummary;
import com.amazon.rio.j2me.client.services.mShop.CustomerReviewsInfo;
import com.amazon.rio.j2me.client.services.mShop.DiscListing;
import com.amazon.rio.j2me.client.services.mShop.ExtraProductInfo;
import com.amazon.rio.j2me.client.services.mShop.HyperText;
import com.amazon.rio.j2me.client.services.mShop.KeyValuePair;
import com.amazon.rio.j2me.client.services.mShop.OfferListing;
import com.amazon.rio.j2me.client.services.mShop.ProductWarning;
import com.amazon.rio.j2me.client.services.mShop.SimilarItemsResponse;
import com.amazon.rio.j2me.client.services.mShop.VideoClip;

import java.io.DataInputStream;
import java.io.IOException;

public class ExtraProductInfoDefaultDecoder implements Decoder<ExtraProductInfo> {

    public ExtraProductInfo decode(final DataInputStream dataInputStream, final StreamedResponseListener callback)
        throws IOException {
        ExtraProductInfo object = new ExtraProductInfo();

        // Reviews info comes first, so its flag is the first byte read; a true value means the
        // next bytes belong to the details array.
        if (!dataInputStream.readBoolean()) {
            Decoder<CustomerReviewsInfo> CustomerReviewsInfoDecoder = new CustomerReviewsInfoDefaultDecoder();
            CustomerReviewsInfo customerReviewsInfoValue = CustomerReviewsInfoDecoder.decode(dataInputStream, null);
            object.setCustomerReviewsInfo(customerReviewsInfoValue);
        }
        // Details and descriptions share the key/value element decoder but are separate arrays,
        // read back to back with no flag between them.
        Decoder<java.util.List<KeyValuePair>> DetailsDecoder = DefaultDecoder.<java.util.List<KeyValuePair>>getArrayInstance(new KeyValuePairDefaultDecoder());
        java.util.List<KeyValuePair> detailsValue = DetailsDecoder.decode(dataInputStream, null);
        object.setDetails(detailsValue);
        Decoder<java.util.List<KeyValuePair>> DescsDecoder = DefaultDecoder.<java.util.List<KeyValuePair>>getArrayInstance(new KeyValuePairDefaultDecoder());
        java.util.List<KeyValuePair> descsValue = DescsDecoder.decode(dataInputStream, null);
        object.setDescs(descsValue);
        // Offer summaries and full offer listings follow as two more unconditional arrays, each
        // element decoded by its own decoder.
        Decoder<java.util.List<ConditionalOffersSummary>> OfferListSummariesDecoder = DefaultDecoder.<java.util.List<ConditionalOffersSummary>>getArrayInstance(new ConditionalOffersSummaryDefaultDecoder());
        java.util.List<ConditionalOffersSummary> offerListSummariesValue = OfferListSummariesDecoder.decode(dataInputStream, null);
        object.setOfferListSummaries(offerListSummariesValue);
        Decoder<java.util.List<OfferListing>> OffersDecoder = DefaultDecoder.<java.util.List<OfferListing>>getArrayInstance(new OfferListingDefaultDecoder());
        java.util.List<OfferListing> offersValue = OffersDecoder.decode(dataInputStream, null);
        object.setOffers(offersValue);
        if (!dataInputStream.readBoolean()) {
            Decoder<java.util.List<HyperText>> ProductMessagesDecoder = DefaultDecoder.<java.util.List<HyperText>>getArrayInstance(new HyperTextDefaultDecoder());
            java.util.List<HyperText> productMessagesValue = ProductMessagesDecoder.decode(dataInputStream, null);
            object.setProductMessages(productMessagesValue);
        }
        if (!dataInputStream.readBoolean()) {
            Decoder<java.util.List<ProductWarning>> ProductWarningsDecoder = DefaultDecoder.<java.util.List<ProductWarning>>getArrayInstance(new ProductWarningDefaultDecoder());
            java.util.List<ProductWarning> productWarningsValue = ProductWarningsDecoder.decode(dataInputStream, null);
            object.setProductWarnings(productWarningsValue);
        }
        // Similar items is a whole nested response object, decoded in place by
        // SimilarItemsResponseDefaultDecoder rather than streamed.
        if (!dataInputStream.readBoolean()) {
            Decoder<SimilarItemsResponse> SimilarItemsDecoder = new SimilarItemsResponseDefaultDecoder();
            SimilarItemsResponse similarItemsValue = SimilarItemsDecoder.decode(dataInputStream, null);
            object.setSimilarItems(similarItemsValue);
        }
        if (!dataInputStream.readBoolean()) {
            Decoder<java.util.List<VideoClip>> VideoClipsDecoder = DefaultDecoder.<java.util.List<VideoClip>>getArrayInstance(new VideoClipDefaultDecoder());
            java.util.List<VideoClip> videoClipsValue = VideoClipsDecoder.decode(dataInputStream, null);
            object.setVideoClips(videoClipsValue);
        }
        // Track listings are an array of DiscListing, each holding its own title and track array,
        // so this field nests two levels of arrays.
        if (!dataInputStream.readBoolean()) {
            Decoder<java.util.List<DiscListing>> TrackListingsDecoder = DefaultDecoder.<java.util.List<DiscListing>>getArrayInstance(new DiscListingDefaultDecoder());
            java.util.List<DiscListing> trackListingsValue = TrackListingsDecoder.decode(dataInputStream, null);
            object.setTrackListings(trackListingsValue);
        }
        return object;
    }

}
