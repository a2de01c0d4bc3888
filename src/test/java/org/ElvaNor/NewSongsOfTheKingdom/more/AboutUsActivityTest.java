/*
 * Drives the about-us screen end to end under Robolectric against a backend that is started before
 * each test and stopped after it. The test opens the main activity, launches AboutUsActivity from
 * its drawer entry and waits for the grid to load before tapping a picture. It then builds the
 * intent started by that tap into a real ImageAlbumActivity, so the album's pager can be checked
 * against the grid it came from.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more;

import static org.ElvaNor.NewSongsOfTheKingdom.app.DrawerTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.MainActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/**
 * J54, about us from the drawer: the pictures of androidservice/getAboutUs fill the grid, and a
 * picture opens the album at that picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AboutUsActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = startBackend();
    }

    @After
    public void tearDown() throws Exception {
        stopBackend(server);
    }

    @Test
    public void aPictureOpensTheAlbumAtIt() throws Exception {
        MainActivity main = openMain();
        AboutUsActivity about = openFromDrawer(main, R.id.tv_about_us, AboutUsActivity.class);
        RecyclerView grid = about.findViewById(R.id.rv_list);
        // Waits for exactly two items, the count the backend's about-us answer gives here; the
        // album below must then hold the same two pages.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        tap(row(grid, 1));
        Intent album = shadowOf(about).getNextStartedActivity();
        assertEquals(ImageAlbumActivity.class.getName(), album.getComponent().getClassName());
        ImageAlbumActivity page = Robolectric.buildActivity(ImageAlbumActivity.class, album).setup().get();
        ViewPager pager = page.findViewById(R.id.vp_image_album);
        assertEquals(2, pager.getAdapter().getCount());
        // Row index 1 was tapped, so the pager must open on page 1 rather than on the first
        // picture.
        assertEquals(1, pager.getCurrentItem());
    }
}
