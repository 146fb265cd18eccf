package com.torvitec.pandaworld.TweenAccessors;

/**
 * A float that a tween can animate, such as the alpha of a screen transition.
 */
public class Value {

    private float val = 1;

    public float getValue() {
        return val;
    }

    public void setValue(float newVal) {
        val = newVal;
    }
}
