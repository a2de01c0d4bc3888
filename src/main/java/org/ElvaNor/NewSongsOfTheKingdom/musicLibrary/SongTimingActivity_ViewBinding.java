/*
 * Connects SongTimingActivity's annotated view fields to views in a given root, looking up each
 * view by its R.id and casting it to the field's type. Butter Knife's bind call uses this class
 * for the activity. unbind nulls every field and can be called only once.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.ElvaNor.NewSongsOfTheKingdom.R;

public class SongTimingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind uses its null state to detect a second call.
     */
    private SongTimingActivity target;

    public SongTimingActivity_ViewBinding(SongTimingActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted field name goes into that error message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rbCloseTiming = Utils.findRequiredViewAsType(source, R.id.rbCloseTiming, "field 'rbCloseTiming'", RadioButton.class);
        target.rbAfter15min = Utils.findRequiredViewAsType(source, R.id.rbAfter15min, "field 'rbAfter15min'", RadioButton.class);
        target.rbAfter30min = Utils.findRequiredViewAsType(source, R.id.rbAfter30min, "field 'rbAfter30min'", RadioButton.class);
        target.rbAfter45min = Utils.findRequiredViewAsType(source, R.id.rbAfter45min, "field 'rbAfter45min'", RadioButton.class);
        target.rbAfter60min = Utils.findRequiredViewAsType(source, R.id.rbAfter60min, "field 'rbAfter60min'", RadioButton.class);
        target.groupTimingSelect = Utils.findRequiredViewAsType(source, R.id.groupTimingSelect, "field 'groupTimingSelect'", RadioGroup.class);
        target.rbCustomSetting = Utils.findRequiredViewAsType(source, R.id.rbCustomSetting, "field 'rbCustomSetting'", RadioButton.class);
        target.tvTimeRemain = Utils.findRequiredViewAsType(source, R.id.tvTimeRemain, "field 'tvTimeRemain'", TextView.class);
    }

    @Override
    public void unbind() {
        SongTimingActivity target = this.target;
        // A second unbind throws IllegalStateException instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so this binding no longer holds the activity.
        this.target = null;

        // The view references are nulled so the activity's fields do not keep the old view tree
        // reachable.
        target.toolbar = null;
        target.rbCloseTiming = null;
        target.rbAfter15min = null;
        target.rbAfter30min = null;
        target.rbAfter45min = null;
        target.rbAfter60min = null;
        target.groupTimingSelect = null;
        target.rbCustomSetting = null;
        target.tvTimeRemain = null;
    }
}
