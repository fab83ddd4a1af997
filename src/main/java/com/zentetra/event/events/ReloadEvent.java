/*
 * Event carrying the resource manager of a resource reload, so listeners can register reload work
 * with it.
 */
package com.zentetra.event.events;

import net.minecraft.class_3304;
import net.neoforged.bus.api.Event;

public class ReloadEvent extends Event {

    private final class_3304 resourceManager;

    public ReloadEvent(class_3304 resourceManager) {
        this.resourceManager = resourceManager;
    }

    public class_3304 getResourceManager() {
        return resourceManager;
    }
}
