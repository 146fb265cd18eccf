package com.torvitec.pandaworld.GameObjects;

/**
 * One 800 px panel of a background layer.
 */
public class Background extends Scrollable {

    public Background(float x, float y, int width, int height, float scrollSpeed, float scrollStart) {
        super(x, y, width, height, scrollSpeed, scrollStart, 0);
    }
}
