/*
 * Runs the full-screen player panel: it mirrors MusicPlayerManager state into the title, progress
 * bars, play buttons, mode icons and action buttons, and shows a spinning album disc in a paging
 * carousel with a lyric panel that can be opened over it. Player callbacks (onTrackChanged,
 * onPlayStateChanged, onPlaylistChanged, onPlaylistReload) and EventBus events lead into
 * updatePlayState, updatePlayListState and updateTrackInfo. While playback runs, a 200 ms
 * self-reposting tick keeps the progress and lyrics current. Swiping the carousel or pressing
 * previous/next moves currentPageIndex and skips tracks, and page offsets start and stop each
 * page's rotation animator. setupListeners must run before initViews, which builds the pager
 * before the animators; onConfigurationChanged re-inflates the layout and runs initViews again.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import carbon.widget.ImageView;

import app.util.ClickThrottle;

import app.lyrics.ColorUtil;

import com.blankj.utilcode.util.ActivityUtils;

import app.dao.MusicRepository;

import de.hdodenhof.circleimageview.CircleImageView;

import event.MusicLoadedEvent;
import event.PlayEvent;
import event.PlaylistChangedEvent;
import event.TrackStateEvent;

import kotlin.Unit;

import image.ImageLoader2;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import playback.PlaybackListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import me.dralenor.lyricview.SongLrcView;

import app.media.LyricLoader;
import media.PlayerPromptManager;
import app.media.TrackDialogs;
import app.media.ViewFader;

import api.ApiClient;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.ElvaNor.NewSongsOfTheKingdom.Base.AudioBaseActivity;
import org.ElvaNor.NewSongsOfTheKingdom.Base.AudioBaseFragment;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.app.MainActivity;
import org.ElvaNor.NewSongsOfTheKingdom.config.MusicDataConfig;
import org.ElvaNor.NewSongsOfTheKingdom.config.TipPreferences;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.musicPlayer.PlayModeManager;
import org.ElvaNor.NewSongsOfTheKingdom.popupWindow.SongLrcFontPopup;
import org.ElvaNor.NewSongsOfTheKingdom.storage.AppExecutors;
import org.ElvaNor.NewSongsOfTheKingdom.utils.AndroidAdaptUtilKt;
import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2;
import org.ElvaNor.NewSongsOfTheKingdom.utils.TextFormatUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.TimeUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.ToastUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.WindowUtils;
import org.greenrobot.eventbus.ThreadMode;

import musicplayer.client.MusicPlayerManager;

import app.songmenu.PlayQueueDialog;
import app.songmenu.TrackMenuPopup;

/**
 * Implements PlaybackListener so the host AudioBaseActivity can push playback callbacks to it once
 * setupListeners has registered it.
 */
public class PlayControlFragment extends AudioBaseFragment implements PlaybackListener {

    /**
     * ButterKnife binds these views from the layout given by getLayoutId. Code below null-checks
     * several of them, such as ivSongPlayerSetting, btnSongQueue and tvSongTitle, and treats a
     * null ivSongPlayerSetting as a layout with no lyric panel.
     */
    @BindView(R.id.cover_image)
    android.widget.ImageView ivSongPlayerBackground;
    @BindView(R.id.top_container)
    RelativeLayout topContainer;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.album_art)
    CircleImageView ivAlbumArt;
    @BindView(R.id.layout_songinfo)
    RelativeLayout layoutSongInfo;
    @BindView(R.id.tv_songtitle)
    TextView tvSongTitle;
    @BindView(R.id.tv_songtype)
    TextView tvSongType;
    @BindView(R.id.tv_song_no_playlist)
    TextView tvNoPlayList;
    @BindView(R.id.lrcview)
    SongLrcView mLrcView;
    @BindView(R.id.tv_lrc_error)
    TextView tvPlayerLrcError;
    @BindView(R.id.layout)
    FrameLayout mFrameLayout;
    @BindView(R.id.btn_song_play)
    android.widget.ImageView btnSongPlay;
    /**
     * Bound to the btn_song_previous id, but onClick handles that id together with iv_player_queue
     * by opening the track sheet or options dialog.
     */
    @BindView(R.id.btn_song_previous)
    android.widget.ImageView btnSongQueue;
    @BindView(R.id.btn_song_repeat)
    android.widget.ImageView btnSongRepeat;
    @BindView(R.id.btn_song_shuffle)
    android.widget.ImageView btnSongShuffle;
    @BindView(R.id.iv_player_bg)
    android.widget.ImageView ivSongPlayerCover;
    @BindView(R.id.tv_player_title)
    TextView tvPlayerTitle;
    @BindView(R.id.tv_player_time_now)
    TextView tvPlayerTimeNow;
    @BindView(R.id.tv_player_time_end)
    TextView tvPlayerTimeEnd;
    @BindView(R.id.iv_player_play)
    android.widget.ImageView ivSongPlayerPlayPause;
    @BindView(R.id.iv_player_previous)
    android.widget.ImageView ivSongPlayerPrevious;
    @BindView(R.id.iv_player_next)
    android.widget.ImageView ivSongPlayerNext;
    @BindView(R.id.player_seekbar)
    AppCompatSeekBar barPlayerProgress;
    @BindView(R.id.view_background)
    View viewBgLrc;
    @BindView(R.id.iv_player_collect)
    android.widget.ImageView ivSongPlayerCollect;
    @BindView(R.id.iv_player_share)
    android.widget.ImageView ivSongPlayerShare;
    @BindView(R.id.iv_player_down)
    android.widget.ImageView ivSongPlayerDownload;
    @BindView(R.id.iv_player_sing)
    android.widget.ImageView ivSongPlayerSing;
    @BindView(R.id.iv_player_setting)
    android.widget.ImageView ivSongPlayerSetting;
    @BindView(R.id.iv_player_queue)
    android.widget.ImageView ivSongPlayerQueue;
    /**
     * Shown only while setShuffleIcon receives mode 1, and hidden for mode 0.
     */
    @BindView(R.id.bg_shuffle)
    ImageView bgSongShuffle;
    @BindView(R.id.atv_lrc_loading)
    ProgressBar pbLrcLoading;
    /**
     * A SongAlbumViewPager, which adds the setClickAble and setOnSingleTouchListener hooks used by
     * the page listener and setupViewPager.
     */
    @BindView(R.id.view_pager_album)
    SongAlbumViewPager viewPagerAlbum;
    @BindView(R.id.iv_needle)
    android.widget.ImageView ivNeedle;
    @BindView(R.id.iv_player_back)
    android.widget.ImageView ivPlayerBack;
    @BindView(R.id.iv_player_more)
    android.widget.ImageView ivPlayerMore;
    @BindView(R.id.lrc_adjust_time)
    View viewLrcAdjust;
    @BindView(R.id.iv_reset_lrc_time)
    android.widget.ImageView ivLrcTimeReset;
    @BindView(R.id.tv_rewind_lrc_time)
    TextView tvLrcTimeRewind;
    @BindView(R.id.tv_forward_lrc_time)
    TextView tvLrcTimeForward;
    @BindView(R.id.player_tip_view)
    View songPlayerTipsView;
    @BindView(R.id.top_bar)
    RelativeLayout topBar;
    @BindView(R.id.time_area)
    LinearLayout timeArea;

    /**
     * Stored in onAttach and read for the needle angle resources, for sharing and for the inflater
     * on orientation change, so those paths need the fragment to be attached first.
     */
    private Activity hostActivity;

    private TrackMenuPopup moreMenuPopup;
    private PlayQueueDialog songListPopup;
    private SongLrcFontPopup fontPopup;
    /**
     * The pager item the fragment treats as current. onPageSelected compares new positions against
     * it to choose the skip direction, and the previous/next buttons and onTrackChanged move it
     * before calling setCurrentItem.
     */
    private int currentPageIndex;
    /**
     * Playlist size, refreshed in setupViewPager and onPlaylistChanged; the adapter multiplies it
     * by 1000 to get its page count.
     */
    private int pageCount;
    /**
     * The progress tick decrements this and adds one back only when it re-posts itself. Starting
     * from 0, a playing tick goes 0 → -1 → 0, so it sits at 0 between ticks while the loop runs.
     */
    private int lrcSyncCounter = 0;
    /**
     * Last positive play time of rotateAnimator. resumeRotateAnimator restores it so the frame
     * continues from the same angle, and resetRotation clears it for a new track.
     */
    private long savedAnimPlayTime = 0L;
    /**
     * Values for setLrcState: loading spinner, lyrics shown, or error text.
     */
    private final int STATE_LOADING = 0;
    private final int STATE_LOADED = 1;
    private final int STATE_ERROR = 2;
    /**
     * Phone queue dialog; it is a different class from the imported PlayQueueDialog used as the
     * tablet popup in songListPopup.
     */
    private org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.BottomSheetDialog.PlayQueueDialog bottomSheetMenu;
    /**
     * Weak link to the current page's PlayerAlbumView. updateAdjacentPages swaps it when the
     * current page changes and copies it into currentAlbumView, which updatePlayState reads for
     * the page's R.id.instance animator.
     */
    private WeakReference<View> albumViewRef = new WeakReference<>(null);
    private View currentAlbumView;
    private PlayerAlbumAdapter pagerAdapter;
    /**
     * Turns mFrameLayout through a full circle every 15 s without end; see createRotateAnimator.
     */
    private ObjectAnimator rotateAnimator;
    /**
     * Swings ivNeedle between two integer-resource angles in 200 ms. playNeedleAnimation plays it
     * before the page's own rotation starts.
     */
    private ObjectAnimator needleAnimator;
    /**
     * The rotation animator kept as the R.id.instance tag on a page view. The transformer and
     * updatePlayState reload it from whichever page they are handling.
     */
    private ObjectAnimator currentRotateAnimator;
    /**
     * Time of the last needle run; playNeedleAnimation ignores calls within 150 ms of it.
     */
    private long lastAnimTime;
    private LinearInterpolator linearInterpolator = new LinearInterpolator();
    /**
     * Hash codes of page animators already stopped during the current swipe. Cleared once a page
     * settles at position 0.
     */
    private List<Integer> rotatedViewHashes = new ArrayList<>();
    /**
     * True while the user drags the seek bar, so progressUpdater stops moving its thumb.
     */
    private boolean isSeeking;
    /**
     * Set in onStop and cleared at the end of onResume and in initViews. While it is set, the
     * transformer leaves page animators alone and updatePlayState takes its resume-then-pause
     * path.
     */
    private boolean isPaused;
    /**
     * Shared 700 ms debounce for the lyric tap handlers that open and close the lyric panel.
     */
    private long lastClickTime;
    /**
     * Static, so every instance shares one lyric offset. onStart loads it from settings, the
     * offset buttons change it in 500 ms steps, and showLrcOffset saves it back.
     */
    private static long lrcOffsetMs;
    /**
     * Recorded in onResume; onConfigurationChanged rebuilds the layout only when the new
     * orientation differs.
     */
    private int lastOrientation;

    /**
     * Pushes the player position into the views. Positions are in milliseconds but both bars count
     * seconds, so a position of 83500 sets them to 83 while the time label is formatted from
     * 83500.
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            long pos = MusicPlayerManager.getCurrentPosition();
            // A null progress view means the views are not bound, so the tick ends without
            // re-posting.
            if (progress == null) {
                return;
            }
            // Each play-state change and track change posts this tick again, and every copy re-posts
            // itself while playing: removing the pending ones first keeps one progress loop queued.
            progress.removeCallbacks(this);
            progress.setProgress(((int) pos) / 1000);
            // The secondary fill takes getPlaybackPosition as it is, unlike the primary value,
            // which is divided by 1000.
            progress.setSecondaryProgress(MusicPlayerManager.getPlaybackPosition());
            mLrcView.updateTime(pos);
            // While a drag is under way the thumb follows the finger; onStopTrackingTouch clears
            // the flag.
            if (!isSeeking) {
                barPlayerProgress.setProgress((int) (pos / 1000));
            }
            barPlayerProgress.setSecondaryProgress(MusicPlayerManager.getPlaybackPosition());
            tvPlayerTimeNow.setText(TimeUtils.formatDurationMs(pos));
            lrcSyncCounter--;

            // The loop re-posts every 200 ms only while playing, the paused flag is clear and the
            // counter has gone below zero.
            if (MusicPlayerManager.isPlaying()) {
                if (lrcSyncCounter < 0 && !paused) {
                    lrcSyncCounter++;
                    progress.postDelayed(progressUpdater, 200);
                }
            } else {
                // When playback has stopped, any queued copy is dropped so the loop ends here.
                progress.removeCallbacks(this);
            }
        }
    };

    private boolean isLrcAdjusting = false;

    /**
     * Only the release of a drag seeks; intermediate progress changes are ignored.
     */
    private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean isTouchInit) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isSeeking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The bar counts seconds, so a thumb at 95 seeks to 95000 ms. No seek is made while
            // isRepeating reports true.
            if (!MusicPlayerManager.isRepeating()) {
                MusicPlayerManager.seekTo(seekBar.getProgress() * 1000);
            }
            // A stopped player has no running tick, so one tick 10 ms later moves the time label
            // and lyrics to the new position.
            if (!MusicPlayerManager.isPlaying()) {
                progress.postDelayed(progressUpdater, 10L);
            }
            isSeeking = false;
        }
    };
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        public void onPageScrolled(int i, float v, int i2) { }

        // The direction comes from comparing the new page with currentPageIndex. The buttons and
        // onTrackChanged set currentPageIndex to the target before setCurrentItem, so this
        // callback then sees equal values and does not skip a second time.
        @Override
        public void onPageSelected(int pos) {
            if (pos < currentPageIndex) {
                TrackDialogs.skipToPrevious();
            } else if (pos > currentPageIndex) {
                TrackDialogs.skipToNext();
            }
            currentPageIndex = pos;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // These are the ViewPager scroll states idle (0), dragging (1) and settling (2). Page
            // clicks are blocked while the pager moves so a swipe does not also open the lyrics.
            switch (state) {
                case 0:
                    viewPagerAlbum.setClickAble(true);
                    break;
                case 1:
                case 2:
                    viewPagerAlbum.setClickAble(false);
                    break;
            }
        }
    };

    /**
     * An offscreen limit of 2 keeps the neighbours of the current page alive for
     * updateAdjacentPages. The pager starts in the middle of its enlarged range: 4 tracks give
     * 4000 pages and a start of 2000. A single touch opens the lyric panel only in layouts that
     * have the settings button, and the panel reopens if it was left open.
     */
    private void setupViewPager() {
        viewPagerAlbum.setOffscreenPageLimit(2);
        pageCount = MusicPlayerManager.getPlaylistTracks().size();
        pagerAdapter = new PlayerAlbumAdapter();
        viewPagerAlbum.setAdapter(pagerAdapter);
        viewPagerAlbum.setPageTransformer(true, new AlbumPageTransformer());
        currentPageIndex = pagerAdapter.getStartPosition();
        viewPagerAlbum.setCurrentItem(currentPageIndex);
        viewPagerAlbum.addOnPageChangeListener(pageChangeListener);
        if (ivSongPlayerSetting != null) {
            viewPagerAlbum.setOnSingleTouchListener(view -> onLyricTap(view));
        }
        if (MusicDataConfig.getInstance().isShowLrcView()) {
            showControlPanel();
        }
    }

    /**
     * position is the page's offset from the centre: 0 is centred and ±1 is one page away. Scale
     * is ||p|-1|, so p = 0.5 draws at half size. On phones alpha is 1 - 1.5|p|, reaching 0 at |p|
     * = 2/3.
     */
    public class AlbumPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            final float ap = Math.abs(position);
            if (ap <= 1.0f) {
                float scale = Math.abs(Math.abs(position) - 1);
                page.setScaleX(scale);
                page.setScaleY(scale);
            }

            if (App.getInstance().isTablet()) {
                // 平板显示左边1/4
                if (ap <= 0.24) {
                    page.setAlpha(1 - Math.abs(position) * 4);
                } else {
                    page.setAlpha(0);
                }
            } else {
                page.setAlpha((float) (1 - Math.abs(position) * 1.5));
            }
            // The page has settled in the centre. The list of stopped animators is reset, and when
            // playing, a stopped page animator gets the needle and then its spin.
            if (position == 0) {
                // 翻页时只播在当前view的ImageView做旋转动画
                currentRotateAnimator = (ObjectAnimator) page.getTag(R.id.instance);
                rotatedViewHashes.clear();
                if (!MusicPlayerManager.isPlaying()) {
                    return;
                }
                if (currentRotateAnimator != null && !currentRotateAnimator.isRunning()) {
                    playNeedleAnimation();
                }

            } else if (ap == 1) {

                currentRotateAnimator = (ObjectAnimator) page.getTag(R.id.instance);
                if (currentRotateAnimator != null) {
                    if (isPaused) {
                        return;
                    }

                    currentRotateAnimator.setFloatValues(0);
                    currentRotateAnimator.end();

                    currentRotateAnimator = null;
                }

            } else if (ap != 2) {
                if (isPaused) {
                    return;
                }

                currentRotateAnimator = (ObjectAnimator) page.getTag(R.id.instance);
                if (currentRotateAnimator != null) {
                    // 至少依次左右切换时，防止重复stopRotateAnimator
                    if (rotatedViewHashes.contains(currentRotateAnimator.hashCode())) {
                        return;
                    }
                }
                stopRotateAnimator(currentRotateAnimator, false);

                if (currentRotateAnimator != null) {
                    rotatedViewHashes.add(currentRotateAnimator.hashCode());
                }
            }
        }
    }

    @Override
    public void applyStatusBar() {
        super.applyStatusBar();
    }

    /**
     * A play time of zero, such as from an animator reset to zero, is not stored, so the
     * previously saved angle survives the cancel.
     */
    private void saveAndCancelAnimator(ObjectAnimator objectAnimator) {
        if (objectAnimator != null) {
            long playTime = objectAnimator.getCurrentPlayTime();
            if (0 < playTime) {
                savedAnimPlayTime = playTime;
            }
            objectAnimator.cancel();
        }
    }

    /**
     * The frame animator keeps its angle in savedAnimPlayTime. The page animator is re-ranged only
     * if it is running, because needRunning is true.
     */
    private void pauseRotation() {
        saveAndCancelAnimator(rotateAnimator);
        stopRotateAnimator(currentRotateAnimator, true);
    }

    /**
     * start() begins from time zero, so the saved time is applied after it. A saved 7500 ms of the
     * 15000 ms cycle resumes at about 179.5°.
     */
    private void resumeRotateAnimator() {
        if (rotateAnimator != null && !rotateAnimator.isRunning()) {
            rotateAnimator.start();
            rotateAnimator.setCurrentPlayTime(savedAnimPlayTime);
        }
    }

    /**
     * The saved time is cleared first; after setCurrentPlayTime(0) the following cancel reads 0,
     * skips storing it, and leaves savedAnimPlayTime at 0.
     */
    private void resetRotation() {
        savedAnimPlayTime = 0L;
        if (rotateAnimator != null) {
            rotateAnimator.setCurrentPlayTime(0L);
        }
        saveAndCancelAnimator(rotateAnimator);
    }

    /**
     * Lazily builds the needle animator, then an AnimatorSet plays the needle swing before the
     * current page's rotation starts.
     */
    private void playNeedleAnimation() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastAnimTime < 150) {
            return;
        }
        lastAnimTime = currentTime;

        if (needleAnimator == null) {
            createNeedleAnimator();
        }

        AnimatorSet set = new AnimatorSet();
        set.play(needleAnimator).before(currentRotateAnimator);
        set.start();
    }

    /**
     * reverse() followed by end() returns the needle at once rather than over 200 ms. With
     * needRunning false the page animator is always cancelled; with true, only if running.
     */
    private void stopRotateAnimator(ObjectAnimator view, boolean needRunning) {
        if (needleAnimator != null) {
            needleAnimator.reverse();
            needleAnimator.end();
        }
        if (view != null && (!needRunning || view.isRunning())) {
            view.cancel();
            float startValue = (Float) view.getAnimatedValue();
            // The new range begins at the stopped angle, so an animator halted at 120° next runs
            // 120° → 480° and the disc does not jump back.
            view.setFloatValues(startValue, startValue + 360);
        }
    }

    /**
     * Posts a progress tick, then matches both rotations to the player state. When returning from
     * onStop with a page animator, the frame is started to reapply the saved angle and paused
     * again after 500 ms. When playing, a page animator reset to 0 gets its full 0→360 range back
     * before the needle and spin begin.
     */
    public void updatePlayState() {
        boolean playing = MusicPlayerManager.isPlaying();
        if (ivSongPlayerPlayPause == null) {
            return;
        }
        ivSongPlayerPlayPause.setSelected(playing);
        btnSongPlay.setSelected(playing);
        progress.postDelayed(progressUpdater, 10L);
        if (currentAlbumView != null) {
            currentRotateAnimator = (ObjectAnimator) currentAlbumView.getTag(R.id.instance);
        }
        if (!playing) {
            if (isPaused && currentRotateAnimator != null) {
                resumeRotateAnimator();
                new Handler().postDelayed(() -> pauseRotation(), 500);
            } else {
                pauseRotation();
            }
        } else {
            if (currentRotateAnimator != null && !currentRotateAnimator.isRunning()) {
                // Float.toString of zero is "0.0", which is the value the transformer leaves after
                // ending an off-centre page with setFloatValues(0).
                if (currentRotateAnimator.getAnimatedValue("rotation").toString().equals("0.0")) {
                    currentRotateAnimator.setFloatValues(0f, 360f);
                }
                playNeedleAnimation();
            }
            resumeRotateAnimator();
        }
    }

    /**
     * A null tvNoPlayList means the views are not bound yet; one retry is made after 1 s, and that
     * retry gives up if they are still missing.
     */
    private void updatePlayListStateDelayed(boolean refresh, long delay) {
        if (tvNoPlayList == null) {
            new Handler().postDelayed(() -> updatePlayListStateLater(refresh, delay), 1000);
        } else {
            updatePlayListState(refresh, delay);
        }
    }

    private void updatePlayListStateLater(boolean refresh, long delay) {
        if (tvNoPlayList == null) {
            return;
        }
        updatePlayListState(refresh, delay);
    }

    /**
     * Switches the enabled state only on a real change: no track while the placeholder is hidden
     * disables the player, and a track while it shows enables it. Track info then refreshes
     * whenever a track exists.
     */
    private void updatePlayListState(boolean refresh, long delay) {
        if (tvNoPlayList == null) {
            return;
        }

        if (getCurrentTrack() == null) {
            if (tvNoPlayList.getVisibility() == View.GONE) {
                setPlayerEnabled(false);
            }
        } else {
            if (tvNoPlayList.getVisibility() == View.VISIBLE) {
                setPlayerEnabled(true);
            }
            updateTrackInfo(refresh, delay);
        }
    }

    private void setLrcAdjustVisible(boolean visible) {
        ivLrcTimeReset.setVisibility(visible ? View.VISIBLE : View.GONE);
        tvLrcTimeRewind.setVisibility(visible ? View.VISIBLE : View.GONE);
        tvLrcTimeForward.setVisibility(visible ? View.VISIBLE : View.GONE);
        viewLrcAdjust.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Does nothing while the settings button is GONE, which is how hideControlPanel marks the
     * lyric panel closed. The lyric view becomes INVISIBLE rather than GONE, so it keeps its place
     * in the layout.
     */
    private void setLrcState(int state) {
        if (ivSongPlayerSetting != null && ivSongPlayerSetting.getVisibility() == View.GONE) {
            return;
        }
        switch (state) {
            case STATE_LOADING:
                pbLrcLoading.setVisibility(View.VISIBLE);
                mLrcView.setVisibility(View.INVISIBLE);
                tvPlayerLrcError.setVisibility(View.GONE);
                break;
            case STATE_LOADED:
                pbLrcLoading.setVisibility(View.GONE);
                mLrcView.setVisibility(View.VISIBLE);
                tvPlayerLrcError.setVisibility(View.GONE);
                break;
            case STATE_ERROR:
                pbLrcLoading.setVisibility(View.GONE);
                mLrcView.setVisibility(View.INVISIBLE);
                if (tvPlayerLrcError != null) {
                    // Picks one of two messages depending on whether the track has a non-zero
                    // matchId, and shows it only while the lyric panel is open or on tablets.
                    tvPlayerLrcError.setText(getCurrentTrack() != null && getCurrentTrack().getMatchId() != 0
                            ? 2131821054
                            : 2131821051);
                    if (isLrcAdjusting || App.getInstance().isTablet()) {
                        tvPlayerLrcError.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    /**
     * Swaps the song info for the empty-playlist text and toggles the play controls. The host is
     * cast to MainActivity so the sliding panel can follow the same enabled state.
     */
    private void setPlayerEnabled(boolean enabled) {
        layoutSongInfo.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        tvNoPlayList.setVisibility(enabled ? View.GONE : View.VISIBLE);
        btnSongPlay.setEnabled(enabled);
        ivSongPlayerPlayPause.setEnabled(enabled);
        if (btnSongQueue != null) {
            btnSongQueue.setEnabled(enabled);
        }
        if (!enabled) {
            progress.setProgress(0);
        }
        if (getActivity() != null) {
            ((MainActivity) getActivity()).updatePanelEnabled(enabled);
        }
    }

    /**
     * getDuration is used in seconds, matching the bars; the end label multiplies by 1000, so 245
     * sets max 245 and formats 245000 ms.
     */
    private void updateProgressMax() {
        int duration = MusicPlayerManager.getDuration();
        if (progress != null) {
            progress.setMax(duration);
        }
        if (barPlayerProgress != null) {
            barPlayerProgress.setMax(duration);
        }
        if (tvPlayerTimeEnd != null) {
            tvPlayerTimeEnd.setText(TimeUtils.formatDurationMs(duration * 1000));
        }
    }

    /**
     * With isFirst the cached entries and the loader's record of the track are cleared first. The
     * view reset goes through the main-thread executor because this also runs from the OkHttp
     * callback thread.
     */
    private void reloadLyric(Track track, Boolean isFirst) {
        if (isFirst) {
            getCurrentTrack().setLrcEntryList(null);
            LyricLoader.getInstance().resetTrack(getCurrentTrack());
        }
        AppExecutors.getInstance().getMainThread().execute(() -> reloadLrcView());
        LyricLoader.getInstance().loadLyric(getCurrentTrack());
    }

    /**
     * 检查网络与服务端歌曲状态后重新加载歌词
     */
    private void checkTrackThenReload(boolean isFirst) {
        //无网络提示
        if (!NetworkUtils2.isNetworkAvailable()) {
            ToastUtils.showToastAsync(getContext(), 2131820606);
            return;
        }

        // Captured once so the asynchronous callback below reloads lyrics for this same track.
        Track track = getCurrentTrack();
        if (track == null) {
            return;
        }

        // 服务端判断歌曲是否删除
        if (MusicRepository.getInstance().checkTracik(track.getId(), track.getPath()) <= 0 || TextUtils.isEmpty(track.getPath())) {
            // Reached when checkTracik gives zero or less, or the track has no path; lyrics reload
            // at once without asking the server.
            reloadLyric(track, isFirst);
            return;
        }

        // Otherwise a GET on the track's download URL decides. Only the status code is used and
        // the body is never read.
        Request request = new Request.Builder()
                .url(App.getDownloadUrl(track))
                .get()
                .build();

        Call call = ApiClient.getInstance().buildHttpClient().newCall(request);
        // enqueue runs the callbacks on an OkHttp worker thread. A network failure ends the
        // attempt with no reload and no message.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing the body first does not affect the status code read next.
                response.close();
                // A 404 shows a message and skips the reload; any other status reloads the lyrics.
                if (response.code() == 404) {
                    ToastUtils.showToastTextAsync(getString(2131820629));
                } else {
                    reloadLyric(track, isFirst);
                }
            }
        });
    }

    private int getColorCompat(int id) {
        return App.getAppContext().getResources().getColor(id);
    }

    /**
     * Run when the panel is fully expanded. The shuffle icon takes PlayModeManager's repeat mode
     * and the repeat icon takes the settings' repeat mode. Lyrics are marked as errored only when
     * the lyric view is visible and the track holds no entries.
     */
    private void refreshPlayerState() {
        setShuffleIcon(PlayModeManager.getInstance().getRepeatMode());
        setRepeatIcon(getSettings().getRepeatMode());
        Track track = getCurrentTrack();
        updateActionButtons();
        if (track == null) {
            return;
        }
        if (mLrcView.getVisibility() != View.VISIBLE) {
            return;
        }
        if (track.getLrcEntryList() == null) {
            setLrcState(STATE_ERROR);
        }
    }

    /**
     * Resets title, progress and play buttons to a not-yet-playing state and loads the cover into
     * the disc and background views. With isFirst it also rewinds the disc, shows the lyric
     * spinner and requests lyrics, whose result arrives as a TrackStateEvent.
     */
    private void updateTrackInfo(boolean isFirst, long pageDelay) {
        String title = MusicPlayerManager.getTitle();
        if (tvSongTitle != null) {
            tvSongTitle.setText(title);
            tvSongType.setText(MusicPlayerManager.getSubtitle());
        }

        btnSongPlay.setSelected(false);
        progress.setProgress(0);
        progress.setSecondaryProgress(0);
        if (tvPlayerTitle != null) {
            tvPlayerTitle.setText(title);
        }
        if (tvPlayerTimeNow != null) {
            tvPlayerTimeNow.setText(TimeUtils.formatDurationMs(0));
        }
        ivSongPlayerPlayPause.setSelected(false);
        barPlayerProgress.setProgress(0);
        barPlayerProgress.setSecondaryProgress(0);

        String url = TrackDialogs.getCurrentTrackUrl();
        ImageLoader2.loadBitmap(getContext(), url, bitmap -> setAlbumArt(bitmap));
        ImageLoader2.loadBackground(getContext(), url, ivSongPlayerBackground, ivSongPlayerCover);
        updateActionButtons();
        if (isFirst) {
            resetRotation();
            setLrcState(STATE_LOADING);
            mLrcView.reset();
            LyricLoader.getInstance().loadLyric(getCurrentTrack());
        }
        // Neighbour pages are refreshed after pageDelay, giving the pager time to settle on the
        // new item.
        new Handler().postDelayed(()->updateAdjacentPages(),pageDelay);
    }

    private void reloadLrcView() {
        setLrcState(STATE_LOADING);
        mLrcView.reset();
    }

    private void setAlbumArt(Bitmap bitmap) {
        ivAlbumArt.setImageBitmap(bitmap);
    }

    /**
     * 更新前一页后一页图片
     */
    private void updateAdjacentPages() {
        // The adapter is null until setupViewPager has run.
        if (viewPagerAlbum == null || viewPagerAlbum.getAdapter() == null) {
            return;
        }

        PlayerAlbumAdapter pagerAdapter = (PlayerAlbumAdapter) viewPagerAlbum.getAdapter();
        // All three pages load the current track's image. Missing neighbours, such as at the first
        // page, are skipped by the null checks below.
        PlayerAlbumView currentView = pagerAdapter.getAlbumView(viewPagerAlbum.getCurrentItem());
        PlayerAlbumView nextView = pagerAdapter.getAlbumView(viewPagerAlbum.getCurrentItem() + 1);
        PlayerAlbumView prevView = pagerAdapter.getAlbumView(viewPagerAlbum.getCurrentItem() - 1);
        // 更新当前专辑网络图片
        String url = TrackDialogs.getCurrentTrackUrl();
        if (currentView != null) {
            currentView.loadAlbumArt(url);
        }

        if (nextView != null) {
            nextView.loadAlbumArt(url);
        }

        if (prevView != null) {
            prevView.loadAlbumArt(url);
        }

        // Only a changed current page swaps the weak reference. currentAlbumView keeps a strong
        // reference for updatePlayState.
        if (albumViewRef.get() != currentView) {
            if (albumViewRef != null) {
                albumViewRef.clear();
            }
            albumViewRef = new WeakReference<>(currentView);
            currentAlbumView = albumViewRef.get();
        }
    }

    /**
     * Creates the fragment through the no-arg constructor with an empty arguments bundle.
     */
    public static PlayControlFragment newInstance() {
        PlayControlFragment f = new PlayControlFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    /**
     * Enabled only when the repository reports the track available; shown as collected when
     * getCollectState returns 1.
     */
    private void updateCollectButton() {
        Track track = getCurrentTrack();
        if (track != null && MusicRepository.getInstance().isAvailable(track)) {
            ivSongPlayerCollect.setEnabled(true);
        } else {
            ivSongPlayerCollect.setEnabled(false);
        }

        int isCollect = MusicRepository.getInstance().getCollectState(track);

        ivSongPlayerCollect.setSelected(isCollect == 1 ? true : false);
    }

    /**
     * The download button is tinted as disabled with no track or when checkTracik returns 0, and
     * as enabled otherwise only if getDownloadState is above 0. Its selected state marks a track
     * that has a path.
     */
    private void updateDownloadButton() {
        Track track = getCurrentTrack();
        if (track == null || MusicRepository.getInstance().checkTracik(track.getId(), track.getPath()) == 0) {
            setTintByEnabled(ivSongPlayerDownload,false);
        } else {
            setTintByEnabled(ivSongPlayerDownload, MusicRepository.getInstance().getDownloadState(track.getId(), track.getPath()) > 0);
        }
        ivSongPlayerDownload.setSelected(!(track == null || TextUtils.isEmpty(track.getPath())));
    }

    /**
     * Share and sing each need a matched track (matchId > 0), a non-empty share or accompaniment
     * id, and a deleteMark of 0.
     */
    private void updateActionButtons() {
        Track track = getCurrentTrack();
        updateDownloadButton();
        updateCollectButton();
        setTintByEnabled(ivSongPlayerShare, track != null && track.getMatchId() > 0 && !TextUtils.isEmpty(track.getShare()) && track.getDeleteMark() == 0);
        setTintByEnabled(ivSongPlayerSing, track != null && track.getMatchId() > 0 && !TextUtils.isEmpty(track.getAccompanyId()) && track.getDeleteMark() == 0);
    }

    @OnClick({R.id.btn_song_play, R.id.btn_song_previous, R.id.iv_reset_lrc_time, R.id.iv_player_collect,
            R.id.iv_player_sing, R.id.tv_reload_lrc, R.id.iv_needle, R.id.iv_player_close,
            R.id.iv_player_back, R.id.iv_player_more, R.id.iv_player_down, R.id.iv_player_next,
            R.id.iv_player_play, R.id.iv_player_previous, R.id.iv_player_queue, R.id.iv_player_repeat,
            R.id.iv_player_setting, R.id.iv_player_share, R.id.iv_player_shuffle,
            R.id.iv_player_time_rewind, R.id.iv_player_time_forward})
    @Optional
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_player_back:
                if (getActivity() == null) {
                    return;
                }
                getActivity().onBackPressed();
                break;
            case R.id.iv_player_more:
                if (App.getInstance().isTablet()) {
                    moreMenuPopup = TrackDialogs.showTrackDetailMenu(getActivity(), view);
                } else {
                    TrackDialogs.showPlayerMoreDialog(getActivity());
                }
                break;
            case R.id.iv_player_shuffle:
                // The mode returned by the cycle drives the shuffle icon; only 0 and 1 change it.
                setShuffleIcon(PlayModeManager.getInstance().cycleRepeatMode());
                break;
            case R.id.iv_player_setting:
                TrackDialogs.showSongOptionsDialog(getActivity());
                break;
            case R.id.iv_player_repeat:
                // The cycled loop mode drives the repeat icon, which has images for 0, 1 and 2.
                setRepeatIcon(PlayModeManager.getInstance().cycleLoopMode());
                break;
            case R.id.iv_player_collect:
                // Sends the opposite of the current selection and flips the icon straight away.
                TrackDialogs.setCollected(getCurrentTrack(),!ivSongPlayerCollect.isSelected());
                ivSongPlayerCollect.setSelected(!ivSongPlayerCollect.isSelected());
                GAEventSendUtil.logPlayerClick("收藏", "播放页");
                break;
            case R.id.iv_player_down:
                // The network check comes before the storage permission request in
                // startDownloadAsync.
                if (!NetworkUtils2.isNetworkAvailable()) {
                    ToastUtils.showToastFromRes(getContext(), 2131820606);
                    return;
                }
                startDownloadAsync();
                break;
            case R.id.iv_player_sing:
                if (getCurrentTrack() == null) {
                    return;
                }
                TrackDialogs.openSingIfAllowed(getContext(),getCurrentTrack().getAccompanyId(), getCurrentTrack().getLan());
                GAEventSendUtil.logPlayerClick("演唱", "播放页");
                break;
            case R.id.btn_song_previous:
            case R.id.iv_player_queue:
                if (App.getInstance().isTablet())
                    songListPopup = TrackDialogs.createTrackSheet(getActivity(), view);
                else
                    bottomSheetMenu = TrackDialogs.showOptionsDialog(getActivity());
                break;
            case R.id.iv_player_previous:
                if (ClickThrottle.isRepeatedWithin500ms()) {
                    return;
                }
                // The index moves before setCurrentItem, so onPageSelected sees no change and this
                // explicit skip is the only one.
                int previousPosition = --currentPageIndex;
                viewPagerAlbum.setCurrentItem(previousPosition);
                TrackDialogs.skipToPrevious();
                break;
            case R.id.iv_player_next:
                if (ClickThrottle.isRepeatedWithin500ms()) {
                    return;
                }
                int nextPosition = ++currentPageIndex;
                viewPagerAlbum.setCurrentItem(nextPosition);
                TrackDialogs.skipToNext();
                break;
            case R.id.iv_player_share:
                TrackDialogs.shareTrack(getCurrentTrack(),hostActivity);
                GAEventSendUtil.logPlayerClick("分享", "播放页");
                break;
            case R.id.btn_song_play:
            case R.id.iv_player_play:
                if (ClickThrottle.isRepeatedWithin500ms()) {
                    return;
                }
                MusicPlayerManager.togglePlay();
                break;
            case R.id.iv_player_time_forward:
                // Three forward taps give 1500 ms, and the message then shows 1.5. setTimeOffset
                // takes the step and the new total.
                lrcOffsetMs += 500;
                mLrcView.setTimeOffset(500, lrcOffsetMs);
                showLrcOffset();
                break;
            case R.id.iv_player_time_rewind:
                lrcOffsetMs -= 500;
                mLrcView.setTimeOffset(-500, lrcOffsetMs);
                showLrcOffset();
                break;
            case R.id.iv_reset_lrc_time:
                // Undoing the offset sends its negation as the step: a total of -1000 sends +1000
                // and leaves 0.
                mLrcView.setTimeOffset(-lrcOffsetMs, 0);
                lrcOffsetMs = 0;
                showLrcOffset();
                break;
            case R.id.iv_needle:
                if (ClickThrottle.isRepeatedWithin500ms()) {
                    return;
                }
                // Tapping the needle closes the lyric panel.
                hideControlPanel();
                break;
            case R.id.tv_reload_lrc:
                // isFirst is false here, so cached lyric entries are kept; PlayEvent type 0 clears
                // them instead.
                checkTrackThenReload(false);
                break;
            case R.id.iv_player_close:
                if (ClickThrottle.isRepeatedWithin500ms()) {
                    return;
                }
                setLrcAdjustVisible(false);
                break;
        }
    }

    /**
     * The message is chosen by the offset's sign and shows its size in seconds. The offset is
     * saved in settings each time.
     */
    private void showLrcOffset() {
        String msg;
        long r = Math.abs(lrcOffsetMs);
        float s=r/1000f;
        if (lrcOffsetMs == 0)
            msg = getString(2131821055);
        else if (lrcOffsetMs > 0)
            msg = TextFormatUtils.getFormattedFloat(2131689473, s);
        else
            msg = TextFormatUtils.getFormattedFloat(2131689472, s);
        getSettings().setLrcOffsetTime(lrcOffsetMs);
        ToastUtils.showToastTextAsync(msg);
    }

    /**
     * The panel counts as open while the settings button is visible. Lyric views fade to GONE, the
     * disc controls fade back in, swiping is re-enabled and the closed state is saved.
     */
    private void hideControlPanel() {
        if (ivSongPlayerSetting == null) {
            return;
        }
        if (ivSongPlayerSetting.getVisibility() == View.VISIBLE) {
            isLrcAdjusting = false;
            getViewAnimator().fadeOutGoneViews(new View[]{
                    mLrcView,
                    ivSongPlayerSetting,
                    ivSongPlayerSing,
                    viewBgLrc
            });
            getViewAnimator().enablePager(viewPagerAlbum);
            getViewAnimator().fadeInViews(new View[]{
                    ivNeedle,
                    ivSongPlayerCollect,
                    ivSongPlayerShare,
                    ivSongPlayerDownload
            });
            tvPlayerLrcError.setVisibility(View.GONE);
            pbLrcLoading.setVisibility(View.GONE);
            MusicDataConfig.getInstance().setShowLrcView(false);
        }
    }

    /**
     * Swiping is disabled while lyrics show. The disc controls become INVISIBLE rather than GONE
     * so the layout does not shift. Without a track the error state shows; otherwise lyrics are
     * requested and the open state is saved.
     */
    private void showControlPanel() {
        if (ivSongPlayerSetting == null) {
            return;
        }

        if (ivSongPlayerSetting.getVisibility() == View.GONE) {
            isLrcAdjusting = true;
            getViewAnimator().disablePager(viewPagerAlbum);
            getViewAnimator().fadeOutInvisibleViews(new View[]{
                    ivNeedle,
                    ivSongPlayerCollect,
                    ivSongPlayerShare,
                    ivSongPlayerDownload
            });
            getViewAnimator().fadeInViews(new View[]{
                    mLrcView,
                    ivSongPlayerSetting,
                    ivSongPlayerSing,
                    viewBgLrc
            });

            if (getCurrentTrack() == null) {
                setLrcState(STATE_ERROR);
            } else {
                setLrcState(STATE_LOADING);
                LyricLoader.getInstance().loadLyric(getCurrentTrack());
            }

            MusicDataConfig.getInstance().setShowLrcView(true);
        }
    }

    /**
     * Colors the icon white when enabled and with a resource color when disabled, alongside
     * setEnabled.
     */
    private void setTintByEnabled(android.widget.ImageView imageView, Boolean enabled)  {
        imageView.setEnabled(enabled);
        if (enabled) {
            imageView.setColorFilter(getColorCompat(android.R.color.white), PorterDuff.Mode.SRC_IN);
        } else {
            imageView.setColorFilter(getColorCompat(2131034593), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * The maxima are zeroed, then restored from the current duration, and a tick refreshes the
     * position.
     */
    public void resetProgress() {
        if(progress == null){
            return;
        }
        progress.setMax(0);
        progress.setSecondaryProgress(0);
        barPlayerProgress.setMax(0);
        barPlayerProgress.setSecondaryProgress(0);
        updateProgressMax();
        progress.postDelayed(progressUpdater, 10L);
    }

    /**
     * slideOffset runs from 0 (collapsed) to 1 (fully expanded). Any slide dismisses the tablet
     * queue popup. At 1 the full-player buttons work, the mini bar hides, and the prompt shows
     * only when the launching intent has no "type" extra.
     */
    public void onSlideOffsetChanged(float slideOffset) {
        if (songListPopup != null && songListPopup.isShowing()) {
            songListPopup.dismiss();
        }
        if (topContainer == null) {
            return;
        }
        if (slideOffset == 1.0) {
            ivPlayerBack.setEnabled(true);
            ivPlayerMore.setEnabled(true);
            topContainer.setVisibility(View.INVISIBLE);
            ivSongPlayerBackground.setClickable(true);
            refreshPlayerState();
            PlayerPromptManager.Companion companion = PlayerPromptManager.Companion;
            if (companion.getInstance().shouldShow() && getActivity() != null
                    && TextUtils.isEmpty(requireActivity().getIntent().getStringExtra("type"))) {
                companion.getInstance().show();
            }
        } else {
            if (topContainer.getVisibility() != View.VISIBLE) {
                topContainer.setVisibility(View.VISIBLE);
            }
            ivPlayerBack.setEnabled(false);
            ivPlayerMore.setEnabled(false);
            if (slideOffset == 0.0F) {
                ivSongPlayerBackground.setClickable(false);
            }
        }
        if (songPlayerTipsView != null) {
            if (slideOffset == 0.0F) {
                songPlayerTipsView.setVisibility(View.GONE);
            } else if (songPlayerTipsView.getVisibility() != View.VISIBLE
                    && TipPreferences.getInstance().isOpenSongPlayerKey()) {
                songPlayerTipsView.setVisibility(View.VISIBLE);
            }
        }
        // The mini bar fades twenty times faster than the slide: an offset of 0.05 already gives
        // alpha 0, while the top bar's alpha equals the offset.
        topContainer.setAlpha(1.0F - 20.0F * slideOffset);
        topBar.setAlpha(slideOffset);
    }

    @Override
    public void onPlaylistReload() {
        // The refresh waits 1 s before reading the reloaded playlist.
        new Handler().postDelayed(() -> refreshPlaybackState(), 1000);
    }

    @Override
    public void onPlaylistChanged() {
        // An empty playlist closes the queue sheets, disables the player and tells subscribers the
        // list changed.
        if (MusicPlayerManager.getPlaylistTracks().size() == 0) {
            if (bottomSheetMenu != null) {
                bottomSheetMenu.dismiss();
            }
            if (songListPopup != null) {
                songListPopup.dismiss();
            }
            setPlayerEnabled(false);
            EventBus.getDefault().post(new PlaylistChangedEvent());
            if (getActivity() != null) {
                ((MainActivity) getActivity()).updatePanelEnabled(false);
            }

        }
        // The pager is rebuilt and re-centred for the new size: 3 tracks give a start of 1500, and
        // the pages are refreshed after 1 s.
        pageCount = MusicPlayerManager.getPlaylistTracks().size();
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        } else {
            pagerAdapter = new PlayerAlbumAdapter();
        }
        viewPagerAlbum.setAdapter(pagerAdapter);
        currentPageIndex = pagerAdapter.getStartPosition();
        viewPagerAlbum.setCurrentItem(currentPageIndex);
        new Handler().postDelayed(()->updateAdjacentPages() , 1000);
    }

    @Override
    public void onTrackChanged(boolean openFirst) {
        // The outgoing page stops spinning first. With openFirst the pager advances using the same
        // move-index-first rule, so no extra skip fires.
        stopRotateAnimator(currentRotateAnimator, false);
        if (openFirst) {
            viewPagerAlbum.setCurrentItem(++currentPageIndex);
        }
        updatePlayListStateDelayed(true, 0);
        EventBus.getDefault().post(new PlaylistChangedEvent());
        if (bottomSheetMenu != null) {
            bottomSheetMenu.refresh();
        }
        if (songListPopup != null) {
            songListPopup.refreshList();
        }
    }

    @Override
    public void onPlayStateChanged() {
        // Besides updating the buttons and disc, this tells subscribers and any open queue view to
        // redraw.
        updatePlayState();
        EventBus.getDefault().post(new PlaylistChangedEvent());
        if (bottomSheetMenu != null) {
            bottomSheetMenu.refresh();
        }
        if (songListPopup != null) {
            songListPopup.refreshList();
        }
    }

    /**
     * Modes outside 0 to 2 leave the icon unchanged.
     */
    private void setRepeatIcon(int flag) {
        switch (flag) {
            case 0:
                btnSongRepeat.setImageResource(2131165790);
                break;
            case 1:
                btnSongRepeat.setImageResource(2131165792);
                break;
            case 2:
                btnSongRepeat.setImageResource(2131165791);
                break;
        }
    }

    /**
     * Only modes 0 and 1 change the icon; mode 1 also shows the highlight behind it.
     */
    private void setShuffleIcon(int shuffleMode) {
        switch (shuffleMode) {
            case 0:
                btnSongShuffle.setImageResource(2131165817);
                bgSongShuffle.setVisibility(View.GONE);
                break;
            case 1:
                btnSongShuffle.setImageResource(2131165816);
                bgSongShuffle.setVisibility(View.VISIBLE);
                break;
        }
    }

    private MusicDataConfig getSettings() {
        return MusicDataConfig.getInstance();
    }

    private ViewFader getViewAnimator() {
        return ViewFader.getInstance();
    }

    private Track getCurrentTrack() {
        return MusicPlayerManager.getCurrentTrack();
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public PlayControlFragment() { }

    /**
     * A 15 s linear cycle is 24° per second. A repeat count of -1 is ValueAnimator.INFINITE, and
     * RESTART jumps from 359 back to 0 each cycle.
     */
    private void createRotateAnimator() {
        rotateAnimator = ObjectAnimator.ofFloat(mFrameLayout, "rotation", 0, 359);
        rotateAnimator.setDuration(15000);
        rotateAnimator.setRepeatCount(-1);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setInterpolator(linearInterpolator);
    }

    /**
     * The angles come from hostActivity's resources, so this must run after onAttach.
     */
    private void createNeedleAnimator() {
        needleAnimator = ObjectAnimator.ofFloat(ivNeedle, "rotation",
                hostActivity.getResources().getInteger(2131361829),
                hostActivity.getResources().getInteger(2131361828));

        // Set time properties
        needleAnimator.setDuration(200);

        needleAnimator.setInterpolator(new LinearInterpolator());
    }

    /**
     * The pager is built before the animators. Layout direction 0 is LTR, which keeps the time
     * labels in order in right-to-left locales.
     */
    private void initViews() {
        isPaused = false;
        WindowUtils.applyStatusBarMargin(getActivity(), topBar);
        ViewCompat.setLayoutDirection(timeArea, 0);
        setupViewPager();
        createRotateAnimator();
        createNeedleAnimator();
        barPlayerProgress.setOnSeekBarChangeListener(seekBarListener);
        // 播放器歌词初始化
        mLrcView.setLrcViewClickListener(new SongLrcView.LrcClickListener() {
            @Override
            public boolean onSeek(long time) {
                // Lyric times are milliseconds, matching seekTo; a paused player is started after
                // the jump.
                MusicPlayerManager.seekTo((int) time);
                if (!MusicPlayerManager.isPlaying()) {
                    MusicPlayerManager.togglePlay();
                }
                return true;
            }

            @Override
            public void onTap() {
                // Shares lastClickTime with onLyricTap, so opening and closing the panel cannot
                // fire within 700 ms of each other.
                if ((System.currentTimeMillis() - lastClickTime) < 700) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                hideControlPanel();
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads the shared offset and highlight color each time the fragment becomes visible.
        lrcOffsetMs = getSettings().getLrcOffsetTime();
        mLrcView.setHighLightTextColor(ColorUtil.getLevelColor(getSettings().getLrcColor()));
    }

    @Override
    public void onStop() {
        super.onStop();
        // The disc angle is saved here so onResume can restore it.
        isPaused = true;
        saveAndCancelAnimator(rotateAnimator);
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a stop the track info is not refreshed. updatePlayState still runs while isPaused
        // is true, which triggers its resume-then-pause path.
        if (!isPaused) {
            updatePlayListStateDelayed(false, 0L);
        }
        updatePlayState();
        updateDownloadButton();

        lastOrientation = getResources().getConfiguration().orientation;
        // Lyrics are requested only if none are shown and this is not a return from onStop.
        if (mLrcView.getLrcEntrySize() == 0 && getCurrentTrack() != null && !isPaused) {
            LyricLoader.getInstance().loadLyric(getCurrentTrack());
        }

        isPaused = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        rotateAnimator = null;
        currentRotateAnimator = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        // Other configuration changes at the same orientation are ignored.
        if (orientation == lastOrientation) {
            return;
        }
        lastOrientation = orientation;
        ViewGroup rootView = (ViewGroup) getView();
        if (rootView == null) {
            return;
        }
        // The old views and any open popups are removed before onCreateView inflates the layout
        // again; initViews then rebinds listeners and animators.
        rootView.removeAllViewsInLayout();
        if (songListPopup != null) {
            songListPopup.dismiss(false);
        }
        if (moreMenuPopup != null) {
            moreMenuPopup.dismiss(false);
        }
        if (fontPopup != null) {
            fontPopup.dismiss(false);
        }
        // 横竖屏切换时重新创建布局
        View view = onCreateView(hostActivity.getLayoutInflater(), rootView, null);
        initViews();
        rootView.addView(view);
        if (getCurrentTrack() != null) {
            // Cached lyric entries are dropped so the new lyric view loads them again.
            getCurrentTrack().setLrcEntryList(null);
        }
        topContainer.setVisibility(View.INVISIBLE);
        mLrcView.setHighLightTextColor(ColorUtil.getLevelColor(getSettings().getLrcColor()));
        updateProgressMax();
        updateDownloadButton();
        updatePlayListStateDelayed(true, 50L);
        // 300 ms later the play state and lyric line are re-synced to the current position.
        new Handler().postDelayed(() -> syncLyricProgress(), 300L);
        ivSongPlayerBackground.setClickable(true);
    }

    private void syncLyricProgress() {
        updatePlayState();
        // Jumps the new lyric view to the player's current position.
        mLrcView.postUpdateLine(MusicPlayerManager.getCurrentPosition(), 0, true);
    }

    private void refreshLyricIfNeeded() {
        if (viewPagerAlbum == null) {
            return;
        }
        // The error state is forced on tablets or when the disc pager is fully transparent.
        if (App.getInstance().isTablet() || viewPagerAlbum.getAlpha() == 0) {
            setLrcState(STATE_ERROR);
        }
    }

    @Override
    public int getLayoutId() {
        return 2131493023;
    }

    /**
     * Registers with the host activity under its simple class name and asks it to reload the
     * playlist before initViews sets up the views.
     */
    @Override
    protected void setupListeners() {
        if (getActivity() != null) {
            ((AudioBaseActivity) getActivity()).registerListener(this, getActivity().getClass().getSimpleName());
            ((AudioBaseActivity) getActivity()).onPlaylistReload();
        }
        initViews();
    }

    private void onLyricTap(View view) {
        if ((System.currentTimeMillis() - lastClickTime) < 700) {
            return;
        }

        lastClickTime = System.currentTimeMillis();
        // Debounced with the same 700 ms window and timestamp as the lyric view's onTap.
        showControlPanel();
    }

    private void setLyricToView(Track track) {
        if (mLrcView != null) {
            // Applies the entries together with the current position so the highlighted line
            // starts in the right place.
            mLrcView.setLrcData(track.getLrcEntryList(), MusicPlayerManager.getCurrentPosition());
        }
    }

    /**
     * Returns Unit so it can serve as the Kotlin callback that requestPermission runs after the
     * permission is granted.
     */
    private Unit onDownloadClick() {
        TrackDialogs.downloadTrack(getCurrentTrack(),getActivity());
        GAEventSendUtil.logPlayerClick("下载", "播放页");
        // null is returned only to satisfy Unit.
        return null;
    }

    private void startDownloadAsync() {
        // The download starts only through the permission callback.
        AndroidAdaptUtilKt.requestPermission(() -> onDownloadClick(), com.blankj.utilcode.util.PermissionCompat.audioStoragePermission());
    }

    private void refreshPlaybackState() {
        // Refreshes track info, duration and play state in that order.
        updatePlayListStateDelayed(true, 0);
        updateProgressMax();
        updatePlayState();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayEvent event) {
        // Type 0 reloads lyrics after clearing the cache, 1 shows the offset controls, 2 opens the
        // font picker (a popup on tablets), 5 updates the duration and queue views, and 6 redraws
        // the pager. Other types do nothing.
        switch (event.getType()) {
            case 0:
                checkTrackThenReload(true);
                break;
            case 1:
                setLrcAdjustVisible(true);
                break;
            case 2:
                if (App.getInstance().isTablet()) {
                    fontPopup = TrackDialogs.createLrcFontPopup(getActivity(), mLrcView);
                } else {
                    TrackDialogs.showLrcFontDialog(getActivity(), mLrcView);
                }
                break;
            case 5:
                updateProgressMax();
                if (bottomSheetMenu != null) {
                    bottomSheetMenu.refresh();
                }
                if (songListPopup != null) {
                    songListPopup.refreshList();
                }
                break;
            case 6:
                if (pagerAdapter != null) {
                    pagerAdapter.notifyDataSetChanged();
                }
                break;
            default:
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TrackStateEvent event) {
        final Track track = event.getTrack();
        // Events for any track other than the one playing are ignored.
        if (track == null || track.getId() != MusicPlayerManager.getCurrentTrackId()) {
            return;
        }

        if (!event.isLoaded()) {
            // For matched tracks the library no longer offers, cached lyrics are dropped. The
            // error state is checked 1 s later.
            if (track.getMatchId() > 0 && MusicRepository.getInstance().getDownloadState(track.getId(), track.getPath()) <= 0) {
                getCurrentTrack().setLrcEntryList(null);
            }
            // Gives the 1 s for the panel state to settle before showing the error.
            new Handler().postDelayed(() -> refreshLyricIfNeeded(), 1000);
        } else {
            // The data is posted to the view's queue, while the loaded state is set at once.
            mLrcView.post(() -> setLyricToView(track));
            setLrcState(STATE_LOADED);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MusicLoadedEvent event) {
        // Type 1 refreshes the download button and type 2 the collect button.
        if (event.getType() == 1) {
            updateDownloadButton();
        }
        if (event.getType() == 2) {
            updateCollectButton();
        }
    }

    // 页数放大以模拟循环滑动
    private class PlayerAlbumAdapter extends PagerAdapter {
        /**
         * Each track gets 1000 pages: 5 tracks give 5000 pages starting at 2500, so about 2500
         * swipes are possible each way.
         */
        private final int pageMultiplier = 1000;
        /**
         * Holds only the pages currently attached, keyed by position, for getAlbumView.
         */
        private SparseArray<PlayerAlbumView> albumViews = new SparseArray<>();

        int getStartPosition() {
            // An empty playlist gives 0 here.
            return MusicPlayerManager.getPlaylistTracks().size() * pageMultiplier / 2;
        }

        PlayerAlbumView getAlbumView(int position) {
            return albumViews.get(position);
        }

        @Override
        public PlayerAlbumView instantiateItem(ViewGroup container, int position) {
            // Pages are not tied to a track; updateAdjacentPages loads their image later.
            PlayerAlbumView view = new PlayerAlbumView(getContext());
            container.addView(view);
            albumViews.put(position, view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            PlayerAlbumView view = (PlayerAlbumView) object;
            container.removeView(view);
            albumViews.remove(position);
            // The page's animator is released along with the view.
            view.releaseAnimator();
        }

        @Override
        public int getCount() {
            // Zero tracks give zero pages.
            return pageCount * pageMultiplier;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
