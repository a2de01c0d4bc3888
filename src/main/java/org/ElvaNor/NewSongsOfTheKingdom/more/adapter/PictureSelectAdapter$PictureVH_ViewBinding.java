/*
 * Binds the thumbnail image and the selection number badge of a PictureSelectAdapter.PictureVH by
 * id from the row view. unbind clears both fields again.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PictureSelectAdapter$PictureVH_ViewBinding implements Unbinder {
  private PictureSelectAdapter.PictureVH target;

  public PictureSelectAdapter$PictureVH_ViewBinding(PictureSelectAdapter.PictureVH target,
      View source) {
    this.target = target;

    // Binding fails at once if either id is missing from the row layout or the view has another
    // type.
    target.ivSelectedPicture = Utils.findRequiredViewAsType(source, 2131296894, "field 'ivSelectedPicture'", ImageView.class);
    target.tvNumSelectedPicture = Utils.findRequiredViewAsType(source, 2131297553, "field 'tvNumSelectedPicture'", TextView.class);
  }

  @Override
  public void unbind() {
    PictureSelectAdapter.PictureVH target = this.target;
    // unbind nulls target, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelectedPicture = null;
    target.tvNumSelectedPicture = null;
  }
}
