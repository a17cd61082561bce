package com.amazon.device.minitvplayer.players.interfaces;

/**
 * MiniTV Player Interface
 */

public interface Player {
    /**
     * To destroy player instance
     */
    void destroy();

    /***
     * Get player controller to control the player
     * @return Returns bound player controller
     */
    PlayerController getPlayerController();
}
