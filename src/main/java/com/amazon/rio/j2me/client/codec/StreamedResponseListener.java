package com.amazon.rio.j2me.client.codec;

/**
 * Receives notifications while a response is being decoded.
 */
public interface StreamedResponseListener {
  /**
   * Invoked when the decoder is about to decode an array.
   */
  public void aboutToReceiveArrayOfSize(int arraySize, int[] path);

  /**
   * Invoked when an object has been decoded.
   */
  public void receivedObject(Object object, int[] path);
}
