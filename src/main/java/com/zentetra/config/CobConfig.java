/*
 * Holds the user-editable HUD settings: a placement for each of three panels, a hover-only switch,
 * and the list of effectiveness multipliers to display. setShown, shownInOrder and sanitized each
 * sort the shown list from largest to smallest value, so X4 comes before X2. sanitized repairs
 * loaded data in place and returns the same object, and copy gives an independent instance that
 * can be edited without touching this one.
 */
package com.zentetra.config;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public final class CobConfig {

    public PanelPlacement namePanel  = PanelPlacement.name();
    public PanelPlacement typesPanel = PanelPlacement.types();
    public PanelPlacement movesPanel = PanelPlacement.moves();

    public boolean hoverOnly = false;

    public List<Multiplier> shown = new ArrayList<>(List.of(Multiplier.X4, Multiplier.X2));

    public boolean isShown(Multiplier m) {
        return this.shown.contains(m);
    }

    public void setShown(Multiplier m, boolean on) {
        // Removing first means enabling a multiplier that is already shown never adds a second
        // copy.
        this.shown.remove(m);
        if (on) this.shown.add(m);
        sortShown();
    }

    public List<Multiplier> shownInOrder() {
        sortShown();
        return List.copyOf(this.shown);
    }

    private void sortShown() {
        this.shown.sort((a, b) -> Double.compare(b.value(), a.value()));
    }

    public CobConfig sanitized() {
        if (this.namePanel  == null) this.namePanel  = PanelPlacement.name();  else this.namePanel.sanitized();
        if (this.typesPanel == null) this.typesPanel = PanelPlacement.types(); else this.typesPanel.sanitized();
        if (this.movesPanel == null) this.movesPanel = PanelPlacement.moves(); else this.movesPanel.sanitized();

        if (this.shown == null) {
            this.shown = new ArrayList<>(List.of(Multiplier.X4, Multiplier.X2));
        } else {
            // Nulls are skipped before adding, and the EnumSet drops duplicates; for example [X2,
            // null, X2, X4] ends as [X4, X2] after the sort.
            Set<Multiplier> unique = EnumSet.noneOf(Multiplier.class);
            for (Multiplier m : this.shown) if (m != null) unique.add(m);
            this.shown = new ArrayList<>(unique);
        }
        sortShown();
        return this;
    }

    public void resetToDefaults() {
        CobConfig d = new CobConfig();
        this.namePanel  = d.namePanel;
        this.typesPanel = d.typesPanel;
        this.movesPanel = d.movesPanel;
        this.hoverOnly  = d.hoverOnly;
        this.shown      = new ArrayList<>(d.shown);
    }

    public CobConfig copy() {
        CobConfig c = new CobConfig();
        // Each panel is copied and the list rebuilt, so edits to the copy leave this instance
        // alone; all three panels must be non-null, as they are after sanitized.
        c.namePanel  = this.namePanel.copy();
        c.typesPanel = this.typesPanel.copy();
        c.movesPanel = this.movesPanel.copy();
        c.hoverOnly  = this.hoverOnly;
        c.shown      = new ArrayList<>(this.shown);
        return c;
    }
}
