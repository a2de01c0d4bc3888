package org.ElvaNor.NewSongsOfTheKingdom.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * J57, the debug plurals screen: opening it writes every plural sample, for every app locale, to
 * externalCache/test.txt; Russian and Polish integer plurals get the 0/1/22/5 samples; opening it
 * again rewrites the file instead of appending to the last run.
 */
@RunWith(RobolectricTestRunner.class)
public class TestPluralsActivityTest {

    @Test
    public void writesEachPluralPerLocaleAndRewritesTheFileOnRecreate() throws Exception {
        ActivityController<TestPluralsActivity> c = Robolectric.buildActivity(TestPluralsActivity.class).setup();
        File out = new File(c.get().getExternalCacheDir(), "test.txt");
        List<String> lines = Files.readAllLines(out.toPath(), StandardCharsets.UTF_8);
        int locales = LocaleUtil.getAvailableLocales().size();
        assertEquals(locales, lines.stream().filter(l -> l.startsWith("Local:")).count());
        assertTrue(lines.contains("songPlural_test;1;1 song"));
        assertTrue(lines.contains("songPlural_test;2;2 songs"));
        // only ru and pl sample 22 for integer plurals; float and thePlural lists keep their own
        assertEquals(2, lines.stream().filter(l -> l.startsWith("songPlural_test;22;")).count());
        assertEquals(0, lines.stream().filter(l -> l.startsWith("thePlural_test;22;")).count());

        c.recreate();
        List<String> again = Files.readAllLines(out.toPath(), StandardCharsets.UTF_8);
        assertEquals(lines.size(), again.size());
    }
}
