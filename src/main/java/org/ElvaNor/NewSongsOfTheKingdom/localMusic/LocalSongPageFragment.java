/*
 * Builds the local music page: a left column with three tabs (local songs, download manager,
 * recent plays) and a playlist list, plus, on tablets, a right-hand detail pane whose fragment is
 * swapped by fragment transactions. Playlists arrive through LiveData from a view model and a
 * repository, first observed when the page becomes visible with its view created. Each emission
 * puts a synthetic collection entry at index 0 and either builds the adapter with drag support or
 * refreshes it. Edit mode swaps the header buttons and, on tablets, covers the detail pane and
 * blocks item clicks. A selected tab and a selected playlist are kept mutually exclusive through
 * selectedTabView and the adapter's selected id.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.message.UserManager;

import app.callbacks.BoolCallback;
import app.dao.MusicRepository;
import app.media.FragmentNavigator;
import app.util.DisplayUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.AudioBaseFragment;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.app.MainActivity;
import org.ElvaNor.NewSongsOfTheKingdom.config.TipPreferences;
import org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylist;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.songPlaylist.CoverListConfig;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.songPlaylist.PlaylistDiffCallback;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.songPlaylist.RecentPlaylistFragment;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.songPlaylist.SongCollectionDetailFragment;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.songPlaylist.SongPlaylistDetailFragment;
import org.ElvaNor.NewSongsOfTheKingdom.user.LoginFragment;
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2;
import org.ElvaNor.NewSongsOfTheKingdom.utils.ToastUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.WindowUtils;
import org.ElvaNor.NewSongsOfTheKingdom.view.BadgeView;

import sync.SyncManager;

public class LocalSongPageFragment extends AudioBaseFragment implements SongPlaylistAdapter.OnItemClickListener, OnDragStartListener, SongPlaylistAdapter.OnEditModeListener, BoolCallback {
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day: the minimum gap before refreshPlaylistsIfStale
     * refreshes covers again.
     */
    private static final int TIP_DIFF = 24 * 60 * 60 * 1000;
    /**
     * Static, so every instance shares it; starting at 0 makes the first staleness check pass
     * whenever the network is available.
     */
    public static long lastRefreshTime = 0;
    @BindView(R.id.tv_local_song)
    TextView tvLocalSong;
    @BindView(R.id.tv_local_download_manager)
    TextView tvLocalDownloadManager;
    @BindView(R.id.tv_local_recent)
    TextView tvLocalRecent;
    @BindView(R.id.tv_local_sheet)
    TextView tvLocalSheet;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.iv_song_playlist_edit)
    ImageView ivSongPlaylistEdit;
    @BindView(R.id.rv_sheet_list)
    RecyclerView rvSheetList;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.tv_local_sheet_num)
    BadgeView tvLocalSheetNum;
    @BindView(R.id.cld_local_category)
    CoordinatorLayout cldLocalCategory;
    @BindView(R.id.ll_detail_root)
    LinearLayout llDetailRoot;
    @BindView(R.id.ll_detail_forbid)
    View llDetailForbid;
    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.abl_song_local)
    AppBarLayout ablSongLocal;

    PlaylistViewModel playlistViewModel;
    private View selectedTabView;
    private SongPlaylistAdapter playlistAdapter;
    private ItemTouchHelper itemTouchHelper;
    private DragTouchCallback dragCallback;
    /**
     * -1 means no playlist row is selected because a tab is; updateAppBarExpansion reads it to
     * decide whether to collapse the app bar.
     */
    private int selectedPosition = -1;
    /**
     * Read once when the fragment is constructed; picks between diff-based and full refreshes in
     * onPlaylistsLoaded.
     */
    private boolean isLargeScreen = App.getInstance().isTablet();
    private Fragment currentDetailFragment;
    /**
     * True while edit mode has disabled the detail pane; onItemClick returns early while it is
     * set.
     */
    private boolean detailEditing;
    /**
     * Assigned only in setupListeners on tablets; onItemClick reads it only on its tablet branch.
     */
    SharedPreferences preferences;
    /**
     * Ensures loadSongPlaylists registers its observers once, and gates the refresh and sync work
     * in setUserVisibleHint.
     */
    private boolean playlistsLoaded;

    /**
     * 加载歌单
     */
    private void loadSongPlaylists() {
        // The same instance is captured by both observers, so count updates and the contains check
        // in onPlaylistsLoaded refer to the row kept at index 0.
        SongPlaylist songCollection = new SongPlaylist();
        songCollection.title = getString(R.string.song_collection);
        songCollection.id = "default_collection";
        MusicRepository.getInstance().getPlaylistCount().observe(this, integer -> updatePlaylistCount(songCollection, integer));
        // Scoped to this fragment and kept in a field so onDestroy can remove the callback set by
        // refreshPlaylistsIfStale.
        playlistViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(App.getInstance())).get(PlaylistViewModel.class);
        playlistViewModel.getPlaylists().observe(this, list -> onPlaylistsLoaded(songCollection, list));
    }

    public static LocalSongPageFragment newInstance() {
        Bundle args = new Bundle();
        LocalSongPageFragment fragment = new LocalSongPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_local_song_page;
    }

    @Override
    public void onFlag(boolean b) {
        if (playlistAdapter != null) {
            playlistAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void setupListeners() {
        updateCategoryWidth();
        tvLocalSong.setSelected(true);
        if (App.getInstance().isTablet()) {
            showLocalSongs();
            preferences = TipPreferences.getInstance().prefs();
        }
    }

    @OnClick({R.id.tv_local_song, R.id.tv_local_download_manager, R.id.tv_local_recent, R.id.iv_add, R.id.iv_song_playlist_edit, R.id.tv_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add: // 新建歌单
                showCreatePlaylist();
                break;
            case R.id.iv_song_playlist_edit: // 歌单编辑
                enterEditMode();
                break;
            case R.id.tv_finish: // 完成编辑
                exitEditMode();
                break;
            case R.id.tv_local_song: // 本地歌曲
                showLocalSongs();
                break;
            case R.id.tv_local_download_manager: // 下载管理
                showDownloadManager();
                break;
            case R.id.tv_local_recent:
                showRecent();
                break;
        }
    }

    private void showCreatePlaylist() {
        // An active account opens the create dialog; otherwise the login dialog opens, but only
        // with network, and a toast is shown offline.
        if (UserManager.getInstance().isActiveAccount()) {
            if (getActivity() != null) {
                CreateSongPlaylistFragment.newInstance(null, false).showFragment(getActivity().getSupportFragmentManager());
            }
        } else {
            if (!NetworkUtils2.isNetworkAvailable()) {
                ToastUtils.showToastAsync(getContext(), R.string.no_network);
                return;
            }
            if (getActivity() != null) {
                LoginFragment.newInstance(true, null, null, false).showFragment(getActivity().getSupportFragmentManager());
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateCategoryWidth();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onItemClick(SongPlaylist playlist, int position) {
        // In edit mode the first two rows, the collection and the row after it, cannot be opened.
        if (playlistAdapter != null && playlistAdapter.isEditMode() && position < 2) {
            return;
        }
        // While detailEditing is set the detail pane is covered, so clicks must not swap its
        // fragment.
        if (getActivity() == null || detailEditing) {
            return;
        }
        // Index 0 is the synthetic collection entry inserted by onPlaylistsLoaded.
        if (position == 0) { // 我的收藏
            if (App.getInstance().isTablet()) {
                selectedPosition = position;
                setSelectedPlaylistId(playlist.id);
                Fragment fragment = SongCollectionDetailFragment.newInstance();
                showDetailFragment(fragment);
            } else {
                FragmentNavigator.getInstance().openCollectionDetail(getActivity());
            }
        } else {
            if (App.getInstance().isTablet()) {
                selectedPosition = position;
                // The key defaults to true, so the main view model's ready state is set on each
                // tablet playlist click until the preference is stored as false.
                if (preferences.getBoolean("is_first_show_song_playlist", true)) { // 第一次进入显示提示
                    if (getActivity() != null && getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).getMainViewModel().setReadyState(true);
                    }
                }
                setSelectedPlaylistId(playlist.id);
                Fragment fragment = SongPlaylistDetailFragment.newInstance(playlist);
                showDetailFragment(fragment);
            } else {
                FragmentNavigator.getInstance().openPlaylistDetail(getActivity(), playlist);
            }
        }
    }

    /**
     * 最近播放
     */
    private void showRecent() {
        if (getActivity() == null) return;
        // Leaving edit mode first re-enables the pane; selectedPosition is reset after
        // updateTabSelection has cleared the playlist highlight.
        exitEditMode();
        if (App.getInstance().isTablet()) {
            showDetailFragment(RecentPlaylistFragment.newInstance2());
            selectedTabView = tvLocalRecent;
            updateTabSelection();
            selectedPosition = -1;
        } else {
            FragmentNavigator.getInstance().openPlaylistList(getActivity());
        }
    }

    /**
     * 本地歌曲
     */
    private void showLocalSongs() {
        if (getActivity() == null) return;
        exitEditMode();
        if (App.getInstance().isTablet()) {
            showDetailFragment(LocalSongFragment.newInstance());
            selectedTabView = tvLocalSong;
            updateTabSelection();
            selectedPosition = -1;
        } else {
            FragmentNavigator.getInstance().openLocalSongs(getActivity());
        }
    }

    /**
     * 下载管理
     */
    private void showDownloadManager() {
        // On phones this starts a separate activity instead of a navigator call.
        exitEditMode();
        if (App.getInstance().isTablet()) {
            showDetailFragment(DownloadQueueFragment.newInstance());
            selectedTabView = tvLocalDownloadManager;
            updateTabSelection();
            selectedPosition = -1;
        } else {
            DownloadQueueActivity.start(getContext());
        }
    }

    /**
     * 进入编辑模式
     */
    private void enterEditMode() {
        // Needs more than two rows, that is, at least one row beyond the two fixed ones.
        if (playlistAdapter == null || playlistAdapter.getItemCount() <= 2) {
            return;
        }
        tvFinish.setVisibility(View.VISIBLE);
        // INVISIBLE keeps both icons' layout space, so the header does not shift while the finish
        // button shows.
        WindowUtils.setVisibilityAll(View.INVISIBLE, ivSongPlaylistEdit, ivAdd);
        playlistAdapter.setEditMode(true);
        setDetailEnabled(true);
    }

    /**
     * 退出编辑模式
     */
    private void exitEditMode() {
        // Can be called repeatedly; it always restores the buttons and re-enables the detail pane,
        // and touches the adapter only if it is in edit mode.
        tvFinish.setVisibility(View.GONE);
        WindowUtils.setVisibilityAll(View.VISIBLE, ivSongPlaylistEdit, ivAdd);
        if (playlistAdapter != null && playlistAdapter.isEditMode()) {
            playlistAdapter.setEditMode(false);
        }
        setDetailEnabled(false);
    }

    /**
     * 更新LocalSongPage中歌单栏的宽度
     */
    private void updateCategoryWidth() {
        // Bound views are null before binding and after unbind, and this runs from
        // onConfigurationChanged too.
        if (cldLocalCategory == null) return;
        if (App.getInstance().isTablet()) {
            if (App.getInstance().isLandscape()) { // 宽屏
                // Tablets get a fixed column of 400dp in landscape or 319dp in portrait; phones
                // fill the width.
                cldLocalCategory.getLayoutParams().width = DisplayUtil.dpToPx(400f);
            }else {
                cldLocalCategory.getLayoutParams().width = DisplayUtil.dpToPx(319f);
            }
            updateAppBarExpansion();
        } else {
            cldLocalCategory.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    private void refreshPlaylistsIfStale() {
        // 联网且距上次刷新超过一天时刷新歌单
        if (NetworkUtils2.isNetworkAvailable() && System.currentTimeMillis() - lastRefreshTime > TIP_DIFF) {
            PlaylistViewModel viewModel = ViewModelProviders.of(this).get(PlaylistViewModel.class);
            // The callback is registered only when no cover image path is stored; the view model
            // then reports through onFlag.
            if (TextUtils.isEmpty(CoverListConfig.getInstance().getCoverImagePath())) {
                viewModel.setCallback(this);
            }
            viewModel.refreshCovers();
        }
    }

    /**
     * Worked example at one pixel per dp with colHeight 1000: expanded, (1000-310)/76 = 9 rows
     * fit, so selectedPosition 9 (row 10) collapses the app bar; collapsed, (1000-50)/76 = 12 rows
     * fit, so no scroll. For selectedPosition 14, row 15 exceeds 12 and the list scrolls by
     * 15*76+50-1000 = 190 px after 400 ms. With selectedPosition -1, row 0 never exceeds a
     * non-negative count, so the bar expands.
     */
    private void updateAppBarExpansion() {
        // 歌单栏可用高度
        final int colHeight = (int) (App.getInstance().getRealScreenHeight()
                - App.getAppContext().getResources().getDimension(R.dimen.player_page_height)
                - DisplayUtil.dpToPx(56f))
                - DisplayUtil.getNavigationBarHeightReal(App.getAppContext());
        /*
        超出可显示的条目数时收起AppBar，并调整滚动位置
         */
        int itemHeight = DisplayUtil.dpToPx(76f); // 歌单条目高度
        int showItemNum = (colHeight - DisplayUtil.dpToPx(310f)) / itemHeight;
        if (selectedPosition + 1 > showItemNum) {
            ablSongLocal.setExpanded(false);
            showItemNum = (colHeight - DisplayUtil.dpToPx(50f)) / itemHeight;
            if (selectedPosition + 1 > showItemNum) {
                int scrollY = (selectedPosition + 1) * itemHeight + DisplayUtil.dpToPx(50f) - colHeight;
                rvSheetList.postDelayed(() -> {
                    scrollSheetListBy(scrollY);
                }, 400);
            }
        } else {
            ablSongLocal.setExpanded(true);
        }
    }

    private void scrollSheetListBy(int dy) {
        rvSheetList.scrollBy(0, dy);
    }

    /**
     * 右侧详情布局
     */
    private void showDetailFragment(Fragment fragment) {
        // The previous pane is hidden rather than removed; a fragment already added is shown again
        // instead of added twice.
        if (getActivity() == null) return;
        // Passing the fragment already shown does nothing, avoiding an empty transaction.
        if (fragment != currentDetailFragment) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            if (currentDetailFragment != null) {
                transaction.hide(currentDetailFragment);
            }
            if (fragment.isAdded()) {
                transaction.show(fragment).commit();
            } else {
                transaction.add(R.id.ll_detail_root, fragment).commit();
            }
            currentDetailFragment = fragment;
        }
    }

    /**
     * Choosing a playlist clears selectedTabView, so updateTabSelection deselects all three tabs.
     */
    private void setSelectedPlaylistId(String id) {
        playlistAdapter.setSelectedId(id);
        playlistAdapter.notifyDataSetChanged();
        selectedTabView = null;
        updateTabSelection();
    }

    /**
     * When a tab is selected, the adapter's highlighted id is cleared and every row is rebound
     * with the "backgroundChange" payload; then each tab other than selectedTabView is deselected.
     */
    private void updateTabSelection() {
        if (selectedTabView != null) {
            selectedTabView.setSelected(true);
            if (playlistAdapter != null && !TextUtils.isEmpty(playlistAdapter.getSelectedId())) {
                playlistAdapter.setSelectedId(null);
                playlistAdapter.notifyItemRangeChanged(0, playlistAdapter.getItemCount(), "backgroundChange");
            }
        }
        if (tvLocalSong != selectedTabView) {
            tvLocalSong.setSelected(false);
        }
        if (tvLocalDownloadManager != selectedTabView) {
            tvLocalDownloadManager.setSelected(false);
        }
        if (tvLocalRecent != selectedTabView) {
            tvLocalRecent.setSelected(false);
        }
    }

    /**
     * 更新歌单列表
     */
    private void onPlaylistsLoaded(SongPlaylist songCollection, List<SongPlaylist> list) {
        // A null emission leaves the list and buttons unchanged.
        if (list == null) {
            return;
        }
        // The emitted list is changed in place; contains depends on SongPlaylist equality, so the
        // entry is not added twice across emissions.
        if (!list.contains(songCollection)) {
            list.add(0, songCollection);
        }
        // Two or fewer rows leave nothing editable, so edit mode is left and the edit icon is
        // disabled below.
        if (list.size() <= 2) {
            exitEditMode();
        }
        // The badge excludes the synthetic collection entry; e.g. three rows show 2.
        tvLocalSheetNum.setNumber(list.size() - 1);
        ivSongPlaylistEdit.setEnabled(list.size() > 2);
        if (playlistAdapter == null) {
            playlistAdapter = new SongPlaylistAdapter(R.layout.item_song_collection, list, false);
            playlistAdapter.setItemClickListener(this);
            playlistAdapter.setDragStartListener(this);
            playlistAdapter.setEditModeListener(this);
            rvSheetList.setAdapter(playlistAdapter);

            dragCallback = new DragTouchCallback(playlistAdapter);
            // 2 is passed as the fixed position, matching the two rows that onItemClick and
            // enterEditMode treat as fixed.
            dragCallback.setFixedPosition(2);
            itemTouchHelper = new ItemTouchHelper(dragCallback);
            itemTouchHelper.attachToRecyclerView(rvSheetList);
        } else {
            // On phones the diff is computed against the old items, so it must run before setItems
            // replaces them; tablets rebind every row instead.
            if (!isLargeScreen) {
                // 非大屏设备使用差分刷新
                DiffUtil.calculateDiff(new PlaylistDiffCallback(playlistAdapter.getItems(), list)).dispatchUpdatesTo(playlistAdapter);
            }
            playlistAdapter.setItems(list);
            if (isLargeScreen) {
                playlistAdapter.notifyDataSetChanged();
            }
            // Unverified users are taken out of edit mode after each update.
            if (!UserManager.getInstance().isVerified()) {
                exitEditMode();
            }
        }
    }

    /**
     * Null counts are ignored; the "count" payload rebinds only row 0, where the collection entry
     * sits.
     */
    private void updatePlaylistCount(SongPlaylist songCollection, Integer integer) {
        if (integer != null) {
            songCollection.count = integer;
            if (playlistAdapter != null) {
                playlistAdapter.notifyItemChanged(0, "count");
            }
        }
    }

    /**
     * Forwards to the detail pane only when it shows a playlist detail; any other pane ignores the
     * call.
     */
    public void setDetailEditing(boolean isEditing) {
        if (currentDetailFragment instanceof SongPlaylistDetailFragment) {
            ((SongPlaylistDetailFragment) currentDetailFragment).setAddButtonVisible(isEditing);
        }
    }
    /**
     * 设置右侧禁用/启用
     */
    private void setDetailEnabled(boolean enable) {
        // Phones have no detail pane, so detailEditing stays false there.
        if (!App.getInstance().isTablet()) {
            return;
        }
        if (enable) {
            detailEditing = true;
            llDetailRoot.setEnabled(false);
            llDetailForbid.setVisibility(View.VISIBLE);
        } else {
            detailEditing = false;
            llDetailRoot.setEnabled(true);
            llDetailForbid.setVisibility(View.GONE);
            // After re-enabling, the detail pane is reloaded only when the highlighted id is
            // "default_playlist", using the item at index 1.
            if (playlistAdapter == null || !TextUtils.equals(playlistAdapter.getSelectedId(), "default_playlist")) return;
            if (currentDetailFragment instanceof SongPlaylistDetailFragment) {
                try {
                    if (playlistAdapter != null && TextUtils.equals(playlistAdapter.getSelectedId(), "default_playlist")) {
                        ((SongPlaylistDetailFragment) currentDetailFragment).reloadPlaylist(playlistAdapter.getItems().get(1));
                    } else {
                        ((SongPlaylistDetailFragment) currentDetailFragment).reloadPlaylist(null);
                    }
                } catch (Exception e) {
                    // Failures such as an index out of range are printed and the pane is left as
                    // it was.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        exitEditMode();
        SyncManager.Companion.getInstance().syncUser(this);
    }

    @Override
    public void onDestroy() {
        if (playlistViewModel != null) playlistViewModel.removeCallback(this);
        super.onDestroy();
    }

    @Override
    public void onEditModeChanged(boolean isEditMode) {
        if (isEditMode) {
            tvFinish.setVisibility(View.VISIBLE);
            WindowUtils.setVisibilityAll(View.INVISIBLE, ivSongPlaylistEdit, ivAdd);
        } else {
            tvFinish.setVisibility(View.GONE);
            WindowUtils.setVisibilityAll(View.VISIBLE, ivSongPlaylistEdit, ivAdd);
        }
        setDetailEnabled(isEditMode);
    }
    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        if (isVisible) {
            if (currentDetailFragment instanceof SongPlaylistDetailFragment) {
                ((SongPlaylistDetailFragment) currentDetailFragment).updateButtonsEnabled();
            } else if (currentDetailFragment instanceof DownloadQueueFragment) {
                ((DownloadQueueFragment) currentDetailFragment).refreshUi();
            }
        }
        if (viewCreated && isVisible) { // 视图已创建且可见时首次加载歌单
            if (!playlistsLoaded) {
                loadSongPlaylists();
                playlistsLoaded = true;
            }
            SyncManager.Companion.getInstance().syncIfDue(this, false);
        }
        if (playlistsLoaded) {
            if (isVisible) {
                refreshPlaylistsIfStale();
            } else {
                exitEditMode();
                SyncManager.Companion.getInstance().syncUser(this);
            }
        }
    }
}
