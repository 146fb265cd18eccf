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

    private float x, y, velocityY;
    private int width, height;
    private boolean alive, jumped;
    // floor is the top of the surface it last landed on. While it drops through a platform,
    // surfaces whose top is at or above dropTop are passed.
    private float floor, dropTop;

    public Panda(float x, float y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        velocityY = 0;
        alive = true;
        jumped = false;
        floor = y + height;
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
        floor = top;
        dropTop = -1;
        return true;
    }

    public void jump() {
        if (!jumped) {
            velocityY = JUMP_VELOCITY;
            jumped = true;
        }
    }

    // A drag down may come a frame after the touch that made it jump: it still drops through the
    // platform it stood on.
    public void fall() {
        dropTop = floor;
        velocityY = Math.max(velocityY, 0);
    }

    // Stands on the ground at its start, ready for the next run.
    public void updateReady(float runTime) {
        y = GROUND - height;
        velocityY = 0;
        alive = true;
        jumped = false;
        floor = GROUND;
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

    // The runner never tilts.
    public float getRotation() {
        return 0;
    }
}
