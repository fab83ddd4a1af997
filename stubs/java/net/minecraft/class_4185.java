package net.minecraft;

import java.util.function.Supplier;

/** Stand-in for Minecraft's ButtonWidget (class_4185): a labelled box that runs its action when clicked. */
public class class_4185 {

    public static final class_7841 field_40754 = Supplier::get;

    /** The action run on a press. */
    @FunctionalInterface
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    /** Gives the narration of a button from its default narration. */
    @FunctionalInterface
    public interface class_7841 {
        class_5250 createNarrationMessage(Supplier<class_5250> defaultNarration);
    }

    protected boolean field_22762;
    public boolean field_22763 = true;

    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final class_4241 onPress;
    private class_2561 message;

    /**
     * Narration is ignored here, while Minecraft keeps it.
     */
    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress,
                         class_7841 narration) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
        this.onPress = onPress;
    }

    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        field_22762 = contains(mouseX, mouseY);
        method_48579(graphics, mouseX, mouseY, partialTick);
    }

    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Draws only the label, not Minecraft's button background.
        graphics.method_27534(class_310.method_1551().field_1772, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFFFF);
    }

    private boolean contains(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Any mouse button counts and no click sound plays, unlike Minecraft.
        if (!field_22763 || !contains(mouseX, mouseY)) {
            return false;
        }
        onPress.onPress(this);
        return true;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public int method_25368() {
        return width;
    }

    public int method_25364() {
        return height;
    }

    public boolean method_25370() {
        // Never focused here, unlike Minecraft.
        return false;
    }

    public class_2561 method_25369() {
        return message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    /** This stand-in draws no tooltips. */
    public void method_47400(class_7919 tooltip) {
    }
}
