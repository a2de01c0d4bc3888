/*
 * Builds a popup menu of player actions for a track, listed in a RecyclerView through
 * SongMenuAdapter. The constructor fills actionItems in a fixed order, each with a boolean
 * computed from the track and its lyrics, then wires the adapter. Item clicks come back to
 * OnItemClick, which acts by list position, logs an analytics event and always dismisses. A
 * volume-change receiver is registered while the adapter is set up and unregistered in onDismiss.
 */
package app.songmenu;

import org.greenrobot.eventbus.EventBus;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bullhead.equalizer.EqualizerFragment;

import java.util.ArrayList;
import java.util.List;

import app.media.TrackDialogs;

import app.util.DisplayUtil;

import event.PlayEvent;

import listener.ItemClickListener;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.BottomSheetDialog.SongMenuAdapter;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.BottomSheetDialog.SongMenuItem;
import org.ElvaNor.NewSongsOfTheKingdom.popupWindow.SongTimingPopup;
import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.IntentUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2;
import org.ElvaNor.NewSongsOfTheKingdom.utils.ToastUtils;

import musicplayer.client.MusicPlayerManager;

import app.popup.ActionPopup;

import app.dao.MusicRepository;

public class TrackMenuPopup extends ActionPopup implements ItemClickListener {
    private Activity activity;
    /**
     * The order of this list is the position contract for OnItemClick. Position 0 is add to
     * playlist, and so on up to 8, copy lyrics. Inserting or reordering items shifts every case.
     */
    private List<SongMenuItem> actionItems = new ArrayList<>();
    private SongMenuAdapter actionAdapter;
    private RecyclerView recyclerView;
    private Track track;
    private AudioManager audioManager;

    /**
     * Keeps the adapter's volume display in step with system volume changes while the popup is
     * open. The null check covers a broadcast that arrives before setupAdapter has assigned
     * actionAdapter.
     */
    private BroadcastReceiver volumeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (actionAdapter != null) {
                actionAdapter.refreshVolume();
            }
        }
    };

    public TrackMenuPopup(Activity activity, Track track) {
        // Width is fixed at 383dp and height wraps the list.
        this(activity, DisplayUtil.dpToPx(383.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        setPopupGravity(Gravity.START);
        setOutsideTouchable(true);
        setBackgroundColor(0);
        this.track = track;
        this.activity = activity;
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

        // The boolean with each item is derived from the track or its stored data. Here it is
        // MusicRepository.isAvailable for this track.
        actionItems.add(new SongMenuItem(R.string.AddPlaylist, R.drawable.menu_playlist,
                MusicRepository.getInstance().isAvailable(this.track)));
        actionItems.add(new SongMenuItem(R.string.Timer, R.drawable.menu_alarm, true));

        // Requires a positive match id and a delete mark of zero. For example, match id 0 or
        // delete mark 1 gives false.
        actionItems.add(new SongMenuItem(R.string.download, R.drawable.menu_download,
                track.getMatchId() > 0 && track.getDeleteMark() == 0));
        actionItems.add(new SongMenuItem(R.string.Equalizer, R.drawable.menu_equalizer, true));
        // Same rule as download, plus a non-empty video id. Case 4 later passes that id to the
        // YouTube helper.
        actionItems.add(new SongMenuItem(R.string.music_video, R.drawable.menu_video ,track.getMatchId() > 0 && track.getDeleteMark() == 0 && !TextUtils.isEmpty(track.getVideoId())));
        actionItems.add(new SongMenuItem(R.string.Font, R.drawable.menu_text, true));
        actionItems.add(new SongMenuItem(R.string.Adjust, R.drawable.menu_scroll, true));
        actionItems.add(new SongMenuItem(R.string.UpdateLyrics, R.drawable.menu_cloud_refresh,
                true));
        // True only when at least one lyric is counted for the track's id and path.
        actionItems.add(new SongMenuItem(R.string.CopyLyrics, R.drawable.menu_lyrics,
                MusicRepository.getInstance().countLyrics(track.getId(), track.getPath()) > 0));

        setupAdapter();
    }

    /**
     * Relies on recyclerView already being assigned by onCreateContentView, or setAdapter would
     * throw on null.
     */
    private void setupAdapter() {
        actionAdapter = new SongMenuAdapter(actionItems, audioManager, true);
        recyclerView.setAdapter(actionAdapter);
        IntentFilter intentFilter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        // Registered on getContext() through the PermissionCompat helper. The matching unregister
        // happens in onDismiss.
        com.blankj.utilcode.util.PermissionCompat.registerReceiver(getContext(), volumeReceiver, intentFilter);
        // Set after registration so that taps route to OnItemClick.
        actionAdapter.setListener(this);
    }

    /**
     * Cases 0, 2 and 8 act on the currently playing track, not the one given to the constructor.
     * Every path, including an unknown position, ends in dismiss().
     */
    @Override
    public void OnItemClick(View view, int position) {
        switch (position) {
            case 0:
                // add playlist
                ArrayList<Track> tracks = new ArrayList<>();
                tracks.add(MusicPlayerManager.getCurrentTrack());
                // Requires the hosting activity to be an AppCompatActivity, or this cast throws.
                // Cases 3 also casts the same way.
                TrackDialogs.showPlaylistPicker((AppCompatActivity) activity, tracks);
                GAEventSendUtil.logPlayerClick("\u6dfb\u52a0\u5230\u6b4c\u5355", "3\u4e2a\u70b9");
                break;
            case 1://Timer
                new SongTimingPopup(activity).showPopupWindow();
                GAEventSendUtil.logPlayerClick("\u5b9a\u65f6\u5173\u95ed", "3\u4e2a\u70b9");
                break;
            case 2://try audio
                // Without a network, only a toast is shown. The analytics event below is still
                // logged on both paths.
                if (!NetworkUtils2.isNetworkAvailable()) {
                    ToastUtils.showToastFromRes(getContext(), R.string.network_unavaibale);
                } else
                    TrackDialogs.showDownloadModeDialog(MusicPlayerManager.getCurrentTrack(), activity);
                GAEventSendUtil.logPlayerClick("\u8bd5\u542c\u97f3\u8d28", "3\u4e2a\u70b9");
                break;
            case 3://Equalizer
                EqualizerFragment fp = new EqualizerFragment();
                // Opens the equalizer using the activity's support fragment manager.
                fp.L2(((AppCompatActivity) activity).getSupportFragmentManager());
                GAEventSendUtil.logPlayerClick("\u97f3\u6548", "3\u4e2a\u70b9");
                break;
            case 4://music video
                // The video id was checked as non-empty only when the item's boolean was computed
                // in the constructor.
                IntentUtils.playYouTubeVideo(activity, track.getVideoId());
                GAEventSendUtil.logPlayerClick("MV", "3\u4e2a\u70b9");
                break;
            case 5://Font
                // The integer in PlayEvent tells subscribers on the default EventBus which action
                // was chosen. It is 2 here, 1 for adjust lyrics and 0 for update lyrics.
                EventBus.getDefault().post(new PlayEvent(2));
                GAEventSendUtil.logPlayerClick("\u5b57\u4f53", "3\u4e2a\u70b9");
                break;
            case 6://Adjust lyrics
                EventBus.getDefault().post(new PlayEvent(1));
                GAEventSendUtil.logPlayerClick("\u8c03\u6574\u6b4c\u8bcd", "3\u4e2a\u70b9");
                break;
            // Case 8 appears before case 7 in the source. Only the value matters, so this ordering
            // has no effect.
            case 8://Copy lyrics
                if (TrackDialogs.copyLyricsToClipboard(MusicPlayerManager.getCurrentTrack())) {
                    // The toast appears only when the copy reports success.
                    ToastUtils.showToastAsync(getContext(), R.string.LyricsCopied);
                }
                GAEventSendUtil.logPlayerClick("\u590d\u5236\u6b4c\u8bcd", "3\u4e2a\u70b9");
                break;
            case 7://Update the lyrics
                EventBus.getDefault().post(new PlayEvent(0));
                GAEventSendUtil.logPlayerClick("\u66f4\u65b0\u6b4c\u8bcd", "3\u4e2a\u70b9");
                break;
        }
        dismiss();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return createShowAnimation(false);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return createDismissAnimation();
    }

    @Override
    public View onCreateContentView() {
        // Inflated without a parent. The popup supplies its own container.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_list_plain, null);
        // This assignment must happen before setupAdapter runs.
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        return view;
    }

    @Override
    public void showPopupWindow(View view) {
        // The 38dp horizontal offset is set before the superclass shows the window, so it applies
        // to this display.
        setOffsetX(DisplayUtil.dpToPx(38.0F));
        super.showPopupWindow(view);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Pairs with the registration in setupAdapter.
        getContext().unregisterReceiver(volumeReceiver);
        if (actionAdapter != null)
            actionAdapter.clearListener();
    }

    /**
     * Used only by the public constructor, which supplies the fixed width and height.
     */
    private TrackMenuPopup(Context context, int width, int height) {
        super(context, width, height);
    }
}
