package com.zentetra.mixin;

import com.zentetra.ZenteTraMod;
import com.zentetra.event.events.ReloadEvent;

import net.minecraft.class_3304;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * The client's resource manager posts {@link ReloadEvent} at the head of each reload, so the
 * chart's listener is registered before the first reload runs.
 */
@Mixin(class_3304.class)
public abstract class ReloadableResourceManagerMixin {

    @Inject(method = "method_18232", at = @At("HEAD"))
    private void zentetra$reloading(CallbackInfoReturnable<?> cir) {
        ZenteTraMod.EVENT_BUS.post(new ReloadEvent((class_3304) (Object) this));
    }
}
