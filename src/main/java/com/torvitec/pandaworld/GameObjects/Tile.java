package com.torvitec.pandaworld.GameObjects;

/**
 * A 24 px block of one row: type 1 is ground, type 2 a platform and type 0 an empty place that is
 * never stood on. Its hit box is its top hitHeight px, as update(delta, h) sets it.
 */
public class Tile extends Scrollable {

    private float hitHeight;

    public Tile(float x, float y, int width, int height, float scrollStart, float scrollSpeed, int type) {
        super(x, y, width, height, scrollSpeed, scrollStart, type);
        hitHeight = height;
    }

    public void update(float delta, int h) {
        update(delta);
        hitHeight = h;
    }

    // Lands the panda on this tile when it comes down from above into the hit box.
    public boolean collides(Panda panda) {
        float bottom = panda.getY() + panda.getHeight();
        return type != 0 && panda.getVelocityY() >= 0 && overlapsX(panda)
                && bottom >= y && bottom <= y + hitHeight && panda.land(y);
    }

    // True for the tile the panda stands on.
    public boolean collides2(Panda panda) {
        return type != 0 && overlapsX(panda) && Math.abs(panda.getY() + panda.getHeight() - y) < 1;
    }
}
