/*
 * Names the three HUD panels that a placement can attach to.
 */
package com.zentetra.config;

public enum PanelId { NAME, TYPES, MOVES }
