/*
 * This handles one search result page, much like the playlist callback. It stores the next-page
 * token, collects each result's video id into a comma-separated string, and asks
 * YoutubeApi.fetchVideo for the details of those videos. The nested VideoCallback's PlaylistData
 * goes to onSearchPage with the search's next token and a more-pages flag. Exceptions here and
 * errors from the video request both reach onError as 1001.
 */
package youtube;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.entity.PageToken;
import org.ElvaNor.NewSongsOfTheKingdom.entity.PlaylistData;
import org.ElvaNor.NewSongsOfTheKingdom.entity.YoutubeSearchResult;
import org.ElvaNor.NewSongsOfTheKingdom.entity.YoutubeVideoModel;

public abstract class SearchCallback extends RetrofitCallback<YoutubeSearchResult> {

    /**
     * This per-callback state is written in onSuccess and read in the nested callback once the
     * video request completes.
     */
    private PageToken pageToken = new PageToken();

    protected SearchCallback() {

    }

    public abstract void onSearchPage(PlaylistData playlistData, String nextPageToken, boolean hasNextPage);

    @Override
    public void onSuccess(final YoutubeSearchResult playlist) {
        try {
            pageToken.setmToken(playlist.getNextPageToken());
            PlaylistData playlistData = new PlaylistData();
            // The count is the number of items on this page, not a total across pages. It is
            // called before the null check below, so a missing item list ends in the catch.
            playlistData.setNumVideo(playlist.getItems().size());
            List<YoutubeSearchResult.ItemsBean> playlistItems = playlist.getItems();
            StringBuilder videoIds = new StringBuilder();
            if (playlistItems != null && playlistItems.size() != 0) {
                for (int i = 0; i < playlistItems.size(); i++) {
                    YoutubeSearchResult.ItemsBean playlistItem = playlistItems.get(i);
                    // Ids are read from each result's id object. Three results give three ids,
                    // each followed by a comma.
                    videoIds.append(playlistItem.getId().getVideoId()).append(",");
                }
            }
            // The part argument is passed as an empty string, and the search callback only answers
            // after this second request completes.
            YoutubeApi.getInstance().fetchVideo(videoIds.toString(), "",  new VideoCallback<YoutubeVideoModel>() {
                @Override
                public void onError(int code, String msg) {
                    SearchCallback.this.onError(1001, "未知错误");
                }

                @Override
                public void onVideosLoaded(PlaylistData playlistData) {
                    pageToken.setFirstRequest(false);
                    // First-request is cleared just above, so only hasToken decides: the flag is
                    // true exactly when hasToken() returns false.
                    if (!pageToken.hasToken() && !pageToken.isFirstRequest()) {
                        onSearchPage(playlistData, playlist.getNextPageToken(), true);
                    } else {
                        onSearchPage(playlistData, playlist.getNextPageToken(), false);
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while reading the search response end here as error 1001.
            e.printStackTrace();
            onError(1001, "未知错误");
        }
    }
}
