package app.audio;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.sing.adapter.ReverberationItem;

/**
 * The reverb presets; the stored preset index (SingSettings.getReverberationSaved, the DSP reverb
 * mode) is the position in PRESETS, 0 being the dry voice.
 */
public class ReverberationRepository {
    private static final ReverberationRepository instance = new ReverberationRepository();

    private static final List<ReverberationItem> PRESETS = Arrays.asList(
            new ReverberationItem("Original", 0xFF9E9E9E),
            new ReverberationItem("Studio", 0xFF42A5F5),
            new ReverberationItem("KTV", 0xFFAB47BC),
            new ReverberationItem("Concert", 0xFFEF5350),
            new ReverberationItem("Hall", 0xFF26A69A),
            new ReverberationItem("Church", 0xFFFFA726),
            new ReverberationItem("Stadium", 0xFF66BB6A));

    /**
     * Display position to stored index on tablets, as SingReverberationAdapter.toStoredIndex.
     */
    private static final int[] TABLET_ORDER = {0, 2, 4, 6, 3, 1, 5};

    public static ReverberationRepository getInstance() {
        return instance;
    }

    /**
     * The presets in display order: stored order on phones, the grid order on tablets.
     */
    public List<ReverberationItem> getItems() {
        if (!App.getInstance().isTablet()) {
            return PRESETS;
        }
        List<ReverberationItem> items = new ArrayList<>();
        for (int index : TABLET_ORDER) {
            items.add(PRESETS.get(index));
        }
        return items;
    }
}
