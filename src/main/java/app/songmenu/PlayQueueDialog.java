/*
 * Popup sheet showing the player's current queue. Construction sizes it to 368 by 488 dp and reads
 * the queue and playlist title from MusicPlayerManager. It then binds the list to an adapter that
 * reports taps back to OnItemClick. Each tap either removes a queued track and refreshes the list
 * and count badge, or starts playback at the tapped index. Showing scrolls to the playing
 * position, and dismissing detaches the click listener from the adapter.
 */
package app.songmenu;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import event.PlayEvent;
import listener.ItemClickListener;
import app.popup.ActionPopup;
import app.util.ClickThrottle;
import app.util.DisplayUtil;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylist;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.BottomSheetDialog.PlayQueueDialogAdapter;
import org.ElvaNor.NewSongsOfTheKingdom.musicPlayer.PlayModeManager;
import org.ElvaNor.NewSongsOfTheKingdom.view.BadgeView;

import musicplayer.client.MusicPlayerManager;

/**
 * Sheet listing the player's queue. A tap on a row's delete icon (item_delete) removes that
 * track; any other tap plays it.
 */
public class PlayQueueDialog extends ActionPopup implements ItemClickListener {

    private TextView title;
    private BadgeView badge;

    private PlayQueueDialogAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * The queue list is fetched once at construction, and the adapter, bounds check and badge all
     * read it.
     */
    private List<Track> tracks;

    public PlayQueueDialog(Activity activity) {
        // Delegates to the private constructor so the size is fixed before the setup below runs.
        this(activity,
                DisplayUtil.dpToPx(368),
                DisplayUtil.dpToPx(488));
        setPopupGravity(Gravity.START);
        setBackgroundColor(0);
        setOutsideTouchable(true);
        // Must come after content inflation, because setupQueue uses title, badge and
        // recyclerView, which are assigned in onCreateContentView.
        setupQueue(activity);
    }

    private void setupQueue(Activity activity) {
        tracks = MusicPlayerManager.getPlaylistTracks();
        // The badge shows the list size, or 0 when the manager returned no list.
        updateBadge();
        SongPlaylist playlist = MusicPlayerManager.getPlaylist();
        // With no playlist the title is set to an empty string.
        title.setText(playlist == null ? "" : playlist.title);

        // With no item animator, notifyDataSetChanged after a removal redraws the rows without
        // change animations.
        recyclerView.setItemAnimator(null);

        layoutManager = new LinearLayoutManager(activity);
        adapter = new PlayQueueDialogAdapter(activity, R.layout.bottom_playing_list_item, tracks);
        adapter.setItemClickListener(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void updateBadge() {
        badge.setNumber(tracks == null ? 0 : tracks.size());
    }

    @Override
    public void OnItemClick(View view, int position) {
        // The tap is ignored whenever ClickThrottle reports it as a repeat.
        if(ClickThrottle.isRepeatedWithin500ms()) {
            return;
        }
        // Guards stale positions; for example, position 5 in a 5-track list returns without
        // acting.
        if (position < 0 || position >= tracks.size()) {
            return;
        }

        if (view.getId() == R.id.item_delete) {
            // Computed before the manager and event calls, while the position still refers to the
            // tapped track.
            boolean currentSong = tracks.get(position).getId() == MusicPlayerManager.getCurrentTrack().getId();
            MusicPlayerManager.setSpeed(position);
            EventBus.getDefault().post(new PlayEvent(6));
            // Full refresh of the list, after which the badge re-reads the held list's size.
            adapter.notifyDataSetChanged();
            updateBadge();
            // The list scrolls only when repeat mode is 1 and the tapped track was the playing
            // one. It then puts the manager's current position at the top.
            if (PlayModeManager.getInstance().getRepeatMode() == 1 && currentSong) {
                layoutManager.scrollToPositionWithOffset(MusicPlayerManager.getPosition(), 0);
            }
        } else {
            MusicPlayerManager.playTrackAt(position);
        }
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
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.playing_list_layout, null);
        title = contentView.findViewById(R.id.tv_playing_list_title);
        badge = contentView.findViewById(R.id.bv_playing_list_badge);
        recyclerView = contentView.findViewById(R.id.rv_playing_list);
        return contentView;
    }

    @Override
    public void onShow(View anchorView) {
        setSheetHeight(DisplayUtil.dpToPx(38));
        super.onShow(anchorView);

        // Runs after the base show, so the layout manager scrolls to the playing track's position.
        layoutManager.scrollToPosition(MusicPlayerManager.getPosition());
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        if (adapter != null) {
            // Detached on dismiss so the adapter no longer calls back into this popup.
            adapter.clearItemClickListener();
        }
    }

    private PlayQueueDialog(Context context, int width, int height) {
        super(context, width, height);
    }

    public void refreshList() {
        // Redraws from the held list only; the badge is not updated here.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
