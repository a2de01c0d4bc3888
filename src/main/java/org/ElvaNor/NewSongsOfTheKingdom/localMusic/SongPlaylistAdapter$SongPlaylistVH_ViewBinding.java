/*
 * Binds the views of one playlist row to the holder's fields and wires a debounced tap on the
 * delete icon to the holder's onViewClicked. The constructor finds each view inside the row's root
 * view and stores it in the matching field; a view that is missing or of the wrong type makes the
 * lookup throw. unbind nulls those fields again and detaches the click listener. unbind may run
 * only once per binding: a second call throws because target is already null.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ElvaNor.NewSongsOfTheKingdom.view.SquareRoundImageView;

public class SongPlaylistAdapter$SongPlaylistVH_ViewBinding implements Unbinder {
    private SongPlaylistAdapter.SongPlaylistVH target;
    /**
     * Holds the delete view so unbind can detach the click listener set on it.
     */
    private View view2131296836;

    public SongPlaylistAdapter$SongPlaylistVH_ViewBinding(final SongPlaylistAdapter.SongPlaylistVH target, View source) {
        this.target = target;
        target.srvPlaylistCover = Utils.findRequiredViewAsType(source, 2131297338, "field 'srvPlaylistCover'", SquareRoundImageView.class);
        target.tvSongPlaylistTitle = Utils.findRequiredViewAsType(source, 2131297601, "field 'tvSongPlaylistTitle'", TextView.class);
        target.songPlaylistCount = Utils.findRequiredViewAsType(source, 2131297314, "field 'songPlaylistCount'", TextView.class);
        // One lookup serves both the ivDelete field and the click wiring; findRequiredView throws
        // if the layout lacks the view.
        View view = Utils.findRequiredView(source, 2131296836, "field 'ivDelete' and method 'onViewClicked'");
        target.ivDelete = Utils.castView(view, 2131296836, "field 'ivDelete'", ImageView.class);
        this.view2131296836 = view;
        // The debouncing listener ignores taps that arrive before it has re-enabled itself after
        // the previous one, which keeps a quick double tap from calling onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.ivSort = Utils.findRequiredViewAsType(source, 2131296930, "field 'ivSort'", ImageView.class);
        target.llTitleAndNum = Utils.findRequiredViewAsType(source, 2131296995, "field 'llTitleAndNum'", LinearLayout.class);
        target.rlRoot = Utils.findRequiredViewAsType(source, 2131297192, "field 'rlRoot'", RelativeLayout.class);
        target.topLine = Utils.findRequiredView(source, 2131297436, "field 'topLine'");
        target.bottomLine = Utils.findRequiredView(source, 2131296395, "field 'bottomLine'");
    }

    @Override
    public void unbind() {
        SongPlaylistAdapter.SongPlaylistVH target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before clearing the fields is what makes a repeated unbind reach the
        // exception above.
        this.target = null;
        target.srvPlaylistCover = null;
        target.tvSongPlaylistTitle = null;
        target.songPlaylistCount = null;
        target.ivDelete = null;
        target.ivSort = null;
        target.llTitleAndNum = null;
        target.rlRoot = null;
        target.topLine = null;
        target.bottomLine = null;
        // Detaching the listener drops the anonymous class's reference to the holder.
        this.view2131296836.setOnClickListener(null);
        this.view2131296836 = null;
    }
}
