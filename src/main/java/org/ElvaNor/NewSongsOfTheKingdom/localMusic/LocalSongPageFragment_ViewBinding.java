/*
 * Wires the views of LocalSongPageFragment from the inflated layout and connects six clickable
 * views to its onClick. Each view is looked up by id with Butter Knife's required lookups, which
 * throw when the id is missing, then cast to the field's type. Clickable views get a
 * DebouncingOnClickListener, which suppresses a repeated tap until the previous one has been
 * handled, and are kept in fields so unbind can detach them. unbind clears every field, drops the
 * listeners and then lets the base binding clear its own fields.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.AudioBaseFragment_ViewBinding;
import org.ElvaNor.NewSongsOfTheKingdom.view.BadgeView;

public class LocalSongPageFragment_ViewBinding extends AudioBaseFragment_ViewBinding {
    /**
     * Set to null by unbind; a second unbind sees null and throws.
     */
    private LocalSongPageFragment target4;
    private View localSongView;
    private View downloadManagerView;
    private View recentView;
    private View addView;
    private View editView;
    private View finishView;

    /**
     * The base class binds its own fields first, so this constructor only handles fields declared
     * in LocalSongPageFragment.
     */
    public LocalSongPageFragment_ViewBinding(LocalSongPageFragment target, View source) {
        super(target, source);
        this.target4 = target;
        View view = Utils.findRequiredView(source, R.id.tv_local_song, "field 'tvLocalSong' and method 'onClick'");
        target.tvLocalSong = Utils.castView(view, R.id.tv_local_song, "field 'tvLocalSong'", TextView.class);
        this.localSongView = view;
        // Each listener passes the tapped view to onClick, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.tv_local_download_manager, "field 'tvLocalDownloadManager' and method 'onClick'");
        target.tvLocalDownloadManager = Utils.castView(view2, R.id.tv_local_download_manager, "field 'tvLocalDownloadManager'", TextView.class);
        this.downloadManagerView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.tv_local_recent, "field 'tvLocalRecent' and method 'onClick'");
        target.tvLocalRecent = Utils.castView(view3, R.id.tv_local_recent, "field 'tvLocalRecent'", TextView.class);
        this.recentView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views without click handlers are bound by type only, with no stored reference.
        target.tvLocalSheet = Utils.findRequiredViewAsType(source, R.id.tv_local_sheet, "field 'tvLocalSheet'", TextView.class);
        target.tvLocalSheetNum = Utils.findRequiredViewAsType(source, R.id.tv_local_sheet_num, "field 'tvLocalSheetNum'", BadgeView.class);
        View view4 = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClick'");
        target.ivAdd = Utils.castView(view4, R.id.iv_add, "field 'ivAdd'", ImageView.class);
        this.addView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.iv_song_playlist_edit, "field 'ivSongPlaylistEdit' and method 'onClick'");
        target.ivSongPlaylistEdit = Utils.castView(view5, R.id.iv_song_playlist_edit, "field 'ivSongPlaylistEdit'", ImageView.class);
        this.editView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rvSheetList = Utils.findRequiredViewAsType(source, R.id.rv_sheet_list, "field 'rvSheetList'", RecyclerView.class);
        View view6 = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onClick'");
        target.tvFinish = Utils.castView(view6, R.id.tv_finish, "field 'tvFinish'", TextView.class);
        this.finishView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.cldLocalCategory = Utils.findRequiredViewAsType(source, R.id.cld_local_category, "field 'cldLocalCategory'", CoordinatorLayout.class);
        target.llDetailRoot = Utils.findRequiredViewAsType(source, R.id.ll_detail_root, "field 'llDetailRoot'", LinearLayout.class);
        // Bound as a plain View because llDetailForbid is declared as View.
        target.llDetailForbid = Utils.findRequiredView(source, R.id.ll_detail_forbid, "field 'llDetailForbid'");
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.ablSongLocal = Utils.findRequiredViewAsType(source, R.id.abl_song_local, "field 'ablSongLocal'", AppBarLayout.class);
    }

    @Override
    public void unbind() {
        LocalSongPageFragment fragment = this.target4;
        if (fragment == null) {
            // Reached when unbind runs twice on the same binding.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target4 = null;
            fragment.tvLocalSong = null;
            fragment.tvLocalDownloadManager = null;
            fragment.tvLocalRecent = null;
            fragment.tvLocalSheet = null;
            fragment.tvLocalSheetNum = null;
            fragment.ivAdd = null;
            fragment.ivSongPlaylistEdit = null;
            fragment.rvSheetList = null;
            fragment.tvFinish = null;
            fragment.cldLocalCategory = null;
            fragment.llDetailRoot = null;
            fragment.llDetailForbid = null;
            fragment.collapsingToolbarLayout = null;
            fragment.ablSongLocal = null;
            this.localSongView.setOnClickListener(null);
            this.localSongView = null;
            this.downloadManagerView.setOnClickListener(null);
            this.downloadManagerView = null;
            this.recentView.setOnClickListener(null);
            this.recentView = null;
            this.addView.setOnClickListener(null);
            this.addView = null;
            this.editView.setOnClickListener(null);
            this.editView = null;
            this.finishView.setOnClickListener(null);
            this.finishView = null;
            super.unbind();
        }
    }
}
