/*
 * Checks the equalizer in two ways. One test opens it from the drawer, turns it on and picks a
 * preset, then reads the gains that EqualizerConfig holds for the player. The other enables it,
 * opens a hymn's sing page from the Sing tab, and checks that the setting is off while the page
 * lives and back on after its lifecycle ends.
 */
package org.ElvaNor.NewSongsOfTheKingdom.sing;

import static org.ElvaNor.NewSongsOfTheKingdom.sing.SingTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.bullhead.equalizer.EqualizerFragment;
import com.liulishuo.filedownloader.services.FileDownloadService;

import app.equalizer.EqualizerConfig;
import backend.BackendServer;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.DrawerTestSupport;
import org.ElvaNor.NewSongsOfTheKingdom.app.MainActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The equalizer (J21): set from the drawer, kept in EqualizerConfig for the player, and turned off
 * while the user sings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EqualizerTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = startBackend();
        freeSpace(1024);
        // Runs the download library's shared main-process service through creation and one start
        // command with flags 0 and start id 1.
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class).create().startCommand(0, 1);
    }

    @After
    public void tearDown() throws Exception {
        stopBackend(server);
    }

    @Test
    public void theDrawersEqualizerTurnsOnAndAPresetSetsThePlayersBands() throws Exception {
        MainActivity main = DrawerTestSupport.openMain();
        DrawerTestSupport.tap(main.findViewById(R.id.tv_equalizer));
        idle(100);
        EqualizerFragment shown = find(main.getSupportFragmentManager(), EqualizerFragment.class);
        // Finds the first Switch in the shown fragment's view; tapping it turns the equalizer on
        // in the shared config.
        DrawerTestSupport.find(shown.getView(), Switch.class).performClick();
        assertTrue(EqualizerConfig.getInstance().isEnabled());

        DrawerTestSupport.find(shown.getView(), Spinner.class).setSelection(2);
        idle(100);
        // the second preset, {10, 6, -4, 8, 8} dB, on the 0..1000 scale where 500 is flat
        assertEquals(2, EqualizerConfig.getInstance().getPresetPosition());
        // Both expected gains fit 500 + dB × 500 / 15, rounded: 10 dB gives 833.3, so 833, and -4
        // dB gives 366.7, so 367.
        assertEquals(833, EqualizerConfig.getInstance().getPlayerGain(0));
        assertEquals(367, EqualizerConfig.getInstance().getPlayerGain(2));
    }

    @Test
    public void singingTurnsTheEqualizerOffUntilTheSingPageCloses() throws Exception {
        // The equalizer starts enabled, so the later false shows that the sing page switched it
        // off.
        EqualizerConfig.getInstance().setEnabled(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView first = listedFirstPage(openSingHome(main));
        first.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_choose).performClick();
        idle(100);
        Intent sing = shadowOf(main).getNextStartedActivity();
        ActivityController<SingActivity> page = Robolectric.buildActivity(SingActivity.class, sing).setup();
        assertFalse(EqualizerConfig.getInstance().isEnabled());

        // The page is taken through pause, stop and destroy; the config must read enabled again
        // afterwards.
        page.pause().stop().destroy();
        assertTrue(EqualizerConfig.getInstance().isEnabled());
    }
}
