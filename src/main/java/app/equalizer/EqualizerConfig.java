/*
 * Keeps equalizer settings in a preference store named "EqualizerConfig", reached through one
 * lazily created shared instance. Per-band gains are kept twice, under "player_" and "custom_"
 * keys, and both default to 500. Preset position, reverb and bass strength are stored beside them.
 */
package app.equalizer;

import org.ElvaNor.NewSongsOfTheKingdom.utils.PreferenceStore;

public class EqualizerConfig extends PreferenceStore {

    /**
     * Set by the first getInstance call and returned by every later one.
     */
    private static EqualizerConfig instance;

    private EqualizerConfig() {
        super("EqualizerConfig");
    }

    public static EqualizerConfig getInstance() {
        if (EqualizerConfig.instance == null) {
            EqualizerConfig.instance = new EqualizerConfig();
        }
        return EqualizerConfig.instance;
    }

    public void setEnabled(boolean isEnabled) {
        this.writeBoolean("is_equalizer_enable", isEnabled);
    }

    public boolean isEnabled() {
        return this.readBoolean("is_equalizer_enable", false);
    }

    public void setPlayerGain(int band, int gain) {
        // The key joins prefix and band index, so band 3 is stored as "player_3" and never
        // collides with "custom_3".
        this.writeInt("player_" + band, gain);
    }

    public void setCustomGain(int band, int gain) {
        this.writeInt("custom_" + band, gain);
    }

    public int getPlayerGain(int band) {
        // An unset band reads as 500, the same value resetDefaults writes.
        return this.readInt("player_" + band, 500);
    }

    public int getCustomGain(int band) {
        return this.readInt("custom_" + band, 500);
    }

    public void setPresetPosition(int position) {
        this.writeInt("preset_position", position);
    }
    public void setPresetReverb(int verb) {
        this.writeInt("preset_reverb", verb);
    }
    public void setPresetBassStrength(int strength) {
        this.writeInt("preset_bass_strength", strength);
    }

    public int getPresetPosition() {
        return this.readInt("preset_position", 0);
    }
    public int getPresetReverb() {
        return this.readInt("preset_reverb", 1);
    }
    public int getPresetBassStrength() {
        return this.readInt("preset_bass_strength", 1);
    }

    // Restores all five bands to the neutral gain of 500 and the presets to their defaults.
    public void resetDefaults() {
        // Only bands 0 to 4 are rewritten, so keys for any other band index keep their values.
        for (int i = 0; i < 5; i++) {
            setPlayerGain(i, 500);
            setCustomGain(i, 500);
        }
        setPresetReverb(1);
        setPresetBassStrength(1);
        setPresetPosition(0);
    }
}
