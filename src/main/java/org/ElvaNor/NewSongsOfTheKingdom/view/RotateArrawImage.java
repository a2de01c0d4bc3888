/*
 * Each toggle flips turned and animates the rotation to 180 or back to 0 over 200 ms. A toggle
 * during an animation retargets it from the current angle.
 */
package org.ElvaNor.NewSongsOfTheKingdom.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Arrow icon that turns half a turn (down/up) on each toggle.
 */
public class RotateArrawImage extends AppCompatImageView {
    private boolean turned;

    public RotateArrawImage(Context context) {
        super(context);
    }

    public RotateArrawImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void toggle() {
        turned = !turned;
        animate().rotation(turned ? 180f : 0f).setDuration(200).start();
    }
}
