// Stand-in for AndroidEqualizer's EqualizerFragment (com.bullhead.equalizer, not served): a dialog with the equalizer switch, presets, five bands, bass and reverb, kept in the app's EqualizerConfig, which the player applies to its audio session through android.media.audiofx.
package com.bullhead.equalizer;

import android.content.Context;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import app.equalizer.EqualizerConfig;
import app.equalizer.EqualizerPresets;
import org.ElvaNor.NewSongsOfTheKingdom.musicPlayer.MusicPlayerService;

public class EqualizerFragment extends DialogFragment {
    public static final String TAG = "EqualizerFragment";
    private static final int BANDS = 5;
    /** Preset gains are in dB; the config keeps 0..1000 with 500 flat, 0 and 1000 at -15/+15 dB. */
    private static final float DB_RANGE = 15f;
    private static final int[] DEFAULT_FREQUENCIES_HZ = {60, 230, 910, 3600, 14000};
    private final SeekBar[] bandBars = new SeekBar[BANDS];
    private Spinner presets;
    private boolean updating;

    /** show */
    public void L2(FragmentManager manager) {
        show(manager, TAG);
    }

    public void showFragment(FragmentManager manager) {
        show(manager, TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        EqualizerConfig config = EqualizerConfig.getInstance();
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(pad, pad, pad, pad);

        Switch enabled = new Switch(context);
        enabled.setText("Equalizer");
        enabled.setChecked(config.isEnabled());
        enabled.setOnCheckedChangeListener((b, on) -> {
            config.setEnabled(on);
            applyToPlayer();
        });
        column.addView(enabled);

        List<String> names = new ArrayList<>();
        names.add("Custom");
        for (int i = 1; i <= EqualizerPresets.presetGains.length; i++) {
            names.add("Preset " + i);
        }
        presets = new Spinner(context);
        presets.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, names));
        presets.setSelection(Math.min(config.getPresetPosition(), names.size() - 1), false);
        presets.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!updating) {
                    selectPreset(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        column.addView(presets);

        int[] frequencies = bandFrequencies();
        for (int band = 0; band < BANDS; band++) {
            TextView label = new TextView(context);
            int hz = frequencies[band];
            label.setText(hz >= 1000 ? (hz / 1000f) + " kHz" : hz + " Hz");
            column.addView(label);
            SeekBar bar = new SeekBar(context);
            bar.setMax(1000);
            bar.setProgress(config.getPlayerGain(band));
            final int index = band;
            bar.setOnSeekBarChangeListener(new Listener(value -> {
                config.setCustomGain(index, value);
                config.setPlayerGain(index, value);
                if (config.getPresetPosition() != 0) {
                    // moving a band makes the current levels the custom preset
                    for (int b = 0; b < BANDS; b++) {
                        config.setCustomGain(b, bandBars[b].getProgress());
                    }
                    config.setPresetPosition(0);
                    updating = true;
                    presets.setSelection(0);
                    updating = false;
                }
            }));
            bandBars[band] = bar;
            column.addView(bar);
        }

        column.addView(label(context, "Bass"));
        SeekBar bass = new SeekBar(context);
        bass.setMax(11);
        bass.setProgress(config.getPresetBassStrength());
        bass.setOnSeekBarChangeListener(new Listener(config::setPresetBassStrength));
        column.addView(bass);

        column.addView(label(context, "Reverb"));
        SeekBar reverb = new SeekBar(context);
        reverb.setMax(11);
        reverb.setProgress(config.getPresetReverb());
        reverb.setOnSeekBarChangeListener(new Listener(config::setPresetReverb));
        column.addView(reverb);

        ScrollView scroll = new ScrollView(context);
        scroll.addView(column);
        return scroll;
    }

    private static TextView label(Context context, String text) {
        TextView label = new TextView(context);
        label.setText(text);
        return label;
    }

    /** The device equalizer's band centres, or common ones when no equalizer can be opened. */
    private static int[] bandFrequencies() {
        Equalizer equalizer = null;
        try {
            equalizer = new Equalizer(0, 0);
            if (equalizer.getNumberOfBands() >= BANDS) {
                int[] hz = new int[BANDS];
                for (short i = 0; i < BANDS; i++) {
                    hz[i] = equalizer.getCenterFreq(i) / 1000;
                }
                return hz;
            }
        } catch (RuntimeException | UnsatisfiedLinkError ignored) {
        } finally {
            if (equalizer != null) {
                equalizer.release();
            }
        }
        return DEFAULT_FREQUENCIES_HZ;
    }

    /** Position 0 is the custom levels, position n the n-th preset of EqualizerPresets. */
    private void selectPreset(int position) {
        EqualizerConfig config = EqualizerConfig.getInstance();
        config.setPresetPosition(position);
        for (int band = 0; band < BANDS; band++) {
            int value;
            if (position == 0) {
                value = config.getCustomGain(band);
            } else {
                float db = EqualizerPresets.presetGains[position - 1][band];
                value = Math.max(0, Math.min(1000, Math.round(500 + db * 500 / DB_RANGE)));
            }
            config.setPlayerGain(band, value);
            updating = true;
            bandBars[band].setProgress(value);
            updating = false;
        }
        applyToPlayer();
    }

    /** The playing track takes each change at once. */
    private static void applyToPlayer() {
        MusicPlayerService service = MusicPlayerService.getInstance();
        if (service != null) {
            service.applyEffects();
        }
    }

    private interface IntSink {
        void accept(int value);
    }

    private final class Listener implements SeekBar.OnSeekBarChangeListener {
        private final IntSink sink;

        Listener(IntSink sink) {
            this.sink = sink;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser && !updating) {
                sink.accept(progress);
                applyToPlayer();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
