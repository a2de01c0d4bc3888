/*
 * Binds the player screen's views to a PlayControlFragment and later releases them. The
 * constructor looks up each view in the given root by resource id, casts it to the expected type
 * and stores it in the fragment's field. Each clickable view gets a debounced listener that
 * forwards to the fragment's single onClick(View) handler. Those views are also kept in this
 * object's own fields so unbind() can detach their listeners. unbind() may run at most once after
 * construction: it nulls the fragment's fields, removes the listeners and then lets the base
 * binding clear its own fields.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import me.dralenor.lyricview.SongLrcView;

import org.ElvaNor.NewSongsOfTheKingdom.Base.AudioBaseFragment_ViewBinding;

/**
 * Extends the base fragment binding, so one constructor call and one unbind() call cover the
 * fields of both classes on the same root view.
 */
public class PlayControlFragment_ViewBinding extends AudioBaseFragment_ViewBinding {
  /**
   * The fragment being bound. It is non-null from construction until unbind(), which treats a null
   * value as proof that the bindings were already cleared.
   */
  private PlayControlFragment target9;

  /**
   * Each View field below remembers one clickable control so unbind() can remove its listener.
   * These are separate from the fragment's own fields, which unbind() clears first.
   */
  private View btnSongPlayView;

  private View btnSongQueueView;

  private View ivPlayerBackView;

  private View ivPlayerMoreView;

  private View ivSongPlayerCollectView;

  private View ivSongPlayerDownloadView;

  private View ivSongPlayerShareView;

  private View ivSongPlayerQueueView;

  private View btnSongShuffleView;

  private View btnSongRepeatView;

  private View ivSongPlayerPreviousView;

  private View ivSongPlayerPlayPauseView;

  private View ivSongPlayerNextView;

  private View ivSongPlayerSettingView;

  private View ivSongPlayerSingView;

  private View viewBgLrcView;

  private View tvPlayerLrcErrorView;

  private View viewLrcAdjustView;

  private View tvLrcTimeRewindView;

  private View ivLrcTimeResetView;

  private View tvLrcTimeForwardView;

  /**
   * source is the root searched for every id. Each required lookup throws an exception naming the
   * field if the id is absent or the view has the wrong type, so a layout missing any required
   * view cannot be bound at all.
   */
  public PlayControlFragment_ViewBinding(PlayControlFragment target, View source) {
    // Binds the base class's fields on the same root before any field of this class is set.
    super(target, source);
    target9 = target;

    // Reused for every clickable control. The view is found untyped first so the same reference
    // can be cast into the fragment field and also kept for listener removal.
    View view;
    target.timeArea = Utils.findRequiredViewAsType(source, 2131296949, "field 'timeArea'", LinearLayout.class);
    target.topContainer = Utils.findRequiredViewAsType(source, 2131297433, "field 'topContainer'", RelativeLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, 2131297136, "field 'progress'", ProgressBar.class);
    target.ivAlbumArt = Utils.findRequiredViewAsType(source, 2131296813, "field 'ivAlbumArt'", CircleImageView.class);
    target.tvSongTitle = Utils.findRequiredViewAsType(source, 2131297604, "field 'tvSongTitle'", TextView.class);
    target.tvSongType = Utils.findRequiredViewAsType(source, 2131297605, "field 'tvSongType'", TextView.class);
    target.layoutSongInfo = Utils.findRequiredViewAsType(source, 2131296948, "field 'layoutSongInfo'", RelativeLayout.class);
    target.tvNoPlayList = Utils.findRequiredViewAsType(source, 2131297551, "field 'tvNoPlayList'", TextView.class);
    // Clickable controls are found, cast, remembered and given a listener, in that order. Every
    // listener calls the same target.onClick, so the fragment tells controls apart by the view it
    // receives. The debouncing base class ignores further clicks, on this or any other debounced
    // view, until the main thread runs its posted reset, so a rapid double tap triggers only one
    // action.
    view = Utils.findRequiredView(source, 2131296422, "field 'btnSongPlay'");
    target.btnSongPlay = Utils.castView(view, 2131296422, "field 'btnSongPlay'", ImageView.class);
    btnSongPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296423, "field 'btnSongQueue'");
    target.btnSongQueue = Utils.castView(view, 2131296423, "field 'btnSongQueue'", ImageView.class);
    btnSongQueueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mFrameLayout = Utils.findRequiredViewAsType(source, 2131296704, "field 'mFrameLayout'", FrameLayout.class);
    target.topBar = Utils.findRequiredViewAsType(source, 2131297200, "field 'topBar'", RelativeLayout.class);
    target.ivSongPlayerBackground = Utils.findRequiredViewAsType(source, 2131296913, "field 'ivSongPlayerBackground'", ImageView.class);
    target.ivSongPlayerCover = Utils.findRequiredViewAsType(source, 2131296915, "field 'ivSongPlayerCover'", ImageView.class);
    view = Utils.findRequiredView(source, 2131296880, "field 'ivPlayerBack'");
    target.ivPlayerBack = Utils.castView(view, 2131296880, "field 'ivPlayerBack'", ImageView.class);
    ivPlayerBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPlayerTitle = Utils.findRequiredViewAsType(source, 2131297565, "field 'tvPlayerTitle'", TextView.class);
    view = Utils.findRequiredView(source, 2131296881, "field 'ivPlayerMore'");
    target.ivPlayerMore = Utils.castView(view, 2131296881, "field 'ivPlayerMore'", ImageView.class);
    ivPlayerMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivNeedle = Utils.findRequiredViewAsType(source, 2131296873, "field 'ivNeedle'", ImageView.class);
    target.tvPlayerTimeNow = Utils.findRequiredViewAsType(source, 2131297564, "field 'tvPlayerTimeNow'", TextView.class);
    target.barPlayerProgress = Utils.findRequiredViewAsType(source, 2131296383, "field 'barPlayerProgress'", AppCompatSeekBar.class);
    target.tvPlayerTimeEnd = Utils.findRequiredViewAsType(source, 2131297563, "field 'tvPlayerTimeEnd'", TextView.class);
    view = Utils.findRequiredView(source, 2131296914, "field 'ivSongPlayerCollect'");
    target.ivSongPlayerCollect = Utils.castView(view, 2131296914, "field 'ivSongPlayerCollect'", ImageView.class);
    ivSongPlayerCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296916, "field 'ivSongPlayerDownload'");
    target.ivSongPlayerDownload = Utils.castView(view, 2131296916, "field 'ivSongPlayerDownload'", ImageView.class);
    ivSongPlayerDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296923, "field 'ivSongPlayerShare'");
    target.ivSongPlayerShare = Utils.castView(view, 2131296923, "field 'ivSongPlayerShare'", ImageView.class);
    ivSongPlayerShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296920, "field 'ivSongPlayerQueue'");
    target.ivSongPlayerQueue = Utils.castView(view, 2131296920, "field 'ivSongPlayerQueue'", ImageView.class);
    ivSongPlayerQueueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // bgSongShuffle is the carbon widget ImageView, a different class from the android ImageView
    // used elsewhere, and it gets no listener; only btnSongShuffle responds to clicks.
    target.bgSongShuffle = Utils.findRequiredViewAsType(source, 2131296925, "field 'bgSongShuffle'", carbon.widget.ImageView.class);
    view = Utils.findRequiredView(source, 2131296924, "field 'btnSongShuffle'");
    target.btnSongShuffle = Utils.castView(view, 2131296924, "field 'btnSongShuffle'", ImageView.class);
    btnSongShuffleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296921, "field 'btnSongRepeat'");
    target.btnSongRepeat = Utils.castView(view, 2131296921, "field 'btnSongRepeat'", ImageView.class);
    btnSongRepeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296919, "field 'ivSongPlayerPrevious'");
    target.ivSongPlayerPrevious = Utils.castView(view, 2131296919, "field 'ivSongPlayerPrevious'", ImageView.class);
    ivSongPlayerPreviousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296918, "field 'ivSongPlayerPlayPause'");
    target.ivSongPlayerPlayPause = Utils.castView(view, 2131296918, "field 'ivSongPlayerPlayPause'", ImageView.class);
    ivSongPlayerPlayPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296917, "field 'ivSongPlayerNext'");
    target.ivSongPlayerNext = Utils.castView(view, 2131296917, "field 'ivSongPlayerNext'", ImageView.class);
    ivSongPlayerNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The layout must declare this id as a SongAlbumViewPager rather than a plain ViewPager, or
    // the required cast fails during binding.
    target.viewPagerAlbum = Utils.findRequiredViewAsType(source, 2131297671, "field 'viewPagerAlbum'", SongAlbumViewPager.class);
    target.mLrcView = Utils.findRequiredViewAsType(source, 2131297002, "field 'mLrcView'", SongLrcView.class);
    // Optional view: plain findViewById returns null when the layout lacks it, and the cast passes
    // null through unchanged. The listener and the remembered view are set only when the view
    // exists, which is why unbind() checks for null here.
    view = source.findViewById(2131296922);
    target.ivSongPlayerSetting = Utils.castView(view, 2131296922, "field 'ivSongPlayerSetting'", ImageView.class);
    if (view != null) {
      ivSongPlayerSettingView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = Utils.findRequiredView(source, 2131296926, "field 'ivSongPlayerSing'");
    target.ivSongPlayerSing = Utils.castView(view, 2131296926, "field 'ivSongPlayerSing'", ImageView.class);
    ivSongPlayerSingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Also optional. The fragment gets the bare View with no cast, so any view class with this id
    // is accepted.
    view = source.findViewById(2131297661);
    target.viewBgLrc = view;
    if (view != null) {
      viewBgLrcView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    target.pbLrcLoading = Utils.findRequiredViewAsType(source, 2131297117, "field 'pbLrcLoading'", ProgressBar.class);
    view = Utils.findRequiredView(source, 2131297562, "field 'tvPlayerLrcError'");
    target.tvPlayerLrcError = Utils.castView(view, 2131297562, "field 'tvPlayerLrcError'", TextView.class);
    tvPlayerLrcErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131297668, "field 'viewLrcAdjust'");
    // Required, but stored as a plain View, so any view class with this id is accepted.
    target.viewLrcAdjust = view;
    viewLrcAdjustView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131297527, "field 'tvLrcTimeRewind'");
    target.tvLrcTimeRewind = Utils.castView(view, 2131297527, "field 'tvLrcTimeRewind'", TextView.class);
    tvLrcTimeRewindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296869, "field 'ivLrcTimeReset'");
    target.ivLrcTimeReset = Utils.castView(view, 2131296869, "field 'ivLrcTimeReset'", ImageView.class);
    ivLrcTimeResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131297526, "field 'tvLrcTimeForward'");
    target.tvLrcTimeForward = Utils.castView(view, 2131297526, "field 'tvLrcTimeForward'", TextView.class);
    tvLrcTimeForwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Optional and not clickable, so it is only assigned and no view is remembered for it; it
    // stays null when the layout lacks this id.
    target.songPlayerTipsView = source.findViewById(2131297313);
  }

  @Override
  public void unbind() {
    PlayControlFragment target = target9;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so a repeated call is rejected even if a later step throws.
    target9 = null;

    // Nulling the fragment's view fields lets the old view hierarchy be collected while the
    // fragment object itself stays alive.
    target.timeArea = null;
    target.topContainer = null;
    target.progress = null;
    target.ivAlbumArt = null;
    target.tvSongTitle = null;
    target.tvSongType = null;
    target.layoutSongInfo = null;
    target.tvNoPlayList = null;
    target.btnSongPlay = null;
    target.btnSongQueue = null;
    target.mFrameLayout = null;
    target.topBar = null;
    target.ivSongPlayerBackground = null;
    target.ivSongPlayerCover = null;
    target.ivPlayerBack = null;
    target.tvPlayerTitle = null;
    target.ivPlayerMore = null;
    target.ivNeedle = null;
    target.tvPlayerTimeNow = null;
    target.barPlayerProgress = null;
    target.tvPlayerTimeEnd = null;
    target.ivSongPlayerCollect = null;
    target.ivSongPlayerDownload = null;
    target.ivSongPlayerShare = null;
    target.ivSongPlayerQueue = null;
    target.bgSongShuffle = null;
    target.btnSongShuffle = null;
    target.btnSongRepeat = null;
    target.ivSongPlayerPrevious = null;
    target.ivSongPlayerPlayPause = null;
    target.ivSongPlayerNext = null;
    target.viewPagerAlbum = null;
    target.mLrcView = null;
    target.ivSongPlayerSetting = null;
    target.ivSongPlayerSing = null;
    target.viewBgLrc = null;
    target.pbLrcLoading = null;
    target.tvPlayerLrcError = null;
    target.viewLrcAdjust = null;
    target.tvLrcTimeRewind = null;
    target.ivLrcTimeReset = null;
    target.tvLrcTimeForward = null;
    target.songPlayerTipsView = null;

    // Each anonymous listener captures the fragment, so removing them stops the views from keeping
    // the fragment reachable.
    btnSongPlayView.setOnClickListener(null);
    btnSongPlayView = null;
    btnSongQueueView.setOnClickListener(null);
    btnSongQueueView = null;
    ivPlayerBackView.setOnClickListener(null);
    ivPlayerBackView = null;
    ivPlayerMoreView.setOnClickListener(null);
    ivPlayerMoreView = null;
    ivSongPlayerCollectView.setOnClickListener(null);
    ivSongPlayerCollectView = null;
    ivSongPlayerDownloadView.setOnClickListener(null);
    ivSongPlayerDownloadView = null;
    ivSongPlayerShareView.setOnClickListener(null);
    ivSongPlayerShareView = null;
    ivSongPlayerQueueView.setOnClickListener(null);
    ivSongPlayerQueueView = null;
    btnSongShuffleView.setOnClickListener(null);
    btnSongShuffleView = null;
    btnSongRepeatView.setOnClickListener(null);
    btnSongRepeatView = null;
    ivSongPlayerPreviousView.setOnClickListener(null);
    ivSongPlayerPreviousView = null;
    ivSongPlayerPlayPauseView.setOnClickListener(null);
    ivSongPlayerPlayPauseView = null;
    ivSongPlayerNextView.setOnClickListener(null);
    ivSongPlayerNextView = null;
    // Only these two were found with the optional lookup and may be null; every other remembered
    // view was required by the constructor.
    if (ivSongPlayerSettingView != null) {
      ivSongPlayerSettingView.setOnClickListener(null);
      ivSongPlayerSettingView = null;
    }
    ivSongPlayerSingView.setOnClickListener(null);
    ivSongPlayerSingView = null;
    if (viewBgLrcView != null) {
      viewBgLrcView.setOnClickListener(null);
      viewBgLrcView = null;
    }
    tvPlayerLrcErrorView.setOnClickListener(null);
    tvPlayerLrcErrorView = null;
    viewLrcAdjustView.setOnClickListener(null);
    viewLrcAdjustView = null;
    tvLrcTimeRewindView.setOnClickListener(null);
    tvLrcTimeRewindView = null;
    ivLrcTimeResetView.setOnClickListener(null);
    ivLrcTimeResetView = null;
    tvLrcTimeForwardView.setOnClickListener(null);
    tvLrcTimeForwardView = null;

    // Runs last, so the base binding clears its fields after this class's, the reverse of the
    // constructor, which called it first.
    super.unbind();
  }
}
