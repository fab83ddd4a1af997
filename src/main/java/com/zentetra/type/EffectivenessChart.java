package com.zentetra.type;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The type chart: how much each attacking type does to each defending type.
 *
 * <p>Held and published like {@link IconSheet}: an immutable value, swapped in whole. Until the
 * first reload publishes the chart file's, every matchup is x1.
 */
public final class EffectivenessChart {

    /** A parsed chart plus the names in the file that are not types. */
    public record Parsed(EffectivenessChart chart, List<String> warnings) {}

    public static final EffectivenessChart NEUTRAL = new EffectivenessChart(new EnumMap<>(Type.class));

    private static volatile EffectivenessChart active = NEUTRAL;

    /** Attacking type to defending type to multiplier; a pair that is absent is x1. */
    private final Map<Type, Map<Type, Double>> matchups;

    private EffectivenessChart(Map<Type, Map<Type, Double>> matchups) {
        this.matchups = matchups;
    }

    public static EffectivenessChart current() {
        return active;
    }

    public static void publish(EffectivenessChart chart) {
        active = chart;
    }

    /** The multiplier of one attacking type against a defender: the product over its types. */
    public double multiplier(Type attacker, Set<Type> defenders) {
        Map<Type, Double> row = matchups.getOrDefault(attacker, Map.of());
        double multiplier = 1;
        for (Type defender : defenders) {
            multiplier *= row.getOrDefault(defender, 1.0);
        }
        return multiplier;
    }

    /**
     * One entry per wanted value, keyed by that exact value, holding in {@link Type} order the
     * attacking types whose multiplier matches it within 1e-6; empty where none do.
     */
    public Map<Double, Set<Type>> attackersByMultiplier(Set<Type> defenders, double[] wanted) {
        Map<Double, Set<Type>> buckets = new LinkedHashMap<>();
        for (double value : wanted) {
            buckets.put(value, EnumSet.noneOf(Type.class));
        }
        for (Type attacker : Type.values()) {
            double multiplier = multiplier(attacker, defenders);
            buckets.forEach((value, types) -> {
                if (Math.abs(multiplier - value) < 1e-6) {
                    types.add(attacker);
                }
            });
        }
        return buckets;
    }

    /** Reads the matchups. A name that is not a type is a warning, and its matchup is left out. */
    public static Parsed from(ChartJson json) {
        List<String> warnings = new ArrayList<>();
        Map<Type, Map<Type, Double>> matchups = new EnumMap<>(Type.class);
        if (json.matchups != null) {
            json.matchups.forEach((attackerName, row) -> {
                Type attacker = Type.fromName(attackerName);
                if (attacker == null) {
                    warnings.add("Unknown attacking type in chart: " + attackerName);
                    return;
                }
                Map<Type, Double> defenders = matchups.computeIfAbsent(attacker, t -> new EnumMap<>(Type.class));
                row.forEach((defenderName, multiplier) -> {
                    Type defender = Type.fromName(defenderName);
                    if (defender == null) {
                        warnings.add("Unknown defending type in chart: " + defenderName);
                    } else {
                        defenders.put(defender, multiplier);
                    }
                });
            });
        }
        return new Parsed(new EffectivenessChart(matchups), warnings);
    }
}
