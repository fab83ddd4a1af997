package com.zentetra.event.events;

import net.minecraft.class_332;
import net.neoforged.bus.api.Event;

/**
 * Posted by the battle screen mixin: {@link Open} after each frame it renders, {@link Close} when
 * the screen is closed.
 */
public abstract class BattleScreenEvent extends Event {

    public static class Open extends BattleScreenEvent {

        private final class_332 graphics;
        private final int mouseX;
        private final int mouseY;

        public Open(class_332 graphics, int mouseX, int mouseY) {
            this.graphics = graphics;
            this.mouseX = mouseX;
            this.mouseY = mouseY;
        }

        public class_332 getGraphics() {
            return graphics;
        }

        public int getMouseX() {
            return mouseX;
        }

        public int getMouseY() {
            return mouseY;
        }
    }

    public static class Close extends BattleScreenEvent {
    }
}
