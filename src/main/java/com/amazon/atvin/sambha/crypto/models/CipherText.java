package com.amazon.atvin.sambha.crypto.models;

import lombok.Builder;
import lombok.Getter;

/**
 * Fields have no setters, so values are fixed once the builder builds them.
 */
@Builder
public class CipherText {
  // decode before use
  @Getter
  private String encryptedDataInBase64;
  // hex format
  @Getter
  private String ivHex;
  @Getter
  private String pk;
  // add additional meta data for encryption
  private String aad;
}
