package com.torvitec.pandaworld.GameObjects;

/**
 * The shared part of everything that scrolls left at its own speed: backgrounds, tiles, coins and
 * hurdles. scrollStart is the speed that onRestart and setScrollSpeed level 2 give back.
 */
public class Scrollable {

    protected float x, y, width, height;
    protected float scrollSpeed, scrollStart, xStart;
    protected int type;

    public Scrollable(float x, float y, float width, float height, float scrollSpeed, float scrollStart, int type) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.scrollSpeed = scrollSpeed;
        this.scrollStart = scrollStart;
        this.type = type;
        xStart = x;
    }

    public void update(float delta) {
        x += scrollSpeed * delta;
    }

    public boolean isScrolledLeft() {
        return x + width < 0;
    }

    public float getTailX() {
        return x + width;
    }

    public void reset(float newX) {
        x = newX;
    }

    public void stop() {
        scrollSpeed = 0;
    }

    public void onRestart(float newX, float newScrollSpeed) {
        x = newX;
        scrollSpeed = newScrollSpeed;
    }

    // True when the panda and this object share some x.
    protected boolean overlapsX(Panda panda) {
        return panda.getX() < x + width && panda.getX() + panda.getWidth() > x;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getXstart() {
        return xStart;
    }

    public float getScrollStart() {
        return scrollStart;
    }

    public float getScrollSpeed() {
        return scrollSpeed;
    }

    public void setScrollSpeed(float scrollSpeed) {
        this.scrollSpeed = scrollSpeed;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
