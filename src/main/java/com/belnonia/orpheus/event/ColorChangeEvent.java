package com.belnonia.orpheus.event;

/**
 * The color picked in the draw controls.
 */
public class ColorChangeEvent {
    private final int color;

    public ColorChangeEvent(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
