/*
 * Song menu whose rows are, in order, add-to-playlist, play-local, play-next, share and video.
 * Each click hook runs its base-class action and then logs a discover-list click event with an
 * action label and a shared source label.
 */
package app.songmenu;

import app.popup.ActionPopup;

import org.ElvaNor.NewSongsOfTheKingdom.Base.AudioBaseFragment;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil;

public class AnalyticsSongMenu extends BaseSongMenu {

    public AnalyticsSongMenu(AudioBaseFragment fragment, Track track) {
        super(fragment,track);
    }

    @Override
    protected void onMvClick() {
        openVideo();
        GAEventSendUtil.logDiscoverListClick("MV", "\u4e09\u4e2a\u70b9");
    }

    @Override
    protected void onShareClick() {
        shareTrack();
        GAEventSendUtil.logDiscoverListClick("\u5206\u4eab", "\u4e09\u4e2a\u70b9");
    }

    @Override
    protected void onDownloadClick() {
        downloadTrack();
        GAEventSendUtil.logDiscoverListClick("\u5355\u66f2\u4e0b\u8f7d", "\u4e09\u4e2a\u70b9");
    }

    @Override
    protected void onCollectClick() {
        // Index 2 is the play-next row in this menu's list, so that row's checked state is
        // toggled.
        setCollected(2);
        GAEventSendUtil.logDiscoverListClick("\u6536\u85cf", "\u4e09\u4e2a\u70b9");
    }
    @Override
    protected void onAddToListClick() {
        // This hook has no action of its own, because the base click handler has already opened
        // the playlist picker before calling it.
        GAEventSendUtil.logDiscoverListClick("\u6dfb\u52a0\u5230\u6b4c\u5355", "\u4e09\u4e2a\u70b9");
    }

    @Override
    public ActionPopup setSheetHeight(int height) {
        return super.setSheetHeight(height);
    }

    @Override
    void buildMenuItems() {
        addPlayLocalItem();
        addPlayNextItem();
        addShareItem();
        addVideoItem();
    }
}
