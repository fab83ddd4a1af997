package net.minecraft;

/** Stand-in for Minecraft's SynchronousResourceReloader (class_4013): reloads from the manager it is given. */
@FunctionalInterface
public interface class_4013 {

    void method_14491(class_3300 manager);
}
