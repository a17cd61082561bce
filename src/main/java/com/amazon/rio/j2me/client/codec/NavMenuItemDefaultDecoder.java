/*
 * Decodes one NavMenuItem: a required item id and type, then five optional strings for parent id,
 * title, target, target URL and ref marker. Each optional string is preceded by its own nil flag.
 * Reads are strictly positional, so this order must match the writer's or every later field is
 * misread.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.NavMenuItem;

import java.io.DataInputStream;
import java.io.IOException;

public class NavMenuItemDefaultDecoder implements Decoder<NavMenuItem> {
    public NavMenuItem decode(DataInputStream in, StreamedResponseListener callback) throws IOException {
        NavMenuItem object = new NavMenuItem();
        object.setItemId((String)DefaultDecoder.getStringInstance().decode(in, null));
        // The type has no nil flag, so it is always read, and the enum decoder's result is cast to
        // Integer.
        object.setType((Integer)DefaultDecoder.getEnumInstance(4).decode(in, null));
        boolean _ParentId_2_Nil = in.readBoolean();
        if (!_ParentId_2_Nil) {
            object.setParentId((String)DefaultDecoder.getStringInstance().decode(in, null));
        }
        boolean _Title_3_Nil = in.readBoolean();
        if (!_Title_3_Nil) {
            object.setTitle((String)DefaultDecoder.getStringInstance().decode(in, null));
        }
        boolean _Target_4_Nil = in.readBoolean();
        if (!_Target_4_Nil) {
            object.setTarget((String)DefaultDecoder.getStringInstance().decode(in, null));
        }
        boolean _TargetUrl_5_Nil = in.readBoolean();
        if (!_TargetUrl_5_Nil) {
            object.setTargetUrl((String)DefaultDecoder.getStringInstance().decode(in, null));
        }
        boolean _RefMarker_6_Nil = in.readBoolean();
        if (!_RefMarker_6_Nil) {
            object.setRefMarker((String)DefaultDecoder.getStringInstance().decode(in, null));
        }
        return object;
    }
}
