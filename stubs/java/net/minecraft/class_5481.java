package net.minecraft;

/** Stand-in for Minecraft's OrderedText (class_5481): text laid out for drawing. */
public record class_5481(String text) {
}
