/*
 * Shows one playlist's detail screen: a collapsing header with cover, title and song count, then
 * the playlist's tracks in a RecyclerView, or an empty-state text with an inline icon when there
 * are none. initData reads the playlist from the fragment arguments. setupListeners loads the
 * cover, starts observing tracks through PlaylistViewModel and builds the header, and onResume
 * observes the playlist itself so edits refresh the cover and titles. Each track delivery flows
 * through onTracksLoaded into setTracks and updateEmptyState, which keep the shared tracks list,
 * the adapter, the download selection and the enabled state of the list buttons in step.
 * Header-button and row clicks are both dropped by ClickThrottle when repeated within 1000 ms,
 * then routed to TrackDialogs, the navigator or dialogs.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic.songPlaylist;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

import app.dao.extra.LoadingCallback;
import event.PlaylistChangedEvent;
import image.ImageLoader2;
import com.bumptech.glide.Glide;
import listener.ItemClickListener;
import app.media.FragmentNavigator;
import app.media.TrackDialogs;
import app.songmenu.BaseSongMenu;
import org.greenrobot.eventbus.Subscribe;
import com.bumptech.glide.load.MultiTransformation;
import app.util.ClickThrottle;
import app.util.DisplayUtil;
import app.util.DrawableTintUtil;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.AudioBaseFragment;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.config.TipPreferences;
import org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylist;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.CreateSongPlaylistFragment;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.MusicAdapter.SongDetailAdapter;
import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.IntentUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.WindowUtils;
import org.ElvaNor.NewSongsOfTheKingdom.view.SquareImageView;
import org.ElvaNor.NewSongsOfTheKingdom.view.SquareRoundImageView;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.SkinCompatManager;
import skin.support.theme.ThemeUtils;

/**
 * SongPlaylistDetailFragment - playlist detail view.
 *
 * Features:
 * - Cover, title, song count and edit button
 * - Header buttons (search, add songs)
 * - Action buttons (download, multiple choice)
 * - RecyclerView song list
 * - Collapsing toolbar header
 */
public class SongPlaylistDetailFragment extends AudioBaseFragment
        implements ItemClickListener, LoadingCallback {

    /**
     * Null when the fragment was created without a "songPlaylist" argument; updateTitles,
     * observeTracks, loadCover and observePlaylist return early in that case.
     */
    SongPlaylist currentPlaylist;
    /**
     * Tip preferences, assigned in showForbidTipIfFirst and read by dismissFirstTip, which does
     * nothing while this is still null.
     */
    SharedPreferences sharedPreferences;

    /**
     * Looked up optionally, so it may stay null; holds the first-visit tip shown by
     * showForbidTipIfFirst and hidden by dismissFirstTip.
     */
    @BindView(R.id.cl_forbid)
    protected ConstraintLayout clForbid;

    @BindView(R.id.iv_album_bg)
    protected SquareImageView ivAlbumBg;

    @BindView(R.id.iv_album_square)
    protected SquareRoundImageView ivAlbumSquare;

    @BindView(R.id.tv_album_title)
    protected TextView tvAlbumTitle;

    @BindView(R.id.tv_song_sum)
    protected TextView tvSongSum;

    /**
     * Bound to R.id.iv_item_share; its click runs sharePlaylist, which opens the playlist search
     * screen.
     */
    @BindView(R.id.iv_item_share)
    protected ImageView ivListSearch;

    @BindView(R.id.iv_list_sort)
    protected ImageView ivListSort;

    @BindView(R.id.rl_album_info)
    protected RelativeLayout rlAlbumInfo;

    @BindView(R.id.toolbarTitle)
    public TextView toolbarTitle;

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    @BindView(R.id.appBar)
    public AppBarLayout appBar;

    @BindView(R.id.rv_song_detail)
    protected RecyclerView rvSongDetail;

    @BindView(R.id.card_view)
    protected CardView cardView;

    /**
     * Horizontal margins for the album card on tablets, set in initData to 48dp (portrait) and
     * 64dp (landscape) and applied by updateAlbumMargins.
     */
    protected int smallPadding;
    protected int largePadding;
    /**
     * Holds the last requested add-button state; setupListeners applies
     * it on tablets.
     */
    private boolean addButtonVisible = true;

    @BindView(R.id.iv_right_top_line)
    protected ImageView ivRightTopLine;

    @BindView(R.id.back_view)
    protected View backView;

    @BindView(R.id.iv_cover)
    ImageView ivCover;

    @BindView(R.id.iv_item_song_add)
    protected ImageView ivSongListAdd;

    @BindView(R.id.iv_list_download)
    protected ImageView ivListDownload;

    @BindView(R.id.iv_list_multipleChoice)
    protected ImageView ivListMultipleChoice;

    @BindView(R.id.iv_song_playlist_edit)
    protected ImageView ivSongPlaylistEdit;

    @BindView(R.id.tv_no_data)
    protected TextView tvNoData;

    /**
     * Latest list delivered by the tracks LiveData; null until the first delivery, then shared by
     * the adapter, the download state and the play, queue and download actions.
     */
    protected List<Track> tracks;
    protected SongDetailAdapter adapter;
    private boolean isTablet;
    /**
     * Each observer is kept beside its LiveData so the next observe call can remove the old pair
     * before registering a new one.
     */
    protected Observer<List<Track>> tracksObserver;
    private LiveData<? extends List<Track>> tracksLiveData;
    private LiveData<? extends SongPlaylist> playlistLiveData;
    private Observer<SongPlaylist> playlistObserver;
    /**
     * Last track menu opened, kept so onConfigurationChanged can forward configuration changes to
     * it on tablets.
     */
    private BaseSongMenu songMenuDialog;
    private PlaylistViewModel playlistViewModel;

    /**
     * Opens the playlist edit dialog (CreateSongPlaylistFragment).
     */
    private void openEditPlaylist(View view) {
        if (getActivity() != null) {
            CreateSongPlaylistFragment.newInstance(currentPlaylist, true).showFragment(getActivity().getSupportFragmentManager());
        }
    }

    /**
     * Handles tracks loaded from the LiveData observer.
     */
    private void onTracksLoaded(List<Track> trackList) {
        // setTracks must run first, because updateEmptyState reads the tracks field through
        // updateButtonsEnabled.
        setTracks(trackList);
        updateEmptyState(trackList);
    }

    /**
     * Handles playlist changes from the LiveData observer.
     */
    private void onPlaylistChanged(SongPlaylist playlist) {
        // The id check ignores emissions for other playlists, and a null emission leaves the
        // header unchanged.
        if (playlist != null && TextUtils.equals(currentPlaylist.id, playlist.id)) {
            currentPlaylist = playlist;
            loadCover();
            updateTitles();
        }
    }

    public static SongPlaylistDetailFragment newInstance(SongPlaylist playlist) {
        Bundle args = new Bundle();
        // The playlist travels in the arguments Bundle under "songPlaylist", where initData reads
        // it back.
        args.putParcelable("songPlaylist", playlist);
        SongPlaylistDetailFragment fragment = new SongPlaylistDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Marks the download button selected only when the list is non-empty and every track has a
     * non-empty local path; three tracks with one missing path leave it unselected, and a null or
     * empty list never selects it.
     */
    private void updateDownloadSelected() {
        boolean downloaded = false;
        if (tracks != null && tracks.size() > 0) {
            // Selected only when every track has a local path
            downloaded = true;
            for (Track track : tracks) {
                if (TextUtils.isEmpty(track.getPath())) {
                    downloaded = false;
                    break;
                }
            }
        }
        ivListDownload.setSelected(downloaded);
    }

    private void showForbidTipIfFirst() {
        sharedPreferences = TipPreferences.getInstance().prefs();
        // The flag defaults to true, so the tip keeps appearing until dismissFirstTip stores
        // false.
        boolean isFirstShow = sharedPreferences.getBoolean("is_first_show_song_playlist", true);
        if (clForbid != null && isFirstShow) {
            clForbid.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds scroll listener for collapsing toolbar effect.
     */
    protected void addAppBarScrollListener() {
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Cached on the first offset event and reused for all later events.
            int scrollRange = -1;
            boolean isTitleHidden;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // Pixels of header still visible: with a range of 400, offset 0 gives 400 and full
                // collapse (offset -400) gives 0.
                int currentRange = verticalOffset + scrollRange;
                int threshold = scrollRange / 2;
                // With range 400 the threshold is 200; offset -300 leaves 100 visible, so
                // alwaysShowScale is 0.5 and scrollGradient 0.5, fading the album info out as the
                // toolbar title fades in. At full collapse the title reaches alpha 1 and the info
                // alpha 0.
                float alwaysShowScale = (float) currentRange / (float) threshold;
                float scrollGradient = 1 - alwaysShowScale;
                // While more than half the header is visible the title is made transparent;
                // isTitleHidden records that this branch was taken.
                if (currentRange > threshold && !isTitleHidden) {
                    isTitleHidden = true;
                    toolbarTitle.setAlpha(0);
                } else {
                    toolbarTitle.setAlpha(scrollGradient);
                    isTitleHidden = false;
                }
                if (rlAlbumInfo != null) {
                    rlAlbumInfo.setAlpha(alwaysShowScale);
                }
            }
        });
    }

    /**
     * Sets up the header buttons.
     */
    protected void setupHeaderButtons() {
        boolean isRTL = LocaleUtil.isRightToLeft();
        // Forced visible here; on tablets setupListeners reapplies addButtonVisible after this
        // method returns.
        ivSongListAdd.setVisibility(View.VISIBLE);

        if (isRTL && ivRightTopLine != null) {
            // Mirrors the decorative line horizontally for right-to-left locales.
            ivRightTopLine.setScaleX(-1);
        }

        // Only a present, non-default playlist gets the edit button, mirrored in RTL layouts; the
        // default playlist and a missing one hide it.
        if (currentPlaylist != null && !currentPlaylist.isDefault()) {
            float editScale = isRTL ? -1 : 1;
            ivSongPlaylistEdit.setScaleX(editScale);
            ivSongPlaylistEdit.setVisibility(View.VISIBLE);
            ivSongPlaylistEdit.setOnClickListener(v -> openEditPlaylist(v));
        } else {
            ivSongPlaylistEdit.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the no-data text with an inline icon.
     */
    protected void setupNoDataText() {
        // Clearing compound drawables first means adjustNoDataLayout finds no top drawable and
        // sizes for the text alone.
        tvNoData.setCompoundDrawables(null, null, null, null);
        adjustNoDataLayout();

        Drawable drawable = getResources().getDrawable(R.drawable.net_music);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        DrawableTintUtil.setTint(drawable, ThemeUtils.getColor(R.color.gray_9A));
        ImageSpan imageSpan = new ImageSpan(drawable);
        String part1 = getResources().getString(R.string.no_data);
        SpannableString spannableString = new SpannableString(part1);
        // The string resource marks the icon slot with a U+2295 character; the span replaces that
        // single character with the tinted drawable, and text without the marker is shown
        // unchanged.
        int position = spannableString.toString().indexOf("\u2295");
        if (position >= 0 && position + 1 <= part1.length()) {
            spannableString.setSpan(imageSpan, position, position + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvNoData.setText(spannableString);
    }

    /**
     * Adjusts the layout of noDataText to center it properly.
     */
    protected void adjustNoDataLayout() {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tvNoData.getLayoutParams();
        tvNoData.getCompoundDrawables();
        // Index 1 of the relative set (start, top, end, bottom) is the top drawable.
        Drawable drawable = tvNoData.getCompoundDrawablesRelative()[1];
        int height = 0;
        if (drawable == null) {
            height = DisplayUtil.dpToPx(30);
        } else {
            height = drawable.getIntrinsicHeight() + DisplayUtil.dpToPx(30);
        }

        // Space left for the text: real screen height minus the header image height minus 88dp.
        int targetHeight = (int) (DisplayUtil.getRealScreenHeight(getActivity())
                - getResources().getDimension(R.dimen.detail_imageview_height))
                - DisplayUtil.dpToPx(88);
        // If the text fits, a top margin of half the spare space centers it; a 600px target and
        // 90px height give a 255px margin.
        if (targetHeight > height) {
            layoutParams.topMargin = (targetHeight - height) / 2;
        } else {
            // Otherwise it is shrunk by target/height: height 100 and target 80 give 1 - 20/100 =
            // 0.8.
            float scale = 1 - (float) (height - targetHeight) / (float) height;
            tvNoData.setScaleX(scale);
            tvNoData.setScaleY(scale);
        }
    }

    protected void updateTitles() {
        if (currentPlaylist == null) return;

        if (currentPlaylist.isDefault()) {
            String title = getString(R.string.title_my_favorite);
            // Writes the localized name back into currentPlaylist, so later queueing and playing
            // pass it as the source title.
            currentPlaylist.title = title;
            tvAlbumTitle.setText(title);
            toolbarTitle.setText(title);
        } else {
            tvAlbumTitle.setText(currentPlaylist.title);
            toolbarTitle.setText(currentPlaylist.title);
        }

        // The count is read from the playlist object, not from the tracks list, so it changes when
        // the playlist LiveData emits.
        tvSongSum.setText(String.valueOf(currentPlaylist.count));
    }

    /**
     * Observes the playlist's tracks from the view model.
     */
    protected void observeTracks() {
        if (currentPlaylist == null) return;

        // Created lazily here and reused; observePlaylist needs this to have run first.
        if (playlistViewModel == null) {
            playlistViewModel = ViewModelProviders.of(this).get(PlaylistViewModel.class);
        }

        // Removing the previous observer keeps reloadPlaylist from stacking observers on an older
        // playlist's LiveData.
        if (tracksLiveData != null) {
            tracksLiveData.removeObserver(tracksObserver);
        }
        tracksObserver = trackList -> onTracksLoaded(trackList);
        tracksLiveData = playlistViewModel.getTracks(currentPlaylist.id);
        // Observed with the fragment as lifecycle owner, so deliveries stop once the fragment is
        // destroyed.
        tracksLiveData.observe(this, tracksObserver);
    }

    /**
     * Loads the playlist cover image.
     * Only shows playlist image on light theme, hides it on background theme and night mode.
     */
    protected void loadCover() {
        if (currentPlaylist == null) return;
        String cover = currentPlaylist.getCoverUrl();
        // Center-crops, then rounds the corners by 4 pixels; a null or failing URL shows
        // default_music.
        Glide.with(this)
                .load(cover)
                .placeholder(R.drawable.default_music)
                .error(R.drawable.default_music)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(4)))
                .into(ivAlbumSquare);

        if (ivAlbumBg == null) return;
        boolean isBackgroundTheme = SkinCompatManager.getInstance().isBackgroundThemeOrNight();
        if (isBackgroundTheme) {
            // Background theme or night mode: hide playlist image
            ivAlbumBg.setVisibility(View.GONE);
        } else {
            // Light theme: show playlist image behind content
            ivAlbumBg.setVisibility(View.VISIBLE);
            ImageLoader2.loadBackground(getContext(), cover, ivAlbumBg, null);
        }
    }

    protected void dismissFirstTip() {
        // Does nothing unless showForbidTipIfFirst has already loaded the preferences; once false
        // is saved, the tip stays hidden on later visits.
        if (clForbid != null && sharedPreferences != null) {
            clForbid.setVisibility(View.GONE);
            sharedPreferences.edit().putBoolean("is_first_show_song_playlist", false).apply();
        }
    }

    protected void openMultipleSelect() {
        SongPlaylistMultipleSelectActivity.start(getContext(), tracks, currentPlaylist);
    }

    protected void sharePlaylist() {
        if (getActivity() != null) {
            FragmentNavigator.getInstance().openPlaylistSearch(getActivity(), currentPlaylist);
        }
    }

    protected void addAllTracks() {
        // Queues the whole list with this playlist as source; reached from the shuffle row in
        // OnItemClick.
        TrackDialogs.queueTracks(tracks, currentPlaylist.title, currentPlaylist.id, "playList");
    }

    @Override
    public void OnItemClick(View view, int position) {
        // Drops repeat clicks within 1000 ms, as reported by ClickThrottle.
        if (ClickThrottle.isRepeatedWithin1000ms()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_song_detail_more:
                showTrackMenu(position, view);
                break;
            case R.id.iv_song_detail_mv:
                // Uses the adapter's selected track rather than the clicked position.
                IntentUtils.playYouTubeVideo(getContext(), adapter.getSelectedTrack().getVideoId());
                break;
            case R.id.rl_shuffle:
                addAllTracks();
                break;
            case R.id.item_view:
                // Plays the list starting at the tapped position.
                handleTrackAt(position);
                break;
            default:
                break;
        }
    }

    protected void handleTrackAt(int position) {
        TrackDialogs.playTracksNow(position, tracks, currentPlaylist.title, currentPlaylist.id, "playList");
    }

    protected void showTrackMenu(int position, View view) {
        // The returned menu is kept so onConfigurationChanged can reach it.
        songMenuDialog = TrackDialogs.openTrackMenuWithPlaylist(this, 4,
                tracks.get(position), view, currentPlaylist);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            // Rows stop reporting clicks while paused, and onResume registers this fragment again.
            adapter.clearItemClickListener();
        }
    }

    protected void openAddToPlaylist() {
        if (getActivity() != null) {
            PatchAddSelectPlaylistFragment.newInstance(currentPlaylist).showFragment(getActivity().getSupportFragmentManager());
        }
    }

    /**
     * Observes playlist changes from the view model,
     * so the header updates when the playlist is edited.
     */
    protected void observePlaylist() {
        if (currentPlaylist == null) return;
        if (playlistLiveData != null) {
            playlistLiveData.removeObserver(playlistObserver);
        }
        playlistObserver = playlist -> onPlaylistChanged(playlist);
        // Looked up by the playlist id, so an edit to this playlist re-emits and onPlaylistChanged
        // refreshes the cover and titles.
        playlistLiveData = playlistViewModel.getPlaylist(currentPlaylist.id);
        playlistLiveData.observe(this, playlistObserver);
    }

    /**
     * The stored flag records the requested state whether or not the button is bound.
     */
    public void setAddButtonVisible(boolean visible) {
        if (ivSongListAdd != null) {
            // INVISIBLE keeps the button's layout space, so the header does not shift.
            ivSongListAdd.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            addButtonVisible = visible;
        } else {
            addButtonVisible = visible;
        }
    }

    public void updateButtonsEnabled() {
        // Returns when the view is not bound; the multiple-choice button is bound as required
        // alongside the download button.
        if (ivListDownload == null) return;
        if (tracks != null && tracks.size() > 0) {
            ivListDownload.setEnabled(true);
            ivListMultipleChoice.setEnabled(true);
        } else {
            ivListDownload.setEnabled(false);
            ivListMultipleChoice.setEnabled(false);
        }
    }

    public void loadData() {
        // Registers this fragment through the base class's setPendingCallback; onResult below is
        // the LoadingCallback it supplies.
        setPendingCallback(this);
    }

    protected void setTracks(List<Track> trackList) {
        tracks = trackList;
        updateDownloadSelected();
        if (adapter == null) {
            // The adapter is created on the first delivery, tied to the playlist id, with multiple
            // choice off; later deliveries only swap its list.
            adapter = new SongDetailAdapter(tracks, 1, currentPlaylist.id, false);
            adapter.setItemClickListener(this);
            adapter.setMultipleChoice(false);
            rvSongDetail.setAdapter(adapter);
        } else {
            adapter.setTracks(tracks);
        }
    }

    protected void updateAlbumMargins() {
        // Phones keep the layout margins; on tablets landscape uses the 64dp sides and portrait
        // the 48dp ones, for both the card margins and the album info padding.
        if (!isTablet) return;
        if (cardView != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
            if (App.getInstance().isLandscape()) {
                layoutParams.setMargins(largePadding, 0, largePadding, 0);
                WindowUtils.setRelativePadding(rlAlbumInfo, largePadding, 0, largePadding, 0);
            } else {
                layoutParams.setMargins(smallPadding, 0, smallPadding, 0);
                WindowUtils.setRelativePadding(rlAlbumInfo, smallPadding, 0, smallPadding, 0);
            }
        }
    }

    @Override
    public void onResult(boolean batchMode) {
        // false downloads only the adapter's selected track; true downloads the whole current
        // list.
        if (!batchMode) {
            TrackDialogs.downloadTrack(adapter.getSelectedTrack(), getActivity());
        } else {
            TrackDialogs.downloadTracks(tracks, getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Observe playlist changes to handle edits
        observePlaylist();
        // Restores the row listener removed in onPause.
        if (adapter != null) {
            adapter.setItemClickListener(this);
        }
        // On each resume the cover view follows the same theme rule as the background image.
        if (ivAlbumBg == null) return;
        boolean isBackgroundTheme = SkinCompatManager.getInstance().isBackgroundThemeOrNight();
        if (isBackgroundTheme) {
            // Background theme or night mode: hide playlist image and cover
            ivAlbumBg.setVisibility(View.GONE);
            if (ivCover != null) ivCover.setVisibility(View.GONE);
        } else {
            // Light theme: show both image and cover
            ivAlbumBg.setVisibility(View.VISIBLE);
            if (ivCover != null) ivCover.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mylibrary_song_detail;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reapplies the titles on each start, including the localized favorites name.
        updateTitles();
    }

    @Override
    protected void initData() {
        currentPlaylist = getArguments() == null ? null : getArguments().getParcelable("songPlaylist");
        isTablet = App.getInstance().isTablet();
        smallPadding = DisplayUtil.dpToPx(48);
        largePadding = DisplayUtil.dpToPx(64);
        // Dims the empty-state text under the background theme or night mode.
        if (SkinCompatManager.getInstance().isBackgroundThemeOrNight()){
            tvNoData.setAlpha(0.7f);
        }
        setPendingCallback(this);
    }

    @Override
    protected void setupToolbar() {
        // mToolbar comes from the base class; without it or an attached activity nothing is set
        // up.
        if (getActivity() == null || mToolbar == null) return;
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(mToolbar);
        if (activity.getSupportActionBar() == null) return;
        if (isTablet) {
            // Tablets show no up arrow, while phones get the back icon tinted white with SRC_IN,
            // which keeps its shape and replaces its color.
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        } else {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable drawable = getResources().getDrawable(R.drawable.ic_ab_back_light);
            drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            activity.getSupportActionBar().setHomeAsUpIndicator(drawable);
        }
    }

    @Override
    protected void setupListeners() {
        // Order matters: observeTracks creates the view model that observePlaylist in onResume
        // needs, and setupHeaderButtons shows the add button before the tablet branch below may
        // hide it.
        loadCover();
        observeTracks();
        setupAppBar();
        setupNoDataText();
        setupHeaderButtons();
        showForbidTipIfFirst();
        setupToolbar();
        // The sort button stays disabled on this screen.
        ivListSort.setEnabled(false);
        if (isTablet) {
            int visibility = addButtonVisible ? View.VISIBLE : View.INVISIBLE;
            ivSongListAdd.setVisibility(visibility);
        }
    }

    @OnClick({R.id.iv_item_share, R.id.iv_item_song_add,
            R.id.iv_list_download, R.id.iv_list_multipleChoice,
            R.id.iv_item_close_tips})
    @Optional
    public void onClick(View view) {
        if (ClickThrottle.isRepeatedWithin1000ms()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_list_download:
                refreshPlayStateAsync(true);
                break;
            case R.id.iv_list_multipleChoice:
                openMultipleSelect();
                break;
            case R.id.iv_item_song_add:
                openAddToPlaylist();
                // Logs the analytics event after opening the playlist picker.
                GAEventSendUtil.logPlaylistAddSong();
                break;
            case R.id.iv_item_share:
                sharePlaylist();
                break;
            case R.id.iv_item_close_tips:
                dismissFirstTip();
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Only tablets react, recomputing the margins, the empty-text layout and any open track
        // menu.
        if (isTablet) {
            updateAlbumMargins();
            setupNoDataText();
            if (songMenuDialog != null) songMenuDialog.onConfigurationChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlaylistChangedEvent event) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void applyStatusBar() {
        // Phones only: moves the toolbar and tip below the status bar, places the album info 64dp
        // plus the status bar height from the top, and sizes the app bar as image height plus
        // status bar height minus the side padding.
        if (!App.getInstance().isTablet()) {
            WindowUtils.applyStatusBarMargin(getActivity(), toolbar);
            if (WindowUtils.hasDisplayCutout(getActivity())) {
                // With a display cutout, the tip's own padding is cleared before the status bar
                // margin is applied.
                clForbid.setPadding(0, 0, 0, 0);
            }
            WindowUtils.applyStatusBarMargin(getActivity(), clForbid);
            WindowUtils.setTopMarginWhenReady(getActivity(),
                    DisplayUtil.dpToPx(64) + DisplayUtil.getStatusBarHeight(getContext()), rlAlbumInfo);
            WindowUtils.setHeightWhenReady(getActivity(),
                    getResources().getDimensionPixelSize(R.dimen.detail_imageview_height)
                            + DisplayUtil.getStatusBarHeight(getContext())
                            - WindowUtils.sidePaddingPx, appBar);
        }
    }

    public void reloadPlaylist(SongPlaylist playlist) {
        // A null playlist keeps the current one but still re-runs setup; a new one is also stored
        // in the arguments.
        if (playlist != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("songPlaylist", playlist);
            setArguments(bundle);
            currentPlaylist = playlist;
        }
        // setupListeners re-binds the cover and tracks to the new id, and observeTracks removes
        // the old tracks observer.
        setupListeners();
        observePlaylist();
        updateTitles();
    }

    protected void updateEmptyState(List<Track> trackList) {
        if (trackList == null || trackList.size() == 0) {
            // When empty, the header is expanded with animation so the empty text below it is in
            // view; INVISIBLE keeps the list's layout space.
            appBar.setExpanded(true, true);
            rvSongDetail.setVisibility(View.INVISIBLE);
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            rvSongDetail.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.INVISIBLE);
        }
        // Runs in both branches, so an empty list disables download and multiple choice.
        updateButtonsEnabled();
    }

    protected void setupAppBar() {
        addAppBarScrollListener();
    }
}
