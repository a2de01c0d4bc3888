/*
 * Connects SongPlaylistDetailFragment's annotated fields to views in its inflated layout and
 * routes the header buttons' clicks to the fragment's onClick. Required views are looked up so
 * that a missing one fails construction. The background image, card, tip container, decorative
 * line, back view, cover and tip close button are looked up optionally and can stay null. unbind
 * reverses all of this exactly once: it clears the fields, detaches the click listeners it kept,
 * then lets the base binding clean up.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic.songPlaylist;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.AudioBaseFragment_ViewBinding;
import org.ElvaNor.NewSongsOfTheKingdom.view.SquareImageView;
import org.ElvaNor.NewSongsOfTheKingdom.view.SquareRoundImageView;

public class SongPlaylistDetailFragment_ViewBinding extends AudioBaseFragment_ViewBinding {
  /**
   * Set to null by unbind, so a second unbind finds null and throws.
   */
  private SongPlaylistDetailFragment target;

  /**
   * The clickable views are kept in fields so unbind can remove their listeners after the fragment
   * fields are cleared.
   */
  private View listSearchView;

  private View addSongsView;

  private View listDownloadView;

  private View listMultipleChoiceView;

  private View dismissForbidView;

  public SongPlaylistDetailFragment_ViewBinding(SongPlaylistDetailFragment target, View source) {
    super(target, source);
    this.target = target;

    View view;
    target.ivAlbumBg = Utils.findOptionalViewAsType(source, R.id.iv_album_bg, "field 'ivAlbumBg'", SquareImageView.class);
    target.ivAlbumSquare = Utils.findRequiredViewAsType(source, R.id.iv_album_square, "field 'ivAlbumSquare'", SquareRoundImageView.class);
    target.tvAlbumTitle = Utils.findRequiredViewAsType(source, R.id.tv_album_title, "field 'tvAlbumTitle'", TextView.class);
    target.tvSongSum = Utils.findRequiredViewAsType(source, R.id.tv_song_sum, "field 'tvSongSum'", TextView.class);
    // The iv_item_share view is stored in the ivListSearch field, and its clicks go to onClick
    // like the other buttons.
    view = Utils.findRequiredView(source, R.id.iv_item_share, "field 'ivListSearch'");
    target.ivListSearch = Utils.castView(view, R.id.iv_item_share, "field 'ivListSearch'", ImageView.class);
    listSearchView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before they reach
    // target.onClick, which applies its own 1000 ms throttle as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivListSort = Utils.findRequiredViewAsType(source, R.id.iv_list_sort, "field 'ivListSort'", ImageView.class);
    target.rlAlbumInfo = Utils.findRequiredViewAsType(source, R.id.rl_album_info, "field 'rlAlbumInfo'", RelativeLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    target.rvSongDetail = Utils.findRequiredViewAsType(source, R.id.rv_song_detail, "field 'rvSongDetail'", RecyclerView.class);
    // Optional lookup; updateAlbumMargins null-checks the card before using it.
    target.cardView = Utils.findOptionalViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    view = Utils.findRequiredView(source, R.id.iv_item_song_add, "field 'ivSongListAdd'");
    target.ivSongListAdd = Utils.castView(view, R.id.iv_item_song_add, "field 'ivSongListAdd'", ImageView.class);
    addSongsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_list_download, "field 'ivListDownload'");
    target.ivListDownload = Utils.castView(view, R.id.iv_list_download, "field 'ivListDownload'", ImageView.class);
    listDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_list_multipleChoice, "field 'ivListMultipleChoice'");
    target.ivListMultipleChoice = Utils.castView(view, R.id.iv_list_multipleChoice, "field 'ivListMultipleChoice'", ImageView.class);
    listMultipleChoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivSongPlaylistEdit = Utils.findRequiredViewAsType(source, R.id.iv_song_playlist_edit, "field 'ivSongPlaylistEdit'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    // The tip container, decorative line and cover may be absent from the layout, which is why the
    // fragment null-checks them before use.
    target.clForbid = Utils.findOptionalViewAsType(source, R.id.cl_forbid, "field 'clForbid'", ConstraintLayout.class);
    target.ivRightTopLine = Utils.findOptionalViewAsType(source, R.id.iv_right_top_line, "field 'ivRightTopLine'", ImageView.class);
    // Plain findViewById leaves backView null when the layout has no such view.
    target.backView = source.findViewById(R.id.back_view);
    target.ivCover = Utils.findOptionalViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    // The close-tips button is wired only when present; otherwise dismissForbidView stays null,
    // and unbind checks for that.
    view = source.findViewById(R.id.iv_item_close_tips);
    if (view != null) {
      dismissForbidView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    SongPlaylistDetailFragment target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the view hierarchy from the fragment.
    target.ivAlbumBg = null;
    target.ivAlbumSquare = null;
    target.tvAlbumTitle = null;
    target.tvSongSum = null;
    target.ivListSearch = null;
    target.ivListSort = null;
    target.rlAlbumInfo = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.appBar = null;
    target.rvSongDetail = null;
    target.cardView = null;
    target.ivSongListAdd = null;
    target.ivListDownload = null;
    target.ivListMultipleChoice = null;
    target.ivSongPlaylistEdit = null;
    target.tvNoData = null;
    target.clForbid = null;
    target.ivRightTopLine = null;
    target.backView = null;
    target.ivCover = null;

    // The constructor always sets these four click views, since their lookups are required, so
    // they are cleared without a null check.
    listSearchView.setOnClickListener(null);
    listSearchView = null;
    addSongsView.setOnClickListener(null);
    addSongsView = null;
    listDownloadView.setOnClickListener(null);
    listDownloadView = null;
    listMultipleChoiceView.setOnClickListener(null);
    listMultipleChoiceView = null;
    if (dismissForbidView != null) {
      dismissForbidView.setOnClickListener(null);
      dismissForbidView = null;
    }

    // The base binding is released last, after this class's own fields and listeners.
    super.unbind();
  }
}
