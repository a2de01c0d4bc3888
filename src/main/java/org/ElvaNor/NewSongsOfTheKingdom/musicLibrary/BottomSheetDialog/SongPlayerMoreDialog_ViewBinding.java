/*
 * Assigns the more-menu dialog's volume slider and volume icon fields from the inflated layout,
 * failing if either id is missing, and clears both fields again on unbind.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.BottomSheetDialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.ElvaNor.NewSongsOfTheKingdom.R;

public class SongPlayerMoreDialog_ViewBinding implements Unbinder {
    private SongPlayerMoreDialog target;

    public SongPlayerMoreDialog_ViewBinding(SongPlayerMoreDialog target, View source) {
        this.target = target;

        target.mMenuVolumeBar = Utils.findRequiredViewAsType(source, R.id.menu_volume_bar, "field 'mMenuVolumeBar'", SeekBar.class);
        target.volumeImage = Utils.findRequiredViewAsType(source, R.id.iv_volume, "field 'volumeImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        SongPlayerMoreDialog target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMenuVolumeBar = null;
        target.volumeImage = null;
    }
}
