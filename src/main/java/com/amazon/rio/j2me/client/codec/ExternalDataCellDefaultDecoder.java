/*
 * Decodes an external data cell. It reads a data-source string that is always present, then an
 * optional array of key/value parameters guarded by a null flag. When the flag is true, no array
 * bytes are read and parameters is not set on the new object. The callback is ignored.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.ExternalDataCell;
import com.amazon.rio.j2me.client.services.mShop.KeyValuePair;

import java.io.DataInputStream;
import java.io.IOException;

public class ExternalDataCellDefaultDecoder implements Decoder<ExternalDataCell> {

    public ExternalDataCell decode(final DataInputStream dataInputStream, final StreamedResponseListener callback)
        throws IOException {
        ExternalDataCell object = new ExternalDataCell();

        Decoder<String> DataSourceDecoder = DefaultDecoder.<String>getStringInstance();
        String dataSourceValue = DataSourceDecoder.decode(dataInputStream, null);
        object.setDataSource(dataSourceValue);
        if (!dataInputStream.readBoolean()) {
            // Each parameter is decoded by KeyValuePairDefaultDecoder through the array decoder,
            // with no callback.
            Decoder<java.util.List<KeyValuePair>> ParametersDecoder = DefaultDecoder.<java.util.List<KeyValuePair>>getArrayInstance(new KeyValuePairDefaultDecoder());
            java.util.List<KeyValuePair> parametersValue = ParametersDecoder.decode(dataInputStream, null);
            object.setParameters(parametersValue);
        }
        return object;
    }

}
