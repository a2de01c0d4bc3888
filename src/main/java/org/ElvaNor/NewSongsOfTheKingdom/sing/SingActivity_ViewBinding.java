/*
 * Connects a SingActivity to the views of its layout: 27 fields are filled by id lookups, and ten
 * of those views also forward clicks to the activity's single onViewClicked handler. The
 * constructor does every lookup at once, so every required view must exist in the source or
 * construction fails. unbind reverses this: it clears the activity's fields, then detaches the ten
 * listeners through the view references kept in this class, and refuses to run twice.
 */
package org.ElvaNor.NewSongsOfTheKingdom.sing;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.dralenor.lyricview.SingLrcView;

import org.ElvaNor.NewSongsOfTheKingdom.sing.view.MyDelayView;
import org.ElvaNor.NewSongsOfTheKingdom.sing.view.MyDownloadProgress;

public class SingActivity_ViewBinding implements Unbinder {
  private SingActivity target;

  /**
   * ivStartView and the nine view fields below hold the clickable views apart from the activity's
   * fields, so unbind can still reach them after it has nulled those fields.
   */
  private View ivStartView;

  private View tvOriginalView;

  private View tvRestartView;

  private View tvFinishView;

  private View tvAudioEffectView;

  private View flJumpView;

  private View ivBackView;

  private View ivCutView;

  private View tvSkipPreludeView;

  private View mCancelSkipView;

  /**
   * Lookups run one after another and stop at the first failure, so when several views are missing
   * only the first one met is reported.
   */
  public SingActivity_ViewBinding(final SingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one call; it is used for the fields that need
    // no click handler.
    target.downloadProgress = Utils.findRequiredViewAsType(source, 2131296616, "field 'downloadProgress'", MyDownloadProgress.class);
    target.tvRecorder = Utils.findRequiredViewAsType(source, 2131297575, "field 'tvRecorder'", TextView.class);
    target.lrcView = Utils.findRequiredViewAsType(source, 2131297000, "field 'lrcView'", SingLrcView.class);
    target.pbRecorded = Utils.findRequiredViewAsType(source, 2131297119, "field 'pbRecorded'", ProgressBar.class);
    view = Utils.findRequiredView(source, 2131296931, "field 'ivStart' and method 'onViewClicked'");
    target.ivStart = Utils.castView(view, 2131296931, "field 'ivStart'", ImageView.class);
    ivStartView = view;
    // Debouncing drops a click that comes before the main thread has caught up with the previous
    // one from any debouncing listener, so fast repeated taps do not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvOriginal is stored as the found View with no castView, so it is not checked against any
    // narrower type; tvRestart, tvFinish and tvAudioEffect below are stored the same way.
    view = Utils.findRequiredView(source, 2131297557, "field 'tvOriginal' and method 'onViewClicked'");
    target.tvOriginal = view;
    tvOriginalView = view;
    // Every listener passes the clicked view itself, so onViewClicked must branch on that view to
    // tell the ten controls apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131297577, "field 'tvRestart' and method 'onViewClicked'");
    target.tvRestart = view;
    tvRestartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131297504, "field 'tvFinish' and method 'onViewClicked'");
    target.tvFinish = view;
    tvFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131297462, "field 'tvAudioEffect' and method 'onViewClicked'");
    target.tvAudioEffect = view;
    tvAudioEffectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, 2131297619, "field 'tvTitle'", TextView.class);
    target.cclPlayPerform = Utils.findRequiredViewAsType(source, 2131296499, "field 'cclPlayPerform'", ConstraintLayout.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, 2131297554, "field 'tvNumber'", TextView.class);
    view = Utils.findRequiredView(source, 2131296710, "field 'flJump' and method 'onViewClicked'");
    target.flJump = Utils.castView(view, 2131296710, "field 'flJump'", FrameLayout.class);
    flJumpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlDownload = Utils.findRequiredViewAsType(source, 2131297179, "field 'rlDownload'", RelativeLayout.class);
    target.tvNoticeJump = Utils.findRequiredViewAsType(source, 2131297552, "field 'tvNoticeJump'", TextView.class);
    // The back button uses the same id as the back buttons in the offline list and chooser
    // bindings, so those layouts share this id.
    view = Utils.findRequiredView(source, 2131296823, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, 2131296823, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296835, "field 'ivCut' and method 'onViewClicked'");
    target.ivCut = Utils.castView(view, 2131296835, "field 'ivCut'", ImageView.class);
    ivCutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mdvSingPerformDelay = Utils.findRequiredViewAsType(source, 2131297028, "field 'mdvSingPerformDelay'", MyDelayView.class);
    target.mdvPrePare = Utils.findRequiredViewAsType(source, 2131297029, "field 'mdvPrePare'", MyDelayView.class);
    target.ivBgMaker = Utils.findRequiredViewAsType(source, 2131296827, "field 'ivBgMaker'", ImageView.class);
    target.vfTips = Utils.findRequiredViewAsType(source, 2131297653, "field 'vfTips'", ViewFlipper.class);
    view = Utils.findRequiredView(source, 2131297595, "field 'tvSkipPrelude' and method 'onViewClicked'");
    target.tvSkipPrelude = Utils.castView(view, 2131297595, "field 'tvSkipPrelude'", TextView.class);
    tvSkipPreludeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // skipBackView, and rlSingRootView further down, are kept as plain View, so a view of any type
    // with their id is accepted.
    target.skipBackView = Utils.findRequiredView(source, 2131297293, "field 'skipBackView'");
    view = Utils.findRequiredView(source, 2131296830, "field 'mCancelSkip' and method 'onViewClicked'");
    target.mCancelSkip = Utils.castView(view, 2131296830, "field 'mCancelSkip'", ImageView.class);
    mCancelSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.clSkipPrelude = Utils.findRequiredViewAsType(source, 2131296535, "field 'clSkipPrelude'", ConstraintLayout.class);
    target.glTop = Utils.findRequiredViewAsType(source, 2131296732, "field 'glTop'", Guideline.class);
    target.rlSingRootView = Utils.findRequiredView(source, 2131297194, "field 'rlSingRootView'");
  }

  @Override
  public void unbind() {
    SingActivity target = this.target;
    // Throws on a second call; this.target is cleared just after the check, so a repeat fails here
    // instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from keeping its old views alive after unbind.
    target.downloadProgress = null;
    target.tvRecorder = null;
    target.lrcView = null;
    target.pbRecorded = null;
    target.ivStart = null;
    target.tvOriginal = null;
    target.tvRestart = null;
    target.tvFinish = null;
    target.tvAudioEffect = null;
    target.tvTitle = null;
    target.cclPlayPerform = null;
    target.tvNumber = null;
    target.flJump = null;
    target.rlDownload = null;
    target.tvNoticeJump = null;
    target.ivBack = null;
    target.ivCut = null;
    target.mdvSingPerformDelay = null;
    target.mdvPrePare = null;
    target.ivBgMaker = null;
    target.vfTips = null;
    target.tvSkipPrelude = null;
    target.skipBackView = null;
    target.mCancelSkip = null;
    target.clSkipPrelude = null;
    target.glTop = null;
    target.rlSingRootView = null;

    // Each listener captured the activity to call onViewClicked, so removing it cuts the link from
    // the view back to the activity; the kept reference is then dropped too.
    ivStartView.setOnClickListener(null);
    ivStartView = null;
    tvOriginalView.setOnClickListener(null);
    tvOriginalView = null;
    tvRestartView.setOnClickListener(null);
    tvRestartView = null;
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
    tvAudioEffectView.setOnClickListener(null);
    tvAudioEffectView = null;
    flJumpView.setOnClickListener(null);
    flJumpView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivCutView.setOnClickListener(null);
    ivCutView = null;
    tvSkipPreludeView.setOnClickListener(null);
    tvSkipPreludeView = null;
    mCancelSkipView.setOnClickListener(null);
    mCancelSkipView = null;
  }
}
