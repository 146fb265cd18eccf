package com.torvitec.pandaworld.GameObjects;

/**
 * The player. It stays at one x and moves only up and down (y points down): gravity pulls it, a
 * jump leaves a surface, and tiles and hurdles land it through land(top). Below the screen it is
 * no longer alive.
 */
public class Panda {

    // Even one frame of the longest step GameWorld allows (0.15 s) moves a standing panda less than
    // a tile's 24 px hit box, so it never drops through the ground.
    private static final float GRAVITY = 1000;
    // Rises about 105 px, enough to land on the next row up, 72 px higher.
    private static final float JUMP_VELOCITY = -460;
    private static final float SCREEN_BOTTOM = 480;
    private static final float GROUND = 456;

    private float x, y, velocityY, rotation;
    private int width, height;
    private boolean alive, jumped;
    // While falling through a platform, surfaces whose top is at or above this are passed.
    private float dropTop;

    public Panda(float x, float y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        velocityY = 0;
        rotation = 0;
        alive = true;
        jumped = false;
        dropTop = -1;
    }

    // In the air until a tile or hurdle lands it again in the same frame.
    public void update(float delta) {
        velocityY += GRAVITY * delta;
        y += velocityY * delta;
        jumped = true;
        if (y > SCREEN_BOTTOM) {
            alive = false;
        }
    }

    public boolean land(float top) {
        if (top <= dropTop) {
            return false;
        }
        y = top - height;
        velocityY = 0;
        jumped = false;
        dropTop = -1;
        return true;
    }

    public void jump() {
        if (!jumped) {
            velocityY = JUMP_VELOCITY;
            jumped = true;
        }
    }

    public void fall() {
        dropTop = y + height;
    }

    // Stands on the ground at its start, ready for the next run.
    public void updateReady(float runTime) {
        y = GROUND - height;
        velocityY = 0;
        alive = true;
        jumped = false;
        dropTop = -1;
    }

    public boolean isJumped() {
        return jumped;
    }

    public boolean isAlive() {
        return alive;
    }

    public float getVelocityY() {
        return velocityY;
    }

    public void setVelocityY(float velocityY) {
        this.velocityY = velocityY;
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

    public float getRotation() {
        return rotation;
    }
}
