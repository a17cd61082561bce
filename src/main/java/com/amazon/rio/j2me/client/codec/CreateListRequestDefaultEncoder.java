/*
 * Encodes a CreateListRequest, starting with the list name, which has no null flag. Four optional
 * fields follow in order: type, subtype, isPrivate and isSearchable. Each is written as a boolean
 * that is true when the field is null, followed by its encoding only when that boolean is false.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.CreateListRequest;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Encoder for CreateListRequest. 
 */
public class CreateListRequestDefaultEncoder implements Encoder<CreateListRequest> {
    /**
     * {@inheritDoc}
     */
    @Override
    public void encode(CreateListRequest obj, DataOutputStream dos) throws IOException {

        String name = obj.getName();
        Encoder<String> nameEncoder = DefaultEncoder.getStringInstance();
        nameEncoder.encode(name, dos);

        boolean typeIsNull = obj.getType() == null;
        dos.writeBoolean(typeIsNull);
        if (!typeIsNull) {
            String type = obj.getType();
            Encoder<String> typeEncoder = DefaultEncoder.getStringInstance();
            typeEncoder.encode(type, dos);
        }

        boolean subtypeIsNull = obj.getSubtype() == null;
        dos.writeBoolean(subtypeIsNull);
        if (!subtypeIsNull) {
            // Subtype goes through the enum encoder obtained with the argument 2, not the string
            // encoder used for type.
            DefaultEncoder.getEnumInstance(2).encode(obj.getSubtype(), dos);
        }

        // isPrivate and isSearchable are nullable Booleans, so each has its own flag and then its
        // value when present. For example, a non-null false writes a false flag followed by the
        // boolean encoder's output for false.
        boolean isPrivateIsNull = obj.getIsPrivate() == null;
        dos.writeBoolean(isPrivateIsNull);
        if (!isPrivateIsNull) {
            Boolean isPrivate = obj.getIsPrivate();
            Encoder<Boolean> isPrivateEncoder = DefaultEncoder.getBooleanInstance();
            isPrivateEncoder.encode(isPrivate, dos);
        }

        boolean isSearchableIsNull = obj.getIsSearchable() == null;
        dos.writeBoolean(isSearchableIsNull);
        if (!isSearchableIsNull) {
            Boolean isSearchable = obj.getIsSearchable();
            Encoder<Boolean> isSearchableEncoder = DefaultEncoder.getBooleanInstance();
            isSearchableEncoder.encode(isSearchable, dos);
        }

    }
}
