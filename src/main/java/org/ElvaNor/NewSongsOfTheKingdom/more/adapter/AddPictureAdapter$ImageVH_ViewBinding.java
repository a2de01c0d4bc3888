/*
 * Binds the two image views of an AddPictureAdapter.ImageVH row by looking each up by id in the
 * row view and assigning it to the holder's field; unbind clears both fields again.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AddPictureAdapter$ImageVH_ViewBinding implements Unbinder {
  private AddPictureAdapter.ImageVH target;

  public AddPictureAdapter$ImageVH_ViewBinding(AddPictureAdapter.ImageVH target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is absent from the row layout or the
    // view has another type.
    target.ivAddPicture = Utils.findRequiredViewAsType(source, 2131296811, "field 'ivAddPicture'", ImageView.class);
    target.ivDeletePicture = Utils.findRequiredViewAsType(source, 2131296837, "field 'ivDeletePicture'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddPictureAdapter.ImageVH target = this.target;
    // The first unbind nulls target, so any later call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAddPicture = null;
    target.ivDeletePicture = null;
  }
}
