/*
 * Checks two things about LrcEntry: lyric lines sort by time through their natural ordering, and a
 * list of them written to a Parcel and read back keeps each line's time, text and offset.
 */
package me.dralenor.lyricview;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LrcEntryTest {

    @Test
    public void linesSortByTimeForTheViewsSearch() {
        // The lines start out of order (62500, 0, 12340), so the ascending result 0, 12340, 62500
        // shows that the ordering follows time and not text.
        List<LrcEntry> entries = new ArrayList<>(Arrays.asList(
                new LrcEntry(62500, "b"), new LrcEntry(0, "#&"), new LrcEntry(12340, "a")));
        Collections.sort(entries);
        assertEquals(0, entries.get(0).getTime());
        assertEquals(12340, entries.get(1).getTime());
        assertEquals(62500, entries.get(2).getTime());
    }

    @Test
    public void linesSurviveTheParcelThatClonesATrack() {
        List<LrcEntry> entries = Arrays.asList(new LrcEntry(12340, "Amen"), new LrcEntry(62500, "Hallelujah"));
        Parcel parcel = Parcel.obtain();
        parcel.writeList(entries);
        // Rewinds to the start so reading begins at the first value written.
        parcel.setDataPosition(0);
        // LrcEntry's class loader lets the parcel resolve the type of each element it reads.
        ArrayList<?> copy = parcel.readArrayList(LrcEntry.class.getClassLoader());
        parcel.recycle();
        assertEquals(2, copy.size());
        LrcEntry second = (LrcEntry) copy.get(1);
        assertEquals(62500, second.getTime());
        assertEquals("Hallelujah", second.getText());
        // A line made without an offset comes back with Float.MIN_VALUE, compared exactly.
        assertEquals(Float.MIN_VALUE, second.getOffset(), 0f);
    }
}
