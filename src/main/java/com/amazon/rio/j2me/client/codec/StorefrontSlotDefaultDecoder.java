/*
 * Decodes one storefront slot by reading fields in a fixed wire order. Three optional parts come
 * first: a category list, a home shoveler and an HTML fragment. Each is preceded by a boolean that
 * is true when the part is absent. Two required strings follow. Reads must stay in this order to
 * match the bytes written for the slot.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.HomeShoveler;
import com.amazon.rio.j2me.client.services.mShop.StorefrontCategory;
import com.amazon.rio.j2me.client.services.mShop.StorefrontSlot;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

public class StorefrontSlotDefaultDecoder implements Decoder<StorefrontSlot> {
  @Override
  public StorefrontSlot decode(DataInputStream in,
      StreamedResponseListener listener)
      throws IOException {
    StorefrontSlot retVal = new StorefrontSlot();
    // When this is true, nothing follows for the category list and the next read is the shoveler
    // flag.
    boolean storefrontCategoryAbsent = in.readBoolean();
    if (!storefrontCategoryAbsent) {
      List<StorefrontCategory> list = (List<StorefrontCategory>) DefaultDecoder.<StorefrontCategory>getArrayInstance
       (new StorefrontCategoryDefaultDecoder
       ()).decode(in, null);
      retVal.setStorefrontCategory(list);
    }
    boolean homeShovelerAbsent = in.readBoolean();
    if (!homeShovelerAbsent) {
      HomeShoveler homeShoveler = ((Decoder<HomeShoveler>)new HomeShovelerDefaultDecoder()).decode(in, null);
      retVal.setHomeShoveler(homeShoveler);
    }
    boolean htmlFragmentAbsent = in.readBoolean();
    if (!htmlFragmentAbsent) {
      String htmlFragment = (String)DefaultDecoder.getStringInstance().decode(in, null);
      retVal.setHtmlFragment(htmlFragment);
    }
    // Type and slot token carry no presence flag, so both are read on every call, even when all
    // three optional parts were absent.
    String type = (String)DefaultDecoder.getStringInstance().decode(in, null);
    retVal.setType(type);
    String slotToken = (String)DefaultDecoder.getStringInstance().decode(in, null);
    retVal.setSlotToken(slotToken);
    return retVal;
  }
}
