package com.torvitec.pandaworld.GameObjects;

/**
 * One entry of the store: an item (type -1) or its button (0 buy, 1 activate, 2 remove). Only y
 * changes, when the list is scrolled; getYstart() gives the y it was built with.
 */
public class Store {

    private int x, y, width, height, type, yStart;

    public Store(int x, int y, int width, int height, int type) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.type = type;
        yStart = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getYstart() {
        return yStart;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
