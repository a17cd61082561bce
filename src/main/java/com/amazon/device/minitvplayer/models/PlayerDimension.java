package com.amazon.device.minitvplayer.models;

/**
 * The portrait size of the player: a width and the height as a factor of it.
 */
public class PlayerDimension {
    private final int width;
    private final double heightFactor;

    public PlayerDimension(int width, double heightFactor) {
        this.width = width;
        this.heightFactor = heightFactor;
    }

    public int getWidth() {
        return width;
    }

    public double getHeightFactor() {
        return heightFactor;
    }
}
