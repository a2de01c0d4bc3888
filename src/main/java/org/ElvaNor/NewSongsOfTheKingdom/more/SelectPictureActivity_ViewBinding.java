/*
 * Fills SelectPictureActivity's view fields from the inflated layout so onCreate can use them
 * right after binding, and unbind later clears them. unbind may run only once per binding.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.view.RotateArrawImage;

/**
 * Binds five views of SelectPictureActivity through Utils.findRequiredViewAsType, naming each
 * field. It sets no listeners, so unbind only clears fields.
 */
public class SelectPictureActivity_ViewBinding implements Unbinder {
  private SelectPictureActivity target;

  /**
   * Each lookup throws if its view is missing or of another type, quoting the field description
   * given here.
   */
  public SelectPictureActivity_ViewBinding(SelectPictureActivity target, View source) {
    this.target = target;

    View    view;
    view = source;
    target.mIvToolbarDone = Utils.findRequiredViewAsType(view, R.id.iv_toolbar_done, "field 'mIvToolbarDone'", TextView.class);
    target.mRvPictureSelect = Utils.findRequiredViewAsType(view, R.id.rv_picture_select, "field 'mRvPictureSelect'", RecyclerView.class);
    target.nTvAllPicture = Utils.findRequiredViewAsType(view, R.id.nTv_all_picture, "field 'nTvAllPicture'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.ivAllPicture = Utils.findRequiredViewAsType(view, R.id.iv_all_picture, "field 'ivAllPicture'", RotateArrawImage.class);
  }

  @Override
  public void unbind() {
    final SelectPictureActivity target = this.target;
    // The target is cleared before the fields, so a second call finds null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mIvToolbarDone = null;
    target.mRvPictureSelect = null;
    target.nTvAllPicture = null;
    target.mToolbar = null;
    target.ivAllPicture = null;
  }
}
