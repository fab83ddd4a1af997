package com.zentetra.ui.screen;

import com.zentetra.battle.BattleView;
import com.zentetra.battle.MoveInfo;
import com.zentetra.config.CobConfig;
import com.zentetra.config.ConfigStore;
import com.zentetra.config.Multiplier;
import com.zentetra.config.PanelId;
import com.zentetra.config.PanelPlacement;
import com.zentetra.type.EffectivenessChart;
import com.zentetra.type.IconSheet;
import com.zentetra.type.Type;
import com.zentetra.ui.BattleSprites;
import com.zentetra.ui.EffectivenessHud;
import com.zentetra.ui.HudArrangement;
import com.zentetra.ui.HudModel;
import com.zentetra.ui.PanelSnap;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * Free placement of the HUD panels, reached from {@link ConfigScreen}. A preview of the HUD is
 * drawn over a dimmed background and each panel can be dragged with the mouse. While dragging,
 * a panel snaps to nearby panels; on release it is placed where it was dropped and attached to
 * any neighbour it touches. The working config is saved when the screen closes.
 */
public class PositionScreen extends class_437 {
    /** Space kept free below the hint lines. */
    private static final int BOTTOM_HUD_CLEARANCE = 50;
    private static final int LINE_HEIGHT = 12;
    private static final int DIM_COLOR = 0x40000000;

    /** Sample moves shown in the preview. */
    private static final List<MoveInfo> SAMPLE_MOVES = List.of(
            new MoveInfo("Rock Slide", Type.ROCK, true, true),
            new MoveInfo("Surf", Type.WATER, true, true),
            new MoveInfo("Thunderbolt", Type.ELECTRIC, true, true),
            new MoveInfo("Growl", Type.NORMAL, false, true)
    );

    private final class_437 parent;
    private final CobConfig working;
    private final EffectivenessHud hud = new EffectivenessHud();
    /**
     * Holds one model per PanelId and is rebuilt on every init from the current shown rows.
     */
    private final Map<PanelId, HudModel> previews = new EnumMap<>(PanelId.class);

    /**
     * Null when no drag is in progress. grabX and grabY hold the cursor's offset inside the
     * grabbed panel, so the panel does not jump to the cursor.
     */
    private PanelId dragging;
    private int grabX;
    private int grabY;

    PositionScreen(class_437 parent, CobConfig working) {
        super(class_2561.method_43471("zentetra.config.position_title"));
        this.parent = parent;
        this.working = working;
    }

    @Override
    protected void method_25426() {
        List<Multiplier> shown = working.shownInOrder();
        // With every row hidden, all rows are previewed so the panels still have content.
        if (shown.isEmpty()) {
            shown = List.of(Multiplier.values());
        }
        // A sample battle to preview the panels against.
        BattleView view = new BattleView(List.of(new BattleView.Side(null, List.of(
                new BattleView.Target("Charizard", EnumSet.of(Type.FIRE, Type.FLYING))))));
        // One preview model per panel.
        previews.clear();
        previews.put(PanelId.NAME, build(view, shown, HudModel.Content.NAME));
        previews.put(PanelId.TYPES, build(view, shown, HudModel.Content.TYPES));
        previews.put(PanelId.MOVES, build(view, shown, HudModel.Content.MOVES));
    }

    private static HudModel build(BattleView view, List<Multiplier> shown, HudModel.Content content) {
        return HudModel.from(view, SAMPLE_MOVES, EffectivenessChart.current(), IconSheet.current(),
                new HudModel.Options(shown, content));
    }

    private HudArrangement arrangement() {
        // Built fresh from working on every call, so offsets changed by a drag show on the next
        // frame and hit test.
        return HudArrangement.of(previews, EffectivenessHud.placementsOf(working),
                EffectivenessHud.metrics(), field_22789, field_22790);
    }

    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // A flat dim instead of the default background.
        graphics.method_25294(0, 0, field_22789, field_22790, DIM_COLOR);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        // The HUD is drawn after super so it sits above the screen's widgets, and the hint text is
        // drawn over both.
        hud.render(graphics, arrangement());

        // Two hint lines above the bottom clearance.
        int hintY = field_22790 - BOTTOM_HUD_CLEARANCE - LINE_HEIGHT;
        graphics.method_27534(field_22793, BattleSprites.styled(field_22785), field_22789 / 2, 16, 0xFFFFFFFF);
        graphics.method_27534(field_22793,
                BattleSprites.styled(class_2561.method_43471("zentetra.config.position_hint")),
                field_22789 / 2, hintY, 0xFFA0A0A0);
        graphics.method_27534(field_22793,
                BattleSprites.styled(class_2561.method_43471("zentetra.config.position_hint2")),
                field_22789 / 2, hintY + LINE_HEIGHT, 0xFFA0A0A0);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        HudArrangement current = arrangement();
        // Check the panels in reverse order.
        PanelId[] ids = PanelId.values();
        // When panels overlap, the last in PanelId order wins the click.
        for (int i = ids.length - 1; i >= 0; i--) {
            HudArrangement.Placed placed = current.get(ids[i]);
            if (placed != null && placed.contains(mouseX, mouseY)) {
                dragging = ids[i];
                // Clicking at (120, 60) on a panel at (100, 50) stores a grab of (20, 10).
                grabX = (int) (mouseX - placed.x());
                grabY = (int) (mouseY - placed.y());
                // Grabbing a panel detaches it from its current placement.
                placement(dragging).detach();
                return true;
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (dragging == null) {
            return super.method_25403(mouseX, mouseY, button, dragX, dragY);
        }
        HudArrangement current = arrangement();
        HudArrangement.Placed placed = current.get(dragging);
        if (placed == null) {
            // The event is still consumed while a drag is active, even with no placed panel to
            // move.
            return true;
        }
        PanelSnap.Box moved = new PanelSnap.Box(
                (int) mouseX - grabX, (int) mouseY - grabY, placed.width(), placed.height());
        // Snap to neighbouring panels within 6 px, then store the result as an offset from the
        // panel's anchor edges.
        PanelSnap.Box snapped = PanelSnap.snap(moved, neighbours(current), PanelSnap.THRESHOLD);
        PanelPlacement placement = placement(dragging);
        // A right-anchored offset runs from the right edge to the panel's right side. At width
        // 400, a 60 px panel at x 300 gets offset 40.
        placement.offsetX = placement.anchor.isRight()
                ? field_22789 - (snapped.x() + snapped.width())
                : snapped.x();
        placement.offsetY = placement.anchor.isBottom()
                ? field_22790 - (snapped.y() + snapped.height())
                : snapped.y();
        // Offsets never go negative.
        placement.offsetX = Math.max(0, placement.offsetX);
        placement.offsetY = Math.max(0, placement.offsetY);
        return true;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (dragging != null) {
            // Fix the panel where it was dropped, then attach it to any neighbour it touches.
            HudArrangement current = arrangement();
            // The drop uses the arrangement built from the offsets set while dragging, not the raw
            // mouse position.
            HudArrangement.Placed placed = current.get(dragging);
            if (placed != null) {
                PanelSnap.Box box = new PanelSnap.Box(placed.x(), placed.y(), placed.width(), placed.height());
                PanelPlacement placement = placement(dragging);
                placement.placeAt(box.x(), box.y(), box.width(), box.height(), field_22789, field_22790);
                PanelSnap.Attachment attachment = PanelSnap.attach(box, neighbours(current), PanelSnap.THRESHOLD);
                // Attachment is set only after placeAt has stored the dropped position.
                placement.attachX(attachment.xBase(), attachment.x());
                placement.attachY(attachment.yBase(), attachment.y());
            }
            // Cleared even when the panel had no placement, so the next drag starts fresh.
            dragging = null;
        }
        return super.method_25406(mouseX, mouseY, button);
    }

    /**
     * Snap targets for the dragged panel: every placed panel except the dragged one itself and
     * those attached, directly or through others, to it.
     */
    private Map<PanelId, PanelSnap.Box> neighbours(HudArrangement current) {
        Map<PanelId, PanelSnap.Box> boxes = new EnumMap<>(PanelId.class);
        for (PanelId id : PanelId.values()) {
            // Excluding panels that hang off the dragged one keeps attachments from forming a
            // loop.
            if (id == dragging || wouldCycle(id)) {
                continue;
            }
            HudArrangement.Placed placed = current.get(id);
            if (placed != null) {
                boxes.put(id, new PanelSnap.Box(placed.x(), placed.y(), placed.width(), placed.height()));
            }
        }
        return boxes;
    }

    /**
     * Whether {@code candidate} depends on the dragged panel through its attachment chain, so
     * attaching the dragged panel to it would form a cycle.
     */
    private boolean wouldCycle(PanelId candidate) {
        Set<PanelId> seen = EnumSet.noneOf(PanelId.class);
        Deque<PanelId> pending = new ArrayDeque<>();
        // Walks the attachXTo and attachYTo links depth first. With NAME dragged, MOVES attached
        // to TYPES, and TYPES attached to NAME, MOVES would form a cycle.
        pending.push(candidate);
        while (!pending.isEmpty()) {
            PanelId id = pending.pop();
            if (id == dragging) {
                return true;
            }
            // The seen set stops the walk on loops among the other panels, so it always ends.
            if (!seen.add(id)) {
                continue;
            }
            PanelPlacement placement = placement(id);
            if (placement.attachXTo != null) {
                pending.push(placement.attachXTo);
            }
            if (placement.attachYTo != null) {
                pending.push(placement.attachYTo);
            }
        }
        return false;
    }

    private PanelPlacement placement(PanelId id) {
        // An exhaustive switch with no default, so adding a PanelId fails to compile until it has
        // a case here.
        return switch (id) {
            case NAME -> working.namePanel;
            case TYPES -> working.typesPanel;
            case MOVES -> working.movesPanel;
        };
    }

    @Override
    public void method_25419() {
        // Saves the whole working config, including unsaved toggles from ConfigScreen, which saves
        // the same object again when it closes.
        ConfigStore.save(working);
        if (field_22787 != null) {
            field_22787.method_1507(parent);
        }
    }
}
