package com.amazon.device.minitvplayer.trickplay;

import java.io.IOException;

/**
 * Downloads a file of the stream (such as its manifest) into memory.
 */
public interface FileDownloadManager {
    byte[] download(String url) throws IOException;
}
