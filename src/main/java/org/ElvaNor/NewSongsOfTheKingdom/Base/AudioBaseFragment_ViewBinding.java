package org.ElvaNor.NewSongsOfTheKingdom.Base;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.ElvaNor.NewSongsOfTheKingdom.R;

/**
 * ButterKnife binding for AudioBaseFragment. The toolbar lookup is the optional kind: pages nested
 * under the home toolbar have none, and setupToolbar skips a null one.
 */
public class AudioBaseFragment_ViewBinding implements Unbinder {
    private AudioBaseFragment target;

    public AudioBaseFragment_ViewBinding(AudioBaseFragment target, View source) {
        this.target = target;
        target.mToolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        AudioBaseFragment audioBaseFragment = this.target;
        // unbind works once: the target is nulled, so a second call throws IllegalStateException.
        if (audioBaseFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        audioBaseFragment.mToolbar = null;
    }
}
