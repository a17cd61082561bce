/*
 * Reads two lists back to back, order periods and then full order summaries, and returns them
 * together in one AccountOrderFullSummaries.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.AccountOrderFullSummaries;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

public class AccountOrderFullSummariesDefaultDecoder implements Decoder<AccountOrderFullSummaries> {
    public AccountOrderFullSummaries decode(DataInputStream input, StreamedResponseListener streamedResponseListener) throws IOException {
        AccountOrderFullSummaries result = new AccountOrderFullSummaries();
        
        // Each list is decoded by an array decoder that wraps the element decoder, and no presence
        // flag comes before either list.
        result.setAccountOrderPeriod((List) DefaultDecoder.getArrayInstance(new AccountOrderPeriodDefaultDecoder()).decode(input, null));
        
        result.setAccountOrderFullSummary((List) DefaultDecoder.getArrayInstance(new AccountOrderFullSummaryDefaultDecoder()).decode(input, null));
        
        return result;
    }
}
