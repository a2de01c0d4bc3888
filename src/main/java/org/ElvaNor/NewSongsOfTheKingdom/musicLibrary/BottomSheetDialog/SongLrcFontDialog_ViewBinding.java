/*
 * Connects the font dialog's views to its fields and its click handler. The constructor looks up
 * each required view by id and assigns it to the matching dialog field. For the ten size and
 * colour buttons it also installs a debouncing listener that forwards to
 * SongLrcFontDialog.onClick, and keeps its own reference to each view so unbind can detach those
 * listeners after the dialog fields are nulled. The dialog gets this instance from
 * ButterKnife.bind and calls unbind on dismiss; unbind may run only once.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.BottomSheetDialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ElvaNor.NewSongsOfTheKingdom.R;

public class SongLrcFontDialog_ViewBinding implements Unbinder {
    /**
     * Dialog being bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private SongLrcFontDialog target;

    /**
     * Private references to the clickable views, kept so their listeners can still be removed
     * after the dialog's fields are cleared.
     */
    private View viewSize14;
    private View viewSize17;
    private View viewSize20;
    private View viewSize23;
    private View viewYellow;
    private View viewBlue;
    private View viewGreen;
    private View viewRed;
    private View viewPink;
    private View viewOrange;

    public SongLrcFontDialog_ViewBinding(final SongLrcFontDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the layout lacks the id, so the
        // dialog layout must contain every one of these views.
        view = Utils.findRequiredView(source, R.id.song_lrc_size_14, "field 'songLrcSize14' and method 'onClick'");
        target.songLrcSize14 = Utils.castView(view, R.id.song_lrc_size_14, "field 'songLrcSize14'", ImageView.class);
        viewSize14 = view;
        // Each listener debounces rapid repeat taps before calling onClick with the tapped view,
        // whose id picks the case there; the dialog adds its own 500 ms throttle on top of this.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The other size buttons repeat the same lookup, field assignment, stored reference and
        // listener.
        view = Utils.findRequiredView(source, R.id.song_lrc_size_17, "field 'songLrcSize17' and method 'onClick'");
        target.songLrcSize17 = Utils.castView(view, R.id.song_lrc_size_17, "field 'songLrcSize17'", ImageView.class);
        viewSize17 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.song_lrc_size_20, "field 'songLrcSize20' and method 'onClick'");
        target.songLrcSize20 = Utils.castView(view, R.id.song_lrc_size_20, "field 'songLrcSize20'", ImageView.class);
        viewSize20 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.song_lrc_size_23, "field 'songLrcSize23' and method 'onClick'");
        target.songLrcSize23 = Utils.castView(view, R.id.song_lrc_size_23, "field 'songLrcSize23'", ImageView.class);
        viewSize23 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The colour buttons from here on follow the same pattern; in the dialog their ids map to
        // colour indices 0 to 5.
        view = Utils.findRequiredView(source, R.id.iv_song_lrc_yellow, "field 'ivSongLrcYellow' and method 'onClick'");
        target.ivSongLrcYellow = Utils.castView(view, R.id.iv_song_lrc_yellow, "field 'ivSongLrcYellow'", ImageView.class);
        viewYellow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_song_lrc_blue, "field 'ivSongLrcBlue' and method 'onClick'");
        target.ivSongLrcBlue = Utils.castView(view, R.id.iv_song_lrc_blue, "field 'ivSongLrcBlue'", ImageView.class);
        viewBlue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_song_lrc_green, "field 'ivSongLrcGreen' and method 'onClick'");
        target.ivSongLrcGreen = Utils.castView(view, R.id.iv_song_lrc_green, "field 'ivSongLrcGreen'", ImageView.class);
        viewGreen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_song_lrc_red, "field 'ivSongLrcRed' and method 'onClick'");
        target.ivSongLrcRed = Utils.castView(view, R.id.iv_song_lrc_red, "field 'ivSongLrcRed'", ImageView.class);
        viewRed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_song_lrc_pink, "field 'ivSongLrcPink' and method 'onClick'");
        target.ivSongLrcPink = Utils.castView(view, R.id.iv_song_lrc_pink, "field 'ivSongLrcPink'", ImageView.class);
        viewPink = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_song_lrc_orange, "field 'ivSongLrcOrange' and method 'onClick'");
        target.ivSongLrcOrange = Utils.castView(view, R.id.iv_song_lrc_orange, "field 'ivSongLrcOrange'", ImageView.class);
        viewOrange = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The decrease and increase icons are bound as fields only, with no click listener, so
        // tapping them never reaches onClick through this binding.
        target.ivSongLrcDecrease = Utils.findRequiredViewAsType(source, R.id.iv_song_lrc_decrease, "field 'ivSongLrcDecrease'", ImageView.class);
        target.ivSongLrcIncrease = Utils.findRequiredViewAsType(source, R.id.iv_song_lrc_increase, "field 'ivSongLrcIncrease'", ImageView.class);
    }

    @Override
    public void unbind() {
        SongLrcFontDialog target = this.target;
        // A second call throws IllegalStateException, so the owner must not unbind the same
        // binding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the dialog's fields drops its references to the views; any use of them after
        // dismiss meets null.
        target.songLrcSize14 = null;
        target.songLrcSize17 = null;
        target.songLrcSize20 = null;
        target.songLrcSize23 = null;
        target.ivSongLrcYellow = null;
        target.ivSongLrcBlue = null;
        target.ivSongLrcGreen = null;
        target.ivSongLrcRed = null;
        target.ivSongLrcPink = null;
        target.ivSongLrcOrange = null;
        target.ivSongLrcDecrease = null;
        target.ivSongLrcIncrease = null;

        // Listeners are removed so the views no longer point back at the dialog through the
        // forwarding listeners.
        viewSize14.setOnClickListener(null);
        viewSize14 = null;
        viewSize17.setOnClickListener(null);
        viewSize17 = null;
        viewSize20.setOnClickListener(null);
        viewSize20 = null;
        viewSize23.setOnClickListener(null);
        viewSize23 = null;
        viewYellow.setOnClickListener(null);
        viewYellow = null;
        viewBlue.setOnClickListener(null);
        viewBlue = null;
        viewGreen.setOnClickListener(null);
        viewGreen = null;
        viewRed.setOnClickListener(null);
        viewRed = null;
        viewPink.setOnClickListener(null);
        viewPink = null;
        viewOrange.setOnClickListener(null);
        viewOrange = null;
    }
}
