/*
 * Connects one song row to its holder. The constructor looks up fifteen views in `source` and
 * stores each in a `SongViewHolder` field. The MV icon, the more icon and the whole row are also
 * kept in private fields and given debouncing click listeners. All three listeners forward to the
 * holder's one `onClick`, which tells them apart only by the view passed in. `unbind` nulls every
 * holder field, then detaches and drops the three listeners, and it throws if called twice.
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

public class SongDetailAdapter$SongViewHolder_ViewBinding implements Unbinder {
  private SongDetailAdapter.SongViewHolder target;

  private View mvView;

  private View moreView;

  private View itemLayoutView;

  public SongDetailAdapter$SongViewHolder_ViewBinding(SongDetailAdapter.SongViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tvSongIndex = Utils.findRequiredViewAsType(source, R.id.tv_song_index, "field 'tvSongIndex'", TextView.class);
    // `viewIndicator` is a `LoadingIndicatorView`. `SongDetailAdapter` swaps it with the index
    // text and the progress bar to mark the track that is playing.
    target.viewIndicator = Utils.findRequiredViewAsType(source, R.id.view_indicator, "field 'viewIndicator'", LoadingIndicatorView.class);
    target.pbPrepare = Utils.findRequiredViewAsType(source, R.id.pb_prepare, "field 'pbPrepare'", ProgressBar.class);
    target.tvSongTitle = Utils.findRequiredViewAsType(source, R.id.tv_song_title_in_list, "field 'tvSongTitle'", TextView.class);
    target.ivSongDownloaded = Utils.findRequiredViewAsType(source, R.id.iv_song_downloaded, "field 'ivSongDownloaded'", ImageView.class);
    // The field named `tvSongType` is bound to the `tv_song_info` id. The adapter writes the
    // track's song type into it.
    target.tvSongType = Utils.findRequiredViewAsType(source, R.id.tv_song_info, "field 'tvSongType'", TextView.class);
    target.llSongInfo = Utils.findRequiredViewAsType(source, R.id.ll_song_info, "field 'llSongInfo'", RelativeLayout.class);
    // The same view object becomes both the typed field and the click source. It is remembered in
    // `mvView` so `unbind` can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_song_detail_mv, "field 'ivSongDetailMv' and method 'onClick'");
    target.ivSongDetailMv = Utils.castView(view, R.id.iv_song_detail_mv, "field 'ivSongDetailMv'", ImageView.class);
    mvView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so one tap produces one `onClick`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_song_detail_more, "field 'ivSongDetailMore' and method 'onClick'");
    target.ivSongDetailMore = Utils.castView(view, R.id.iv_song_detail_more, "field 'ivSongDetailMore'", ImageView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // `viewBottom` is stored as a plain View, so no cast check is done.
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.ivSongHQ = Utils.findRequiredViewAsType(source, R.id.iv_song_hq, "field 'ivSongHQ'", ImageView.class);
    target.ivSongExternal = Utils.findRequiredViewAsType(source, R.id.iv_song_external, "field 'ivSongExternal'", ImageView.class);
    target.flDownloadStatus = Utils.findRequiredViewAsType(source, R.id.fl_download_status, "field 'flDownloadStatus'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.item_view, "field 'itemView' and method 'onClick'");
    // This assigns the holder's own `ConstraintLayout` field `itemView`. That field hides
    // `RecyclerView.ViewHolder`'s `itemView`, so the base class field is not touched here.
    target.itemView = Utils.castView(view, R.id.item_view, "field 'itemView'", ConstraintLayout.class);
    itemLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvLrc = Utils.findRequiredViewAsType(source, R.id.tv_lrc, "field 'tvLrc'", TextView.class);
  }

  @Override
  public void unbind() {
    SongDetailAdapter.SongViewHolder target = this.target;
    // The local copy lets the field be cleared before the views are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSongIndex = null;
    target.viewIndicator = null;
    target.pbPrepare = null;
    target.tvSongTitle = null;
    target.ivSongDownloaded = null;
    target.tvSongType = null;
    target.llSongInfo = null;
    target.ivSongDetailMv = null;
    target.ivSongDetailMore = null;
    target.viewBottom = null;
    target.ivSongHQ = null;
    target.ivSongExternal = null;
    target.flDownloadStatus = null;
    target.itemView = null;
    target.tvLrc = null;

    // Each anonymous listener captures `target`. Removing the listeners stops the views from
    // keeping the holder alive after unbinding.
    mvView.setOnClickListener(null);
    mvView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    itemLayoutView.setOnClickListener(null);
    itemLayoutView = null;
  }
}
