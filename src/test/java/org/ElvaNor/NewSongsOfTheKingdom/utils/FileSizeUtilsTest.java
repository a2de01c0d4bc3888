/*
 * Robolectric tests of file-size text in 1024-based units, and of the screen's short side in
 * pixels for a fixed phone configuration.
 */
package org.ElvaNor.NewSongsOfTheKingdom.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.util.DisplayUtil;

@RunWith(RobolectricTestRunner.class)
public class FileSizeUtilsTest {

    @Test
    public void sizesUseBinaryUnitsAndTheUnitOfTheirRange() {
        assertEquals("1023 B", FileSizeUtils.formatFileSize(1023));
        assertEquals("1 KB", FileSizeUtils.formatFileSize(1024));
        // 1572864 is 1.5 × 1024 × 1024, so it falls in the MB range and keeps its half.
        assertEquals("1.5 MB", FileSizeUtils.formatFileSize(1572864));
        // 2L keeps the product a long, since 2 × 1024³ is 2147483648, one past the int maximum;
        // note this prints 2.0 while 1024 prints 1 KB without a decimal.
        assertEquals("2.0 GB", FileSizeUtils.formatFileSize(2L * 1024 * 1024 * 1024));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void screenShortSideIsTheSmallerOfTheDeviceSides() {
        Context context = RuntimeEnvironment.getApplication();
        // xhdpi is 2 px per dp, so 360 × 640 dp is 720 × 1280 px and the short side is 720.
        assertEquals(720, DisplayUtil.getScreenShortSide(context));
    }
}
