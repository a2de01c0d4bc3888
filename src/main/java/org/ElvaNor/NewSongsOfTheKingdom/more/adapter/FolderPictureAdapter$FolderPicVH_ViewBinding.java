/*
 * Binds the thumbnail, folder name and picture count views of a FolderPictureAdapter.FolderPicVH
 * by id from the row view. unbind clears those three fields so the holder no longer refers to the
 * views.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FolderPictureAdapter$FolderPicVH_ViewBinding implements Unbinder {
  private FolderPictureAdapter.FolderPicVH target;

  public FolderPictureAdapter$FolderPicVH_ViewBinding(FolderPictureAdapter.FolderPicVH target,
      View source) {
    this.target = target;

    // Each lookup fails immediately if the id is missing from the row layout or the view has
    // another type.
    target.ivFolder = Utils.findRequiredViewAsType(source, 2131296842, "field 'ivFolder'", ImageView.class);
    target.tvFolderName = Utils.findRequiredViewAsType(source, 2131297505, "field 'tvFolderName'", TextView.class);
    target.tvPictureNum = Utils.findRequiredViewAsType(source, 2131297560, "field 'tvPictureNum'", TextView.class);
  }

  @Override
  public void unbind() {
    FolderPictureAdapter.FolderPicVH target = this.target;
    // The first unbind nulls target, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFolder = null;
    target.tvFolderName = null;
    target.tvPictureNum = null;
  }
}
