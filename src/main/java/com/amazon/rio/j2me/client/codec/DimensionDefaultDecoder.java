/*
 * Reads a Dimension from the stream in a fixed order: display label, a list of value strings, a
 * list of byte-array swatches, an optional preselect flag, and a list of swatch URLs. Only
 * preselect is preceded by a null flag. All other fields are always read. When preselect's flag is
 * true, its setter is skipped and the field keeps whatever a new Dimension starts with. The
 * callback is never used and nested decoders get null, so nothing is streamed while decoding.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.Dimension;

import java.io.DataInputStream;
import java.io.IOException;

public class DimensionDefaultDecoder implements Decoder<Dimension> {

    public Dimension decode(final DataInputStream dataInputStream, final StreamedResponseListener callback)
        throws IOException {
        Dimension object = new Dimension();

        Decoder<String> DisplayLabelDecoder = DefaultDecoder.<String>getStringInstance();
        String displayLabelValue = DisplayLabelDecoder.decode(dataInputStream, null);
        object.setDisplayLabel(displayLabelValue);
        Decoder<java.util.List<String>> ValuesDecoder = DefaultDecoder.<java.util.List<String>>getArrayInstance(DefaultDecoder.<String>getStringInstance());
        java.util.List<String> valuesValue = ValuesDecoder.decode(dataInputStream, null);
        object.setValues(valuesValue);
        // Each swatch is decoded as a raw byte array rather than a string.
        Decoder<java.util.List<byte[]>> SwatchesDecoder = DefaultDecoder.<java.util.List<byte[]>>getArrayInstance(DefaultDecoder.getOctetArrayInstance());
        java.util.List<byte[]> swatchesValue = SwatchesDecoder.decode(dataInputStream, null);
        object.setSwatches(swatchesValue);
        // Preselect takes two reads when present: this null flag, then the Boolean value itself.
        if (!dataInputStream.readBoolean()) {
            Decoder<Boolean> PreselectDecoder = DefaultDecoder.<Boolean>getBooleanInstance();
            Boolean preselectValue = PreselectDecoder.decode(dataInputStream, null);
            object.setPreselect(preselectValue);
        }
        Decoder<java.util.List<String>> SwatchUrlsDecoder = DefaultDecoder.<java.util.List<String>>getArrayInstance(DefaultDecoder.<String>getStringInstance());
        java.util.List<String> swatchUrlsValue = SwatchUrlsDecoder.decode(dataInputStream, null);
        object.setSwatchUrls(swatchUrlsValue);
        return object;
    }

}
