/*
 * A dialog fragment that lists three fixed source lists (local, recently played, collection) with
 * live song counts. Choosing a row starts SelectAndAddToPlaylistActivity for that source, forwards
 * the playlist given to newInstance, and dismisses the fragment. onCreateView inflates and binds
 * the views, then calls initPlaylists. initPlaylists builds the list and adapter once; on later
 * view creations it only reattaches the kept adapter. Counts arrive through three LiveData
 * observers, each of which updates its own row and refreshes that position. On tablets onStart
 * sizes the dialog window; otherwise setupToolbar applies toolbar insets and a status bar margin.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic.songPlaylist;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import app.util.DrawableTintUtil;
import app.util.DisplayUtil;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BindingRecyclerAdapter;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseDialogFragment;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseViewHolder;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylist;
import org.ElvaNor.NewSongsOfTheKingdom.utils.WindowUtils;

import skin.support.SkinCompatManager;
import skin.support.theme.ThemeUtils;

import app.dao.MusicRepository;

import helper.ActivityHelper;

/**
 * 选择要添加的歌单
 */

public class PatchAddSelectPlaylistFragment extends BaseDialogFragment {

    /**
     * Root view inflated in onCreateView, which also returns it.
     */
    protected View rootView;
    /**
     * toolbar, ivBack and tvTitle are looked up optionally by the view binding, so each may be
     * null if the layout lacks it. rvPlaylist is required.
     */
    @BindView(R.id.toolbar)
    View toolbar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    View tvTitle;
    @BindView(R.id.rv_playlist)
    RecyclerView rvPlaylist;
    private Unbinder unbinder;

    /**
     * Read from the "needAddedPlaylist" argument, or null when there are no arguments. It is
     * passed unchanged to SelectAndAddToPlaylistActivity.
     */
    private SongPlaylist targetPlaylist;

    private PlaylistAdapter playlistAdapter;

    /**
     * Set at the end of the first initPlaylists. Fragment fields outlive a destroyed view, so
     * later calls reuse playlistAdapter instead of rebuilding rows and registering the observers
     * again.
     */
    private boolean dataLoaded;

    /**
     * Builds three fixed entries. Their order (local 0, recent 1, collection 2) must match the
     * hard-coded positions in the count updates, bindItem and onPlaylistChosen.
     */
    private void initPlaylists() {
        // Applied on every call, before the dataLoaded guard.
        ActivityHelper.setTranslucentStatusBar(getActivity(), 51, null);
        // After view recreation, rvPlaylist is a new RecyclerView with no adapter, so the kept
        // adapter must be attached again.
        if (dataLoaded) {
            rvPlaylist.setAdapter(playlistAdapter);
            return;
        }

        targetPlaylist = getArguments() != null ? getArguments().getParcelable("needAddedPlaylist") : null;
        List<SongPlaylist> playlists = new ArrayList<>();
        SongPlaylist local = new SongPlaylist();
        local.id = "default_local_list";
        local.title = getString(R.string.local_list);
        playlists.add(local);

        SongPlaylist recent = new SongPlaylist();
        recent.id = "default_recent_playlist";
        recent.title = getString(R.string.recent_play_title);
        playlists.add(recent);

        SongPlaylist collection = new SongPlaylist();
        collection.id = "default_collection";
        collection.title = getString(R.string.local_song_list_collection);
        playlists.add(collection);

        playlistAdapter = new PlaylistAdapter(playlists);
        rvPlaylist.setAdapter(playlistAdapter);

        // The observers use the fragment as lifecycle owner and are registered once, thanks to
        // dataLoaded. For example, a local count of 12 sets local.count to 12 and redraws row 0
        // showing "12".
        MusicRepository.getInstance().getLocalCount().observe(this, localCount -> updateLocalCount(local, localCount));
        MusicRepository.getInstance().getRecentCount().observe(this, recentCount ->
                updateRecentCount(recent, recentCount));
        MusicRepository.getInstance().getCollectionCount().observe(this, collectionCount ->
                updateCollectionCount(collection, collectionCount));

        dataLoaded = true;
    }

    private void updateLocalCount(SongPlaylist playlist, Integer localCount) {
        // Null emissions are skipped, so the row keeps its previous count. The same rule holds in
        // the recent and collection updates.
        if (localCount == null) {
            return;
        }
        playlist.count = localCount;
        if (playlistAdapter != null) {
            playlistAdapter.notifyItemChanged(0);
        }
    }

    private void updateRecentCount(SongPlaylist playlist, Integer recentCount) {
        if (recentCount == null) {
            return;
        }
        playlist.count = recentCount;
        if (playlistAdapter != null) {
            playlistAdapter.notifyItemChanged(1);
        }
    }

    private void updateCollectionCount(SongPlaylist playlist, Integer collectionCount) {
        if (collectionCount == null) {
            return;
        }
        playlist.count = collectionCount;
        if (playlistAdapter != null) {
            playlistAdapter.notifyItemChanged(2);
        }
    }

    /**
     * Puts the playlist under "needAddedPlaylist", the key that initPlaylists reads back.
     */
    public static PatchAddSelectPlaylistFragment newInstance(SongPlaylist playlist) {
        Bundle args = new Bundle();
        args.putParcelable("needAddedPlaylist", playlist);
        PatchAddSelectPlaylistFragment fragment = new PatchAddSelectPlaylistFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Maps the row position to the id of the matching default list. If there is no activity, or
     * the position is outside 0 to 2, nothing starts, but the fragment is still dismissed.
     */
    private void onPlaylistChosen(int position) {
        switch (position) {
            case 0:
                if (getActivity() != null) {
                    SelectAndAddToPlaylistActivity.start(getActivity(), "default_local_list", targetPlaylist);
                }
                break;
            case 1:
                if (getActivity() != null) {
                    SelectAndAddToPlaylistActivity.start(getActivity(), "default_recent_playlist", targetPlaylist);
                }
                break;
            case 2:
                if(getActivity() != null) {
                    SelectAndAddToPlaylistActivity.start(getActivity(), "default_collection", targetPlaylist);
                }
                break;
        }
        dismiss();
    }

    /**
     * Row adapter for the three fixed entries. Its item layout is bound to SongPlaylistVH.
     */
    class PlaylistAdapter extends BindingRecyclerAdapter<SongPlaylist, PlaylistAdapter.SongPlaylistVH> {

        public PlaylistAdapter(List<SongPlaylist> playlists) {
            super(R.layout.item_song_playlist_choice, playlists);
        }

        private void onItemClick(int position, View view) {
            onPlaylistChosen(position);
        }

        @Override
        protected void bindItem(SongPlaylistVH holder, SongPlaylist songPlaylist, final int position) {
            // The icon is chosen by position, not by songPlaylist.id, so the row order set in
            // initPlaylists decides which icon each row shows.
            switch (position) {
                case 0:
                    setTintedIcon(holder.ivSongPlaylistIcon, R.drawable.ic_music_playlist);
                    break;
                case 1:
                    setTintedIcon(holder.ivSongPlaylistIcon, R.drawable.ic_play_time);
                    break;
                case 2:
                    setTintedIcon(holder.ivSongPlaylistIcon, R.drawable.ic_song_list_collection);
                    break;
            }
            holder.tvSongPlaylistTitle.setText(songPlaylist.title);
            // The count is shown as a plain number, without any unit text.
            holder.tvSongPlaylistCount.setText(String.valueOf(songPlaylist.count));
            // The click lambda captures the position passed at bind time. onPlaylistChosen then
            // maps that position to a list id.
            holder.itemView.setOnClickListener(view -> onItemClick(position, view));
        }


        public class SongPlaylistVH extends BaseViewHolder {
            @BindView(R.id.iv_song_playlist_icon)
            ImageView ivSongPlaylistIcon;
            @BindView(R.id.tv_song_playlist_title)
            TextView tvSongPlaylistTitle;
            @BindView(R.id.tv_song_playlist_count)
            TextView tvSongPlaylistCount;

            public SongPlaylistVH(View itemView) {
                super(itemView);
                // Binds the three row views through the matching SongPlaylistVH view binding.
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * 设置着色图标
     * @param imageView 目标视图
     * @param resId 图标资源 ID
     */
    private void setTintedIcon(ImageView imageView, int resId) {
        // A LayerDrawable gets layer 0 tinted with the skin primary color. Layer 1 is tinted dark
        // under the night skin and white otherwise. Any other drawable is shown untinted.
        Drawable drawable = imageView.getContext().getResources().getDrawable(resId);
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            DrawableTintUtil.setTint(layerDrawable.getDrawable(0),
                    ThemeUtils.getColor(R.color.hr_skin_primary_color));
            if (SkinCompatManager.getInstance().isNightSkin()) {
                DrawableTintUtil.setTint(layerDrawable.getDrawable(1),
                        ThemeUtils.getColor(R.color.hr_skin_color_222222));
            } else {
                DrawableTintUtil.setTint(layerDrawable.getDrawable(1), Color.WHITE);
            }
        }
        imageView.setImageDrawable(drawable);
    }

    @Override
    public void setupToolbar() {
        // On tablets the fragment is laid out as a sized dialog (see onStart), so the toolbar
        // inset and status bar adjustments apply only on other devices.
        if (!App.getInstance().isTablet()) {
            WindowUtils.applyToolbarInsetsFlags(getActivity(), false, true, toolbar);
            WindowUtils.applyStatusBarMargin(getActivity(), ivBack, tvTitle);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_patch_add_select_playlist, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initPlaylists();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(unbinder != null){
            unbinder.unbind();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resizes the dialog window to 360 by 293 dp, converted to pixels. This happens only on
        // tablets, and only when both the dialog and its window exist.
        if (App.getInstance().isTablet() && getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(DisplayUtil.dpToPx(360.0F), DisplayUtil.dpToPx(293.0F));
        }
    }

    @Optional
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        dismiss();
    }
}
