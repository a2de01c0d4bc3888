/*
 * Builds the song options bottom sheet for one Track, with a menu list, an adapter over it, and an
 * observer on the track's LiveData. The constructor fixes the order: a play-next entry goes in
 * first at index 0, then the subclass adds its entries through initItems, then initView builds the
 * adapter over that same list and starts observing. Clicks arrive in OnItemClick by position,
 * dispatch to the actions for positions 0 through 5 or to the subclass hooks, and then always
 * dismiss. Dismissing removes the observer and empties the list, which refreshPlayNextState takes
 * to mean the sheet is closed.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.BottomSheetDialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dao.MusicRepository;
import app.dao.TrackViewModel;

import event.PlayEvent;

import java.util.ArrayList;
import java.util.List;

import listener.ItemClickListener;

import app.media.TrackDialogs;

import org.ElvaNor.NewSongsOfTheKingdom.Base.AudioBaseFragment;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.utils.IntentUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.ToastUtils;
import org.greenrobot.eventbus.EventBus;

public abstract class SongListBottomDialogBase extends BaseBottomSheetDialog implements ItemClickListener {
    /**
     * One list per instance. The constructor fills it and dismiss clears it.
     */
    private List<SongMenuItem> popupItems;
    /**
     * Built in initView over popupItems itself, so adding to or changing the list needs a notify
     * call on this adapter to show up.
     */
    protected SongBottomAdapter adapter;
    private AudioBaseFragment fragment;
    /**
     * The track the menu acts on. Menu entries read its ids, path and flags when they are added.
     */
    public Track track;
    private LiveData<Track> trackLiveData;
    /**
     * Kept in fields so dismiss can remove exactly the observer that initView added.
     */
    private Observer<Track> trackObserver;

    SongListBottomDialogBase(AudioBaseFragment fragment, Track track) {
        super(fragment.getActivity());
        this.fragment = fragment;
        this.track = track;
        if (popupItems == null) {
            popupItems = new ArrayList<>();
        }
        // Play-next goes first so it sits at index 0, before anything initItems adds.
        addPlayNextItem();
        initItems();
        // initView runs last because the adapter wraps whatever the list holds by then.
        initView();
    }

    private void addPlayNextItem() {
        popupItems.add(new SongMenuItem(R.string.label_play_next, R.drawable.ic_play_next_24dp, true));
    }

    /**
     * Updates the hidden flag of the entry at index 1 from the track's path, for example true when
     * a non-empty path is set. An empty list means the sheet was dismissed, so nothing is touched.
     */
    private void refreshPlayNextState(Track track) {
        if (popupItems.size() == 0) {
            return;
        }
        // Index 1 exists only if initItems added at least one entry after the play-next entry.
        popupItems.get(1).setHidden(track != null && !TextUtils.isEmpty(track.getPath()));
        if (adapter != null) {
            adapter.notifyItemChanged(1);
        }
    }


    @Override
    public void OnItemClick(View view, int position) {
        // Positions map to fixed actions, so this switch depends on the order in which the entries
        // were added. Positions above 5 only dismiss.
        switch (position) {
            case 0:
                ArrayList<Track> list = new ArrayList<>();
                list.add(track);
                // mActivity must be an AppCompatActivity, or this cast throws.
                TrackDialogs.showPlaylistPicker((AppCompatActivity) mActivity, list);
                onAddedToQueue();
                break;
            case 1:
                onPlayNextClick();
                break;
            case 2:
                onReportClick();
                break;
            case 3:
                onDeleteClick();
                break;
            case 4:
                onDownloadClick();
                break;
            case 5:
                onShareClick();
                break;
        }
        // Every click closes the sheet, which also clears its item list.
        dismiss();
    }

    /**
     * Starts checked when the repository's collect state for this track id is 1.
     */
    void addCollectItem() {
        popupItems.add(
                new SongMenuItem(
                        R.string.label_star_this,
                        R.drawable.ic_favorite_border_24dp,
                        true,
                        MusicRepository.getInstance().getCollectState(track.getId()) == 1,
                        false));
    }

    void addAddToPlaylistItem() {
        popupItems.add(new SongMenuItem(R.string.addToPlaylist, R.drawable.ic_playlist_add_24dp, true));
    }

    void addReportItem() {
        popupItems.add(new SongMenuItem(R.string.report, R.drawable.ic_report, true));
    }

    @Override
    public void dismiss() {
        // Clearing after super.dismiss() empties this sheet's list once it closes.
        super.dismiss();
        if (trackLiveData != null) {
            trackLiveData.removeObserver(trackObserver);
        }
        popupItems.clear();
    }

    /**
     * The flags depend on matchId > 0 and on whether the track has a non-empty local path.
     */
    void addDownloadItem() {
        popupItems.add(
                new SongMenuItem(
                        R.string.download,
                        R.drawable.ic_get_app_24dp,
                        track.getMatchId() > 0,
                        false,
                        !TextUtils.isEmpty(track.getPath())));
    }

    /**
     * Needs a positive matchId, a delete mark of 0 and a non-empty video id.
     */
    void addDeleteItem() {
        popupItems.add(
                new SongMenuItem(
                        R.string.label_delete_video,
                        R.drawable.ic_delete_black_24dp,
                        track.getMatchId() > 0 && track.getDeleteMark() == 0 && !TextUtils.isEmpty(track.getVideoId())
                ));
    }

    void addSimpleItem() {
        popupItems.add(new SongMenuItem(R.string.menu_simple_mode, R.drawable.ic_fullscreen_exit_24dp, true));
    }

    /**
     * Same conditions as delete, except that a non-empty share value is needed instead of a video
     * id.
     */
    void addShareItem() {
        popupItems.add(
                new SongMenuItem(
                        R.string.label_share,
                        R.drawable.ic_share_24dp,
                        track.getMatchId() > 0 && track.getDeleteMark() == 0 && !TextUtils.isEmpty(track.getShare())));
    }

    @Override
    public void initView() {
        LayoutInflater inflater = LayoutInflater.from(fragment.getContext());
        // Inflated with no parent, and the view then becomes the sheet content through
        // setContentView.
        @SuppressWarnings("ConstantConditions") View view = inflater.inflate(R.layout.bottom_dialog_song, null);
        TextView titleView = view.findViewById(R.id.popup_header_title);
        RecyclerView gridView = view.findViewById(R.id.rv_popup_list);
        // The wrapper turns off predictive item animations for this list.
        gridView.setLayoutManager(new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL, false));
        titleView.setText(track.getTitle());
        adapter = new SongBottomAdapter(R.layout.list_item_bottom_popup, popupItems);
        adapter.setItemClickListener(this);
        gridView.setAdapter(adapter);
        setContentView(view);
        // Gives the observer a reference to this sheet, since the observer's track parameter hides
        // the field.
        SongListBottomDialogBase base = this;
        // The observer is removed on dismiss, and every track update refreshes the
        // item at index 1.
        trackObserver = new Observer<Track>() {
            @Override
            public void onChanged(@Nullable Track track) {
                base.refreshPlayNextState(track);
            }
        };
        // The LiveData is keyed by track id and observed with the fragment as lifecycle owner, so
        // updates stop when the fragment is destroyed, even if dismiss is never called.
        trackLiveData = ViewModelProviders.of(fragment).get(TrackViewModel.class).getTrack(track.getId());
        trackLiveData.observe(fragment, trackObserver);
    }

    protected abstract void onDeleteClick();

    protected abstract void onReportClick();

    protected abstract void onPlayNextClick();

    /**
     * A LinearLayoutManager whose only change is that supportsPredictiveItemAnimations returns
     * false.
     */
    public class LinearLayoutManagerWrapper extends LinearLayoutManager {
        public LinearLayoutManagerWrapper(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public boolean supportsPredictiveItemAnimations() {
            return false;
        }
    }

    /**
     * Needs a positive matchId and a track that TrackDialogs does not report as high bitrate.
     */
    void addPlayQueueItem() {
        popupItems.add(
                new SongMenuItem(R.string.nav_playing_queue,
                        R.drawable.ic_queue_play_next_black_24dp,
                        track.getMatchId() > 0 && !TrackDialogs.isHighBitrate(track)));
    }

    /**
     * Flips the checked state of one entry, redraws it, stores it through TrackDialogs and shows a
     * toast. An index outside the list, such as -1 or size(), falls back to 1.
     */
    void toggleItem(int position) {
        if (position < 0 || position > popupItems.size() - 1) {
            position = 1;
        }
        popupItems.get(position).toggleChecked();
        if (this.adapter != null) {
            adapter.notifyItemChanged(position);
        }
        // The new checked state is stored through setCollected and then shown in a toast.
        TrackDialogs.setCollected(track, popupItems.get(position).isChecked());
        ToastUtils.showToastTextAsync(popupItems.get(position).isChecked() ? mActivity.getString(R.string.add_queue_contain_here) : mActivity.getString(R.string.add_queue_remove_here));
    }

    void postPlayQueueRefresh() {
        // Posts PlayEvent(3) on the default EventBus for any subscriber of that event.
        EventBus.getDefault().post(new PlayEvent(3));
    }

    /**
     * Empty by default. It runs after the playlist picker is shown for position 0.
     */
    protected void onAddedToQueue() {

    }

    /**
     * Hands the track's video id to IntentUtils.playYouTubeVideo.
     */
    void downloadVideo() {
        IntentUtils.playYouTubeVideo(mActivity, track.getVideoId());
    }

    protected void onDownloadClick() {

    }

    protected void onShareClick() {
    }

    void shareTrack() {
        TrackDialogs.shareTrack(track, mActivity);
    }

    /**
     * Called from this class's constructor, so a subclass's own field initialisers have not yet
     * run when it executes, and it may only rely on fields set here, such as track.
     */
    abstract void initItems();
}
