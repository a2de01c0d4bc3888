/*
 * Binds ShareAppFragment's four view fields from a layout root, failing at once if any id is
 * missing, and clears them again on unbind.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ShareAppFragment_ViewBinding implements Unbinder {
    private ShareAppFragment target;

    public ShareAppFragment_ViewBinding(ShareAppFragment target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, 2131296823, "field 'ivBack'", ImageView.class);
        target.tvShareContent = Utils.findRequiredViewAsType(source, 2131297591, "field 'tvShareContent'", TextView.class);
        target.tvShare = Utils.findRequiredViewAsType(source, 2131297589, "field 'tvShare'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, 2131297619, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        // Nulling target first makes a second unbind call throw IllegalStateException instead of
        // silently clearing nothing.
        ShareAppFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvShareContent = null;
        target.tvShare = null;
        target.tvTitle = null;
    }
}
