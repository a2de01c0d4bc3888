/*
 * This callback handles one playlist page response. It records the next-page token, joins the item
 * video ids into one comma-separated string, and makes a second request through
 * YoutubeApi.fetchVideo for the full video details. The nested VideoCallback builds its own
 * PlaylistData and passes it to onPlaylistPage, along with the playlist's next token and a
 * more-pages flag. Any failure, whether in reading the playlist or in the video request, reaches
 * onError as code 1001.
 */
package youtube;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.entity.PageToken;
import org.ElvaNor.NewSongsOfTheKingdom.entity.PlaylistData;
import org.ElvaNor.NewSongsOfTheKingdom.entity.YoutubePlaylistModel;
import org.ElvaNor.NewSongsOfTheKingdom.entity.YoutubeVideoModel;

public abstract class PlaylistCallback<T extends YoutubePlaylistModel> extends RetrofitCallback<T> {

    /**
     * Belongs to this callback instance and is shared between onSuccess and the nested video
     * callback, so the token stored here is the one checked later.
     */
    private PageToken pageToken = new PageToken();

    protected PlaylistCallback() {

    }

    public abstract void onPlaylistPage(PlaylistData playlistData, String nextPageToken, boolean hasNextPage);

    @Override
    public void onSuccess(final T playlist) {
        try {
            pageToken.setmToken(playlist.getNextPageToken());
            PlaylistData playlistData = new PlaylistData();
            playlistData.setNumVideo(playlist.getPageInfo().getTotalResults());
            List<YoutubePlaylistModel.ItemsBean> playlistItems = playlist.getItems();
            StringBuilder videoIds = new StringBuilder();
            if (playlistItems != null && playlistItems.size() != 0) {
                for (int i = 0; i < playlistItems.size(); i++) {
                    YoutubePlaylistModel.ItemsBean playlistItem = playlistItems.get(i);
                    // Every id is followed by a comma, so ids a and b give "a,b,". An empty or
                    // null item list gives an empty string.
                    videoIds.append(playlistItem.getSnippet().getResourceId().getVideoId()).append(",");
                }
            }
            YoutubeApi.getInstance().fetchVideo(videoIds.toString(), "", new VideoCallback<YoutubeVideoModel>() {
                @Override
                public void onError(int code, String msg) {
                    PlaylistCallback.this.onError(1001, "未知错误");
                }

                @Override
                public void onVideosLoaded(PlaylistData playlistData) {
                    pageToken.setFirstRequest(false);
                    // First-request was cleared just above, so the flag depends only on hasToken:
                    // it is true exactly when pageToken.hasToken() returns false.
                    if (!pageToken.hasToken() && !pageToken.isFirstRequest()) {
                        onPlaylistPage(playlistData, playlist.getNextPageToken(), true);
                    } else {
                        onPlaylistPage(playlistData, playlist.getNextPageToken(), false);
                    }
                }
            });
        } catch (Exception e) {
            // Null parts of the response, such as missing page info or a missing snippet, throw
            // here and are reported as the generic 1001 error.
            e.printStackTrace();
            onError(1001, "未知错误");
        }
    }
}
