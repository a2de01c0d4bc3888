/*
 * Shows an album's track list: initData reads the album and a type string from the fragment
 * arguments, onStart loads the tracks synchronously from MusicRepository, and a TrackViewModel
 * LiveData later replaces them through onTracksLoaded. Both loading paths reverse the list in
 * place when the stored sort preference is descending, except for the "newSongs" type, which gets
 * adapter mode 1. Row and header clicks play, queue, open menus, multi-select, search results or
 * downloads, all working on the shared tracks field and the album's row id. An app bar offset
 * listener fades the album header and toolbar title as the header scrolls away.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary;

import org.greenrobot.eventbus.Subscribe;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.AudioBaseFragment;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.config.MusicDataConfig;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.Entity.Album;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.MusicAdapter.SongDetailAdapter;
import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.IntentUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.TextFormatUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.WindowUtils;
import org.ElvaNor.NewSongsOfTheKingdom.view.SquareImageView;
import org.ElvaNor.NewSongsOfTheKingdom.view.SquareRoundImageView;
import org.greenrobot.eventbus.ThreadMode;

import app.dao.extra.LoadingCallback;

import app.dao.MusicRepository;
import app.dao.TrackViewModel;

import event.PlaylistChangedEvent;

import image.ImageLoader2;
import com.bumptech.glide.Glide;

import listener.ItemClickListener;

import app.media.FragmentNavigator;
import app.media.TrackDialogs;

import app.songmenu.BaseSongMenu;

import skin.support.SkinCompatManager;
import skin.support.theme.ThemeUtils;

import app.util.ClickThrottle;
import app.util.DisplayUtil;


/**
 * 歌曲列表
 */
public class SongDetailFragment extends AudioBaseFragment implements ItemClickListener, LoadingCallback {

    @BindView(R.id.appbar)
    public AppBarLayout appBar;

    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.iv_alpha)
    ImageView ivAlpha;
    protected int narrowMargin;
    protected int wideMargin;
    private Album album;
    protected List<Track> tracks;
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    protected SongDetailAdapter adapter;
    @BindView(R.id.rv_song_detail)
    protected RecyclerView rvSongDetail;
    @BindView(R.id.tv_album_title)
    protected TextView tvAlbumTitle;
    @BindView(R.id.tv_list_song_sum)
    protected TextView tvSongSum;
    @BindView(R.id.iv_list_download)
    protected ImageView ivListDownload;
    @BindView(R.id.iv_list_multiple_choice)
    protected ImageView ivListMultipleChoice;
    @BindView(R.id.tv_no_data)
    protected TextView tvNoData;
    @BindView(R.id.iv_list_sort)
    protected ImageView ivListSort;
    @BindView(R.id.iv_list_search)
    protected ImageView ivListSearch;
    @BindView(R.id.iv_album_bg)
    protected SquareImageView ivAlbumBg;
    @BindView(R.id.rl_album_info)
    protected RelativeLayout rlAlbumInfo;
    @BindView(R.id.iv_album_square)
    protected SquareRoundImageView ivAlbumSquare;
    @BindView(R.id.card_song_menu)
    protected CardView cardView;
    @BindView(R.id.iv_album_bg_pad)
    protected ImageView ivAlbumBgPad;
    @BindView(R.id.cl_forbid)
    protected ConstraintLayout clForbid;
    @BindView(R.id.back)
    protected View backView;
    private String albumType;
    private boolean isTablet;
    private BaseSongMenu trackPopup;

    /**
     * LiveData callback: the delivered list is reversed in place when sorting is descending, e.g.
     * [A,B,C] becomes [C,B,A]. The tracks field and adapter are replaced only once the adapter
     * exists, but the empty state is updated either way.
     */
    private void onTracksLoaded(List tracks) {
        if (tracks != null && !getAppConfig().isSongListSortAsc() && !isNewSongs) {
            Collections.reverse(tracks);
        }
        if (adapter != null) {
            this.tracks = tracks;
            adapter.setTracks(tracks);
            refreshDownloadState();

        }
        updateEmptyState(tracks);
    }

    /**
     * True only when the type argument equals "newSongs"; it keeps the list unreversed, disables
     * the sort button and selects adapter mode 1.
     */
    private boolean isNewSongs;
    /**
     * The "album" and "type" keys set here are the ones initData reads back.
     */
    public static SongDetailFragment newInstance(Album album, String type) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("album", album);
        bundle.putString("type", type);
        SongDetailFragment fragment = new SongDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The download button is selected only for a non-empty list where every track has a non-empty
     * path, e.g. paths ["a", ""] give false; a null or empty list leaves it unselected.
     */
    private void refreshDownloadState() {
        boolean allDownloaded = false;
        if (tracks != null && tracks.size() > 0) {
            allDownloaded = true;
            for (Track track : tracks) {
                if (TextUtils.isEmpty(track.getPath())) {
                    allDownloaded = false;
                    break;
                }
            }
        }
        ivListDownload.setSelected(allDownloaded);
    }

    /**
     * The cover key is the album id, "_" and the current language code (id 12 with "en" gives
     * "12_en"), resolved by the repository and then prefixed with the base URL. The background
     * goes to the tablet view or the phone view depending on isTablet.
     */
    protected void loadAlbumCover() {
        //设置专辑封面
        String albumPath = TextFormatUtils.prefixWithBaseUrl(MusicRepository.getInstance().getAlbumCoverPath(album.getId() + "_" + LocaleUtil.getCurrentLanguageCode()));
        Glide.with(this).load(albumPath)
                .placeholder(R.drawable.default_cover).override(200)
                .format(DecodeFormat.PREFER_RGB_565)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(4)))
                .into(ivAlbumSquare);
        ImageLoader2.loadBackground(getContext(), albumPath, isTablet ? ivAlbumBgPad : ivAlbumBg, null);
    }

    /**
     * Target of the tv_empty_action click; this class does nothing here, and being protected it
     * can be overridden.
     */
    protected void onNoDataClick() {


    }

    protected void openMultipleChoice() {
        startActivity(SongMultipleChoiceActivity.createIntent(getContext(),
                tracks));
    }

    /**
     * Bound to the iv_list_search button: track ids are collected in the current list order, the
     * language comes from the first track, and the search results screen opens with mode 1 and the
     * album row id, only while attached to an activity.
     */
    protected void addAllToPlaylist() {
        List<Integer> ids = new ArrayList<>();
        // get ids
        for (Track t : tracks) {
            ids.add(t.getId());
        }
        String lang = null;
        if (tracks != null && tracks.size() > 0) {
            lang = tracks.get(0).getLan();
        }
        if (getActivity() != null) {
            FragmentNavigator.getInstance().openSearchResults(getActivity(), ids,
                    lang, 1, album.getRowId() );
        }
    }

    protected void playRandom() {
        TrackDialogs.queueTracks(tracks, album.getTitle(), album.getRowId(),"albumList");
    }

    /**
     * pos indexes the current, possibly reversed, tracks list, which is the same list handed to
     * the adapter, so row positions and track positions agree.
     */
    protected void playFromPosition(int pos) {
        TrackDialogs.playTracksNow(pos, tracks, album.getTitle(),
                album.getRowId(), "albumList");
    }

    /**
     * The popup is kept so onConfigurationChanged can dismiss it on tablets.
     */
    protected void showTrackMenu(int pos, View anchor) {
        trackPopup = TrackDialogs.openTrackMenu(this, 1, tracks.get(pos), anchor);
    }

    /**
     * The sort button's selected state is set to the old preference, so it ends up selected
     * exactly when the new order is descending, e.g. ascending true becomes false and the button
     * is selected, matching loadTracks. The list is reversed in place and the adapter is told the
     * new direction.
     */
    protected void toggleSortOrder() {
        boolean currentOrder = getAppConfig().isSongListSortAsc();
        getAppConfig().setSongListSortAsc(!currentOrder);
        getAppConfig().setNeedRefreshPlaylist(true);
        ivListSort.setSelected(currentOrder);
        Collections.reverse(tracks);
        adapter.setAscending(!currentOrder);
    }

    /**
     * The adapter is built lazily the first time tracks exist. Later calls reattach it if the
     * RecyclerView lost it, or otherwise push the current tracks and redraw every row.
     */
    protected void refreshAdapter() {
        if (adapter == null) {
            if (tracks != null) {
                adapter = new SongDetailAdapter(tracks, isNewSongs ? 1 : 0, album.getRowId(),
                        false, true);
                adapter.setItemClickListener(this);
                adapter.setMultipleChoice(false);
                rvSongDetail.setAdapter(adapter);
            }
        } else {
            if (rvSongDetail.getAdapter() == null) {
                rvSongDetail.setAdapter(adapter);
            } else {
                adapter.setTracks(tracks);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Landscape uses the wide margin (64dp) and portrait the narrow one (48dp), applied both as
     * card margins and as album-info padding.
     */
    protected void updateMargins() {
        CardView.MarginLayoutParams marginLayoutParams = (CardView.MarginLayoutParams) cardView.getLayoutParams();
        if (App.getInstance().isLandscape()) {
            marginLayoutParams.setMargins(wideMargin, 0, wideMargin, 0);
            WindowUtils.setRelativePadding(rlAlbumInfo, wideMargin, 0, wideMargin, 0);
        } else {
            marginLayoutParams.setMargins(narrowMargin, 0, narrowMargin, 0);
            WindowUtils.setRelativePadding(rlAlbumInfo, narrowMargin, 0, narrowMargin, 0);
        }
    }

    @Override
    public void OnItemClick(View v, int pos) {
        // A click within 500ms of the previous one is ignored. The MV case uses the adapter's
        // selected track rather than pos.
        if (ClickThrottle.isRepeatedWithin500ms()) return;
        switch (v.getId()) {
            case R.id.tv_play:
            case R.id.item_view:
                playFromPosition(pos);
                GAEventSendUtil.logDiscoverItemClick(tracks.get(pos).getTitle(), album.getTitle());
                break;
            case R.id.tv_random_play:
            case R.id.rl_shuffle:
                playRandom();
                GAEventSendUtil.logDiscoverListClick("随机播放", "列表页");
                break;
            case R.id.iv_more:
            case R.id.iv_song_detail_more:
                showTrackMenu(pos, v);
                break;
            case R.id.iv_list_multiple_choice:
                openMultipleChoice();
                break;
            case R.id.iv_song_detail_mv:
                IntentUtils.playYouTubeVideo(getContext(), adapter.getSelectedTrack().getVideoId());
                GAEventSendUtil.logDiscoverListClick("MV", "列表页");

                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listener stops the adapter from holding a reference to this fragment after
        // destruction.
        if (adapter != null)
            adapter.clearItemClickListener();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-registers this fragment as the pending LoadingCallback each time it is shown again,
        // as setupListeners does at setup.
        if (!hidden) {
            setPendingCallback(this);
        }
    }

    @Override
    public void onResult(boolean allTracks) {
        if (!allTracks) {
            TrackDialogs.downloadTrack(adapter.getSelectedTrack(), getActivity());
        } else {
            TrackDialogs.downloadTracks(tracks, getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-syncs the adapter with any tracks loaded in onStart, then clears the album's renew
        // mark both in memory and in the repository.
        refreshAdapter();
        if (album != null) {
            album.setRenewMark(0);
            MusicRepository.getInstance().clearRenewMark(album.getRowId());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_detail_song;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads tracks from the repository on every start, so the sort order and count label
        // follow the current preference.
        loadTracks();
    }

    @Override
    protected void initData() {
        // Without arguments an empty Album is used and albumType is null, which makes isNewSongs
        // false. album and albumType are read by every loader below, so this must run before
        // setupListeners and onStart.
        album = getArguments() != null ? getArguments().getParcelable("album") : new Album();
        albumType = getArguments() != null ? getArguments().getString("type") : null;
        isNewSongs = TextUtils.equals(albumType, "newSongs");
        isTablet = App.getInstance().isTablet();
        narrowMargin = DisplayUtil.dpToPx(48);
        wideMargin = DisplayUtil.dpToPx(64);
        if (SkinCompatManager.getInstance().isBackgroundThemeOrNight()) {
            tvNoData.setAlpha(0.7f);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void applyToolbarIcon() {
        // The back arrow is tinted white on phones and with the theme's ic_dark color on tablets,
        // and only when a support action bar exists.
        if (getActivity() != null) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            if (activity.getSupportActionBar() != null) {
                Drawable icon = getResources().getDrawable(R.drawable.ic_arrow_back_24px);
                icon.setColorFilter(isTablet ? ThemeUtils.getColor(R.color.ic_dark) : Color.WHITE, PorterDuff.Mode.SRC_IN);
                activity.getSupportActionBar().setHomeAsUpIndicator(icon);
            }
        }
    }

    @Override
    protected void setupListeners() {
        // In the background or night theme the decorative background images are hidden. The views
        // bound as optional are null-checked because a layout may lack them.
        final boolean isNight = SkinCompatManager.getInstance().isBackgroundThemeOrNight();
        applyToolbarIcon();
        if (isTablet) updateMargins();
        if (ivAlbumBg != null)
            ivAlbumBg.setVisibility(isNight ? View.GONE : View.VISIBLE);
        if (ivAlbumBgPad != null)
            ivAlbumBgPad.setVisibility(isNight ? View.GONE : View.VISIBLE);
        if (ivAlpha != null)
            ivAlpha.setVisibility(isNight ? View.GONE : View.VISIBLE);
        ivCover.setVisibility(!isNight ? View.VISIBLE : View.GONE);

        if (!isTablet) {
            ivListDownload.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            ivListMultipleChoice.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        }

        loadAlbumCover();

        observeTracks();

        setPendingCallback(this);
        setupAppBarListener();
        adjustNoDataLayout();
    }

    @OnClick({R.id.iv_list_search, R.id.iv_list_sort, R.id.iv_list_download, R.id.iv_list_multiple_choice, R.id.tv_empty_action})
    @Optional
    public void onClick(View v) {
        if (ClickThrottle.isRepeatedWithin500ms()) return;
        switch (v.getId()) {
            case R.id.iv_list_sort:
                toggleSortOrder();
                break;
            case R.id.iv_list_search:
                addAllToPlaylist();
                break;
            case R.id.tv_empty_action:
                onNoDataClick();
                break;
            case R.id.iv_list_download:
                refreshPlayStateAsync(true);
                GAEventSendUtil.logDiscoverListClick("全部下载", "列表页");
                break;
            case R.id.iv_list_multiple_choice:
                openMultipleChoice();

                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isTablet) {
            updateMargins();
            if (trackPopup != null) {
                trackPopup.dismiss();
            }
        }
    }

    /**
     * Runs on the main thread, so redrawing rows after a playlist change is allowed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlaylistChangedEvent event) {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void applyStatusBar() {
        if (App.getInstance().isTablet()) {
            WindowUtils.setTopMarginWhenReady(getActivity(),
                    DisplayUtil.dpToPx(88) + DisplayUtil.getStatusBarHeight(getContext()), rlAlbumInfo);
        } else {
            WindowUtils.setTopMarginWhenReady(getActivity(),
                    DisplayUtil.dpToPx(64) + DisplayUtil.getStatusBarHeight(getContext()), rlAlbumInfo);
        }
        WindowUtils.setHeightWhenReady(getActivity(), getResources().getDimensionPixelSize(R.dimen.toolbar_min_height) + DisplayUtil.getStatusBarHeight(getContext()) - WindowUtils.sidePaddingPx, appBar);
        WindowUtils.applyStatusBarMargin(getActivity(), mToolbar);

    }

    protected MusicDataConfig getAppConfig() {
        return MusicDataConfig.getInstance();
    }

    /**
     * INVISIBLE keeps the list's layout space. An empty or null list also expands the app bar with
     * animation so the no-data text is in view.
     */
    protected void updateEmptyState(List<Track> tracks) {
        if (tracks == null || tracks.size() == 0) {
            appBar.setExpanded(true, true);
            rvSongDetail.setVisibility(View.INVISIBLE);
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            rvSongDetail.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * verticalOffset runs from 0 when fully expanded down to minus the total scroll range. The
     * range is captured on the first callback, using -1 as the unset marker.
     */
    protected void setupAppBarListener() {
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            int totalScrollRange = -1;
            boolean wasCollapsed;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (totalScrollRange == -1) {
                    totalScrollRange = appBarLayout.getTotalScrollRange();
                }

                // Remaining header height; e.g. with a total of 400 and an offset of -300,
                // scrollRange is 100, halfScroll 200 and progress 0.5, so the title and the album
                // info are both at 0.5 alpha.
                int scrollRange = totalScrollRange + verticalOffset;
                int halfScroll = totalScrollRange / 2;

                float progress = scrollRange / (float) halfScroll;
                float invertedProgress = 1.0f - progress;

                if (scrollRange > halfScroll && !wasCollapsed) {
                    wasCollapsed = true;
                    if (toolbarTitle != null) {
                        toolbarTitle.setAlpha(0f);
                    }
                } else {
                    wasCollapsed = false;
                    if (toolbarTitle != null) {
                        toolbarTitle.setAlpha(invertedProgress);
                    }
                }

                // The album info fades with progress, reaching 0 when fully collapsed (offset -400
                // in the example above gives progress 0).
                rlAlbumInfo.setAlpha(progress);
            }
        });
    }

    //适配下nodata
    protected void adjustNoDataLayout() {
        // Available height is the screen height minus the toolbar minimum height minus 88dp, and
        // content height is 30dp plus the top drawable. With 1000px available and 200px of content
        // the top margin is 400; with 150 available the text is scaled to 1 - 50/200 = 0.75
        // instead.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tvNoData.getLayoutParams();
        tvNoData.getCompoundDrawables();
        Drawable drawable = tvNoData.getCompoundDrawablesRelative()[1];
        int drawableHeight = drawable == null ? DisplayUtil.dpToPx(30) : DisplayUtil.dpToPx(30) + drawable.getIntrinsicHeight();
        int rlDetailSongHeight = (int) (DisplayUtil.getRealScreenHeight(getActivity()) - getResources().getDimension(R.dimen.toolbar_min_height)) - DisplayUtil.dpToPx(88);
        if (rlDetailSongHeight > drawableHeight) {
            params.topMargin = (rlDetailSongHeight - drawableHeight) / 2;
        } else {
            float scale = 1f - ((float) (drawableHeight - rlDetailSongHeight) / (float) drawableHeight);
            tvNoData.setScaleX(scale);
            tvNoData.setScaleY(scale);
        }

    }

    protected void loadTracks() {
        // Loads synchronously from the repository. The sort button is enabled and selected only in
        // the descending, non-newSongs branch.
        tracks = MusicRepository.getInstance().getTracksByAlbum(album.getId(), albumType);

        if (isNewSongs) {
            ivListSort.setEnabled(false);
        } else if (!getAppConfig().isSongListSortAsc()) {
            Collections.reverse(tracks);
            ivListSort.setEnabled(true);
            ivListSort.setSelected(true);
        }
        refreshDownloadState();
        String title = album.getTitle();
        // Only the part before the first "|" is shown, e.g. "Hymns|Extra" becomes "Hymns".
        if (title.contains("|"))
            title = title.split("\\|")[0];
        tvAlbumTitle.setText(title);
        toolbarTitle.setText(title);
        tvSongSum.setText(String.valueOf(tracks.size()));
    }

    /**
     * The LiveData is tied to this fragment's lifecycle, and every delivery goes to
     * onTracksLoaded.
     */
    protected void observeTracks() {
        ViewModelProviders.of(this).get(TrackViewModel.class)
                .getTracksFiltered(album.getId(), albumType)
                .observe(this, this::onTracksLoaded);
    }
}
