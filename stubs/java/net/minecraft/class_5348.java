package net.minecraft;

import java.util.Arrays;
import java.util.stream.Collectors;

/** Stand-in for Minecraft's StringVisitable (class_5348): anything that reads as a string. */
@FunctionalInterface
public interface class_5348 {

    String getString();

    /** The parts one after the other. */
    static class_5348 method_29433(class_5348... parts) {
        String joined = Arrays.stream(parts).map(class_5348::getString).collect(Collectors.joining());
        return () -> joined;
    }
}
