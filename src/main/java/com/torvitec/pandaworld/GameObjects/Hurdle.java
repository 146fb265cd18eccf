package com.torvitec.pandaworld.GameObjects;

/**
 * An obstacle standing on a row. Its top TOP px can be landed on (collides2); running into the
 * rest of it is a hit (collides).
 */
public class Hurdle extends Scrollable {

    private static final float TOP = 18;

    public Hurdle(float x, float y, int width, int height, float scrollStart, float scrollSpeed, int type) {
        super(x, y, width, height, scrollSpeed, scrollStart, type);
    }

    public boolean collides(Panda panda) {
        float bottom = panda.getY() + panda.getHeight();
        return overlapsX(panda) && panda.getY() < y + height && bottom > y + TOP;
    }

    public boolean collides2(Panda panda) {
        float bottom = panda.getY() + panda.getHeight();
        return panda.getVelocityY() >= 0 && overlapsX(panda) && bottom >= y && bottom <= y + TOP && panda.land(y);
    }
}
