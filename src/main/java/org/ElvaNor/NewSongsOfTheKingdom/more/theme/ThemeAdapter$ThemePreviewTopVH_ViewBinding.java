/*
 * Same binding shape as the bottom holder, for the top-list holder. The base constructor binds the
 * shared views, then this binds the background image. Unbind clears the image and chains to the
 * base unbind.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more.theme;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

public class ThemeAdapter$ThemePreviewTopVH_ViewBinding extends ThemeAdapter$ThemePreviewBaseVH_ViewBinding {
    private ThemeAdapter.ThemePreviewTopVH target;

    public ThemeAdapter$ThemePreviewTopVH_ViewBinding(ThemeAdapter.ThemePreviewTopVH themePreviewTopVH, View view) {
        super(themePreviewTopVH, view);
        this.target = themePreviewTopVH;
        themePreviewTopVH.ivThemeBg = Utils.findRequiredViewAsType(view, 2131296934, "field 'ivThemeBg'", ImageView.class);
    }

    @Override
    public void unbind() {
        ThemeAdapter.ThemePreviewTopVH themePreviewTopVH = this.target;
        if (themePreviewTopVH == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        themePreviewTopVH.ivThemeBg = null;
        // Runs after this level's guard, so a repeated unbind throws here before it reaches the
        // base.
        super.unbind();
    }
}
