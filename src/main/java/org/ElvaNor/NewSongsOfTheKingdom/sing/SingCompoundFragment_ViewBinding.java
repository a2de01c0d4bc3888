/*
 * Wires a SingCompoundFragment to the views of its inflated layout and removes that wiring again.
 * The constructor looks up each required view by id in `source`, casts it to the target field's
 * declared type and stores it on the fragment. For the restart, save, back and play views it also
 * installs a click listener that forwards to the fragment's single `onClick(View)`, and keeps the
 * view in a private field. `unbind()` must run once after the constructor: it nulls every fragment
 * field, detaches those four listeners and refuses a second call.
 */
package org.ElvaNor.NewSongsOfTheKingdom.sing;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.rtlviewpager.RtlViewPager;

import me.dralenor.lyricview.SingLrcView;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.sing.view.SaveFileProgress;

public class SingCompoundFragment_ViewBinding implements Unbinder {
    private SingCompoundFragment target;
    /**
     * Private handles to the four views that received click listeners, so `unbind()` can detach
     * them even after the fragment's own fields have been nulled.
     */
    private View restartView;
    private View saveView;
    private View backView;
    private View playView;

    /**
     * Every lookup is required: if an id is absent from `source`, ButterKnife throws an exception
     * naming the field, and a view of the wrong class fails the cast the same way, so the layout
     * must contain all fifteen ids.
     */
    public SingCompoundFragment_ViewBinding(final SingCompoundFragment target, View source) {
        this.target = target;

        target.mRtlViewPager = Utils.findRequiredViewAsType(source, R.id.vp_sing, "field 'mRtlViewPager'", RtlViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs_sing, "field 'mTabLayout'", SlidingTabLayout.class);
        View view;
        // The view is fetched untyped first, then cast, because the same `View` reference is
        // needed both for the typed field and for attaching the listener and keeping the handle.
        view = Utils.findRequiredView(source, R.id.tv_restart, "field 'tvRestart' and method 'onClick'");
        target.tvRestart = Utils.castView(view, R.id.tv_restart, "field 'tvRestart'", TextView.class);
        restartView = view;
        // All four listeners call the same `target.onClick`, so the fragment must tell the buttons
        // apart by `v.getId()`; the debouncing base class drops repeated clicks that arrive in
        // quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mSingLrcView = Utils.findRequiredViewAsType(source, R.id.lcv_lrc, "field 'mSingLrcView'", SingLrcView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivBgMaker = Utils.findRequiredViewAsType(source, R.id.iv_bg_maker, "field 'ivBgMaker'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.sbSmallerPlayerProgress = Utils.findRequiredViewAsType(source, R.id.sb_smaller_player_progress, "field 'sbSmallerPlayerProgress'", SeekBar.class);
        view = Utils.findRequiredView(source, R.id.iv_smaller_player_play, "field 'ivSmallerPlayerPlay' and method 'onClick'");
        target.ivSmallerPlayerPlay = Utils.castView(view, R.id.iv_smaller_player_play, "field 'ivSmallerPlayerPlay'", ImageView.class);
        playView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvSmallerPlayerTime = Utils.findRequiredViewAsType(source, R.id.tv_smaller_player_time, "field 'tvSmallerPlayerTime'", TextView.class);
        target.tvSmallerPlayerTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_smaller_player_total_time, "field 'tvSmallerPlayerTotalTime'", TextView.class);
        target.flSaveFileProgress = Utils.findRequiredViewAsType(source, R.id.fl_save_file_progress, "field 'flSaveFileProgress'", FrameLayout.class);
        target.progressSaveFile = Utils.findRequiredViewAsType(source, R.id.progress_save_file, "field 'progressSaveFile'", SaveFileProgress.class);
        // The root view is stored as a plain `View` with no cast, so any layout class is accepted
        // for this id.
        target.clRootView = Utils.findRequiredView(source, R.id.cl_root_view, "field 'clRootView'");
    }

    @Override
    public void unbind() {
        SingCompoundFragment target = this.target;
        // Reading `target` into a local and clearing the field first makes a second `unbind()`
        // fail fast with this exception instead of touching already-nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRtlViewPager = null;
        target.mTabLayout = null;
        target.tvRestart = null;
        target.tvSave = null;
        target.mSingLrcView = null;
        target.ivBack = null;
        target.ivBgMaker = null;
        target.tvTitle = null;
        target.sbSmallerPlayerProgress = null;
        target.ivSmallerPlayerPlay = null;
        target.tvSmallerPlayerTime = null;
        target.tvSmallerPlayerTotalTime = null;
        target.flSaveFileProgress = null;
        target.progressSaveFile = null;
        target.clRootView = null;

        // Listeners are removed as well as the handles nulled, because each anonymous listener
        // captures `target` and would otherwise keep the fragment reachable through the view tree.
        restartView.setOnClickListener(null);
        restartView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        backView.setOnClickListener(null);
        backView = null;
        playView.setOnClickListener(null);
        playView = null;
    }
}
