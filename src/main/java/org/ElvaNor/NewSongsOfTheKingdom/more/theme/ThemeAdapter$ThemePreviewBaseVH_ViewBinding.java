/*
 * Binds the selection mark and the new-item icon of a theme preview holder by resource id, and
 * throws at bind time if either is missing. Unbind nulls both. Subclass bindings call this
 * constructor first and chain to this unbind last.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more.theme;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ThemeAdapter$ThemePreviewBaseVH_ViewBinding implements Unbinder {
    private ThemeAdapter.ThemePreviewBaseVH target;

    public ThemeAdapter$ThemePreviewBaseVH_ViewBinding(ThemeAdapter.ThemePreviewBaseVH themePreviewBaseVH, View view) {
        this.target = themePreviewBaseVH;
        themePreviewBaseVH.ivSelected = Utils.findRequiredViewAsType(view, 2131296893, "field 'ivSelected'", ImageView.class);
        themePreviewBaseVH.ivNewIcon = Utils.findRequiredViewAsType(view, 2131296874, "field 'ivNewIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        ThemeAdapter.ThemePreviewBaseVH themePreviewBaseVH = this.target;
        // A second unbind on the same instance throws, because the first call nulled target.
        if (themePreviewBaseVH == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        themePreviewBaseVH.ivSelected = null;
        themePreviewBaseVH.ivNewIcon = null;
    }
}
