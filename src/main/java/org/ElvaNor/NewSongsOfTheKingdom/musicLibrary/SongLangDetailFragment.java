/*
 * Shows the tracks of one language, passed in as a Lang argument, split across three pager tabs
 * titled newSongs, shxg and jlsg. onStart fills the three track lists from the repository cache.
 * initData registers LiveData observers that replace those lists and cache the three matching
 * albums. onResume asks the repository for fresh tracks when the network is up and builds the
 * adapters 50 ms later. Row clicks and EventBus events are dispatched by the pager's current item,
 * so tab index 0, 1 or 2 picks the list, adapter and album used, while a LoadingLayout covers the
 * pager until a tab has data or a load fails.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import api.ApiClient;

import butterknife.BindView;
import butterknife.OnClick;

import app.dao.extra.LoadingCallback;

import com.flyco.tablayout.SlidingTabLayout;
import com.rtlviewpager.RtlViewPager;

import app.dao.AlbumViewModel;
import app.dao.MusicRepository;
import app.dao.TrackViewModel;

import event.MusicLoadedEvent;
import event.PlaylistChangedEvent;

import java.util.ArrayList;
import java.util.List;

import listener.ItemClickListener;

import app.media.FragmentNavigator;
import app.media.TrackDialogs;

import org.ElvaNor.NewSongsOfTheKingdom.Base.AudioBaseFragment;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.Entity.Album;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.Entity.Lang;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.MusicAdapter.SongLangDetailAdapter;
import org.ElvaNor.NewSongsOfTheKingdom.utils.IntentUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2;
import org.lorsavan.view.LoadingLayout;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.support.v7.SkinCompatToolbar;

import app.songmenu.BaseSongMenu;

/**
 * 曲目列表
 * 按语言分三个Tab展示歌曲
 */

public class SongLangDetailFragment extends AudioBaseFragment implements ItemClickListener, LoadingCallback {
    @BindView(R.id.iv_list_search)
    ImageView ivListSearch;
    @BindView(R.id.title)
    TextView toolbarTitle;
    @BindView(R.id.tabs)
    SlidingTabLayout tabsLang;
    @BindView(R.id.viewPager)
    RtlViewPager vpLang;
    /**
     * Covers the pager with loading, error or content states; the retry button and both delayed
     * reveals go through it.
     */
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.toolbar)
    View toolbar;

    /**
     * Last track menu opened from a row, kept so that a tablet configuration change can dismiss
     * it.
     */
    private BaseSongMenu actionPopup;

    /**
     * Language whose tracks are shown, set in initData from the "Lang" argument; setupListeners,
     * onStart, onResume and the retry action all dereference it.
     */
    private Lang lang;

    //三个recycler
    private RecyclerView firstTabRecycler;
    private RecyclerView secondTabRecycler;
    private RecyclerView thirdTabRecycler;

    //三个recycler的adapter
    private SongLangDetailAdapter firstTabAdapter;
    private SongLangDetailAdapter secondTabAdapter;
    private SongLangDetailAdapter thirdTabAdapter;

    //三个recycler所对应的歌曲列表
    private List<Track> firstTabTracks;
    private List<Track> secondTabTracks;
    private List<Track> thirdTabTracks;


    //shxg专辑
    private Album shxgAlbum;
    //jlsg专辑
    private Album jlsgAlbum;

    /**
     * Pages inflated once in setupListeners and handed back by the pager adapter each time
     * instantiateItem is called.
     */
    private FrameLayout firstTabView;
    private FrameLayout secondTabView;
    private FrameLayout thirdTabView;

    //缓存lang的newSongs专辑
    private Album newSongsAlbum;
    /**
     * Pager index that was current when the previous PlaylistChangedEvent arrived; starts at 0.
     */
    private int lastPage;

    /**
     * 初始化三个tab的视图数据
     */
    private void initAdapters() {
        // Runs on every onResume, so adapters are created on the first run around the current list
        // fields and later runs only redraw; needs the recyclers found in setupListeners.
        if (firstTabAdapter == null) {
            firstTabAdapter = new SongLangDetailAdapter(firstTabTracks, getString(R.string.newSongs));
            firstTabAdapter.setItemClickListener(this);
            firstTabRecycler.setAdapter(firstTabAdapter);
        } else {
            firstTabAdapter.notifyDataSetChanged();
        }


        if (secondTabAdapter == null) {
            secondTabAdapter = new SongLangDetailAdapter(secondTabTracks, getString(R.string.shxg));
            secondTabAdapter.setItemClickListener(this);
            secondTabRecycler.setAdapter(secondTabAdapter);
        } else {
            secondTabAdapter.notifyDataSetChanged();
        }

        if (thirdTabAdapter == null) {
            thirdTabAdapter = new SongLangDetailAdapter(thirdTabTracks, getString(R.string.jlsg));
            thirdTabAdapter.setItemClickListener(this);
            thirdTabRecycler.setAdapter(thirdTabAdapter);
        } else {
            thirdTabAdapter.notifyDataSetChanged();
        }
    }

    private MusicRepository getRepository() {
        return MusicRepository.getInstance();
    }

    /**
     * 第一个tab歌曲列表的数据观察回调
     */
    private void setFirstTabTracks(List<Track> tracks) {

        // Before initAdapters has run the list is only stored, and the adapter picks it up when
        // created; a null or empty list leaves the loading overlay as it is.
        if (firstTabAdapter != null) {
            firstTabAdapter.setTracks(tracks);
        }
        firstTabTracks = tracks;
        if (tracks != null && !tracks.isEmpty()) {
            showContentIfCurrentPage(0);
        }
    }

    /**
     * 第二个tab歌曲列表的数据观察回调
     */
    private void setSecondTabTracks(List<Track> tracks) {

        // Same handling as setFirstTabTracks, for tab index 1.
        if (secondTabAdapter != null) {
            secondTabAdapter.setTracks(tracks);
        }
        secondTabTracks = tracks;

        if (tracks != null && !tracks.isEmpty()) {
            showContentIfCurrentPage(1);
        }
    }

    /**
     * 第三个tab歌曲列表的数据观察回调
     */
    private void setThirdTabTracks(List<Track> tracks) {
        // Same handling as setFirstTabTracks, for tab index 2.
        if (thirdTabAdapter != null) {
            thirdTabAdapter.setTracks(tracks);
        }
        thirdTabTracks = tracks;

        if (tracks != null && !tracks.isEmpty()) {
            showContentIfCurrentPage(2);
        }
    }

    /**
     * 缓存newSongs专辑
     */
    private void setNewSongsAlbum(Album album) {
        // The cached album gates the multi-select, shuffle and play actions of tab 0 and supplies
        // the row id passed to the queue.
        newSongsAlbum = album;
    }

    /**
     * 缓存shxg专辑
     */
    private void setShxgAlbum(Album album) {
        shxgAlbum = album;
    }

    /**
     * 缓存jlsg专辑
     */
    private void setJlsgAlbum(Album album) {
        jlsgAlbum = album;
    }


    /**
     * Retry handler of the error state: puts the overlay back to loading and asks the repository
     * to fetch this language's tracks again.
     */
    private void onRetryClick(View v) {
        mLoadingLayout.showLoading();
        getRepository().fetchLangTracks(lang.getId());
    }

    /**
     * Posted from the MusicLoadedEvent handler; the null check matters because the post can run
     * after unbind has set mLoadingLayout to null.
     */
    private void showContentAfterLoad() {
        if (mLoadingLayout != null) {
            mLoadingLayout.showContent();
        }
    }


    /**
     * Same reveal, posted by showContentIfCurrentPage.
     */
    private void showContentAfterDelay() {
        if (mLoadingLayout != null) {
            mLoadingLayout.showContent();
        }
    }

    /**
     * The Lang is stored under the key "Lang", which initData reads back; without arguments
     * initData falls back to a new empty Lang.
     */
    public static SongLangDetailFragment newInstance(Lang lang) {
        Bundle args = new Bundle();
        args.putParcelable("Lang", lang);
        SongLangDetailFragment songListFragment = new SongLangDetailFragment();
        songListFragment.setArguments(args);
        return songListFragment;
    }


    /**
     * 刷新指定的tab，及时更新状态
     */
    private void refreshPage(int tabIndex) {
        // Indices outside 0 to 2 and adapters not yet created are ignored.
        switch (tabIndex) {
            case 0:
                if (firstTabAdapter != null)
                    firstTabAdapter.notifyDataSetChanged();
                break;
            case 1:
                if (secondTabAdapter != null)
                    secondTabAdapter.notifyDataSetChanged();
                break;
            case 2:
                if (thirdTabAdapter != null)
                    thirdTabAdapter.notifyDataSetChanged();
                break;
        }

    }

    /**
     * 设置三个tab的视图和数据源
     */
    private void setupViewPager() {
        // With three pages, a limit of 3 keeps all of them attached while swiping between tabs, so
        // the pre-inflated views stay in the pager.
        vpLang.setOffscreenPageLimit(3);
        vpLang.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                // Pages are the FrameLayouts themselves, so identity comparison matches a page to
                // its view.
                return view == o;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                switch (position) {
                    case 0:
                        return getString(R.string.newSongs);
                    case 1:
                        return getString(R.string.shxg);
                    case 2:
                        return getString(R.string.jlsg);
                    default:
                        return "";
                }
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Hands out the same pre-inflated view each time, so destroyItem must have removed
                // it before it is added again, as a view cannot have two parents.
                switch (position) {
                    case 0:
                        container.addView(firstTabView);
                        return firstTabView;
                    case 1:
                        container.addView(secondTabView);
                        return secondTabView;
                    case 2:
                        container.addView(thirdTabView);
                        return thirdTabView;
                }
                // Fallback for positions outside 0 to 2, which a count of 3 does not produce.
                return firstTabView;
            }
        });

        // Bind the tabs to the RtlViewPager
        tabsLang.setViewPager(vpLang);
    }


    /**
     * Reveals content only for the tab being viewed and only if the overlay is not already showing
     * it, 500 ms later; for example, data for tab 1 arriving while tab 0 is current does nothing.
     */
    private void showContentIfCurrentPage(final int pageIndex) {
        if (vpLang.getCurrentItem() == pageIndex && !mLoadingLayout.isShowContent()) {
            mLoadingLayout.postDelayed(this::showContentAfterDelay, 500);
        }
    }

    /**
     * ItemView中子View的点击事件
     */
    @Override
    public void OnItemClick(View view, int position) {
        // Every action below picks its list, adapter and album by this index; on tab 2 that is
        // thirdTabTracks, thirdTabAdapter and jlsgAlbum.
        int page = vpLang.getCurrentItem();

        switch (view.getId()) {
            // More button: opens the track menu for the track at position and keeps it in
            // actionPopup.
            case R.id.iv_song_detail_more:
                switch (page) {
                    case 0:
                        actionPopup = TrackDialogs.openTrackMenu(this,
                                1, firstTabTracks.get(position), view);
                        break;
                    case 1:
                        actionPopup = TrackDialogs.openTrackMenu(this,
                                1, secondTabTracks.get(position), view);
                        break;
                    case 2:
                        actionPopup = TrackDialogs.openTrackMenu(this,
                                1, thirdTabTracks.get(position), view);
                        break;
                }
                break;
            // Video button: plays the video of the adapter's selected track rather than looking up
            // the track at position.
            case R.id.iv_song_detail_mv:
                switch (page) {
                    case 0:
                        IntentUtils.playYouTubeVideo(getContext(), firstTabAdapter.getSelectedTrack().getVideoId());
                        break;
                    case 1:
                        IntentUtils.playYouTubeVideo(getContext(), secondTabAdapter.getSelectedTrack().getVideoId());
                        break;
                    case 2:
                        IntentUtils.playYouTubeVideo(getContext(), thirdTabAdapter.getSelectedTrack().getVideoId());
                        break;
                }
                break;
            // Multi-select, shuffle and row play do nothing until the tab's album has arrived from
            // AlbumViewModel.
            case R.id.iv_list_multiple_choice:
                switch (page) {
                    case 0:
                        if (newSongsAlbum != null)
                            startActivity(SongMultipleChoiceActivity.createIntent(
                                    getContext(), firstTabTracks));
                        break;
                    case 1:
                        if (shxgAlbum != null)
                            startActivity(SongMultipleChoiceActivity.createIntent(
                                    getContext(), secondTabTracks));
                        break;
                    case 2:
                        if (jlsgAlbum != null)
                            startActivity(SongMultipleChoiceActivity.createIntent(
                                    getContext(), thirdTabTracks));
                        break;
                }
                break;
            // Shuffle queues the whole tab list with the tab title, the album's row id and the
            // "langList" source tag.
            case R.id.shuffle_layout:
                switch (page) {
                    case 0:
                        if (newSongsAlbum != null)
                            TrackDialogs.queueTracks(
                                    firstTabTracks,
                                    getString(R.string.newSongs),
                                    newSongsAlbum.getRowId(),
                                    "langList");
                        break;
                    case 1:
                        if (shxgAlbum != null)
                            TrackDialogs.queueTracks(
                                    secondTabTracks,
                                    getString(R.string.shxg),
                                    shxgAlbum.getRowId(),
                                    "langList");
                        break;

                    case 2:
                        if (jlsgAlbum != null)
                            TrackDialogs.queueTracks(
                                    thirdTabTracks,
                                    getString(R.string.jlsg),
                                    jlsgAlbum.getRowId(),
                                    "langList");
                        break;
                }
                break;
            // Row tap starts playback at the clicked position within the tab's list.
            case R.id.item_view:
                switch (page) {
                    case 0:
                        if (newSongsAlbum != null)
                            TrackDialogs.playTracksNow(
                                    position,
                                    firstTabTracks,
                                    getString(R.string.newSongs),
                                    newSongsAlbum.getRowId(),
                                    "langList");
                        break;
                    case 1:
                        if (shxgAlbum != null)
                            TrackDialogs.playTracksNow(
                                    position,
                                    secondTabTracks,
                                    getString(R.string.shxg),
                                    shxgAlbum.getRowId(),
                                    "langList");
                        break;

                    case 2:
                        if (jlsgAlbum != null)
                            TrackDialogs.playTracksNow(
                                    position,
                                    thirdTabTracks,
                                    getString(R.string.jlsg),
                                    jlsgAlbum.getRowId(),
                                    "langList");
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this fragment from each adapter created so far; adapters that were never
        // created are skipped.
        if (firstTabAdapter != null)
            firstTabAdapter.removeItemClickListener();
        if (secondTabAdapter != null)
            secondTabAdapter.removeItemClickListener();
        if (thirdTabAdapter != null)
            thirdTabAdapter.removeItemClickListener();
    }

    @Override
    public void onHiddenChanged(boolean visible) {
        super.onHiddenChanged(visible);
        // The framework passes true when the fragment becomes hidden, so this branch runs when it
        // is shown again and registers this fragment as the pending callback.
        if (!visible) {
            setPendingCallback(this);
        }
    }


    @Override
    public void onResult(boolean actionMode) {
        // Downloads the selected track of the visible tab, picked by the same 0 to 2 index as the
        // click handler.
        int currentPage = vpLang.getCurrentItem();

        switch (currentPage) {
            case 0:
                TrackDialogs.downloadTrack(firstTabAdapter.getSelectedTrack(), getActivity());
                break;
            case 1:
                TrackDialogs.downloadTrack(secondTabAdapter.getSelectedTrack(), getActivity());
                break;
            case 2:
                TrackDialogs.downloadTrack(thirdTabAdapter.getSelectedTrack(), getActivity());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 有网络时从服务器刷新，没有网络且无缓存时显示错误
        if (NetworkUtils2.isNetworkAvailable()) {
            // The spinner appears only when tab 0 has nothing cached, so cached tracks stay
            // visible during the refresh.
            if (firstTabTracks.size() == 0)
                mLoadingLayout.showLoading();

            getRepository().fetchLangTracks(lang.getId());
        } else {
            // Offline with an empty first tab shows the error state; offline with cached tracks
            // keeps them on screen.
            if (firstTabTracks.size() == 0)
                mLoadingLayout.showError();
        }
        // Builds or redraws the adapters 50 ms later on the main thread, after this method has
        // returned.
        new Handler().postDelayed(this::initAdapters, 50);
        // Marks the language as viewed by its row id, a different key from the id used for the
        // fetch.
        MusicRepository.getInstance().markLangViewed(lang.getRowId());
    }

    @Override
    protected void releaseViews() {
        // Cancels the request tagged "getMusicLibrary" when the views are released.
        ApiClient.getInstance().cancelRequest("getMusicLibrary");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_musiclist;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 读取本地缓存的三个tab的歌曲列表
        firstTabTracks = getRepository().getHymnTracks(lang.getId());
        secondTabTracks = getRepository().getSongTracks(lang.getId());
        thirdTabTracks = getRepository().getAlbumTracks(lang.getId());
    }

    @Override
    public void initData() {
        // Loading is shown before any observer fires; the tab setters reveal content later.
        mLoadingLayout.showLoading();
        lang = getArguments() != null ? getArguments().getParcelable("Lang") : new Lang();

        TrackViewModel trackViewModel = ViewModelProviders.of(this).get(TrackViewModel.class);
        // The three observers feed tabs 0, 1 and 2 in that order; each emission replaces the tab
        // list and may reveal content if that tab is current.
        trackViewModel.getTracksByName(lang.getId()).observe(this, tracks -> SongLangDetailFragment.this.setFirstTabTracks(tracks));
        trackViewModel.getTracksByArtist(lang.getId()).observe(this, tracks -> SongLangDetailFragment.this.setSecondTabTracks(tracks));
        trackViewModel.getTracksByPath(lang.getId()).observe(this, tracks -> SongLangDetailFragment.this.setThirdTabTracks(tracks));


        // Albums are looked up by tab key and language id; until each arrives, the matching tab's
        // play, shuffle and multi-select are skipped.
        AlbumViewModel albumViewModel = ViewModelProviders.of(this).get(AlbumViewModel.class);
        //获取newSongs专辑
        albumViewModel.getAlbum("newSongs", lang.getId()).observe(this, album -> SongLangDetailFragment.this.setNewSongsAlbum(album));
        //获取shxg专辑
        albumViewModel.getAlbum("shxg", lang.getId()).observe(this, album -> SongLangDetailFragment.this.setShxgAlbum(album));
        //获取jlsg专辑
        albumViewModel.getAlbum("jlsg", lang.getId()).observe(this, album -> SongLangDetailFragment.this.setJlsgAlbum(album));

        // Registers this fragment as the pending LoadingCallback, whose onResult downloads the
        // selected track.
        setPendingCallback(this);
    }

    @Override
    protected void setupListeners() {
        if (toolbar instanceof SkinCompatToolbar)
            ((SkinCompatToolbar) toolbar).setShowDividerOn19(false);
        applyToolbarIcon();
        mLoadingLayout.setRetryClickListener(this::onRetryClick);
        // Reads lang, so initData must have assigned it before this runs.
        toolbarTitle.setText(lang.getTitle());
        // Each tab gets its own instance of the same layout, and each recycler is looked up inside
        // its own page.
        firstTabView = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.recyclerview_titled,
                vpLang, false);
        secondTabView = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.recyclerview_titled,
                vpLang, false);
        thirdTabView = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.recyclerview_titled,
                vpLang, false);
        firstTabRecycler = firstTabView.findViewById(R.id.recycler_view);

        secondTabRecycler = secondTabView.findViewById(R.id.recycler_view);
        thirdTabRecycler = thirdTabView.findViewById(R.id.recycler_view);
        // The pager adapter hands out these page views, so they must exist before setupViewPager.
        setupViewPager();
    }


    @OnClick(R.id.iv_list_search)
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_list_search:
                if (getActivity() == null) return;


                // Search covers the third tab followed by the second; the first tab's tracks are
                // not included.
                List<Track> list = new ArrayList();
                list.addAll(thirdTabTracks);
                list.addAll(secondTabTracks);

                List<Integer> tracksId = new ArrayList<>();
                for (Track track : list) {
                    tracksId.add(track.getId());
                }

                // The language code comes from the first combined track, so from the third tab
                // when it has tracks; with both lists empty it stays null and the tag becomes
                // "langDetailnull".
                String lang = null;
                if (list.size() > 0) {
                    lang = list.get(0).getLan();
                }
                FragmentNavigator.getInstance().openSearchResults(getActivity(), tracksId, lang, 1, "langDetail" + lang);
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // On tablets an open track menu is dismissed when the configuration changes.
        if (App.getInstance().isTablet()) {
            if (actionPopup != null) {
                actionPopup.dismiss();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlaylistChangedEvent playlistChangedEvent) {
        // Redraws the current page and the page that was current at the previous event; for
        // example, with lastPage 0 and tab 2 now shown, tabs 2 and 0 are redrawn and lastPage
        // becomes 2.
        int currentPage = vpLang.getCurrentItem();
        refreshPage(currentPage);
        refreshPage(lastPage);
        lastPage = currentPage;//缓存当前页
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MusicLoadedEvent musicLoadedEvent) {
        // failed
        if (firstTabTracks.size() == 0 && !musicLoadedEvent.isSuccess()) {
            // The error appears only when the load failed and tab 0 has no tracks; a failure with
            // cached data keeps it shown.
            mLoadingLayout.showError();
        } else if (!mLoadingLayout.isShowContent()) {
            // Otherwise content is revealed 1000 ms later only if tab 0's adapter exists and
            // reports more than one item; with one item or no adapter the overlay is left
            // unchanged.
            if (firstTabAdapter != null && firstTabAdapter.getItemCount() > 1) {
                mLoadingLayout.postDelayed(this::showContentAfterLoad, 1000);
            }
        }
    }
}
