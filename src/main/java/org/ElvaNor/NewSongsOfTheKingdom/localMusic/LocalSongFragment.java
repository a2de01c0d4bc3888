/*
 * Shows local music in a three-page pager for songs, albums and artists, where each page is a
 * LoadingLayout wrapping a RecyclerView. setupListeners inflates the three pages and attaches them
 * to the pager. onStart reads tracks from MusicRepository and albums and artists from
 * localLibrary. onResume creates or refreshes the adapters after a short delay, and the
 * TrackViewModel observer pushes later track lists through onTracksChanged. onStart and
 * onTracksChanged dereference localLibrary, which initData assigns. As a LoadingCallback, onResult
 * downloads the high-quality file of the selected track to that track's local path.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.rtlviewpager.RtlViewPager;

import java.util.List;

import event.PlayEvent;
import event.PlaylistChangedEvent;

import app.dao.MusicRepository;
import app.dao.TrackDao;
import app.dao.TrackViewModel;
import app.dao.extra.DownloadController;
import app.dao.extra.LoadingCallback;
import app.media.FragmentNavigator;
import app.media.TrackDialogs;
import app.songmenu.BaseSongMenu;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.AudioBaseFragment;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.entity.SongCategory;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.DownloadManager.DownloadJob;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.MusicAdapter.SongDetailAdapter;
import org.ElvaNor.NewSongsOfTheKingdom.utils.IntentUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.ToastUtils;
import org.lorsavan.view.LoadingLayout;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import listener.ItemClickListener;

import skin.support.customView.SkinableSlidingTabLayout;
import skin.support.support.v7.SkinCompatToolbar;

public class LocalSongFragment extends AudioBaseFragment implements LoadingCallback {

    /**
     * These view fields are assigned by LocalSongFragment_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.tabs_local)
    SlidingTabLayout tabsLocal;
    @BindView(R.id.vp_local_song)
    RtlViewPager vpLocalSong;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_import)
    ImageView ivImport;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.shadow)
    View shadow;

    /**
     * refreshAdapters creates this adapter on its first run, so it stays null until then;
     * onTracksChanged, onResult and the event handlers depend on it existing.
     */
    private SongDetailAdapter songAdapter;
    private RecyclerView songRecyclerView;
    /**
     * Page 0 of the pager. Its current state is the only one updateLoadingState checks before
     * changing all three pages.
     */
    private LoadingLayout songLoadingLayout;

    private LoadingLayout albumLoadingLayout;
    private RecyclerView albumRecyclerView;
    private SongCategoryAdapter albumAdapter;

    private LoadingLayout artistLoadingLayout;
    private RecyclerView artistRecyclerView;
    private SongCategoryAdapter artistAdapter;

    /**
     * refreshAdapters hands these list references to the adapter constructors, and the click
     * listener reads tracks by the clicked position.
     */
    private List<Track> tracks;
    private List<SongCategory> albums;
    private List<SongCategory> artists;

    /**
     * Holds the menu returned by the most recent openTrackMenu call; onConfigurationChanged
     * forwards to it.
     */
    private BaseSongMenu configurationListener;
    private LocalTrackDao localLibrary;
    private TrackDao trackRepository;
    private MusicRepository getMusicManager() {
        return MusicRepository.getInstance();
    }

    /**
     * A non-null list replaces tracks only once songAdapter exists, so song updates that arrive
     * before the first refreshAdapters are dropped. Albums and artists are re-read from
     * localLibrary rather than derived from the given list, and each is updated only when its
     * adapter exists.
     */
    private void onTracksChanged(List<Track> tracks) {
        if (tracks != null && songAdapter != null) {
            this.tracks = tracks;
            songAdapter.setTracks(tracks);
            // One or more tracks shows content on all three pages; an empty list shows the error
            // state on all three.
            updateLoadingState(this.tracks.size() > 0);
        }
        if (albumAdapter != null) {
            albums = localLibrary.getAlbums();
            albumAdapter.setItems(albums);
            albumAdapter.notifyDataSetChanged();
        }
        if (artistAdapter != null) {
            artists = localLibrary.getArtists();
            artistAdapter.setItems(artists);
            artistAdapter.notifyDataSetChanged();
        }
    }

    /**
     * This and the next two handlers are identical. Each opens the scan screen from the clicked
     * view's context and serves as the action of one page's empty layout on tablets.
     */
    private static void openScanFromSongsPage(View clicked) {
        LocalSongScanActivity.start2(clicked.getContext());
    }

    private static void openScanFromAlbumsPage(View clicked) {
        LocalSongScanActivity.start2(clicked.getContext());
    }

    private static void openScanFromArtistsPage(View clicked) {
        LocalSongScanActivity.start2(clicked.getContext());
    }

    /**
     * The first call builds each adapter from the current lists and attaches it; later calls only
     * notify. It needs the recycler views that setupListeners looks up, and runs from onResume
     * through a delayed post.
     */
    private void refreshAdapters() {
        if (songAdapter == null) {
            songAdapter = new SongDetailAdapter(tracks, 2, "localList", true);
            songAdapter.setItemClickListener(itemClickListener);
            // Multiple choice is turned on for the song list only.
            songAdapter.setMultipleChoice(true);
            songRecyclerView.setAdapter(songAdapter);
        } else {
            songAdapter.notifyDataSetChanged();
        }

        if (albumAdapter == null) {
            albumAdapter = new SongCategoryAdapter(getActivity(), R.layout.item_mine_category, albums, "localAlbum");
            albumRecyclerView.setAdapter(albumAdapter);
        } else {
            albumAdapter.notifyDataSetChanged();
        }

        if (artistAdapter == null) {
            artistAdapter = new SongCategoryAdapter(getActivity(), R.layout.item_mine_artist, artists, "localArtist");
            artistRecyclerView.setAdapter(artistAdapter);
        } else {
            artistAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The arguments Bundle is empty; the fragment loads everything itself.
     */
    public static LocalSongFragment newInstance() {
        Bundle args = new Bundle();
        LocalSongFragment fragment = new LocalSongFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupViewPager() {
        // A limit of 3 with only 3 pages keeps every page attached. Because the same pre-inflated
        // layouts are reused, a page added twice without being removed first would fail.
        vpLocalSong.setOffscreenPageLimit(3);
        vpLocalSong.setAdapter(new androidx.viewpager.widget.PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                switch (position) {
                    case 0:
                        container.addView(songLoadingLayout);
                        return songLoadingLayout;
                    case 1:
                        container.addView(albumLoadingLayout);
                        return albumLoadingLayout;
                    case 2:
                        container.addView(artistLoadingLayout);
                        return artistLoadingLayout;
                    default:
                        return songRecyclerView;
                }
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pairs with instantiateItem: the layout must leave the container before it can be
                // added again later.
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                switch (position) {
                    case 0:
                        return getString(R.string.song);
                    case 1:
                        return getString(R.string.album);
                    case 2:
                        return getString(R.string.artist);
                    default:
                        return "";
                }
            }
        });
        // The tab strip takes its labels from getPageTitle above.
        tabsLocal.setViewPager(vpLocalSong);
    }

    /**
     * true shows content and false shows the error state, on all three pages together. The song
     * page alone decides the early return. For example, a second call with true while songs
     * already show content returns without touching the album or artist pages.
     */
    private void updateLoadingState(boolean intensiveMode) {
        if (intensiveMode) {
            if (songLoadingLayout.isShowContent()) {
                return;
            }
            songLoadingLayout.showContent();
            albumLoadingLayout.showContent();
            artistLoadingLayout.showContent();
        } else {
            if (songLoadingLayout.isErroring()) {
                return;
            }
            songLoadingLayout.showError();
            albumLoadingLayout.showError();
            artistLoadingLayout.showError();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is an anonymous inner class that holds this fragment, so it is cleared on
        // the adapter here.
        if (songAdapter != null) {
            songAdapter.clearItemClickListener();
        }
    }

    @Override
    public void onHiddenChanged(boolean visible) {
        // Android passes true when the fragment becomes hidden, so this branch runs when it is
        // shown again. It then calls setPendingCallback with this fragment, as initData does.
        super.onHiddenChanged(visible);
        if (!visible) {
            this.setPendingCallback(this);
        }
    }

    @Override
    public void onResult(boolean showActionSheet) {
        // The selected track has to have a non-empty local path, and its match id has to resolve
        // to a track in trackRepository; otherwise nothing happens.
        Track selectedTrack = songAdapter.getSelectedTrack();
        if (selectedTrack == null || TextUtils.isEmpty(selectedTrack.getPath())) return;
        Track track = trackRepository.getTrackById(selectedTrack.getMatchId());
        if (track == null) return;
        DownloadJob job = new DownloadJob(track);
        int downloadState = DownloadController.getInstance().getDownloadState(job);
        // Download state 1 shows the downloading toast and returns without starting another job
        // for the same track.
        if (downloadState == 1) {
            ToastUtils.showToastAsync(App.getInstance().getCurrentActivity(), R.string.downloading);
            return;
        }
        job.size = track.getSizeHigh();
        // The URL is the App.getLanguage() value followed by the track's high-quality download
        // URL. The file is saved over the local track's path.
        job.url = App.getLanguage() + track.getHighDownloadUrl();
        job.savePath = selectedTrack.getPath();
        DownloadController.getInstance().startDownload(job, getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The repository matches local tracks first, then refreshAdapters runs 80 ms later on this
        // thread's looper. It uses whatever lists onStart loaded.
        MusicRepository.getInstance().matchLocalTracks();
        new Handler().postDelayed(this::refreshAdapters, 80);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_local_song;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The lists are fetched again on every start. The track count alone decides the state of
        // all three pages, so zero tracks shows the error layout even when albums exist.
        tracks = getMusicManager().getLocalTracks();
        albums = localLibrary.getAlbums();
        artists = localLibrary.getArtists();
        updateLoadingState(this.tracks.size() > 0);
    }

    @Override
    protected void initData() {
        super.initData();
        TrackViewModel model = ViewModelProviders.of(this).get(TrackViewModel.class);
        // The observer is registered with this fragment as its owner and sends each emitted list
        // to onTracksChanged.
        model.getTracks().observe(this, tracks -> onTracksChanged(tracks));
        localLibrary = MusicRepository.getInstance().getLocalMusicDao();
        trackRepository = MusicRepository.getInstance().getTrackDao();
        // This is the same registration that onHiddenChanged repeats when the fragment is shown
        // again.
        setPendingCallback(this);
    }

    @Override
    protected void setupListeners() {
        // On tablets the toolbar and shadow are hidden, the tabs lose their elevation, and the
        // skin is reapplied with colour reset turned off. Phones get the toolbar icon instead.
        if (App.getInstance().isTablet()) {
            toolbar.setVisibility(View.GONE);
            tabsLocal.setElevation(0f);
            shadow.setVisibility(View.GONE);
            tabsLocal.setNeedResetColor(false);
            ((SkinableSlidingTabLayout) tabsLocal).applySkin();
        } else {
            applyToolbarIcon();
        }
        if (toolbar instanceof SkinCompatToolbar) {
            ((SkinCompatToolbar) toolbar).setShowDividerOn19(false);
        }
        // Each page is inflated with the pager as parent so it gets matching layout params, but it
        // is not attached; instantiateItem attaches it. Albums and artists share one layout, so
        // each gets its own instance.
        songLoadingLayout = (LoadingLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_song_list, vpLocalSong, false);
        albumLoadingLayout = (LoadingLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_song_category_list, vpLocalSong, false);
        artistLoadingLayout = (LoadingLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_song_category_list, vpLocalSong, false);
        if (App.getInstance().isTablet()) {
            // On tablets each page's empty-state action view opens the scan screen. A layout
            // without an action view is skipped.
            TextView actionView = (TextView) songLoadingLayout.findViewById(R.id.action);
            if (actionView != null) {
                actionView.setOnClickListener(LocalSongFragment::openScanFromSongsPage);
            }
            actionView = (TextView) albumLoadingLayout.findViewById(R.id.action);
            if (actionView != null) {
                actionView.setOnClickListener(LocalSongFragment::openScanFromAlbumsPage);
            }
            actionView = (TextView) artistLoadingLayout.findViewById(R.id.action);
            if (actionView != null) {
                actionView.setOnClickListener(LocalSongFragment::openScanFromArtistsPage);
            }
        }
        // Album and artist share the same RecyclerView id, so each lookup is made within its own
        // inflated layout to get distinct views.
        songRecyclerView = (RecyclerView) songLoadingLayout.findViewById(R.id.rv_song_list);
        albumRecyclerView = (RecyclerView) albumLoadingLayout.findViewById(R.id.rv_song_category_list);
        artistRecyclerView = (RecyclerView) artistLoadingLayout.findViewById(R.id.rv_song_category_list);
        // This must come after the three layouts are inflated, because the pager adapter returns
        // them directly.
        setupViewPager();
    }

    @OnClick({R.id.iv_search, R.id.iv_import})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                // Search opens only while the fragment is attached to an activity. Import always
                // starts the scan screen.
                if (getActivity() != null) {
                    FragmentNavigator.getInstance().openLocalSearch(getActivity());
                }
                break;
            case R.id.iv_import:
                LocalSongScanActivity.start2(getContext());
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The configuration change is passed only to the most recently opened song menu, if there
        // is one.
        if (configurationListener != null) {
            configurationListener.onConfigurationChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlaylistChangedEvent event) {
        // This runs on the main thread; it only redraws the song rows and does not reload tracks.
        if (songAdapter != null) {
            songAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(PlayEvent event) {
        // Only event type 4 triggers refreshPlayStateAsync(false); every other type is ignored.
        switch (event.getType()) {
            case 4:
                refreshPlayStateAsync(false);
                break;
        }
    }

    /**
     * Clicks are dispatched by view id. A row click plays from that position, the more button
     * opens the track menu and stores it for configuration changes, shuffle queues every track,
     * and the multiple-choice button opens the selection screen with the current list.
     */
    private ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void OnItemClick(View clickView, int position) {
            switch (clickView.getId()) {
                case R.id.item_view:
                    TrackDialogs.playTracksNow(position, tracks, getResources().getString(R.string.local_song), "localList", "localList");
                    break;
                case R.id.iv_song_detail_more:
                    configurationListener = TrackDialogs.openTrackMenu(LocalSongFragment.this, 2, tracks.get(position), clickView);
                    break;
                case R.id.rl_shuffle:
                    TrackDialogs.queueTracks(tracks, getResources().getString(R.string.local_song), "localList", "localList");
                    break;
                case R.id.iv_list_multiple_choice:
                    startActivity(LocalSongMultipleChoiceActivity.createIntent(getContext(), tracks));
                    break;
                case R.id.iv_song_detail_mv:
                    // The video id comes from the adapter's selected track, not from the clicked
                    // position.
                    IntentUtils.playYouTubeVideo(getContext(), songAdapter.getSelectedTrack().getVideoId());
                    break;
            }
        }
    };

}
