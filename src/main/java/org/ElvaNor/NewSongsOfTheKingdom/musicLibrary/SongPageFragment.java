/*
 * Home music library page: one RecyclerView driven by a SongAdapter. The adapter's sections
 * (banners, new songs, three album lists, languages) come from the MusicRepository singleton cache
 * and from LiveData view models. Each observer pushes its list into the adapter when one exists,
 * and all but the language observer also store it in the repository, so loadAdapter can rebuild
 * from the cache. loadLibraryData, run on resume and on becoming visible, either shows cached data
 * with a background refresh or shows a loading or no-network state. A MusicLoadedEvent then
 * settles the adapter and loading layout. On a configuration change the layout is re-inflated in
 * place, keeping the banner page and scroll position.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.blankj.utilcode.util.ThreadUtils;
import com.quamelio.UtilKt;

import java.util.List;

import api.ApiClient;
import event.DataRefreshEvent;
import event.MusicLoadedEvent;
import event.PlaylistChangedEvent;
import event.ScrollToItemEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.ElvaNor.NewSongsOfTheKingdom.Base.AudioBaseFragment;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.MusicAdapter.SongAdapter;
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2;
import org.lorsavan.livechat.ChatModel;
import org.lorsavan.livechat.ChatStore;
import org.lorsavan.livechat.HomeChatContainer;
import org.lorsavan.view.LoadingLayout;
import org.greenrobot.eventbus.ThreadMode;

import sync.SyncManager;
import app.dao.AlbumViewModel;
import app.dao.BannerViewModel;
import app.dao.LangViewModel;
import app.dao.MusicRepository;
import app.dao.TrackViewModel;

public class SongPageFragment extends AudioBaseFragment {

    @BindView(R.id.loading_layout)
    LoadingLayout loadingLayout;
    @BindView(R.id.rv_music_library)
    RecyclerView rvMusicLibrary;
    @BindView(R.id.home_chat_container)
    HomeChatContainer homeChatContainer;

    /**
     * Built lazily by loadAdapter and null until then, which is why each observer checks it first.
     */
    private SongAdapter songAdapter;
    private Activity activity;
    /**
     * Refreshed from the repository's isLoaded() in onStart and on each MusicLoadedEvent;
     * loadLibraryData reads it.
     */
    private boolean hasLocalData; // 标记是否有本地数据
    /**
     * Both values are written by the scroll listener through saveScrollPosition and replayed by
     * restoreScrollPosition after a configuration change.
     */
    private int scrollPosition = 0; // 保存滚动位置
    private int scrollOffset = 0; // 保存RecyclerView的滚动偏移量
    /**
     * Banner page captured in onConfigurationChanged and applied by the next ScrollToItemEvent; 0
     * means nothing is pending.
     */
    private int pendingBannerIndex;

    protected void releaseViews() {
        ApiClient.getInstance().cancelRequest("getMusicLibrary");
    }

    /**
     * 保存RecyclerView的滚动位置
     */
    private void saveScrollPosition() {
        // Example: if row 5 is scrolled up so its top sits at -120 px, this stores 5 and -120, and
        // scrollToPositionWithOffset(5, -120) later puts the row back at the same spot. With no
        // laid-out child, the previous values are kept.
        RecyclerView.LayoutManager layoutManager = (LinearLayoutManager) rvMusicLibrary.getLayoutManager();
        // 获取第一个可见项的位置
        View firstVisibleView = layoutManager.getChildAt(0);
        if (firstVisibleView != null) {
            scrollOffset = firstVisibleView.getTop();
            scrollPosition = layoutManager.getPosition(firstVisibleView);
        }
    }

    /**
     * 恢复RecyclerView的滚动位置
     */
    private void restoreScrollPosition() {
        if (rvMusicLibrary != null) {
            ((LinearLayoutManager) rvMusicLibrary.getLayoutManager()).scrollToPositionWithOffset(scrollPosition, scrollOffset);
        }
    }

    @Override
    protected void setupListeners() {
        // Initialised before the observers below, which write their lists into it.
        MusicRepository.getInstance().init();

        loadingLayout.setRetryClickListener(this::onRetryClick);
        setupRecyclerView();

        // Handler names do not match their data. Banners go to onLocalTracksChanged, and hymn,
        // style and new albums go to onPlaylistsChanged, onDownloadsChanged and
        // onFavoritesChanged. Languages go to onSongsChanged.
        ViewModelProviders.of(this).get(BannerViewModel.class).getBanners().observe(this, this::onLocalTracksChanged);
        ViewModelProviders.of(this).get(TrackViewModel.class).getNewSongs().observe(this, this::onRecentTracksChanged);

        AlbumViewModel albumVM = ViewModelProviders.of(this).get(AlbumViewModel.class);
        albumVM.getHymnAlbums().observe(this, this::onPlaylistsChanged);
        albumVM.getStyleAlbums().observe(this, this::onDownloadsChanged);
        albumVM.getNewAlbums().observe(this, this::onFavoritesChanged);

        ViewModelProviders.of(this).get(LangViewModel.class).getLangs().observe(this, this::onSongsChanged);

        // Only the chat observer is tied to the view lifecycle; onConfigurationChanged swaps it
        // for another observer on the same owner.
        ChatStore.INSTANCE.getChatModelLiveData().observe(getViewLifecycleOwner(), this::showHomeChat);

    }

    private MusicRepository getMusicViewModel() {
        return MusicRepository.getInstance();
    }

    private void setupRecyclerView() {
        rvMusicLibrary.setItemAnimator(new DefaultItemAnimator());
        RecyclerView.ItemAnimator itemAnimator = rvMusicLibrary.getItemAnimator();
        // Change animations are turned off so that notifyItemChanged(1) redraws the row in place
        // without a cross-fade.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        rvMusicLibrary.setLayoutManager(new SafeLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        if (rvMusicLibrary != null) {
            rvMusicLibrary.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (recyclerView.getLayoutManager() != null) {
                        saveScrollPosition();
                    }
                }
            });
        }else {
            // 重置滚动位置记录
            scrollPosition = 0;
            scrollOffset = 0;
        }
    }

    private void onRetryClick(View view) {
        // Shows the spinner and asks the repository to fetch the library again.
        loadingLayout.showLoading();
        getMusicViewModel().loadMusicLibrary();
    }

    private void onLocalTracksChanged(List localTracks) {
        getMusicViewModel().updateBanners(localTracks);
        if (songAdapter != null) {
            songAdapter.setBanners(localTracks);
        }
    }

    private void onRecentTracksChanged(List tracks) {
        // A null or empty list is ignored, so an empty emission neither clears the adapter's
        // tracks nor dismisses the loading state.
        if (tracks == null || tracks.size() == 0) return;
        if (songAdapter != null) {
            songAdapter.setTracks(tracks);
        }
        getMusicViewModel().updateNewSongs(tracks);
        // DataRefreshEvent is posted only after the repository holds the new songs.
        EventBus.getDefault().post(new DataRefreshEvent());

        if (!loadingLayout.isShowContent()) {
            loadingLayout.showContent();
        }
    }

    private void onPlaylistsChanged(List playlists) {
        // This mapping matches loadAdapter: hymn albums go to setKingdomAlbums, style albums to
        // setHymnAlbums, and new albums to setHymnStyleAlbums.
        getMusicViewModel().updateHymnAlbums(playlists);
        if (songAdapter != null) {
            songAdapter.setKingdomAlbums(playlists);
        }
    }

    private void onDownloadsChanged(List downloads) {
        getMusicViewModel().updateStyleAlbums(downloads);
        if (songAdapter != null) {
            songAdapter.setHymnAlbums(downloads);
        }
    }

    private void onFavoritesChanged(List favorites) {
        getMusicViewModel().updateNewAlbums(favorites);
        if (songAdapter != null) {
            songAdapter.setHymnStyleAlbums(favorites);
        }
    }

    private void onSongsChanged(List langs) {

        // Unlike the other observers, this one does not write languages back to the repository;
        // loadAdapter reads them from getLangs().
        if (langs == null || langs.size() == 0) return;

        if (songAdapter != null) {
            songAdapter.setLangs(langs);
        }

        if (!loadingLayout.isShowContent()) {
            loadingLayout.showContent();
        }
    }


    private void showHomeChat(ChatModel model) {
        UtilKt.bindHomeChatModel(homeChatContainer, model);
    }

    /**
     * Same binding as showHomeChat, registered as a separate observer after a configuration
     * change.
     */
    private void showHomeChatAfterConfig(ChatModel model) {
        // 切换屏幕后，旧 view 已被替换，强制重新绑定到新 view
       UtilKt.bindHomeChatModel(homeChatContainer, model);
    }

    /**
     * Builds a fresh adapter for the re-inflated list, then reinstalls the animator, layout
     * manager and scroll listener on it.
     */
    private void reloadAfterConfig() {
        loadAdapter(true);
        setupRecyclerView();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_song;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for its LayoutInflater when onConfigurationChanged re-inflates the view.
        this.activity = activity;
    }

    /**
     * 控制 Banner 的启动与暂停
     */
    public void updatePlaybackState(boolean isPlaying) {
        // Without an adapter there is no banner to drive, so this is a no-op.
        if (songAdapter != null) {
            if (isPlaying) {
                songAdapter.startBanner();
            } else {
                songAdapter.pauseBanner();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (songAdapter != null) {
            updatePlaybackState(isVisibleToUser);
        }
        // Nothing below runs until viewCreated is set, because loadLibraryData touches
        // loadingLayout.
        if (viewCreated) {
            if (isVisibleToUser && getUserVisibleHint()) {
                loadLibraryData();
                if (songAdapter != null) {
                    // Row 1 is redrawn on becoming visible; PlaylistChangedEvent redraws the same
                    // row.
                    songAdapter.notifyItemChanged(1);
                }
            }

            // Becoming visible triggers a sync only if one is due; becoming hidden syncs the user,
            // as onPause also does.
            if (isVisibleToUser) {
                SyncManager.Companion.getInstance().syncIfDue(this, false);
            } else {
                SyncManager.Companion.getInstance().syncUser(this);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        SyncManager.Companion.getInstance().syncUser(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadLibraryData();
    }

    /**
     * Runs before onResume, so the loadLibraryData call in onResume sees a freshly read
     * hasLocalData.
     */
    @Override
    public void onStart() {
        super.onStart();
        // 检查是否有本地缓存数据
        hasLocalData = getMusicViewModel().isLoaded();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MusicLoadedEvent event) {
        // Delivered on the main thread. shouldRefresh only decides whether loadAdapter runs; the
        // loading layout is settled either way.
        boolean shouldRefresh = event.shouldRefresh();
        // 重新检查数据状态
        hasLocalData = getMusicViewModel().isLoaded();

        if (shouldRefresh) {
            loadAdapter(false); // 刷新 Adapter
        }

        // 处理 loading 状态：如果有本地数据优先显示，否则根据网络情况显示
        if (loadingLayout != null) {
            // With cached data, content appears after a 1000 ms delay. Without it, the error page
            // is shown when the network is up and the no-network page otherwise.
            if (hasLocalData) {
                // 延迟显示本地数据
                loadingLayout.postDelayed(this::showContentDelayed, 1000);
            } else {
                // 没有本地数据时，根据网络状态显示相应提示
                if (NetworkUtils2.isNetworkAvailable()) {
                    loadingLayout.showError();
                } else {
                    loadingLayout.showNoWifi();
                }
            }
        }
    }

    private void showContentDelayed() {
        // Checked again because the view may be gone by the time the 1000 ms delay ends.
        if (loadingLayout != null) {
            loadingLayout.showContent();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlaylistChangedEvent event) {
        if (songAdapter != null) {
            songAdapter.notifyItemChanged(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ScrollToItemEvent event) {
        // 0 doubles as "nothing pending", so a banner that was on page 0 is not replayed. The
        // index is cleared after use, so only the first event after a configuration change
        // scrolls. Example: banner on page 3 at rotation, so this event scrolls to 3 and resets
        // the index to 0.
        if (pendingBannerIndex == 0){
            return;
        }
        if (event.getBannerView() != null) {
            event.getBannerView().scrollToCurrentItem(pendingBannerIndex);
        }
        pendingBannerIndex = 0;
    }

    /**
     * 加载音乐库数据
     */
    public void loadLibraryData() {
        // 如果有本地数据，先显示本地数据，同时在后台更新网络数据
        if (hasLocalData) {
            // 有本地数据：立即显示，同时尝试更新网络数据
            if (NetworkUtils2.isNetworkAvailable()) {
                // 有网络：后台刷新数据（不显示 loading）
                getMusicViewModel().loadMusicLibrary();
            }
            // Runs whether or not a refresh was started; it either builds the adapter from the
            // cache or just notifies the existing one.
            loadAdapter(false); // 显示本地数据
        } else {
            // 无本地数据：需要从网络获取
            if (NetworkUtils2.isNetworkAvailable()) {
                loadingLayout.showLoading();
                getMusicViewModel().loadMusicLibrary();
            } else {
                // 无网络且无数据：显示无网络界面
                loadingLayout.showNoWifi();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Read before the old views are removed, since the banner holder belongs to them.
        if (songAdapter != null && songAdapter.getBannerViewHolder() != null) {
            pendingBannerIndex = songAdapter.getBannerViewHolder().getMZBannerView().getCurrentItem();
        }

        ViewGroup contentView = (ViewGroup) getView();
        if (contentView == null) return;

        // The fragment's root view stays in place; its children are replaced by a fresh inflation
        // from this fragment's own onCreateView.
        contentView.removeAllViewsInLayout();
        View newRoot = onCreateView(activity.getLayoutInflater(), contentView, null);
        contentView.addView(newRoot);


        // 切换屏幕后，旧 view 已被替换，强制重新绑定到新 view
        ChatStore.INSTANCE.getChatModelLiveData().removeObservers(getViewLifecycleOwner());
        // removeObservers drops each observer this owner has on the chat LiveData, including the
        // one from setupListeners, so one chat observer remains.
        ChatStore.INSTANCE.getChatModelLiveData().observe(getViewLifecycleOwner(), this::showHomeChatAfterConfig);


        // The adapter rebuild waits 100 ms, and loadAdapter waits another 200 ms before restoring
        // scroll, so the list returns to its position about 300 ms after the change.
        ThreadUtils.runOnUiThreadDelayed(this::reloadAfterConfig, 100);
    }

    private void loadAdapter(boolean isConfigChanged) {
        // 防止重复 new 出来
        if (songAdapter == null || isConfigChanged) {
            songAdapter = new SongAdapter();
            songAdapter.setBanners(getMusicViewModel().getBanners());
            songAdapter.setTracks(getMusicViewModel().getNewSongs());
            songAdapter.setKingdomAlbums(getMusicViewModel().getHymnAlbums());
            songAdapter.setHymnAlbums(getMusicViewModel().getStyleAlbums());
            songAdapter.setHymnStyleAlbums(getMusicViewModel().getNewAlbums());
            songAdapter.setLangs(getMusicViewModel().getLangs());
            rvMusicLibrary.setAdapter(songAdapter);
            if (isConfigChanged) {
                // 配置改变后需要延迟恢复滚动位置
                new Handler().postDelayed(() -> {
                    restoreScrollPosition();
                }, 200);
            }
        } else {
            songAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 捕获异常的 LinearLayoutManager
     */
    static class SafeLinearLayoutManager extends LinearLayoutManager {
        SafeLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // Any exception from the layout pass is printed and swallowed, which leaves that pass
            // unfinished instead of crashing the app.
            try {
                super.onLayoutChildren(recycler, state);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static SongPageFragment newInstance() {
        // Empty arguments; nothing in this fragment reads them.
        Bundle args = new Bundle();
        SongPageFragment fragment = new SongPageFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
