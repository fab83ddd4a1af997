package com.zentetra.ui.screen;

import com.zentetra.config.CobConfig;
import com.zentetra.config.ConfigStore;
import com.zentetra.config.Multiplier;
import com.zentetra.ui.BattleSprites;
import com.zentetra.ui.PanelRenderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_7919;

/**
 * The mod's configuration menu. Controls edit a copy of the config, which is saved when the
 * screen closes.
 *
 * <p>The widgets are laid out by hand in two columns of {@link CobButton}s, each toggle redrawing
 * its own label on click.
 *
 * <p>On short windows the gaps shrink and the title moves up so every control stays on screen.
 */
public class ConfigScreen extends class_437 {
    private static final int ROW_HEIGHT = 26;
    private static final int COLUMN_WIDTH = 158;
    private static final int GROUP_GAP = 18;
    private static final int HEADING_GAP = 16;
    private static final int TOP = 44;
    private static final int CARD_PAD = 6;
    private static final int COLUMN_GAP = 9;
    /** Distance of the footer row from the bottom edge. */
    private static final int BOTTOM_ROW = 34;

    /** Minimum gap between the columns and the footer row. */
    private static final int BOTTOM_GAP = 4;
    /** Windows shorter than this use the compressed layout. */
    private static final int TIGHT_BELOW = 264;
    /** Top of the columns in the compressed layout. */
    private static final int TIGHT_TOP = 26;
    private static final int TIGHT_GROUP_GAP = 8;
    private static final int TITLE_COLOR = 0xFFFFFFFF;
    private static final int HEADING_COLOR = 0xFFA9B0C0;

    private final class_437 parent;
    private final CobConfig working;

    private record Caption(String key, int x, int y) {}

    private record Card(int x, int y, int width, int height) {}

    /** One boolean inside {@link CobConfig}, bridged so the shared toggle row can edit it. */
    private interface Flag {
        boolean get();

        void set(boolean value);
    }

    private final List<Caption> captions = new ArrayList<>();
    private final List<Card> cards = new ArrayList<>();

    /** Where the drawn title lands; higher in the compressed layout. */
    private int titleY = 16;

    public ConfigScreen(class_437 parent) {
        // Edits a copy, so the stored config changes only when method_25419 saves it.
        this(parent, ConfigStore.get().copy());
    }

    /**
     * Edits {@code working} in place; only {@link #method_25419} saves it.
     */
    ConfigScreen(class_437 parent, CobConfig working) {
        super(class_2561.method_43471("zentetra.config.title"));
        this.parent = parent;
        this.working = working;
    }

    @Override
    protected void method_25426() {
        // Layout can run again, for example when reset rebuilds the screen. Clearing keeps
        // captions and cards from being added twice.
        captions.clear();
        cards.clear();

        // Each column sits COLUMN_GAP from the centre line. At width 400, leftX is 200 - 158 - 9 =
        // 33 and rightX is 209, leaving 18 px between the columns.
        int leftX = field_22789 / 2 - COLUMN_WIDTH - COLUMN_GAP;
        int rightX = field_22789 / 2 + COLUMN_GAP;
        // Short windows use smaller gaps and a higher title so everything stays on screen.
        boolean tight = field_22790 < TIGHT_BELOW;
        int startY = tight ? TIGHT_TOP : TOP;
        int groupGap = tight ? TIGHT_GROUP_GAP : GROUP_GAP;
        // The title's y is kept for method_25394, which draws it after layout.
        titleY = tight ? 8 : 16;

        // Left column: the panel toggles, then the behaviour options, each group as its own card.
        int top = startY;
        int left = heading("zentetra.config.group_panels", leftX, top);
        left = toggleRow(leftX, left, "zentetra.config.panel_name", new Flag() {
            @Override
            public boolean get() {
                return working.namePanel.enabled;
            }

            @Override
            public void set(boolean value) {
                working.namePanel.enabled = value;
            }
        });
        left = toggleRow(leftX, left, "zentetra.config.panel_types", new Flag() {
            @Override
            public boolean get() {
                return working.typesPanel.enabled;
            }

            @Override
            public void set(boolean value) {
                working.typesPanel.enabled = value;
            }
        });
        left = toggleRow(leftX, left, "zentetra.config.panel_moves", new Flag() {
            @Override
            public boolean get() {
                return working.movesPanel.enabled;
            }

            @Override
            public void set(boolean value) {
                working.movesPanel.enabled = value;
            }
        });
        // Frames the first group from its caption at top to the end of the moves row.
        card(leftX, top, left);

        left += groupGap;
        // The next group's card starts where its caption is placed, groupGap below the previous
        // group.
        top = left;
        left = heading("zentetra.config.group_behaviour", leftX, left);
        left = toggleRow(leftX, left, "zentetra.config.hover_only", new Flag() {
            @Override
            public boolean get() {
                return working.hoverOnly;
            }

            @Override
            public void set(boolean value) {
                working.hoverOnly = value;
            }
        });
        // The position screen receives the same working object, so placements edited there are
        // saved together with the toggles here.
        method_37063(button("zentetra.config.move",
                "zentetra.config.move.tip", leftX, left,
                btn -> {
                    if (field_22787 != null) {
                        field_22787.method_1507(new PositionScreen(this, working));
                    }
                }));
        // button() does not advance y as toggleRow does, so the row is counted by hand.
        left += ROW_HEIGHT;
        card(leftX, top, left);

        // Right column: which rows appear at all.
        int right = heading("zentetra.config.group_rows", rightX, startY);
        for (Multiplier multiplier : Multiplier.values()) {
            class_4185 toggle = new CobButton(rightX, right, COLUMN_WIDTH, multiplierLabel(multiplier), btn -> {
                // Flips the stored setting, then rebuilds the label from it so the shown state
                // matches working.
                working.setShown(multiplier, !working.isShown(multiplier));
                btn.method_25355(multiplierLabel(multiplier));
            });
            toggle.method_47400(class_7919.method_47407(
                    class_2561.method_43469("zentetra.config.row.tip", multiplier.label())));
            method_37063(toggle);
            right += ROW_HEIGHT;
        }
        // The right column's card starts at startY, level with the left column's first caption.
        card(rightX, startY, right);

        // One shared footer row beneath both columns.
        int bottomY = Math.max(field_22790 - BOTTOM_ROW,
                Math.max(left, right) + BOTTOM_GAP);
        method_37063(new CobButton(leftX, bottomY, COLUMN_WIDTH,
                class_2561.method_43471("zentetra.config.reset"),
                btn -> {
                    // Reset changes only working; the store is untouched until the screen closes.
                    working.resetToDefaults();
                    method_41843(); // rebuild the rows against the reset values
                }));
        method_37063(new CobButton(rightX, bottomY, COLUMN_WIDTH,
                class_5244.field_24334,
                btn -> method_25419()));
    }

    /** A caption above a group's controls, returning the first control slot's y. */
    private int heading(String key, int x, int y) {
        captions.add(new Caption(key, x, y));
        // HEADING_GAP leaves 16 px for the 9 px caption text and the divider drawn 11 px below it.
        return y + HEADING_GAP;
    }

    /**
     * Frames a group from its caption at {@code top} down to the end of its last row at
     * {@code bottom}.
     */
    private void card(int x, int top, int bottom) {
        // Trim the gap below the last row.
        int height = bottom - 2 - top;
        // Worked example: a caption at 44 with three rows ends at 44 + 16 + 78 = 138. The content
        // is 92 px tall, so the card spans 38 to 142, padded by CARD_PAD on every side.
        cards.add(new Card(x - CARD_PAD, top - CARD_PAD,
                COLUMN_WIDTH + 2 * CARD_PAD, height + 2 * CARD_PAD));
    }

    /**
     * A toggle button for a boolean, with its tooltip keyed off {@code key + ".tip"}. Clicking it
     * flips the flag and redraws only its own label.
     */
    private int toggleRow(int x, int y, String key, Flag flag) {
        class_4185 toggle = new CobButton(x, y, COLUMN_WIDTH, toggle(class_2561.method_43471(key), flag.get()), btn -> {
            // The flag is read again after setting, so the label shows what was actually stored.
            flag.set(!flag.get());
            btn.method_25355(toggle(class_2561.method_43471(key), flag.get()));
        });
        // Every toggle key needs a matching key + ".tip" entry for its tooltip.
        toggle.method_47400(class_7919.method_47407(class_2561.method_43471(key + ".tip")));
        method_37063(toggle);
        return y + ROW_HEIGHT;
    }

    private class_4185 button(String key, String tipKey, int x, int y, class_4185.class_4241 onPress) {
        class_4185 button = new CobButton(x, y, COLUMN_WIDTH, class_2561.method_43471(key), onPress);
        button.method_47400(class_7919.method_47407(class_2561.method_43471(tipKey)));
        return button;
    }

    private class_2561 multiplierLabel(Multiplier multiplier) {
        return toggle(class_2561.method_43470(multiplier.label()), working.isShown(multiplier));
    }

    private static class_2561 toggle(class_2561 label, boolean on) {
        return class_2561.method_43469("zentetra.config.toggle",
                label, class_2561.method_43471(on ? "options.on" : "options.off"));
    }

    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_25420(graphics, mouseX, mouseY, partialTick);
        // Cards are drawn in the background pass, so buttons, captions and dividers drawn later
        // appear above them.
        for (Card card : cards) {
            PanelRenderer.drawCard(graphics, card.x(), card.y(), card.width(), card.height());
        }
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        graphics.method_27534(field_22793, BattleSprites.styled(field_22785), field_22789 / 2, titleY, TITLE_COLOR);
        for (Caption caption : captions) {
            graphics.method_27535(field_22793, BattleSprites.styled(class_2561.method_43471(caption.key())),
                    caption.x(), caption.y(), HEADING_COLOR);
            PanelRenderer.drawDivider(graphics, caption.x(), caption.y() + field_22793.field_2000 + 2, COLUMN_WIDTH);
        }
    }

    @Override
    public void method_25419() {
        // Every control above edited `working`; only here does anything reach the store.
        ConfigStore.save(working);
        // With no client, the config is still saved but no screen is opened.
        if (field_22787 != null) {
            field_22787.method_1507(parent);
        }
    }
}
