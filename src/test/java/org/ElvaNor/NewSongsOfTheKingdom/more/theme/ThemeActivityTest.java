/*
 * Opens the main screen through DrawerTestSupport, with a backend that setUp starts for each test.
 * The test then drives ThemeActivity's two theme lists and the drawer's night switch. Results are
 * read from SkinCompatManager's current skin name and flags, and from the colours the views
 * actually draw. The theme test runs in order: it applies a colour theme, then tries a background
 * theme offline, which must leave the colour skin in place, and then tries it online again. Going
 * online again restores the NetworkInfo saved before it was cleared.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more.theme;

import static org.ElvaNor.NewSongsOfTheKingdom.app.DrawerTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.entity.ThemeEntity;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.Finger;
import org.ElvaNor.NewSongsOfTheKingdom.app.MainActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import skin.support.SkinCompatManager;

/**
 * J47, theme and night mode: the drawer's Theme lists the server's themes; a colour theme is
 * applied at once; a background theme offline with no saved image only toasts, online its image
 * is fetched and the skin applied; the drawer's night switch turns the night skin on and off,
 * and with it the drawer, its rows' words and the home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ThemeActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = startBackend();
    }

    @After
    public void tearDown() throws Exception {
        stopBackend(server);
    }

    /**
     * A linear scan of the adapter's items that compares themeType case-insensitively, so "color"
     * matches "Color", and returns the first match. It throws AssertionError instead of returning
     * null, so a server without that type fails with a readable message.
     */
    private static ThemeEntity first(RecyclerView list, String type) {
        List<ThemeEntity> items = ((ThemeAdapter<?>) list.getAdapter()).getItems();
        for (ThemeEntity t : items) {
            if (type.equalsIgnoreCase(t.getThemeType())) return t;
        }
        throw new AssertionError("no " + type + " theme");
    }

    @Test
    public void aColourThemeAppliesAtOnceAndABackgroundOneAfterItsImage() throws Exception {
        MainActivity main = openMain();
        ThemeActivity page = openFromDrawer(main, R.id.tv_theme, ThemeActivity.class);
        RecyclerView top = page.findViewById(R.id.rv_theme_list_top);
        RecyclerView bottom = page.findViewById(R.id.rv_theme_list_bottom);
        // Both lists fill from the server independently; the test waits until each one has at
        // least one item.
        waitFor(() -> top.getAdapter() != null && top.getAdapter().getItemCount() > 0
                && bottom.getAdapter() != null && bottom.getAdapter().getItemCount() > 0);

        ThemeEntity colour = first(top, "color");
        // The row index comes from the adapter's own item list, so the tapped row is the theme
        // that was picked.
        tap(row(top, ((ThemeAdapter<?>) top.getAdapter()).getItems().indexOf(colour)));
        // The skin name is the theme id as a string; for example, id 12 gives "12".
        assertEquals(String.valueOf(colour.getId()), SkinCompatManager.getInstance().getCurSkinName());
        assertFalse(SkinCompatManager.getInstance().isDefaultSkin());

        ThemeEntity background = first(bottom, "background");
        tap(row(bottom, ((ThemeAdapter<?>) bottom.getAdapter()).getItems().indexOf(background)));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_theme_detail).getVisibility());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so that the same network can be restored further down; the null set next makes the
        // app see no connection.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(page.findViewById(R.id.tv_use));
        // Runs the main looper so the toast posted by the tap exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getString(R.string.not_online_hint), ShadowToast.getTextOfLatestToast());
        // The offline tap changed nothing: the colour theme is still the current skin.
        assertEquals(String.valueOf(colour.getId()), SkinCompatManager.getInstance().getCurSkinName());

        shadowOf(cm).setActiveNetworkInfo(online);
        tap(page.findViewById(R.id.tv_use));
        // Online, the image is fetched before the skin changes, so the test polls for the
        // background theme's id instead of asserting at once.
        waitFor(() -> String.valueOf(background.getId()).equals(SkinCompatManager.getInstance().getCurSkinName()));
        assertTrue(SkinCompatManager.getInstance().isBackgroundTheme());
        // Once the background skin is applied, the use button's label reads applied.
        assertEquals(page.getString(R.string.applied), ((TextView) page.findViewById(R.id.tv_use)).getText().toString());
    }

    @Test
    public void theDrawersNightSwitchTurnsTheNightSkinOnAndOff() throws Exception {
        // the manager startBackend made afresh re-skins this test's screens
        SkinCompatManager.withoutActivity(RuntimeEnvironment.getApplication());
        MainActivity main = openMain();
        // The switch's parent row is what is tapped, not the switch itself.
        View nightRow = (View) main.findViewById(R.id.sc_night_model).getParent();
        DrawerLayout layout = main.findViewById(R.id.drawerlayout);
        // Passing false opens the drawer without animation, so the row is laid out for the tap at
        // once.
        layout.openDrawer(GravityCompat.START, false);
        Finger.tap(nightRow);
        assertTrue(SkinCompatManager.getInstance().isNightSkin());
        // The night skin must recolour the drawer background, the row text and the window behind
        // the home screen.
        assertSkin(main, R.color.background_content_night, R.color.text_normal_night, R.color.main_background_night);
        Finger.tap(nightRow);
        assertFalse(SkinCompatManager.getInstance().isNightSkin());
        assertSkin(main, R.color.background_content, R.color.text_normal, R.color.main_background);
    }

    /** The drawer, its rows' words (plain, the switch's and those that can carry a dot) and the home's window behind it. */
    private static void assertSkin(MainActivity main, int drawer, int text, int home) {
        // A background that is not a ColorDrawable makes the cast throw and fails the test.
        assertEquals(main.getColor(drawer), ((ColorDrawable) main.findViewById(R.id.nsv_left_drawer).getBackground()).getColor());
        // Four rows are checked, and each must use the given text colour.
        for (int row : new int[]{R.id.tv_settings, R.id.sc_night_model, R.id.tv_live_chat, R.id.tv_about_app}) {
            assertEquals(main.getColor(text), ((TextView) main.findViewById(row)).getCurrentTextColor());
        }
        assertEquals(main.getColor(home), ((ColorDrawable) main.getWindow().getDecorView().getBackground()).getColor());
    }
}
