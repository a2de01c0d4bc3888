/*
 * Binds SongDetailFragment's view fields from an inflated layout and routes its button clicks to
 * the fragment's onClick. Required views are looked up with ButterKnife's required finders, which
 * fail when a view is missing. The optional ones (album background, tablet background, cl_forbid,
 * alpha overlay and the empty-state action) stay null when absent, which is why the fragment
 * null-checks them. unbind undoes everything in reverse: it nulls each field, detaches the
 * listeners it stored and then lets the base binding clean up.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary;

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

public class SongDetailFragment_ViewBinding extends AudioBaseFragment_ViewBinding {
    /**
     * Holds the bound fragment until unbind; null means the bindings were already cleared.
     */
    private SongDetailFragment target;

    /**
     * Each clickable view is kept so unbind can remove its listener.
     */
    private View searchView;

    private View sortView;

    private View downloadView;

    private View multipleChoiceView;

    private View noDataView;

    public SongDetailFragment_ViewBinding(final SongDetailFragment target, View source) {
        // The base binding is set up first, before the fields declared by this fragment.
        super(target, source);

        this.target = target;

        target.ivAlbumBg = Utils.findOptionalViewAsType(source, R.id.iv_album_bg, "field 'ivAlbumBg'", SquareImageView.class);
        target.ivAlbumSquare = Utils.findRequiredViewAsType(source, R.id.iv_album_square, "field 'ivAlbumSquare'", SquareRoundImageView.class);
        target.tvAlbumTitle = Utils.findRequiredViewAsType(source, R.id.tv_album_title, "field 'tvAlbumTitle'", TextView.class);
        target.tvSongSum = Utils.findRequiredViewAsType(source, R.id.tv_list_song_sum, "field 'tvSongSum'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_list_search, "field 'ivListSearch'");
        target.ivListSearch = Utils.castView(view, R.id.iv_list_search, "field 'ivListSearch'", ImageView.class);
        searchView = view;
        // The debouncing listener drops rapid repeat clicks before they reach the fragment, which
        // applies its own 500ms check on top.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_list_sort, "field 'ivListSort'");
        target.ivListSort = Utils.castView(view, R.id.iv_list_sort, "field 'ivListSort'", ImageView.class);
        sortView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_list_download, "field 'ivListDownload'");
        target.ivListDownload = Utils.castView(view, R.id.iv_list_download, "field 'ivListDownload'", ImageView.class);
        downloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_list_multiple_choice, "field 'ivListMultipleChoice'");
        target.ivListMultipleChoice = Utils.castView(view, R.id.iv_list_multiple_choice, "field 'ivListMultipleChoice'", ImageView.class);
        multipleChoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rlAlbumInfo = Utils.findRequiredViewAsType(source, R.id.rl_album_info, "field 'rlAlbumInfo'", RelativeLayout.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appBar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBar'", AppBarLayout.class);
        target.rvSongDetail = Utils.findRequiredViewAsType(source, R.id.rv_song_detail, "field 'rvSongDetail'", RecyclerView.class);
        target.cardView = Utils.findRequiredViewAsType(source, R.id.card_song_menu, "field 'cardView'", CardView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        target.ivAlbumBgPad = Utils.findOptionalViewAsType(source, R.id.iv_album_bg_pad, "field 'ivAlbumBgPad'", ImageView.class);
        target.clForbid = Utils.findOptionalViewAsType(source, R.id.cl_forbid, "field 'clForbid'", ConstraintLayout.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
        target.ivAlpha = Utils.findOptionalViewAsType(source, R.id.iv_alpha, "field 'ivAlpha'", ImageView.class);
        target.backView = Utils.findRequiredView(source, R.id.back, "field 'backView'");
        // Plain findViewById is used here because this view may be absent, matching @Optional on
        // the fragment's onClick; no listener is attached when it is missing.
        view = source.findViewById(R.id.tv_empty_action);
        if (view != null) {
            noDataView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
    }

    @Override
    public void unbind() {
        SongDetailFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivAlbumBg = null;
        target.ivAlbumSquare = null;
        target.tvAlbumTitle = null;
        target.tvSongSum = null;
        target.ivListSearch = null;
        target.ivListSort = null;
        target.ivListDownload = null;
        target.ivListMultipleChoice = null;
        target.rlAlbumInfo = null;
        target.toolbarTitle = null;
        target.toolbar = null;
        target.appBar = null;
        target.rvSongDetail = null;
        target.cardView = null;
        target.tvNoData = null;
        target.ivAlbumBgPad = null;
        target.clForbid = null;
        target.ivCover = null;
        target.ivAlpha = null;
        target.backView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        sortView.setOnClickListener(null);
        sortView = null;
        downloadView.setOnClickListener(null);
        downloadView = null;
        multipleChoiceView.setOnClickListener(null);
        multipleChoiceView = null;
        // The empty-state view was only stored if the layout had it, so it is detached
        // conditionally.
        if (noDataView != null) {
            noDataView.setOnClickListener(null);
            noDataView = null;
        }
        super.unbind();
    }
}
