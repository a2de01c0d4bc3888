/*
 * Song menu with add-to-playlist, play-next, match and comment rows. Position 1 toggles
 * collection, 2 posts PlayEvent(4) for matched tracks, and 3 opens a batch download dialog.
 * Positions 0 to 2 log a local-list click with their position as the code.
 */
package app.songmenu;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import event.PlayEvent;
import app.media.TrackDialogs;

import org.ElvaNor.NewSongsOfTheKingdom.Base.AudioBaseFragment;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil;

public class OtherSongMenu extends BaseSongMenu {

    public OtherSongMenu(AudioBaseFragment fragment, Track track) {
        super(fragment, track);
    }

    @Override
    protected void onShareClick() {
        TrackDialogs.showBatchDownloadDialog(activity, Arrays.asList(track), activity.getResources().getString(R.string.cache_music));
    }

    @Override
    protected void onDownloadClick() {
        // Row 1 here is play-next, so that row is toggled.
        setCollected(1);
        GAEventSendUtil.logLocalListClick(1);
    }

    @Override
    protected void onCollectClick() {
        // An unmatched track (matchId 0 or below) neither posts an event nor logs anything.
        if(track.getMatchId() <= 0) {
            return;
        }
        EventBus.getDefault().post(new PlayEvent(4));
        GAEventSendUtil.logLocalListClick(2);
    }

    @Override
    protected void onAddToListClick() {
        GAEventSendUtil.logLocalListClick(0);
    }

    @Override
    void buildMenuItems() {
        addPlayNextItem();
        addMatchItem();
        addCommentItem();
    }
}
