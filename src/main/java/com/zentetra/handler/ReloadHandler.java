/*
 * Registers the chart loader's reload handling with the resource manager of the first ReloadEvent;
 * the flag turns every later event into a no-op for this instance.
 */
package com.zentetra.handler;

import com.zentetra.event.events.ReloadEvent;
import com.zentetra.resource.ChartLoader;

import net.neoforged.bus.api.SubscribeEvent;

public final class ReloadHandler {

    private boolean registered = false;

    @SubscribeEvent
    public void onRegisterReloadListeners(ReloadEvent event) {
        if (this.registered) return;
        ChartLoader.registerReload(event.getResourceManager());
        this.registered = true;
    }
}
