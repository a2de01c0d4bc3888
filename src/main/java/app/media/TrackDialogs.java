/*
 * Static entry points that screens call to start or queue playback, download one or many tracks,
 * add tracks to playlists, mark tracks as collected, copy lyrics and open track menus or dialogs.
 * Download paths first ask DownloadController for each track's state. They then either start a job
 * from the saved download quality or show a quality dialog whose button listeners call back into
 * the private helpers here. Batch downloads keep state across calls: prepareDownload fills
 * pendingJobs and the two size totals, the dialog is kept in currentDialog, and
 * downloadPendingJobs later uses that list and clears it, so prepareDownload must run first.
 * Playback helpers reuse one cached SongPlaylist that resolvePlaylist relabels, and skip requests
 * go through a main-looper Handler after a half-second delay. Track menus are anchored popups on
 * tablets and dialogs otherwise, picked by an integer source code.
 */
package app.media;

import app.accompany.SingRepository;
import app.dao.MusicRepository;
import app.dao.extra.DownloadController;
import app.dialog.ProgressDialogBuilder;
import app.message.UserManager;
import app.util.ClickThrottle;
import app.util.DisplayUtil;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.dralenor.lyricview.LrcEntry;
import me.dralenor.lyricview.SongLrcView;

import musicplayer.client.MusicPlayerManager;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.AudioBaseFragment;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.app.MainActivity;
import org.ElvaNor.NewSongsOfTheKingdom.config.MusicDataConfig;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Acc;
import org.ElvaNor.NewSongsOfTheKingdom.entity.SongCollection;
import org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylist;
import org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylistTrack;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.CreateSongPlaylistFragment;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.DownloadManager.DownloadJob;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.LocalSongMultipleChoiceActivity;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.SongPlaylistAdapter;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.songPlaylist.CoverListConfig;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.songPlaylist.PlaylistCallback;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.BottomSheetDialog.SongBottomSheet;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.BottomSheetDialog.SongLrcFontDialog;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.BottomSheetDialog.SongPlayerMoreDialog;
import org.ElvaNor.NewSongsOfTheKingdom.popupWindow.SongLrcFontPopup;
import org.ElvaNor.NewSongsOfTheKingdom.sing.SingActivity;
import org.ElvaNor.NewSongsOfTheKingdom.user.LoginFragment;
import org.ElvaNor.NewSongsOfTheKingdom.utils.IntentUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.ToastUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.FileSizeUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2;

import app.songmenu.AnalyticsSongMenu;
import app.songmenu.BaseSongMenu;
import app.songmenu.DeleteSongMenu;
import app.songmenu.LocalSongMenu;
import app.songmenu.OtherSongMenu;
import app.songmenu.PlayQueueDialog;
import app.songmenu.RemoveFromPlaylistDialog;
import app.songmenu.TrackMenuPopup;

/**
 * Static helpers for track playback, downloads, playlists, lyrics and track menu dialogs.
 */
public class TrackDialogs {
    /**
     * Bound to the main looper, so the skip messages posted by skipToNext and skipToPrevious run
     * their MusicPlayerManager calls on the UI thread once the delay ends.
     */
    private static Handler messageHandler = new PlaybackHandler(Looper.getMainLooper());
    /**
     * One playlist object shared by every play and queue call; resolvePlaylist creates it on first
     * use and later overwrites its title, albumId and genre in place rather than making a new one.
     */
    private static SongPlaylist playlist;
    /**
     * Dialog most recently shown by downloadTracks; the click helpers and downloadPendingJobs
     * dismiss it through this field, and each new batch dialog replaces it.
     */
    private static AlertDialog currentDialog;
    /**
     * Jobs that prepareDownload collected for tracks that are neither done nor in progress;
     * downloadPendingJobs hands them to DownloadController and then clears the list.
     */
    private static List<DownloadJob> pendingJobs;
    /**
     * This total and lowSizeTotal sum getSizeHigh and getSizeLow over pending tracks only, are
     * reset by each prepareDownload, and feed both the dialog labels and the storage check.
     */
    private static long highSizeTotal;
    private static long lowSizeTotal;

    /**
     * Picks a source path for the playing track from the genre of the player's playlist. It
     * returns an empty string when there is no playlist, the genre is empty, there is no track, or
     * the genre is not one of the listed cases. Album and language lists use the playlist's album
     * id, and local lists use the local track path. Recent and collected lists choose between a
     * local path and an album path built from the track itself.
     */
    public static String getCurrentTrackUrl() {
        SongPlaylist playlist = MusicPlayerManager.getPlaylist();
        Track track = MusicPlayerManager.getCurrentTrack();
        if (playlist == null || TextUtils.isEmpty(playlist.genre) || track == null) {
            return "";
        }

        switch (playlist.genre) {
            case "albumList":
            case "langList":
                return App.getLanguage() + MusicRepository.getInstance().getAlbumPath(playlist.albumId);
            case "recentList":
                // In the recent list a negative track id selects the local-file path; any other id
                // falls through to the album path below.
                if (track.getId() < 0) {
                    return MusicRepository.getInstance().getLocalTrackPath(track);
                }
                // Type 1 picks the first prefix and any other type the second, and the track's
                // language is appended; the result is looked up as an album id and prefixed with
                // the app language.
                String albumId = track.getType() == 1 ? "shxg_" + track.getLan() : "jlsg_" + track.getLan();
                return App.getLanguage() + MusicRepository.getInstance().getAlbumPath(albumId);
            case "collectList":
                // The collected list uses a match id of 0, not a negative id, to choose the
                // local-file path.
                if (track.getMatchId() == 0) {
                    return MusicRepository.getInstance().getLocalTrackPath(track);
                }
                String collectAlbumId = track.getType() == 1 ? "shxg_" + track.getLan() : "jlsg_" + track.getLan();
                return App.getLanguage() + MusicRepository.getInstance().getAlbumPath(collectAlbumId);
            case "localList":
                return MusicRepository.getInstance().getLocalTrackPath(track);
            case "playList":
                // The playlist case ignores the track and joins server URL, cover image directory,
                // the "md/" segment and the cover name stored for the playlist's album id.
                return App.getServerUrl()
                        + CoverListConfig.getInstance().getCoverImagePath()
                        + "md/"
                        + MusicRepository.getInstance().getPlaylistDao().getCoverById(playlist.albumId);
            default:
                return "";
        }
    }

    private static MusicDataConfig getSettings() {
        return MusicDataConfig.getInstance();
    }

    /**
     * Appends each entry's text followed by a newline, so the result ends with a newline; two
     * entries "a" and "b" give "a\nb\n", and an empty list gives an empty string.
     */
    private static String lrcToText(List<LrcEntry> list) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            builder.append(list.get(i).getText());
            builder.append("\n");
        }
        return builder.toString();
    }

    /**
     * Loads the default playlist once, then relabels it only when the album id differs;
     * TextUtils.equals treats two nulls as equal. If the album id matches but the title or genre
     * differ, the old title and genre stay. The same shared instance is returned each time, so a
     * caller holding it sees later relabels.
     */
    private static SongPlaylist resolvePlaylist(String title, String albumId, String genre) {
        if (playlist == null) {
            playlist = MusicRepository.getInstance().getDefaultPlaylist();
            fillPlaylist(title, albumId, genre);
        } else if (!TextUtils.equals(playlist.albumId, albumId)) {
            fillPlaylist(title, albumId, genre);
        }
        return playlist;
    }

    /**
     * Sorts tracks by download state: 1 counts as done, 2 as in progress, and any other state
     * becomes a pending job whose sizes are added to the totals. It returns 2 when every track is
     * in progress, 1 when every track is done or in progress but not all in progress, and 3
     * otherwise. Example: states 1, 2 and 0 give doneCount 1, inProgressCount 1 and one pending
     * job, so the result is 3 and the totals hold only the third track's sizes.
     */
    private static int prepareDownload(List<Track> list) {
        highSizeTotal = 0L;
        lowSizeTotal = 0L;
        pendingJobs = new ArrayList<>();
        int inProgressCount = 0;
        int doneCount = 0;

        for (Track track : list) {
            DownloadJob job = new DownloadJob(track);
            int state = DownloadController.getInstance().getDownloadState(job);
            if (state == 1) {
                doneCount++;
            } else if (state == 2) {
                inProgressCount++;
            } else {
                highSizeTotal += track.getSizeHigh();
                lowSizeTotal += track.getSizeLow();
                pendingJobs.add(job);
            }
        }

        // An empty list also takes this branch, since 0 equals the size 0.
        if (inProgressCount == list.size()) {
            return 2;
        }
        return (doneCount == list.size() || inProgressCount + doneCount == list.size()) ? 1 : 3;
    }

    /**
     * The comparison is strict, so a bitrate of exactly 100000 is not counted as high.
     */
    public static boolean isHighBitrate(Track track) {
        return track.getBitrate() > 100000;
    }

    /**
     * Change listener for the low button in the single-track dialog: when it becomes checked it
     * unchecks the high button. This makes the two buttons exclusive, and the unchecked button's
     * own listener then sees false and does nothing, so the calls do not loop.
     */
    private static void uncheckOnChecked(RadioButton button, CompoundButton other, boolean isChecked) {
        if (isChecked) {
            button.setChecked(false);
        }
    }

    /**
     * Mirror of uncheckOnChecked for the high button; checking it clears the low button.
     */
    private static void uncheckOtherOnChecked(RadioButton button, CompoundButton other, boolean isChecked) {
        if (isChecked) {
            button.setChecked(false);
        }
    }

    /**
     * Positive-button handler for the single-track quality dialog. When offline it only shows a
     * toast and leaves the dialog open. When the track has a non-empty path, it refuses and
     * dismisses if the track's bitrate is high or if the low button is checked. Otherwise it
     * builds a job for the chosen quality, starts it through DownloadController and dismisses the
     * dialog.
     */
    private static void downloadSelectedQuality(Activity activity, Track track, AlertDialog dialog, RadioButton lowButton, View clicked) {
        if (!NetworkUtils2.isNetworkAvailable()) {
            ToastUtils.showToastFromRes(activity, R.string.check_network);
            return;
        }

        if (!TextUtils.isEmpty(track.getPath())) {
            if (isHighBitrate(track)) {
                ToastUtils.showToastFromRes(activity, R.string.download_lossless_error);
                dialog.dismiss();
                return;
            }

            if (lowButton.isChecked()) {
                ToastUtils.showToastFromRes(activity, R.string.download_high_error);
                dialog.dismiss();
                return;
            }
        }

        DownloadJob job = new DownloadJob(track);
        // size is seeded with the byte size of the chosen quality, and the URL is prefixed
        // with the app language.
        if (lowButton.isChecked()) {
            job.size = track.getSizeLow();
            job.url = App.getLanguage() + track.getLowDownloadUrl();
        } else {
            job.size = track.getSizeHigh();
            job.url = App.getLanguage() + track.getHighDownloadUrl();
        }
        // The save path comes from the track alone, so both qualities are written to the same
        // path.
        job.savePath = TrackPathHelper.getTrackFilePath(track);
        DownloadController.getInstance().startDownload(job, activity);
        dialog.dismiss();
    }

    private static void dismissSheet(AlertDialog dialog, View clicked) {
        dialog.dismiss();
    }

    /**
     * Any selection saves true only for the high button and false for anything else, then resumes
     * the player and closes the dialog. Picking an option applies it at once, with no confirm
     * step.
     */
    private static void onDownloadModeChanged(AlertDialog dialog, RadioGroup group, int checkedId) {
        getSettings().setListenQuality(checkedId == R.id.highQualityButton);
        MusicPlayerManager.resume();
        dialog.dismiss();
    }

    /**
     * Uses currentDialog, which downloadTracks assigns before it attaches this listener.
     */
    private static void dismissCurrentDialog(View clicked) {
        currentDialog.dismiss();
    }

    /**
     * Reads the saved download quality at click time rather than when the dialog was built, and
     * acts on the jobs from the latest prepareDownload.
     */
    private static void downloadWithSavedMode(Activity activity, View clicked) {
        downloadPendingJobs(getSettings().getDownloadQuality(), activity);
    }

    private static void dismissCurrentDialogOnClick(View clicked) {
        currentDialog.dismiss();
    }

    private static void uncheckOnCheckedSaved(RadioButton button, CompoundButton other, boolean isChecked) {
        if (isChecked) {
            button.setChecked(false);
        }
    }

    private static void uncheckOtherOnCheckedSaved(RadioButton button, CompoundButton other, boolean isChecked) {
        if (isChecked) {
            button.setChecked(false);
        }
    }

    /**
     * Low maps to mode 1 and high to mode 2; if neither is checked, nothing happens and the dialog
     * stays open.
     */
    private static void confirmDownloadChoice(RadioButton lowButton, Activity activity, RadioButton highButton, View clicked) {
        if (lowButton.isChecked()) {
            downloadPendingJobs(1, activity);
        } else if (highButton.isChecked()) {
            downloadPendingJobs(2, activity);
        }
    }

    /**
     * With an active account it opens the create-playlist fragment, passing the tracks along.
     * Without one it needs the network and opens the login fragment with the same tracks. When
     * offline it shows a toast and returns early, so the picker dialog stays open.
     */
    private static void openCreatePlaylist(List list, boolean isOnline, AppCompatActivity activity, AlertDialog dialog, View clicked) {
        if (UserManager.getInstance().isActiveAccount()) {
            CreateSongPlaylistFragment.newInstanceWithTracks(null, list, isOnline).showFragment(activity.getSupportFragmentManager());
        } else {
            if (!NetworkUtils2.isNetworkAvailable()) {
                ToastUtils.showToastFromRes(App.getAppContext(), R.string.check_network);
                return;
            }
            LoginFragment.newInstance(true, null, list, isOnline).showFragment(activity.getSupportFragmentManager());
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Item-click handler of the picker: it saves the tracks into the tapped playlist, shows a
     * toast, and calls onFinished when the host activity implements PlaylistCallback. It then
     * closes the picker.
     */
    private static void addToPlaylistAndNotify(List list, AppCompatActivity activity, AlertDialog dialog, SongPlaylist playlist, int position) {
        saveTracksToPlaylist(list, playlist);
        ToastUtils.showToastTextAsync(activity.getString(R.string.insert_success_hint));
        if (activity instanceof PlaylistCallback) {
            ((PlaylistCallback) activity).onFinished();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Passes the list and the checkbox state to DownloadController.deleteTracks, closes the
     * dialog, and also finishes the activity when it is the multiple-choice screen.
     */
    private static void confirmBatchDownload(CheckBox box, List list, AlertDialog dialog, Activity activity, View clicked) {
        boolean isChecked = box.isChecked();
        DownloadController.getInstance().deleteTracks(list, isChecked);
        dialog.dismiss();
        if (activity instanceof LocalSongMultipleChoiceActivity) {
            activity.finish();
        }
    }

    private static void dismissAlert(AlertDialog dialog, View clicked) {
        dialog.dismiss();
    }

    /**
     * State 1 shows a toast on App's current activity rather than the one passed in, and state 2
     * opens the quality dialog. For any other state the saved quality decides: 0 opens the dialog,
     * 1 starts a low-quality job and 2 a high-quality job. A null track does nothing.
     */
    public static void downloadTrack(Track track, Activity activity) {
        if (track == null) {
            return;
        }

        int state = DownloadController.getInstance().getDownloadState(new DownloadJob(track));
        if (state == 1) {
            ToastUtils.showToastFromRes(App.getInstance().getCurrentActivity(), R.string.download_task_already_exists);
            return;
        }

        if (state != 2) {
            DownloadJob job = new DownloadJob(track);
            int downloadMode = getSettings().getDownloadQuality();
            if (downloadMode == 0) {
                showDownloadQualityDialog(track, activity);
                return;
            }

            if (downloadMode == 1) {
                job.size = track.getSizeLow();
                job.url = App.getLanguage() + track.getLowDownloadUrl();
            } else if (downloadMode == 2) {
                job.size = track.getSizeHigh();
                job.url = App.getLanguage() + track.getHighDownloadUrl();
            }
            job.savePath = TrackPathHelper.getTrackFilePath(track);
            DownloadController.getInstance().startDownload(job, activity);
            return;
        }

        showDownloadQualityDialog(track, activity);
    }

    /**
     * Closes the batch dialog, then passes ensureStorageAvailable the total for the chosen mode:
     * the high total for 2, the low total otherwise. For example, mode 1 with a low total of 5 MB
     * checks 5 MB. Only when that call returns false are the pending jobs given to changeQuality,
     * a toast shown, and a non-main activity finished. pendingJobs is cleared either way, so a
     * repeated call finds no jobs.
     */
    private static void downloadPendingJobs(int mode, Activity activity) {
        if (currentDialog != null) {
            currentDialog.dismiss();
        }

        boolean storageBlocked = DownloadController.getInstance().ensureStorageAvailable(mode == 2 ? highSizeTotal : lowSizeTotal, activity);
        if (!storageBlocked) {
            DownloadController.getInstance().changeQuality(pendingJobs, mode);
            ToastUtils.showToastFromRes(activity, R.string.download_task_already_exists);
            if (!(activity instanceof MainActivity)) {
                activity.finish();
            }
        }
        pendingJobs.clear();
    }

    /**
     * Opens the sing page when a stored entry exists with a non-zero status, or whenever the
     * network is up; a missing entry therefore still opens while online. Otherwise it shows a
     * network toast.
     */
    public static void openSingIfAllowed(Context context, String accId, String name) {
        Acc acc = SingRepository.getInstance().getAccById(accId);
        if ((acc != null && acc.getStatus() != 0) || NetworkUtils2.isNetworkAvailable()) {
            SingActivity.openSingPage(context, accId, name);
        } else {
            ToastUtils.showToastFromRes(context, R.string.check_network);
        }
    }

    /**
     * Mutates the shared playlist in place, so playlist must be non-null; resolvePlaylist ensures
     * that before calling.
     */
    private static void fillPlaylist(String title, String albumId, String genre) {
        playlist.title = title;
        playlist.albumId = albumId;
        playlist.genre = genre;
    }

    /**
     * Offline shows a toast. Online it shares only when the track is non-null, its share text is
     * non-empty and ClickThrottle does not report a repeated call; otherwise the request is
     * ignored silently.
     */
    public static void shareTrack(Track track, Activity activity) {
        if (!NetworkUtils2.isNetworkAvailable()) {
            ToastUtils.showToastFromRes(activity, R.string.check_network);
        } else if (track != null && !TextUtils.isEmpty(track.getShare()) && !ClickThrottle.isRepeatedCall()) {
            IntentUtils.shareText(track.getShare());
        }
    }

    /**
     * Same sheet with isOnline false.
     */
    public static void showPlaylistPicker(AppCompatActivity activity, List<Track> list) {
        showPlaylistPickerSheet(activity, list, false);
    }

    /**
     * Builds the add-to-playlist dialog at 312dp wide, with a create button and a list of the
     * stored playlists. Each row tap and the create button close over the same tracks, activity
     * and dialog. When the repository returns null, the list gets no adapter and the dialog still
     * shows.
     */
    public static void showPlaylistPickerSheet(AppCompatActivity activity, List<Track> list, boolean isOnline) {
        RelativeLayout rootView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.track_add_to_list_menu, null);
        ImageView addPlaylistButton = (ImageView) rootView.findViewById(R.id.createPlaylistBtn);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.songPlaylistRecyclerView);
        AlertDialog.Builder builder = new ProgressDialogBuilder(activity).setView(rootView);
        if (builder instanceof ProgressDialogBuilder) {
            ((ProgressDialogBuilder) builder).setWidth(DisplayUtil.dpToPx(312.0f));
        }

        AlertDialog dialog = builder.create();
        addPlaylistButton.setOnClickListener(view -> openCreatePlaylist(list, isOnline, activity, dialog, view));
        SongPlaylistAdapter.OnItemClickListener onItemClickListener = (songPlaylist, position) -> addToPlaylistAndNotify(list, activity, dialog, songPlaylist, position);
        List<SongPlaylist> playlists = MusicRepository.getInstance().getPlaylists();
        if (playlists != null) {
            SongPlaylistAdapter adapter = new SongPlaylistAdapter(R.layout.song_playlist_item, playlists, true);
            adapter.setItemClickListener(onItemClickListener);
            recyclerView.setAdapter(adapter);
            // Estimated height is 76dp per playlist plus 64dp; the cap is 560dp on tablets or
            // screen height minus 140dp on phones. Example: 10 playlists give 824dp, and on a
            // phone whose screen is 800dp the cap of 660dp is passed to setHeight; when content
            // fits, no height is set.
            int contentHeight = playlists.size() * DisplayUtil.dpToPx(76.0f) + DisplayUtil.dpToPx(64.0f);
            int sheetHeight = App.getInstance().isTablet()
                    ? DisplayUtil.dpToPx(560.0f)
                    : App.getInstance().getRealScreenHeight() - DisplayUtil.dpToPx(140.0f);
            if (contentHeight > sheetHeight && builder instanceof ProgressDialogBuilder) {
                ((ProgressDialogBuilder) builder).setHeight(sheetHeight);
            }
        }

        dialog.show();
    }

    private static void showTrackMenu(AudioBaseFragment fragmentView, int menuShowFrom, Track track) {
        openTrackMenuDialog(fragmentView, menuShowFrom, track, null);
    }

    /**
     * Source codes 1 to 5 each map to one bottom-sheet dialog, and only code 4 receives the
     * playlist; any other code shows nothing.
     */
    private static void openTrackMenuDialog(AudioBaseFragment fragmentView, int menuShowFrom, Track track, SongPlaylist playlist) {
        Dialog dialog = null;
        switch (menuShowFrom) {
            case 1:
                dialog = new org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.BottomSheetDialog.MoreActionsDialog(fragmentView, track);
                break;
            case 2:
                dialog = new org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.BottomSheetDialog.TrackMenuDialog(fragmentView, track);
                break;
            case 3:
                dialog = new org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.BottomSheetDialog.DeleteTrackDialog(fragmentView, track);
                break;
            case 4:
                dialog = new org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.BottomSheetDialog.PlaylistTrackDialog(fragmentView, track, playlist);
                break;
            case 5:
                dialog = new org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.BottomSheetDialog.FavoriteTrackDialog(fragmentView, track);
            default:
        }

        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * The checkbox starts unchecked, and its text is the plural hint for more than one track and
     * the singular hint otherwise. Its state is read only when the positive button is pressed.
     */
    public static void showBatchDownloadDialog(Activity activity, List<Track> list, String title) {
        View dialogView = activity.getLayoutInflater().inflate(R.layout.batch_delete_dialog, null);
        TextView titleText = (TextView) dialogView.findViewById(R.id.titleText);
        CheckBox checkBox = (CheckBox) dialogView.findViewById(R.id.checkBox);
        View positiveButton = dialogView.findViewById(R.id.positiveBtn);
        View negativeButton = dialogView.findViewById(R.id.negativeBtn);
        titleText.setText(title);
        checkBox.setChecked(false);
        checkBox.setText(list.size() > 1 ? R.string.batch_delete_tracks_hint : R.string.batch_delete_track_hint);

        AlertDialog dialog = new ProgressDialogBuilder(activity).setView(dialogView).create();
        positiveButton.setOnClickListener(view -> confirmBatchDownload(checkBox, list, dialog, activity, view));
        negativeButton.setOnClickListener(view -> dismissAlert(dialog, view));
        dialog.show();
    }

    /**
     * initView must run before show so the dialog's views are set up for the given lyric view.
     */
    public static void showLrcFontDialog(Activity activity, SongLrcView songLrcView) {
        SongLrcFontDialog dialog = new SongLrcFontDialog(activity, songLrcView);
        dialog.initView();
        dialog.show();
    }

    /**
     * The popup is shown right away and returned so the caller can keep it, for example to dismiss
     * it later.
     */
    public static SongLrcFontPopup createLrcFontPopup(Activity activity, SongLrcView songLrcView) {
        SongLrcFontPopup popup = new SongLrcFontPopup(activity, songLrcView);
        popup.showPopupWindow();
        return popup;
    }

    public static void showSongOptionsDialog(Activity activity) {
        SongBottomSheet songBottomSheet = new SongBottomSheet(activity);
        songBottomSheet.initView();
        songBottomSheet.show();
    }

    /**
     * Tablets get an anchored popup, which is returned; phones get a dialog and this method
     * returns null, so callers must accept a null result.
     */
    public static BaseSongMenu openTrackMenu(AudioBaseFragment fragmentView, int menuShowFrom, Track track, View anchorView) {
        if (App.getInstance().isTablet()) {
            return createTrackMenuDefault(fragmentView, menuShowFrom, track, anchorView);
        }
        showTrackMenu(fragmentView, menuShowFrom, track);
        return null;
    }

    /**
     * Same split as openTrackMenu, but the playlist is forwarded for the remove-from-playlist
     * variant.
     */
    public static BaseSongMenu openTrackMenuWithPlaylist(AudioBaseFragment fragmentView, int menuShowFrom, Track track, View anchorView, SongPlaylist playlist) {
        if (App.getInstance().isTablet()) {
            return createTrackMenuWithPlaylist(fragmentView, menuShowFrom, track, anchorView, playlist);
        }
        openTrackMenuDialog(fragmentView, menuShowFrom, track, playlist);
        return null;
    }

    /**
     * Does nothing when no track is playing.
     */
    public static void showPlayerMoreDialog(Activity activity) {
        Track track = MusicPlayerManager.getCurrentTrack();
        if (track == null) {
            return;
        }
        SongPlayerMoreDialog songPlayerMoreDialog = new SongPlayerMoreDialog(activity, track);
        songPlayerMoreDialog.initView();
        songPlayerMoreDialog.show();
    }

    /**
     * Returns null when no track is playing; otherwise it shows the popup at the anchor and
     * returns it.
     */
    public static TrackMenuPopup showTrackDetailMenu(Activity activity, View anchorView) {
        Track track = MusicPlayerManager.getCurrentTrack();
        if (track == null) {
            return null;
        }
        TrackMenuPopup trackMenuPopup = new TrackMenuPopup(activity, track);
        trackMenuPopup.onShow(anchorView);
        return trackMenuPopup;
    }

    public static org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.BottomSheetDialog.PlayQueueDialog showOptionsDialog(Activity activity) {
        org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.BottomSheetDialog.PlayQueueDialog playQueueDialog = new org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.BottomSheetDialog.PlayQueueDialog(activity);
        playQueueDialog.initView();
        playQueueDialog.show();
        return playQueueDialog;
    }

    /**
     * Anchored counterpart of showOptionsDialog, shown at anchorView rather than as a dialog.
     */
    public static PlayQueueDialog createTrackSheet(Activity activity, View anchorView) {
        PlayQueueDialog playQueueSheet = new PlayQueueDialog(activity);
        playQueueSheet.onShow(anchorView);
        return playQueueSheet;
    }

    private static BaseSongMenu createTrackMenuDefault(AudioBaseFragment fragment, int menuShowFrom, Track track, View anchorView) {
        return createTrackMenuWithPlaylist(fragment, menuShowFrom, track, anchorView, null);
    }

    /**
     * Collecting reuses the stored collection found by track id, or creates one with the current
     * time, sync flag 1, the track language, and a track id resolved from the match id when
     * positive or the own id otherwise. A reused entry has its sync flag flipped with 1 minus its
     * value, so 1 becomes 0 and 0 becomes 1. A match id of 0 then forces the flag to 0 in both
     * cases. Uncollecting deletes by match id when positive, else by track id.
     */
    public static void setCollected(Track track, boolean isCollected) {
        if (track == null) {
            return;
        }

        if (isCollected) {
            SongCollection songCollection = MusicRepository.getInstance().getCollectionByTrackId(track.getId());
            if (songCollection == null) {
                songCollection = new SongCollection();
                songCollection.setAdditionDate(System.currentTimeMillis());
                songCollection.setNeedSync(1);
                songCollection.setLan(track.getLan());
                int trackId = track.getMatchId() > 0 ? track.getMatchId() : track.getId();
                songCollection.setTrackId(MusicRepository.getInstance().resolveTrackId(trackId, track.getPath()));
            } else {
                songCollection.setNeedSync(1 - songCollection.getNeedSync());
            }

            if (track.getMatchId() == 0) {
                songCollection.setNeedSync(0);
            }

            songCollection.setCollected(1);
            MusicRepository.getInstance().saveCollection(songCollection);
        } else if (track.getMatchId() > 0) {
            MusicRepository.getInstance().removeCollectionByMatchId(track.getMatchId());
        } else {
            MusicRepository.getInstance().removeCollectionByTrackId(track.getId());
        }
    }

    /**
     * Source codes 1 to 5 each map to one menu class, and only code 4 receives the playlist. The
     * menu is shown at anchorView, and any other code returns null without showing anything.
     */
    private static BaseSongMenu createTrackMenuWithPlaylist(AudioBaseFragment fragmentView, int menuShowFrom, Track track, View anchorView, SongPlaylist playlist) {
        BaseSongMenu popup = null;
        switch (menuShowFrom) {
            case 1:
                popup = new AnalyticsSongMenu(fragmentView, track);
                break;
            case 2:
                popup = new OtherSongMenu(fragmentView, track);
                break;
            case 3:
                popup = new LocalSongMenu(fragmentView, track);
                break;
            case 4:
                popup = new RemoveFromPlaylistDialog(fragmentView, track, playlist);
                break;
            case 5:
                popup = new DeleteSongMenu(fragmentView, track);
            default:
        }

        if (popup != null) {
            popup.onShow(anchorView);
        }
        return popup;
    }

    /**
     * Turns shuffle off before enqueueing, then returns enqueue's result, with the tracks labelled
     * by the shared playlist.
     */
    public static boolean playTracks(int startIndex, List<Track> tracks, String title, String albumId, String genre) {
        org.ElvaNor.NewSongsOfTheKingdom.musicPlayer.PlayModeManager.getInstance().setShuffle(false);
        return MusicPlayerManager.enqueue(tracks, startIndex, resolvePlaylist(title, albumId, genre));
    }

    /**
     * Like playTracks, but starts playback at startIndex and returns nothing.
     */
    public static void playTracksNow(int startIndex, List<Track> tracks, String title, String albumId, String genre) {
        org.ElvaNor.NewSongsOfTheKingdom.musicPlayer.PlayModeManager.getInstance().setShuffle(false);
        MusicPlayerManager.playPlaylistAt(startIndex, tracks, resolvePlaylist(title, albumId, genre));
    }

    /**
     * Pauses first if playing, then posts message 1 with a 500 ms delay; PlaybackHandler then
     * calls next. Each call posts its own message, so quick repeated taps each advance once.
     */
    public static void skipToNext() {
        if (MusicPlayerManager.isPlaying()) {
            MusicPlayerManager.togglePlay();
        }
        Message message = new Message();
        // 1: next track, handled by PlaybackHandler
        message.what = 1;
        messageHandler.sendMessageDelayed(message, 500L);
    }

    public static void skipToPrevious() {
        if (MusicPlayerManager.isPlaying()) {
            MusicPlayerManager.togglePlay();
        }
        Message message = new Message();
        // 2: previous track, handled by PlaybackHandler
        message.what = 2;
        messageHandler.sendMessageDelayed(message, 500L);
    }

    /**
     * Dialog for one track that shows low and high options labelled with their formatted byte
     * sizes. Low is preselected, and the two buttons are kept exclusive by their change listeners.
     * The positive button goes to downloadSelectedQuality and the negative button only dismisses.
     */
    private static void showDownloadQualityDialog(Track track, Activity fragment) {
        if (track == null) {
            return;
        }

        View dialogView = LayoutInflater.from(fragment).inflate(R.layout.dialog_download_choice, null);
        RadioButton lowButton = (RadioButton) dialogView.findViewById(R.id.lowQualityButton);
        RadioButton highButton = (RadioButton) dialogView.findViewById(R.id.highQualityButton);
        ImageView check2 = (ImageView) dialogView.findViewById(R.id.check2);
        ImageView check = (ImageView) dialogView.findViewById(R.id.check);
        View positiveButton = dialogView.findViewById(R.id.positiveBtn);
        View negativeButton = dialogView.findViewById(R.id.negativeBtn);

        // The button gravity changes only under a right-to-left locale; otherwise the layout's
        // gravity stays.
        if (LocaleUtil.isRightToLeft()) {
            lowButton.setGravity(8388629);
            highButton.setGravity(8388629);
        }

        // Check images are changed only for tracks with a path, and then exactly one gets
        // View.GONE, depending on isHighBitrate.
        if (!TextUtils.isEmpty(track.getPath())) {
            check.setVisibility(isHighBitrate(track) ? 0 : View.GONE);
            check2.setVisibility(!isHighBitrate(track) ? 0 : View.GONE);
        }

        lowButton.setText(String.format(LocaleUtil.getCurrentLocale(), "%s (%s)", LocaleUtil.getStringById(R.string.download_low_quality), FileSizeUtils.formatFileSize(track.getSizeLow())));
        highButton.setText(String.format(LocaleUtil.getCurrentLocale(), "%s (%s)", LocaleUtil.getStringById(R.string.download_hight_quality), FileSizeUtils.formatFileSize(track.getSizeHigh())));
        lowButton.setChecked(true);
        lowButton.setOnCheckedChangeListener((buttonView, isChecked) -> uncheckOnChecked(highButton, buttonView, isChecked));
        highButton.setOnCheckedChangeListener((buttonView, isChecked) -> uncheckOtherOnChecked(lowButton, buttonView, isChecked));

        AlertDialog dialog = new ProgressDialogBuilder(fragment).setView(dialogView).create();
        positiveButton.setOnClickListener(view -> downloadSelectedQuality(fragment, track, dialog, lowButton, view));
        negativeButton.setOnClickListener(view -> dismissSheet(dialog, view));

        dialog.show();
    }

    /**
     * Preselects the option that matches the saved listen quality. The change listener is attached
     * only after radioGroup.check, so the preselection does not save a value or close the dialog.
     * The track is only null-checked.
     */
    public static void showDownloadModeDialog(Track track, Activity fragment) {
        if (track == null) {
            return;
        }

        View dialogView = LayoutInflater.from(fragment).inflate(R.layout.download_mode_choice_menu, null);
        RadioGroup radioGroup = (RadioGroup) dialogView.findViewById(R.id.radioGroup);
        RadioButton saveDataButton = (RadioButton) dialogView.findViewById(R.id.lowQualityButton);
        RadioButton lossLessButton = (RadioButton) dialogView.findViewById(R.id.highQualityButton);

        if (LocaleUtil.isRightToLeft()) {
            saveDataButton.setGravity(8388629);
            lossLessButton.setGravity(8388629);
        }

        radioGroup.check(getSettings().isListenQuality() ? R.id.highQualityButton : R.id.lowQualityButton);
        AlertDialog dialog = new ProgressDialogBuilder(fragment).setView(dialogView).create();
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> onDownloadModeChanged(dialog, group, checkedId));

        dialog.show();
    }

    /**
     * Replaces the player's list without starting playback, labelled by the shared playlist.
     */
    public static void queueTracks(List<Track> tracks, String title, String albumId, String genre) {
        MusicPlayerManager.setPlaylist(tracks, resolvePlaylist(title, albumId, genre));
    }

    /**
     * Each track becomes one row: its track id is the match id when positive, else its own id,
     * then resolved against its path. Its id combines playlist id and resolved track id with +,
     * and its status is 1 for a positive match id or 0 otherwise. All rows are inserted in one
     * call, and an empty list inserts an empty list.
     */
    public static void saveTracksToPlaylist(List<Track> tracks, SongPlaylist playlist) {
        List<SongPlaylistTrack> playlistTracks = new ArrayList<>();
        for (Track track : tracks) {
            SongPlaylistTrack playlistTrack = new SongPlaylistTrack();
            playlistTrack.playlistId = playlist.id;
            playlistTrack.trackId = track.getMatchId() > 0 ? track.getMatchId() : track.getId();
            playlistTrack.trackId = MusicRepository.getInstance().resolveTrackId(playlistTrack.trackId, track.getPath());
            playlistTrack.id = playlist.id + playlistTrack.trackId;
            playlistTrack.additionDate = System.currentTimeMillis();
            playlistTrack.status = track.getMatchId() > 0 ? 1 : 0;
            playlistTracks.add(playlistTrack);
        }
        MusicRepository.getInstance().insertPlaylistTracks(playlistTracks);
    }

    /**
     * Returns false for a null track, a null lyric list or no clipboard service, and true once the
     * text is set. An empty lyric list still copies an empty string and returns true.
     */
    public static boolean copyLyricsToClipboard(Track track) {
        if (track == null) {
            return false;
        }

        List<LrcEntry> lrcEntryList = track.getLrcEntryList();
        if (lrcEntryList == null) {
            return false;
        }

        // "clipboard" is the value of Context.CLIPBOARD_SERVICE; the clip has a null label.
        ClipboardManager clipboardManager = (ClipboardManager) App.getAppContext().getSystemService("clipboard");
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, lrcToText(lrcEntryList)));
            return true;
        }
        return false;
    }

    /**
     * An empty list returns at once. Validation 1 shows a toast. Validation 2 shows a toast and
     * finishes any activity that is not MainActivity. Validation 3 opens either a quality-choice
     * dialog when the saved mode is 0, or a confirm dialog for the saved mode.
     */
    public static void downloadTracks(List<Track> list, Activity activity) {
        int size = list.size();
        if (size < 1) {
            return;
        }

        // Compares exact class names, so a subclass of MainActivity is not the main page here,
        // although the instanceof checks below do treat it as MainActivity.
        boolean isMainPage = activity.getClass().getName().equals(MainActivity.class.getName());
        int validation = prepareDownload(list);
        if (validation == 1) {
            ToastUtils.showToastFromRes(activity, R.string.download_task_already_exists);
            return;
        }

        if (validation == 2) {
            if (isMainPage) {
                ToastUtils.showToastFromRes(activity, R.string.download_tasks_already_exist);
            } else {
                // Off the main page the singular or plural message is picked by list size.
                ToastUtils.showToastFromRes(activity, size == 1 ? R.string.download_task_over : R.string.download_tasks_over);
            }

            if (!(activity instanceof MainActivity)) {
                activity.finish();
            }
            return;
        }

        if (validation == 3) {
            int downloadMode = MusicDataConfig.getInstance().getDownloadQuality();
            if (downloadMode == 0) {
                View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_download_choice, null);
                RadioButton lowButton = (RadioButton) dialogView.findViewById(R.id.lowQualityButton);
                RadioButton highButton = (RadioButton) dialogView.findViewById(R.id.highQualityButton);
                View positiveButton = dialogView.findViewById(R.id.positiveBtn);
                View negativeButton = dialogView.findViewById(R.id.negativeBtn);

                // Labels use the summed sizes of pending tracks only, not of the whole list.
                lowButton.setText(String.format(LocaleUtil.getCurrentLocale(), "%s (%s)", LocaleUtil.getStringById(R.string.download_low_quality), FileSizeUtils.formatFileSize(lowSizeTotal)));
                highButton.setText(String.format(LocaleUtil.getCurrentLocale(), "%s (%s)", LocaleUtil.getStringById(R.string.download_hight_quality), FileSizeUtils.formatFileSize(highSizeTotal)));
                lowButton.setChecked(true);
                lowButton.setOnCheckedChangeListener((buttonView, isChecked) -> uncheckOnCheckedSaved(highButton, buttonView, isChecked));
                highButton.setOnCheckedChangeListener((buttonView, isChecked) -> uncheckOtherOnCheckedSaved(lowButton, buttonView, isChecked));

                // Stored in the shared field so the click helpers and downloadPendingJobs can
                // close it.
                currentDialog = new ProgressDialogBuilder(activity).setView(dialogView).create();
                positiveButton.setOnClickListener(view -> confirmDownloadChoice(lowButton, activity, highButton, view));
                negativeButton.setOnClickListener(view -> dismissCurrentDialog(view));
                currentDialog.show();
                return;
            }

            // Stays empty when the saved mode is neither 1 nor 2.
            String sizeStr = "";
            if (downloadMode == 1) {
                sizeStr = String.format(LocaleUtil.getCurrentLocale(), "%s (%s)", LocaleUtil.getStringById(R.string.download_low_quality), FileSizeUtils.formatFileSize(lowSizeTotal));
            } else if (downloadMode == 2) {
                sizeStr = String.format(LocaleUtil.getCurrentLocale(), "%s (%s)", LocaleUtil.getStringById(R.string.download_hight_quality), FileSizeUtils.formatFileSize(highSizeTotal));
            }

            View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_download_tracks, null);
            View positiveButton = dialogView.findViewById(R.id.positiveBtn);
            View negativeButton = dialogView.findViewById(R.id.negativeBtn);
            TextView titleText = (TextView) dialogView.findViewById(R.id.hintText);
            TextView sizeText = (TextView) dialogView.findViewById(R.id.sizeText);
            // Off the main page the hint depends on whether one track or several were passed; on
            // the main page one fixed hint is used.
            titleText.setText(!isMainPage ? (size == 1 ? R.string.download_task_hint : R.string.download_task_hint2) : R.string.download_task_hint4);
            sizeText.setText(sizeStr);

            currentDialog = new ProgressDialogBuilder(activity).setView(dialogView).create();
            positiveButton.setOnClickListener(view -> downloadWithSavedMode(activity, view));
            negativeButton.setOnClickListener(view -> dismissCurrentDialogOnClick(view));
            currentDialog.show();
        }
    }

    /**
     * Runs delayed skip requests: what 1 calls next, what 2 calls skipPrevious, and other values
     * are ignored.
     */
    private static class PlaybackHandler extends Handler {
        PlaybackHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    MusicPlayerManager.next();
                    break;
                case 2:
                    MusicPlayerManager.skipPrevious();
                    break;
                default:
                    break;
            }
        }
    }

}
