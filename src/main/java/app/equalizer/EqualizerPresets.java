package app.equalizer;

/**
 * Holds ten presets; each row index selects one preset's five gains.
 */
public class EqualizerPresets {

    // One row per preset, one gain per band (five bands).
    public static int presetGains[][] = {{6, 2, 0, 2, 6}, {10, 6, -4, 8, 8}, {12, 0, 4, 8, 2},
            {0, 0, 0, 0, 0}, {6, 0, 0, 4, -2}, {8, 2, 15, 6, 0}, {10, 6, 0, 2, 6}, {10, 6, -4, 8, 8},
            {-2, 4, 10, 2, -4}, {10, 6, -2, 6, 10}
    };
}
