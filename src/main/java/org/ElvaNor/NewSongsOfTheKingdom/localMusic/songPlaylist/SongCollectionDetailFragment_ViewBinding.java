/*
 * Connects SongCollectionDetailFragment's fields to views looked up by id in its layout and routes
 * back-button clicks to onViewClicked; unbind undoes all of it. The constructor runs the base
 * binding first, then finds and casts each required view. unbind clears the fields and detaches
 * the listener before calling the base unbind, and calling it a second time throws.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic.songPlaylist;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.AudioBaseFragment_ViewBinding;
import org.lorsavan.view.LoadingLayout;

public class SongCollectionDetailFragment_ViewBinding extends AudioBaseFragment_ViewBinding {
  private SongCollectionDetailFragment target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View ivBackView;

  public SongCollectionDetailFragment_ViewBinding(final SongCollectionDetailFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description string is used in the error raised when the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Repeated clicks in quick succession are filtered here before reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.pageLoading, "field 'mLoadingLayout'", LoadingLayout.class);
    target.rvSongDetail = Utils.findRequiredViewAsType(source, R.id.rvSongDetail, "field 'rvSongDetail'", RecyclerView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rlToolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.clLocalSongCollect = Utils.findRequiredViewAsType(source, R.id.clLocalSongCollect, "field 'clLocalSongCollect'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SongCollectionDetailFragment target = this.target;
    // A second unbind call fails here because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.mLoadingLayout = null;
    target.rvSongDetail = null;
    target.rlToolbar = null;
    target.clLocalSongCollect = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;

    // The base bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
