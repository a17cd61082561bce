package com.amazon.device.minitvplayer.exceptions;

/**
 * A failure inside the player library, reported to the host through its event dispatcher.
 */
public class MiniTVPlayerBaseException extends RuntimeException {
    public MiniTVPlayerBaseException(String message) {
        super(message);
    }

    public MiniTVPlayerBaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
