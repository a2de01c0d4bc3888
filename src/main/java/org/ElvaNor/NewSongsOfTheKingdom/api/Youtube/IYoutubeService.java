/*
 * Declares read-only Retrofit calls to the YouTube Data API for video details, video search and
 * playlist items. Each path fixes part and fields so that responses carry only the listed
 * properties, and Retrofit appends the remaining @Query values, including the API key, after them.
 * For paging, the nextPageToken from one response is passed as pageToken in the next call, while a
 * null pageToken is dropped from the URL and yields the first page.
 */
package org.ElvaNor.NewSongsOfTheKingdom.api.Youtube;

import org.ElvaNor.NewSongsOfTheKingdom.entity.YoutubePlaylistModel;
import org.ElvaNor.NewSongsOfTheKingdom.entity.YoutubeSearchResult;
import org.ElvaNor.NewSongsOfTheKingdom.entity.YoutubeVideoModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface IYoutubeService {

	@Headers("Cache-Control:max-age=60")
	@GET(value = "videos?fields=items(id,statistics/viewCount,snippet/title,snippet/publishedAt,contentDetails/duration)&part=snippet,statistics,contentDetails")
	Call<YoutubeVideoModel> getYoutubeVideo(
			@Query("id") String id,
			@Query("key") String key);

	/**
	 * Identical to getYoutubeVideo except that fields also requests snippet/description.
	 */
	@Headers("Cache-Control:max-age=60")
	@GET(value = "videos?fields=items(id,statistics/viewCount,snippet/title,snippet/publishedAt,snippet/description,contentDetails/duration)&part=snippet,statistics,contentDetails")
	Call<YoutubeVideoModel> getYoutubeVideoDes(
			@Query("id") String id,
			@Query("key") String key);

	/**
	 * no-store keeps search pages out of the HTTP cache, while the other calls allow a cached copy
	 * up to 60 seconds old.
	 */
	@Headers("Cache-Control:no-store")
	@GET(value = "search?part=id&fields=items(id/videoId),nextPageToken&type=video")
	Call<YoutubeSearchResult> getYoutubeSearchResult(
			@Query("q") String query,
			@Query("maxResults") String maxResult,
			@Query("pageToken") String pageToken,
			@Query("channelId") String channelId,
			@Query("key") String key);

	@Headers("Cache-Control:max-age=60")
	@GET(value = "playlistItems?part=snippet&fields=items(snippet/resourceId/videoId),pageInfo,nextPageToken")
	Call<YoutubePlaylistModel> getYoutubePlaylist(@Query("playlistId") String playlistId,
			@Query("maxResults") String maxResult,
			@Query("pageToken") String pageToken,
			@Query("key") String key);

	/**
	 * Differs from getYoutubePlaylist only in leaving pageInfo out of fields.
	 */
	@Headers("Cache-Control:max-age=60")
	@GET(value = "playlistItems?part=snippet&fields=items(snippet/resourceId/videoId),nextPageToken")
	Call<YoutubePlaylistModel> getYoutubePlaylistIds(@Query("playlistId") String playlistId,
			@Query("maxResults") String maxResult,
			@Query("pageToken") String pageToken,
			@Query("key") String key);

}
