package com.torvitec.pandaworld.GameObjects;

/**
 * A coin. Type 10 is the big coin; a coin is scored once until the map restarts.
 */
public class Money extends Scrollable {

    private boolean scored = false;

    public Money(float x, float y, int width, int height, float scrollStart, float scrollSpeed, int type) {
        super(x, y, width, height, scrollSpeed, scrollStart, type);
    }

    @Override
    public void onRestart(float newX, float newScrollSpeed) {
        super.onRestart(newX, newScrollSpeed);
        scored = false;
    }

    public boolean collides(Panda panda) {
        return overlapsX(panda) && panda.getY() < y + height && panda.getY() + panda.getHeight() > y;
    }

    public boolean isScored() {
        return scored;
    }

    public void setScored(boolean scored) {
        this.scored = scored;
    }
}
