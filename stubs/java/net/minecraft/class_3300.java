package net.minecraft;

import java.util.Optional;

/** Stand-in for Minecraft's ResourceManager (class_3300): finds a resource by its identifier. */
public interface class_3300 {

    Optional<class_3298> method_14486(class_2960 id);
}
