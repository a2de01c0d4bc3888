/*
 * Bottom-sheet popup of actions for one track. The constructor puts an add-to-playlist row at
 * index 0 and lets a subclass append more rows through buildMenuItems. It then binds the list to a
 * RecyclerView adapter and observes the stored track so that row 1 can be hidden or shown. A row
 * click is routed by its position, not by which row sits there, to a fixed hook: 0 playlist
 * picker, 1 download, 2 collect, 3 share, 4 MV, 5 delete. The popup is then dismissed. Subclasses
 * decide what each hook does and which rows fill those positions.
 */
package app.songmenu;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import app.dao.MusicRepository;
import app.dao.TrackViewModel;
import event.PlayEvent;
import listener.ItemClickListener;
import app.media.TrackDialogs;
import app.popup.ActionPopup;
import app.util.DisplayUtil;

import org.ElvaNor.NewSongsOfTheKingdom.Base.AudioBaseFragment;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.BottomSheetDialog.SongBottomAdapter;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.BottomSheetDialog.SongMenuItem;
import org.ElvaNor.NewSongsOfTheKingdom.utils.IntentUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.ToastUtils;

public abstract class BaseSongMenu extends ActionPopup implements ItemClickListener {
    Track track;
    private View contentView;
    protected Activity activity;
    /**
     * Each menu has its own list, filled in initMenu.
     */
    private List<SongMenuItem> menuItems = new ArrayList<>();
    private AudioBaseFragment fragment;
    protected SongBottomAdapter adapter;


    BaseSongMenu(AudioBaseFragment fragment, Track track) {
        super(fragment.getActivity());
        this.fragment = fragment;
        this.activity = fragment.getActivity();
        this.track = track;
        // initMenu runs inside the super constructor chain of any subclass, so subclass field
        // initializers have not run yet when buildMenuItems is called.
        initMenu();
    }

    private void initMenu() {
        setOutsideTouchable(true);
        setPopupGravity(Gravity.START);
        setBackgroundColor(0);
        // Added before buildMenuItems so it always sits at index 0, which is what OnItemClick's
        // case 0 expects.
        addAddToPlaylistItem();
        buildMenuItems();
        // Reads contentView, so onCreateContentView must already have run by this point; otherwise
        // findViewById is called on null.
        setupAdapter();

        // Keep the second menu item in sync with the stored track
        ViewModelProviders.of(fragment)
                .get(TrackViewModel.class)
                .getTrack(track.getId())
                .observe(fragment,
                        track -> onTrackChanged(track));
    }

    private void setupAdapter() {
        RecyclerView recyclerView = contentView.findViewById(R.id.rv_songs_menu);
        adapter = new SongBottomAdapter(R.layout.song_bottom_menu_item, menuItems);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    private void onTrackChanged(Track freshTrack) {
        // Row 1 is hidden only when the observed track exists and has a non-empty local path. A
        // null track, or a null or empty path, leaves it visible. This needs at least two rows,
        // and every subclass shown appends at least three.
        menuItems.get(1).setHidden(freshTrack != null && !TextUtils.isEmpty(freshTrack.getPath()));
        if (adapter != null) {
            adapter.notifyItemChanged(1);
        }
    }

    private void addAddToPlaylistItem() {
        menuItems.add(new SongMenuItem(R.string.add_to_playlist,
                R.drawable.ic_add_to_playlist, true));
    }

    abstract void buildMenuItems();

    void addCommentItem() {
        menuItems.add(new SongMenuItem(R.string.comment,
                R.drawable.ic_comment, true));
    }

    protected abstract void onShareClick();
    protected abstract void onDownloadClick();
    protected abstract void onCollectClick();

    void shareTrack() {
        TrackDialogs.shareTrack(track, activity);
    }

    void openVideo() {
        IntentUtils.playYouTubeVideo(activity, track.getVideoId());
    }

    void downloadTrack() {
        // Nothing is downloaded here; it only posts PlayEvent(3) on the default EventBus for a
        // subscriber to handle.
        EventBus.getDefault().post(new PlayEvent(3));
    }

    void setCollected(int groupId) {
        // An index outside 0..size-1 falls back to row 1. For example, with 4 rows setCollected(7)
        // toggles row 1, while setCollected(2) toggles row 2.
        if (groupId < 0 || groupId > menuItems.size() - 1) {
            groupId = 1;
        }

        // Toggle first, then refresh the row, persist and toast, so all three read the new checked
        // state.
        menuItems.get(groupId).toggleChecked();

        if(adapter != null) {
            adapter.notifyItemChanged(groupId);
        }
        TrackDialogs.setCollected(track, menuItems.get(groupId).isChecked());

        ToastUtils.showToastTextAsync(menuItems.get(groupId).isChecked()
                ? activity.getString(R.string.collected) : activity.getString(R.string.uncollected));
    }

    void addMatchItem() {
        // The third argument is true only for a matched track (matchId above 0) that TrackDialogs
        // does not report as high bitrate.
        menuItems.add(new SongMenuItem(R.string.match,
                R.drawable.ic_music_library,
                track.getMatchId() > 0 && !TrackDialogs.isHighBitrate(track)));
    }

    void addPlayNextItem() {
        // The fourth argument is true only when the repository reports collect state 1 for this
        // track id.
        menuItems.add(new SongMenuItem(R.string.play_next,
                R.drawable.ic_add_circle, true,
                MusicRepository.getInstance().getCollectState(track.getId()) ==1,
                false));
    }

    void addPlayLocalItem() {
        // The third argument is true for a matched track, and the fifth is true when the track has
        // a non-empty local path.
        menuItems.add(new SongMenuItem(R.string.play_local,
                R.drawable.ic_pm_local,
                track.getMatchId() > 0, false,
                !TextUtils.isEmpty(track.getPath())));
    }

    void addVideoItem() {
        menuItems.add(new SongMenuItem(R.string.video,
                R.drawable.ic_video_blue,
                track.getMatchId() > 0 && !TextUtils.isEmpty(track.getVideoId())));
    }

    void addReportItem() {
        menuItems.add(new SongMenuItem(R.string.report,
                R.drawable.ic_report, true));
    }

    void addShareItem() {
        // The resource ids are raw numbers rather than R constants. The third argument is true
        // only for a matched track with a non-empty share value.
        menuItems.add(new SongMenuItem(2131820612,
                2131165658,
                track.getMatchId() > 0 && !TextUtils.isEmpty(track.getShare())));
    }

    /**
     * Default no-op hooks, which subclasses override for the positions they use.
     */
    protected void onMvClick() {}

    protected void onDeleteClick() {}

    protected void onAddToListClick() {}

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
        contentView =
                LayoutInflater.from(getContext()).inflate(R.layout.song_bottom_menu, null);
        return contentView;
    }

    @Override
    public ActionPopup setSheetHeight(int height) {
        return super.setSheetHeight(height);
    }

    @Override
    public void onShow(View relativeAnchor) {
        // 38dp, converted to pixels, is applied before the base show logic runs.
        setSheetHeight(DisplayUtil.dpToPx(38));
        super.onShow(relativeAnchor);
    }

    @Override
    public void OnItemClick(View view, int position) {
        // Positions map to hooks whatever row was built there. For example, in a menu whose row 1
        // is play-local, tapping it still calls onDownloadClick.
        switch (position) {
            case 0:
                // The picker takes a list, so the single track is wrapped in a new one-element
                // list.
                ArrayList<Track> trackList = new ArrayList<>();
                trackList.add(track);
                TrackDialogs
                        .showPlaylistPicker((AppCompatActivity) activity, trackList);
                onAddToListClick();
                break;
            case 1:
                onDownloadClick();
                break;
            case 2:
                onCollectClick();
                break;
            case 3:
                onShareClick();
                break;
            case 4:
                onMvClick();
                break;
            // Case 5 runs onDeleteClick and then falls into default's break.
            case 5:
                onDeleteClick();
            default:
                break;
        }
        // Every click, including positions above 5, dismisses the popup.
        dismiss();
    }
}
