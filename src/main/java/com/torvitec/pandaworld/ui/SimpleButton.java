package com.torvitec.pandaworld.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

/**
 * A rectangle that is pressed by a touch inside it and fires on the release that follows. The
 * pressed region can be drawn at a position and size of its own (drawUD).
 */
public class SimpleButton {

    private float x, y, width, height;
    private float pressedX, pressedY, pressedWidth, pressedHeight;
    private TextureRegion buttonUp, buttonDown;
    private Rectangle bounds;
    private boolean isPressed = false;

    public SimpleButton(float x, float y, float width, float height,
                        TextureRegion buttonUp, TextureRegion buttonDown) {
        this(x, y, x, y, width, height, width, height, buttonUp, buttonDown);
    }

    public SimpleButton(float x, float y, float pressedX, float pressedY, float width, float height,
                        float pressedWidth, float pressedHeight, TextureRegion buttonUp, TextureRegion buttonDown) {
        this.x = x;
        this.y = y;
        this.pressedX = pressedX;
        this.pressedY = pressedY;
        this.width = width;
        this.height = height;
        this.pressedWidth = pressedWidth;
        this.pressedHeight = pressedHeight;
        this.buttonUp = buttonUp;
        this.buttonDown = buttonDown;
        bounds = new Rectangle(x, y, width, height);
    }

    public void draw(SpriteBatch batcher) {
        if (isPressed) {
            batcher.draw(buttonDown, x, y, width, height);
        } else {
            batcher.draw(buttonUp, x, y, width, height);
        }
    }

    public void drawUD(SpriteBatch batcher) {
        if (isPressed) {
            batcher.draw(buttonDown, pressedX, pressedY, pressedWidth, pressedHeight);
        } else {
            batcher.draw(buttonUp, x, y, width, height);
        }
    }

    public boolean isTouchDown(int screenX, int screenY) {
        if (bounds.contains(screenX, screenY)) {
            isPressed = true;
            return true;
        }
        return false;
    }

    // Any release unpresses the button; it fires only when it was pressed and the release is inside.
    public boolean isTouchUp(int screenX, int screenY) {
        boolean fired = isPressed && bounds.contains(screenX, screenY);
        isPressed = false;
        return fired;
    }
}
