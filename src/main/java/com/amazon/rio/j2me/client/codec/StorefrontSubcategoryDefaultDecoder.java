/*
 * Decodes a subcategory entry field by field, alternating required strings with optional ones;
 * each optional field is preceded by a boolean that is true when the field was left out. The read
 * sequence is name, optional description, image URL, optional link, filters, ref marker.
 * Reordering any step shifts every later read onto the wrong bytes.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.StorefrontSubcategory;
import com.amazon.rio.j2me.client.services.mShop.UniversalLink;

import java.io.DataInputStream;
import java.io.IOException;

public class StorefrontSubcategoryDefaultDecoder implements Decoder<StorefrontSubcategory> {
  @Override
  public StorefrontSubcategory decode(DataInputStream in,
      StreamedResponseListener listener)
      throws IOException {
    StorefrontSubcategory retVal = new StorefrontSubcategory();
    String name = (String)DefaultDecoder.getStringInstance().decode(in, null);
    retVal.setName(name);
    boolean descriptionAbsent = in.readBoolean();
    if (!descriptionAbsent) {
      String description = (String)DefaultDecoder.getStringInstance().decode(in, null);
      retVal.setDescription(description);
    }
    String imageUrl = (String)DefaultDecoder.getStringInstance().decode(in, null);
    retVal.setImageUrl(imageUrl);
    boolean linkAbsent = in.readBoolean();
    if (!linkAbsent) {
      UniversalLink link = ((Decoder<UniversalLink>)new UniversalLinkDefaultDecoder()).decode(in, null);
      retVal.setLink(link);
    }
    String filters = (String)DefaultDecoder.getStringInstance().decode(in, null);
    retVal.setFilters(filters);
    String ref = (String)DefaultDecoder.getStringInstance().decode(in, null);
    // The value read into ref is stored through the refMarker setter.
    retVal.setRefMarker(ref);
    return retVal;
  }
}
