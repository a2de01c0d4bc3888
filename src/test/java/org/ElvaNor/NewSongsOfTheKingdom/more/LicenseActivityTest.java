/*
 * Opens AboutAppActivity on its own, checks its version label, taps the licence button and
 * rebuilds the started intent into LicenseActivity. The page's WebView is found by a depth-first
 * search of the window's views. The HTML it last loaded is then checked for the licence title, for
 * having no placeholder names left, and for the theme's background colour written out as rgba.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import skin.support.theme.ThemeUtils;

/**
 * J53, about app and licences: About app shows the version; "Open source licences" opens
 * LicenseActivity, which shows the license.html asset with its colour placeholders replaced by the theme's colours.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenseActivityTest {

    @Test
    public void aboutAppOpensTheLicencePageInThemeColours() {
        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        // The label is the short version string followed directly by "1.0.0", with no space
        // between them.
        assertEquals(about.getString(R.string.feature_more_texts_more_version_short) + "1.0.0",
                ((android.widget.TextView) about.findViewById(R.id.tv_app_version)).getText().toString());
        org.ElvaNor.NewSongsOfTheKingdom.app.Finger.tap(about.findViewById(R.id.btnSourceLicense));
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(LicenseActivity.class.getName(), next.getComponent().getClassName());

        LicenseActivity page = Robolectric.buildActivity(LicenseActivity.class, next).setup().get();
        WebView web = find(page.getWindow().getDecorView());
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("Open source licences"));
        assertFalse(html.contains("colorMainBackground"));
        assertFalse(html.contains("colorTextTitle"));
        int bg = ThemeUtils.getColor(R.color.theme_color_bg_main);
        // Only red, green and blue are matched; the trailing comma leaves the alpha value open.
        assertTrue(html.contains("background: rgba(" + android.graphics.Color.red(bg) + "," + android.graphics.Color.green(bg) + ","
                + android.graphics.Color.blue(bg) + ","));
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null when the tree
     * holds none.
     */
    private static WebView find(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = find(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
