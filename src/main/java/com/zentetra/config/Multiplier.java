/*
 * Lists the type-effectiveness factors the HUD can show, each with its numeric value, a "×" label
 * and a color packed as 0xAARRGGBB with full alpha. CobConfig sorts its shown list by value,
 * highest first.
 */
package com.zentetra.config;

public enum Multiplier {
    X4(4.0, "\u00D74", 0xFF5FD97A),
    X2(2.0, "\u00D72", 0xFFA5D6A5),
    X_HALF(0.5, "\u00D70.5", 0xFFE6A9A0),
    X_QUARTER(0.25, "\u00D70.25", 0xFFD4796E),
    X0(0.0, "\u00D70", 0xFFC05A52);

    private final double value;
    private final String label;
    private final int color;

    Multiplier(double value, String label, int color) {
        this.value = value;
        this.label = label;
        this.color = color;
    }

    public double value() {
        return this.value;
    }

    public String label() {
        return this.label;
    }

    public int color() {
        return this.color;
    }
}
