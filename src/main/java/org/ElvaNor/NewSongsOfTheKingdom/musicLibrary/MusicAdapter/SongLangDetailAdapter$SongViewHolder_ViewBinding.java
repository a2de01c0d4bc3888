/*
 * Fills a song-row holder's thirteen view fields from its inflated row by id. It sends clicks on
 * the video icon, the more icon and the whole row to the holder's single onClick through
 * debouncing listeners. Those three clickable views are also kept in this binding's own fields, so
 * unbind can detach their listeners after it nulls the holder's fields. Binding works once only:
 * after unbind, target is null and any further unbind throws.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.MusicAdapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.indicators.LoadingIndicatorView;

import org.ElvaNor.NewSongsOfTheKingdom.R;

public class SongLangDetailAdapter$SongViewHolder_ViewBinding implements Unbinder {
  private SongLangDetailAdapter.SongViewHolder target;

  /**
   * Held apart from the holder's field because unbind nulls that field before it detaches the
   * listeners.
   */
  private View viewSongDetailMv;

  private View viewSongDetailMore;

  private View viewItem;

  public SongLangDetailAdapter$SongViewHolder_ViewBinding(SongLangDetailAdapter.SongViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing or the view is not of the given class, and the error
    // message names the field.
    target.tvSongIndex = Utils.findRequiredViewAsType(source, R.id.tv_song_index, "field 'tvSongIndex'", TextView.class);
    target.viewIndicator = Utils.findRequiredViewAsType(source, R.id.view_indicator, "field 'viewIndicator'", LoadingIndicatorView.class);
    target.pbPrepare = Utils.findRequiredViewAsType(source, R.id.pb_prepare, "field 'pbPrepare'", ProgressBar.class);
    target.tvSongTitle = Utils.findRequiredViewAsType(source, R.id.tv_song_title, "field 'tvSongTitle'", TextView.class);
    target.ivSongDownloaded = Utils.findRequiredViewAsType(source, R.id.iv_song_downloaded, "field 'ivSongDownloaded'", ImageView.class);
    target.ivSongHQ = Utils.findRequiredViewAsType(source, R.id.iv_song_HQ, "field 'ivSongHQ'", ImageView.class);
    target.tvSongType = Utils.findRequiredViewAsType(source, R.id.tv_song_type, "field 'tvSongType'", TextView.class);
    target.llSongInfo = Utils.findRequiredViewAsType(source, R.id.ll_song_info, "field 'llSongInfo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_song_detail_mv, "field 'ivSongDetailMv' and method 'onClick'");
    target.ivSongDetailMv = Utils.castView(view, R.id.iv_song_detail_mv, "field 'ivSongDetailMv'", ImageView.class);
    viewSongDetailMv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_song_detail_more, "field 'ivSongDetailMore' and method 'onClick'");
    target.ivSongDetailMore = Utils.castView(view, R.id.iv_song_detail_more, "field 'ivSongDetailMore'", ImageView.class);
    viewSongDetailMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.flDownloadStatus = Utils.findRequiredViewAsType(source, R.id.fl_download_status, "field 'flDownloadStatus'", FrameLayout.class);
    // No class is given here, so this field keeps the plain View type.
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    // This assigns the holder's own itemView field, which hides RecyclerView.ViewHolder.itemView,
    // casting the row's item_view element to ConstraintLayout. Clicks on it go to the same onClick
    // as the two icons, and onClick receives the clicked view.
    view = Utils.findRequiredView(source, R.id.item_view, "field 'itemView' and method 'onClick'");
    target.itemView = Utils.castView(view, R.id.item_view, "field 'itemView'", ConstraintLayout.class);
    viewItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SongLangDetailAdapter.SongViewHolder target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSongIndex = null;
    target.viewIndicator = null;
    target.pbPrepare = null;
    target.tvSongTitle = null;
    target.ivSongDownloaded = null;
    target.ivSongHQ = null;
    target.tvSongType = null;
    target.llSongInfo = null;
    target.ivSongDetailMv = null;
    target.ivSongDetailMore = null;
    target.flDownloadStatus = null;
    target.viewBottom = null;
    target.itemView = null;

    // Listeners are detached through the references kept at bind time, because the holder's fields
    // are already null at this point.
    viewSongDetailMv.setOnClickListener(null);
    viewSongDetailMv = null;
    viewSongDetailMore.setOnClickListener(null);
    viewSongDetailMore = null;
    viewItem.setOnClickListener(null);
    viewItem = null;
  }
}
