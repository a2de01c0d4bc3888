/*
 * Shows the tracks of a collection in a list and turns taps on rows and row buttons into playback,
 * queueing, multi-select, track-menu or video actions. Loading starts in onResume: observeTracks
 * subscribes to the view model, and each list it delivers goes to onTracksLoaded, then to
 * setCollectionTracks. An empty list shows the error state; otherwise the adapter is built once
 * and fed new data afterwards. The tracks field and adapter are shared by every click handler, so
 * those handlers assume a list has already been loaded. PlaylistChangedEvent only redraws the
 * rows.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic.songPlaylist;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import app.dao.extra.LoadingCallback;
import app.util.ClickThrottle;
import event.PlaylistChangedEvent;
import listener.ItemClickListener;
import app.media.TrackDialogs;
import app.songmenu.BaseSongMenu;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.AudioBaseFragment;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.MusicAdapter.SongDetailAdapter;
import org.ElvaNor.NewSongsOfTheKingdom.utils.IntentUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.WindowUtils;
import org.lorsavan.view.LoadingLayout;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SongCollectionDetailFragment extends AudioBaseFragment implements ItemClickListener, LoadingCallback {

    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.pageLoading)
    public LoadingLayout mLoadingLayout;
    @BindView(R.id.rvSongDetail)
    RecyclerView rvSongDetail;
    @BindView(R.id.rlToolbar)
    protected RelativeLayout rlToolbar;
    @BindView(R.id.clLocalSongCollect)
    protected LinearLayout clLocalSongCollect;
    @BindView(R.id.ivBack)
    ImageView ivBack;


    /**
     * Holds the last non-null list given to setCollectionTracks. It stays null until the first
     * load, and the click handlers pass it on or index into it.
     */
    protected List<Track> tracks;
    /**
     * Built on the first load and reused after that; later loads swap its data through setTracks.
     */
    protected SongDetailAdapter adapter;
    /**
     * Menu last opened by showSongMenu, kept so configuration changes can be forwarded to it.
     */
    protected BaseSongMenu menu;
    /**
     * Obtained lazily in observeTracks and scoped to this fragment.
     */
    private SongPlaylistTracksViewModel viewModel;


    public static SongCollectionDetailFragment newInstance() {
        // The bundle stays empty; this fragment reads no arguments.
        Bundle args = new Bundle();
        SongCollectionDetailFragment fragment = new SongCollectionDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_local_song_detail;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        hideToolbarIfFullscreen();
        // Registers this fragment as the LoadingCallback; its onResult below downloads the
        // selected track.
        setPendingCallback(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (menu != null) {
            menu.onConfigurationChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlaylistChangedEvent event) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.ivBack) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
    }


    @Override
    public void applyStatusBar() {
        // Only phones get toolbar insets, because hideToolbarIfFullscreen removes the toolbar on
        // tablets.
        if (!App.getInstance().isTablet()) {
            WindowUtils.applyToolbarInsets(getActivity(), rlToolbar);
        }
    }

    protected void shareCurrentTrack() {
        // Opens the video of the adapter's selected track through IntentUtils.
        IntentUtils.playYouTubeVideo(
                getContext(),
                adapter.getSelectedTrack().getVideoId()
        );
    }

    protected void observeTracks() {
        if (viewModel == null) {
            viewModel = ViewModelProviders.of(this)
                    .get(SongPlaylistTracksViewModel.class);
        }

        // This runs on every resume, while the view model instance is created only once. Every
        // list it delivers goes to onTracksLoaded.
        viewModel.observeTracks(this, this::onTracksLoaded);
    }

    protected void setCollectionTracks(List<Track> tracks,String titleMode) {
        // A null list is ignored, so the previous tracks and adapter stay in place.
        if (tracks == null) {
            return;
        }
        this.tracks = tracks;

        if (adapter == null) {
            // The adapter is created once, with multiple choice on and this fragment receiving row
            // clicks.
            adapter = new SongDetailAdapter(tracks, 1, titleMode,true);
            adapter.setItemClickListener(this);
            adapter.setMultipleChoice(true);
            rvSongDetail.setAdapter(adapter);
        } else {
            adapter.setTracks(tracks);
        }
    }


    protected void hideToolbarIfFullscreen() {
        // Only tablets lose the toolbar; phones keep it.
        if (App.getInstance().isTablet()) {
            rlToolbar.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResult(boolean isMultiSelect) {
        // isMultiSelect is not used; the adapter's selected track is always the one downloaded.
        TrackDialogs.downloadTrack(adapter.getSelectedTrack(), getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        observeTracks();
    }

    private void onTracksLoaded(List<Track> tracks) {
        // A null or empty list shows the error layout and returns, so a previously shown list of,
        // say, 5 tracks stays in the adapter behind the error.
        if (tracks == null || tracks.size() == 0) {
            mLoadingLayout.showError();
            return;
        }
        String titleMode = "default_collection";
        setCollectionTracks(tracks, titleMode);
        // Skips showContent when the content is already visible.
        if (mLoadingLayout.isShowContent())
            return;
        mLoadingLayout.showContent();
    }

    @Override
    public void OnItemClick(View v, int position) {
        // Any tap within 1000 ms of the previous one is dropped, whichever view it came from.
        if (ClickThrottle.isRepeatedWithin1000ms()) {
            return;
        }
        // IDs not listed here are ignored; position is only used by the row and more-button cases.
        switch (v.getId()) {
            case R.id.iv_list_multiple_choice:
                openMultipleSelection();
                break;
            case R.id.rl_shuffle:
                addAllToPlaylist();
                break;
            case R.id.item_view:
                addToPlaylist(position);
                break;
            case R.id.iv_song_detail_more:
                showSongMenu(position, v);
                break;
            case R.id.iv_song_detail_mv:
                shareCurrentTrack();
                break;
        }
    }

    protected void openMultipleSelection() {
        // Hands the whole list to the multi-select screen under the "default_collection" tag.
        RecentPlaylistAndCollectionMultipleActivity.start(
                getContext(),
                tracks,
                "default_collection"
        );
    }

    protected void addAllToPlaylist() {
        // Queues every loaded track, not just the tapped one.
        TrackDialogs.queueTracks(
                tracks,
                getString(R.string.add_to_current),
                "default_collection",
                "collectList"
        );
    }

    protected void addToPlaylist(int position) {
        // Passes the tapped position together with the full list.
        TrackDialogs.playTracksNow(
                position,
                tracks,
                getString(R.string.add_to_current),
                "default_collection",
                "collectList"
        );
    }


    protected void showSongMenu(int position, View v) {
        // position must be a valid index into tracks. The returned menu is kept for
        // onConfigurationChanged.
        menu = TrackDialogs.openTrackMenu(
                this,
                3,
                tracks.get(position),
                v
        );
    }

}
