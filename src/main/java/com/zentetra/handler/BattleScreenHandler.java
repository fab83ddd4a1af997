/*
 * Draws the effectiveness HUD for each Open battle-screen event and clears HudState on Close.
 * HudState is refreshed before the hover check, so it stays current even when the hover gate
 * blocks drawing.
 */
package com.zentetra.handler;

import com.zentetra.config.ConfigStore;
import com.zentetra.event.events.BattleScreenEvent;
import com.zentetra.ui.EffectivenessHud;
import com.zentetra.ui.HoverGate;
import com.zentetra.ui.HudState;

import net.neoforged.bus.api.SubscribeEvent;

public final class BattleScreenHandler {

    private final EffectivenessHud hud = new EffectivenessHud();

    @SubscribeEvent
    public void onBattleScreenRendered(BattleScreenEvent.Open event) {
        HudState.refresh();
        if (!HoverGate.shouldDraw(
                ConfigStore.get().hoverOnly,
                event.getMouseX(), event.getMouseY())) return;
        hud.render(event.getGraphics());
    }

    @SubscribeEvent
    public void onBattleScreenClosed(BattleScreenEvent.Close event) {
        HudState.clear();
    }
}
