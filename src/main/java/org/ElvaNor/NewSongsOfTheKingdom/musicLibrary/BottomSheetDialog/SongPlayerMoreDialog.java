/*
 * Shows a bottom sheet with a six-entry track menu and a music-volume slider. The constructor
 * builds the menu entries and enables each one from the track's fields. initView inflates the
 * layout, creates the adapter and binds the slider; it must run before onStart, which registers a
 * volume-change receiver and sets this dialog as the adapter's click listener. The receiver keeps
 * the slider and the volume icon in step with volume changes, and releasing the slider writes its
 * value to the music stream. onDetachedFromWindow unregisters the receiver and clears the
 * listener.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.BottomSheetDialog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bullhead.equalizer.EqualizerFragment;

import app.dao.MusicRepository;

import java.util.ArrayList;
import java.util.List;

import listener.ItemClickListener;

import app.media.TrackDialogs;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.SongTimingActivity;
import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.IntentUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2;
import org.ElvaNor.NewSongsOfTheKingdom.utils.ToastUtils;

import musicplayer.client.MusicPlayerManager;

import skin.support.SkinCompatManager;

import app.util.DisplayUtil;

public class SongPlayerMoreDialog extends BaseBottomSheetDialog implements SeekBar.OnSeekBarChangeListener, ItemClickListener {

    @BindView(R.id.menu_volume_bar)
    SeekBar mMenuVolumeBar;
    @BindView(R.id.iv_volume)
    ImageView volumeImage;

    private Track track;
    private Unbinder unbinder;
    /**
     * Order matters because OnItemClick dispatches on position: entry 0 is add-to-list, 1 timing,
     * 2 quality, 3 equalizer, 4 MV and 5 sing.
     */
    private List<SongMenuItem> menuItems = new ArrayList<>();

    private SongMenuAdapter adapter;
    private AudioManager audioManager;


    public SongPlayerMoreDialog(Activity context, Track track) {
        super(context);
        this.track = track;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The third argument is the entry's enabled flag. Add-to-list depends on
        // MusicRepository.isAvailable for this track, while timing and equalizer are always true.
        menuItems.add(new SongMenuItem(R.string.add_to_song_list, R.drawable.song_menu_add_to_list, MusicRepository.getInstance().isAvailable(this.track)));
        menuItems.add(new SongMenuItem(R.string.timing, R.drawable.icon_song_menu_timing, true));
        // Quality, MV and sing all need a positive match id and a delete mark of 0. MV also needs
        // a non-empty video id, and sing a non-empty accompaniment id.
        menuItems.add(new SongMenuItem(R.string.try_listen_to_quality, R.drawable.song_menu_try_voice, (track.getMatchId() > 0 && track.getDeleteMark() == 0)));
        menuItems.add(new SongMenuItem(R.string.equalizer, R.drawable.song_menu_equalizer, true));
        menuItems.add(new SongMenuItem(R.string.mv, R.drawable.song_menu_mv, (track.getMatchId() > 0 && track.getDeleteMark() == 0 && !TextUtils.isEmpty(track.getVideoId()))));
        menuItems.add(new SongMenuItem(R.string.sing, R.drawable.song_menu_sing, (track.getMatchId() > 0 && track.getDeleteMark() == 0 && !TextUtils.isEmpty(track.getAccompanyId()))));
    }

    /**
     * Sets the slider's range to the music stream's maximum and its position to the current
     * volume. It also refreshes the audioManager field that the receiver and onStopTrackingTouch
     * use.
     */
    private void syncVolumeBar() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        this.audioManager = audioManager;
        if (audioManager != null) {
            mMenuVolumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            mMenuVolumeBar.setProgress(currentVolume);
        }
    }

    /**
     * Runs on each volume-change broadcast, so volume changes made elsewhere move the slider; the
     * icon is disabled exactly when the volume is 0.
     */
    private BroadcastReceiver volumeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            mMenuVolumeBar.setProgress(currentVolume);
            volumeImage.setEnabled(currentVolume != 0);
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        com.blankj.utilcode.util.PermissionCompat.registerReceiver(getContext(), volumeReceiver, intentFilter);
        // adapter is created in initView, so this call relies on initView having run.
        adapter.setListener(this);
    }

    @Override
    public void OnItemClick(View view, int position) {
        // Positions 0 and 2 act on the player's current track, while 4 and 5 use the track passed
        // to the constructor.
        switch (position) {
            case 0:
                ArrayList<Track> tracks = new ArrayList<>();
                tracks.add(MusicPlayerManager.getCurrentTrack());
                TrackDialogs.showPlaylistPicker((AppCompatActivity) mActivity, tracks);
                GAEventSendUtil.logPlayerClick("添加到歌单","三个点");
                break;
            case 1:
                SongTimingActivity.start(mActivity);
                GAEventSendUtil.logPlayerClick("定时关闭","三个点");
                break;
            case 2:
                // Without a network a toast is shown instead of the dialog; the click event is
                // logged either way.
                if (!NetworkUtils2.isNetworkAvailable()) {
                    ToastUtils.showToastFromRes(getContext(), R.string.network_unavailable);
                } else {
                    TrackDialogs.showDownloadModeDialog(MusicPlayerManager.getCurrentTrack(), mActivity);
                }
                GAEventSendUtil.logPlayerClick("试听音质","三个点");
                break;
            case 3:
                new EqualizerFragment().L2(((AppCompatActivity) mActivity).getSupportFragmentManager());
                GAEventSendUtil.logPlayerClick("音效","三个点");
                break;
            case 4:
                IntentUtils.playYouTubeVideo(mActivity,track.getVideoId());
                GAEventSendUtil.logPlayerClick("MV","三个点");
                break;
            case 5:
                TrackDialogs.openSingIfAllowed(mActivity, track.getAccompanyId(),track.getLan());
                GAEventSendUtil.logPlayerClick("演唱","三个点");
                break;

        }
        // Every click closes the menu, including a position with no case.
        dismiss();
    }

    /**
     * Dragging does not change the volume until the touch ends.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Applies the slider's final position as the music stream volume.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, seekBar.getProgress(), 8);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (unbinder != null) {
            unbinder.unbind();
        }

    }

    @Override
    public void initView() {

        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_song_player_more, null);
        setContentView(view);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view_layout);
        adapter = new SongMenuAdapter(menuItems, audioManager, false);
        recyclerView.setAdapter(adapter);

        unbinder = ButterKnife.bind(this, view);
        syncVolumeBar();
        mMenuVolumeBar.setOnSeekBarChangeListener(this);
        // In the night skin, the background layer of the progress drawable is tinted white; the
        // cast requires the slider's progress drawable to be a LayerDrawable.
        if (SkinCompatManager.getInstance().isNightSkin()) {
            LayerDrawable layerDrawable = (LayerDrawable) mMenuVolumeBar.getProgressDrawable();
            Drawable backgroundDrawable = layerDrawable.findDrawableByLayerId(android.R.id.background);
            backgroundDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in onStart.
        getContext().unregisterReceiver(volumeReceiver);
        if (adapter != null) {
            adapter.clearListener();
        }
    }

    @Override
    protected void setHeight() {
        // The sheet is 60% of height, adjusted only when that is under 346dp. The offset is the
        // remainder of (60% minus 10dp) divided by 48dp, minus 24dp, so it lies between -24dp and
        // +23dp. With 1dp = 1px and height 500: 300 - 10 = 290, 290 % 48 = 2, offset = 2 - 24 =
        // -22, so the peek and max height become 322.
        int offset = 0;
        if (height * 0.6 < DisplayUtil.dpToPx(346.0F)) {
            offset = (int) (height * 0.6 - DisplayUtil.dpToPx(10.0F)) % DisplayUtil.dpToPx(48.0F) - DisplayUtil.dpToPx(24.0F);
        }
        setPeekHeight((int) (height * 0.6 - offset));
        setMaxHeight((int) (height * 0.6 - offset));
    }
}
