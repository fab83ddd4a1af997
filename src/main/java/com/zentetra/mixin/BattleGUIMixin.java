/*
 * Targets BattleGUI by a name string rather than a class literal; both hooks only post on
 * ZenteTraMod.EVENT_BUS, and neither cancels nor alters the screen's call.
 */
package com.zentetra.mixin;

import com.zentetra.ZenteTraMod;
import com.zentetra.event.events.BattleScreenEvent;

import net.minecraft.class_332;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Cobblemon's battle screen posts {@link BattleScreenEvent.Open} after each frame it renders, and
 * {@link BattleScreenEvent.Close} when it is closed.
 */
@Mixin(targets = "com.cobblemon.mod.common.client.gui.battle.BattleGUI")
public abstract class BattleGUIMixin {

    /**
     * TAIL posts after the screen's own drawing, so whatever handlers draw into graphics comes
     * after it.
     */
    @Inject(method = "method_25394", at = @At("TAIL"))
    private void zentetra$rendered(class_332 graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        ZenteTraMod.EVENT_BUS.post(new BattleScreenEvent.Open(graphics, mouseX, mouseY));
    }

    /**
     * Also at TAIL, so Close is posted once the screen's own close logic has finished.
     */
    @Inject(method = "method_25419", at = @At("TAIL"))
    private void zentetra$closed(CallbackInfo ci) {
        ZenteTraMod.EVENT_BUS.post(new BattleScreenEvent.Close());
    }
}
