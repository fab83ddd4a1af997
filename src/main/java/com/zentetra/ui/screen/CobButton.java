package com.zentetra.ui.screen;

import com.zentetra.ui.BattleSprites;

import net.minecraft.class_2477;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_5348;
import net.minecraft.class_5481;

/**
 * A button drawn with the battle UI's sprites (see {@link BattleSprites}). Labels too wide for
 * the button are cut off and end in an ellipsis.
 */
public class CobButton extends class_4185 {
    /** Breathing room kept from the widget edges before truncating the label. */
    private static final int PADDING = 6;
    private static final String ELLIPSIS = "...";

    public CobButton(int x, int y, int width, class_2561 message, class_4185.class_4241 onPress) {
        // Height is fixed at 24 px, so buttons placed ROW_HEIGHT (26) apart in the config screen
        // leave a 2 px gap between rows.
        super(x, y, width, BattleSprites.BUTTON_H, message, onPress, field_40754);
    }

    @Override
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // The sprite is drawn highlighted when either field_22762 or method_25370() is true.
        BattleSprites.drawButton(graphics, method_46426(), method_46427(), method_25368(),
                field_22762 || method_25370());
        class_327 font = class_310.method_1551().field_1772;
        class_5481 label = class_2477.method_10517()
                .method_30934(fit(font, BattleSprites.styled(method_25369()), method_25368() - 2 * PADDING));
        graphics.method_51430(font, label,
                method_46426() + (method_25368() - font.method_30880(label)) / 2,
                method_46427() + (method_25364() - 8) / 2,
                field_22763 ? BattleSprites.TEXT : BattleSprites.TEXT_DISABLED, true);
    }

    /** The message, truncated with an ellipsis when it does not fit {@code available} pixels. */
    private static class_5348 fit(class_327 font, class_2561 message, int available) {
        // A label that fits is returned unchanged, with no ellipsis added.
        if (font.method_27525(message) <= available) {
            return message;
        }
        class_2561 ellipsis = BattleSprites.text(ELLIPSIS);
        // If even the ellipsis does not fit, nothing of the label is kept.
        return class_5348.method_29433(new class_5348[]{
                font.method_1714(message, Math.max(0, available - font.method_27525(ellipsis))),
                ellipsis});
    }
}
