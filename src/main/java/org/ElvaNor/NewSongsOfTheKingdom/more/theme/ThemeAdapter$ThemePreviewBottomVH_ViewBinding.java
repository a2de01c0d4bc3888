/*
 * Extends the base preview binding with the background image of the bottom-list holder. The
 * constructor binds the shared views through super, then binds the image. Unbind clears the image,
 * then delegates to the base, which clears the shared views.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more.theme;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

public class ThemeAdapter$ThemePreviewBottomVH_ViewBinding extends ThemeAdapter$ThemePreviewBaseVH_ViewBinding {
    /**
     * Separate from the base class's own target field; each level tracks and clears its own
     * reference.
     */
    private ThemeAdapter.ThemePreviewBottomVH target;

    public ThemeAdapter$ThemePreviewBottomVH_ViewBinding(ThemeAdapter.ThemePreviewBottomVH themePreviewBottomVH, View view) {
        super(themePreviewBottomVH, view);
        this.target = themePreviewBottomVH;
        themePreviewBottomVH.ivThemeBg = Utils.findRequiredViewAsType(view, 2131296934, "field 'ivThemeBg'", ImageView.class);
    }

    @Override
    public void unbind() {
        ThemeAdapter.ThemePreviewBottomVH themePreviewBottomVH = this.target;
        if (themePreviewBottomVH == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        themePreviewBottomVH.ivThemeBg = null;
        super.unbind();
    }
}
