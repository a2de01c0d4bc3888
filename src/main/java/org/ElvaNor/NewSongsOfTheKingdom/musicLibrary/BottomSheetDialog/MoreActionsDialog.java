/*
 * Builds an actions menu with download, collect, share and delete entries. Each hook runs the same
 * inherited action as FavoriteTrackDialog's matching hook and then logs a discover-list click
 * tagged with the same source string. onAddedToQueue only logs, and share clicks keep the
 * superclass behavior.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.BottomSheetDialog;

import org.ElvaNor.NewSongsOfTheKingdom.Base.AudioBaseFragment;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil;

public class MoreActionsDialog extends SongListBottomDialogBase{
    public MoreActionsDialog(AudioBaseFragment fragment, Track track) {
        super(fragment, track);
    }

    @Override
    void initItems() {
        addDownloadItem();
        addCollectItem();
        addShareItem();
        addDeleteItem();
    }

    @Override
    protected void onDownloadClick() {
        // The action runs before logging, so if it throws, no event is sent.
        downloadVideo();
        GAEventSendUtil.logDiscoverListClick("MV","三个点");
    }

    @Override
    protected void onDeleteClick() {
        shareTrack();
        GAEventSendUtil.logDiscoverListClick("分享","三个点");
    }

    @Override
    protected void onPlayNextClick() {
        postPlayQueueRefresh();
        GAEventSendUtil.logDiscoverListClick("单曲下载","三个点");
    }

    @Override
    protected void onReportClick() {
        toggleItem(2);
        GAEventSendUtil.logDiscoverListClick("收藏","三个点");
    }

    @Override
    protected void onAddedToQueue(){
        GAEventSendUtil.logDiscoverListClick("添加到歌单","三个点");
    }
}
