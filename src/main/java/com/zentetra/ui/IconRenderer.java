package com.zentetra.ui;

import com.zentetra.compat.Compat;
import com.zentetra.type.IconSheet;
import com.zentetra.type.Type;

import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_332;

/**
 * Draws type icons from the bundled sheet.
 */
public final class IconRenderer {

    /** Gap in pixels between neighbouring icons. */
    public static final int GAP = 2;

    /** The texture of the type sheet. */
    private static volatile class_2960 typesSheet = resolve();

    private IconRenderer() {
    }

    /**
     * Draws the types that have an icon, left to right from {@code x}.
     *
     * <p>A type with no icon is skipped without a gap to make up for it, so the
     * caller should reserve width with {@link #rowWidth} rather than assuming every
     * type will be drawn.
     */
    public static void draw(class_332 graphics, IconSheet sheet, int x, int y, List<Type> types) {
        // Read once so a reload cannot swap the texture in the middle of a row.
        class_2960 texture = typesSheet;
        // Counts drawn tiles only, so skipped types leave no hole.
        int drawn = 0;
        for (Type type : types) {
            IconSheet.Pos uv = sheet.pos(type);
            if (uv == null) {
                continue;
            }
            // The x position steps by tile width plus GAP. With 16 px tiles, the third drawn icon
            // lands at x + 36.
            graphics.method_25290(
                    texture,
                    x + drawn * (sheet.tileW() + GAP), y,
                    uv.u(), uv.v(),
                    sheet.tileW(), sheet.tileH(),
                    sheet.sheetW(), sheet.sheetH()
            );
            drawn++;
        }
    }

    /** Width in pixels {@link #draw} will use for this many tiles. */
    public static int rowWidth(IconSheet sheet, int count) {
        if (count <= 0) {
            return 0;
        }
        // No trailing gap. For example, 3 tiles of 16 px take 3*16 + 2*2 = 52 px. Pass the number
        // of types that have a tile.
        return count * sheet.tileW() + (count - 1) * GAP;
    }

    /** Re-resolves the sheet after a resource reload. */
    public static void onResourcesReloaded() {
        typesSheet = resolve();
    }

    private static class_2960 resolve() {
        // Resolved against the namespace Compat reports, so it follows whatever Compat returns at
        // each reload.
        return class_2960.method_60655(Compat.namespace(), "textures/gui/types.png");
    }
}
