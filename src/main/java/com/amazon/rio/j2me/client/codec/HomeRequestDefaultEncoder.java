/*
 * Writes a HomeRequest to a binary stream as nine optional fields in a fixed order. Before each
 * field a boolean is written: true when the getter returns null, with nothing following, or false
 * followed by the value through the shared integer, boolean or string encoder. This field order is
 * the wire layout, so a reader must consume the fields in the same order.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.HomeRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class HomeRequestDefaultEncoder implements Encoder<HomeRequest> {

    public void encode(HomeRequest input, DataOutputStream out)
        throws IOException
    {
        // Integers use the full int range, so any non-null count is accepted; null and zero differ
        // on the wire, since null writes only the flag.
        if (input.getApplicationStartCount() == null) {
            out.writeBoolean(true);
        } else {
            out.writeBoolean(false);
            DefaultEncoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE).encode(input.getApplicationStartCount(), out);
        }
        if (input.getApplicationStarted() == null) {
            out.writeBoolean(true);
        } else {
            out.writeBoolean(false);
            DefaultEncoder.getBooleanInstance().encode(input.getApplicationStarted(), out);
        }
        if (input.getReturnCartItems() == null) {
            out.writeBoolean(true);
        } else {
            out.writeBoolean(false);
            DefaultEncoder.getBooleanInstance().encode(input.getReturnCartItems(), out);
        }
        if (input.getRemembersOldestPendingDate() == null) {
            out.writeBoolean(true);
        } else {
            out.writeBoolean(false);
            DefaultEncoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE).encode(input.getRemembersOldestPendingDate(), out);
        }
        // Crash info is the only string field in this request.
        if (input.getCrashInfo() == null) {
            out.writeBoolean(true);
        } else {
            out.writeBoolean(false);
            DefaultEncoder.getStringInstance().encode(input.getCrashInfo(), out);
        }
        // The four promo and shoveler booleans follow in this order: slot 0, slot 1, shoveler 0,
        // shoveler 1.
        if (input.getReturnPromoSlot0() == null) {
            out.writeBoolean(true);
        } else {
            out.writeBoolean(false);
            DefaultEncoder.getBooleanInstance().encode(input.getReturnPromoSlot0(), out);
        }
        if (input.getReturnPromoSlot1() == null) {
            out.writeBoolean(true);
        } else {
            out.writeBoolean(false);
            DefaultEncoder.getBooleanInstance().encode(input.getReturnPromoSlot1(), out);
        }
        if (input.getReturnShoveler0() == null) {
            out.writeBoolean(true);
        } else {
            out.writeBoolean(false);
            DefaultEncoder.getBooleanInstance().encode(input.getReturnShoveler0(), out);
        }
        if (input.getReturnShoveler1() == null) {
            out.writeBoolean(true);
        } else {
            out.writeBoolean(false);
            DefaultEncoder.getBooleanInstance().encode(input.getReturnShoveler1(), out);
        }
    }
}
