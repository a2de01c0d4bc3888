/*
 * Shows the player's current queue in a RecyclerView, with a count badge and the playlist title.
 * initView must run before onStart, because onStart uses the title view and layout manager that
 * initView creates. Row clicks are throttled and bounds-checked. A click on the row's delete
 * control calls MusicPlayerManager.setSpeed with the row position and posts PlayEvent(6); a click
 * on any other view plays that row. dismiss detaches the click listener.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.BottomSheetDialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylist;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.view.BadgeView;
import org.ElvaNor.NewSongsOfTheKingdom.musicPlayer.PlayModeManager;

import app.util.ClickThrottle;
import musicplayer.client.MusicPlayerManager;
import org.greenrobot.eventbus.EventBus;
import event.PlayEvent;
import listener.ItemClickListener;

public class PlayQueueDialog extends BaseBottomSheetDialog implements ItemClickListener {
    private BadgeView badge;
    private Activity activity;
    private TextView titleText;
    private PlayQueueDialogAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * The list from MusicPlayerManager.getPlaylistTracks, also handed to the adapter; the bounds
     * check and the badge both read it.
     */
    private List<Track> tracks;

    public PlayQueueDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    private void updateBadge() {
        // Shows 0 when no list has been loaded.
        badge.setNumber(tracks == null ? 0 : tracks.size());
    }

    @Override
    public void OnItemClick(View view, int position) {
        // A second click within 1000 ms of the last one is dropped.
        if (ClickThrottle.isRepeatedWithin1000ms()){
            return;
        }
        if (position < 0 || position >= tracks.size()){
            return;
        }
        if (view.getId() == R.id.item_delete){
            // Read before setSpeed so it reflects the track at this position as it was when
            // clicked.
            boolean isCurrentTrack = tracks.get(position).getId() == MusicPlayerManager.getCurrentTrack().getId();
            MusicPlayerManager.setSpeed(position);
            EventBus.getDefault().post(new PlayEvent(6));
            // A full refresh and a badge update follow the call, so the rows and the count are
            // redrawn from the player's list.
            adapter.notifyDataSetChanged();
            updateBadge();
            // The list jumps only when repeat mode is 1 and the clicked row was the current track;
            // it then puts the player's new position at the top (offset 0).
            if (PlayModeManager.getInstance().getRepeatMode()==1&&isCurrentTrack){
                layoutManager.scrollToPositionWithOffset(MusicPlayerManager.getPosition(),0);
            }
        }else {
            MusicPlayerManager.playTrackAt(position);
        }
    }

    public void refresh() {
        if (adapter == null){
            return;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (adapter != null)
            adapter.clearItemClickListener();
    }

    @Override
    public void initView() {
        View conView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_playlist, null);
        setContentView(conView);
        titleText = conView.findViewById(R.id.title);
        badge = conView.findViewById(R.id.badge);

        layoutManager = new LinearLayoutManager(conView.getContext());
        RecyclerView playlist = conView.findViewById(R.id.list);
        playlist.setItemAnimator(null);
        playlist.setLayoutManager(layoutManager);

        tracks = MusicPlayerManager.getPlaylistTracks();
        adapter = new PlayQueueDialogAdapter(activity, R.layout.list_item_playlist, tracks);
        adapter.setItemClickListener(this);
        playlist.setAdapter(adapter);
        updateBadge();
    }

    @Override
    protected void onStart() {
        super.onStart();
        SongPlaylist current = MusicPlayerManager.getPlaylist();
        // A null playlist gives an empty title.
        String title = current == null ? "" : current.title;
        titleText.setText(title);
        // Brings the playing row into view each time the dialog starts.
        layoutManager.scrollToPosition(MusicPlayerManager.getPosition());
    }

}
