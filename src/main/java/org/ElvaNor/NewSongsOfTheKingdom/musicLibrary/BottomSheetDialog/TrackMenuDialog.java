/*
 * Builds a track menu with collect, report and add-to-playlist entries. Its hooks start a batch
 * download of this one track, call toggleItem(1), or post PlayEvent(4). Each hook logs a
 * local-list click with its own number.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.BottomSheetDialog;

import java.util.Arrays;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.AudioBaseFragment;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil;

import app.media.TrackDialogs;
import org.greenrobot.eventbus.EventBus;
import event.PlayEvent;

public class TrackMenuDialog extends SongListBottomDialogBase {

    public TrackMenuDialog(AudioBaseFragment fragment, Track track) {
        super(fragment, track);
    }

    @Override
    void initItems() {
        addCollectItem();
        addReportItem();
        addAddToPlaylistItem();
    }

    @Override
    protected void onDeleteClick() {
        // Wraps the single track in a one-element list and passes the completion toast text
        // resolved from resources.
        TrackDialogs.showBatchDownloadDialog(mActivity, Arrays.asList(track), mActivity.getResources().getString(R.string.toast_batch_download_complete));
    }


    @Override
    protected void onPlayNextClick() {
        toggleItem(1);
        GAEventSendUtil.logLocalListClick(1);
    }

    @Override
    protected void onReportClick() {
        // Only a negative matchId stops it; zero and positive values post the event and log 2.
        if (track.getMatchId()<0)
            return;
        EventBus.getDefault().post(new PlayEvent(4));
        GAEventSendUtil.logLocalListClick(2);
    }

    @Override
    protected void onAddedToQueue(){
        // Only logs; no action runs here.
        GAEventSendUtil.logLocalListClick(0);
    }

}
