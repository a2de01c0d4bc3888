/*
 * Fills a short nested list with the first few videos of one playlist and opens the player when
 * one is tapped. updateVideos sets which videos are visible and separately keeps the full list and
 * the page token. onVideoClick passes that full list, not just the visible part, to the player
 * together with the playlist id, the token and a tablet or phone maximum, then logs the play under
 * the playlist title. The playlist id and title are fixed at construction.
 */
package org.ElvaNor.NewSongsOfTheKingdom.video.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import image.ImageLoader2;

import youtube.YoutubeApi;

import java.util.ArrayList;
import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseViewHolder;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BindingRecyclerAdapter;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.entity.GospelVideo;
import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2;
import org.ElvaNor.NewSongsOfTheKingdom.utils.TextFormatUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.ToastUtils;
import org.ElvaNor.NewSongsOfTheKingdom.video.YouTubeNextPlaylistActivity;
import org.ElvaNor.NewSongsOfTheKingdom.view.FixCenterRoundedImageView;

public class PlaylistMoreAdapter extends BindingRecyclerAdapter<GospelVideo, PlaylistMoreAdapter.VideoVH> {
    /**
     * Full video list for the player; it starts empty and each updateVideos call assigns the
     * caller's list to it.
     */
    private List<GospelVideo> videos = new ArrayList<>();
    private String playlistId;
    private String playlistTitle;
    /**
     * Page token handed to the player; set by the constructor and replaced by every updateVideos
     * call.
     */
    private String nextPageToken;

    public PlaylistMoreAdapter(String playlistTitle, String playlistId, int itemLayout, String nextPageToken) {
        super(itemLayout);
        this.playlistTitle = playlistTitle;
        this.playlistId = playlistId;
        this.nextPageToken = nextPageToken;
    }

    @Override
    protected void bindItem(VideoVH holder, GospelVideo gospelVideo, int position) {
        bindVideo(holder, gospelVideo);
    }

    private void bindVideo(VideoVH holder, GospelVideo gospelVideo) {
        String url = gospelVideo.getThumbnailURL();
        holder.videoTitle.setText(gospelVideo.getTitle());
        holder.videoCount.setText(TextFormatUtils.formatNumber(gospelVideo.getViewCount()));
        holder.videoThumbnail.setDuration(gospelVideo.getDuration());
        holder.videoPublishDate.setText(gospelVideo.getPublishedDate());
        ImageLoader2.loadThumbnail(holder.itemView.getContext(), url, gospelVideo.getId(), holder.videoThumbnail);
        // The listener is set again on each bind, so a recycled row opens the video it now shows,
        // not the one it showed before.
        holder.itemView.setOnClickListener((v) -> onVideoClick(gospelVideo, v));
    }

    private void onVideoClick(GospelVideo gospelVideo, View view) {
        // Offline, a tap only shows a toast: the player is not started and no play is logged.
        if (!NetworkUtils2.isNetworkAvailable()) {
            ToastUtils.showToastFromRes(view.getContext(), R.string.no_network);
            return;
        }
        // Handed to the player as its maximum: 16 on a tablet, 10 otherwise.
        int max = App.getInstance().isTablet() ? 16 : 10;
        YouTubeNextPlaylistActivity.start(view.getContext(), playlistId, gospelVideo, videos, nextPageToken, max);
        GAEventSendUtil.logVideoPlay(gospelVideo.getTitle(), playlistTitle);
    }

    // Shows only the first inialMax videos but keeps the whole list for the player
    public void updateVideos(List<GospelVideo> list, String token, int inialMax) {
        // subList is a view of list from index 0 up to inialMax, so inialMax must lie between 0
        // and list.size() or this throws IndexOutOfBoundsException. Example: a 12-video list with
        // inialMax 5 shows videos 0 to 4 while videos keeps all 12.
        super.setItems(list.subList(0,inialMax));
        videos = list;
        nextPageToken = token;
        notifyDataSetChanged();
    }

    @Override
    public void onViewRecycled(VideoVH holder) {
        super.onViewRecycled(holder);

        // Recycling any row cancels the request registered under the tag getYoutubeVideo.
        YoutubeApi.getInstance().cancelRequest("getYoutubeVideo");
    }

    class VideoVH extends BaseViewHolder {
        @BindView(R.id.video_thumbnail)
        FixCenterRoundedImageView videoThumbnail;
        @BindView(R.id.video_title)
        TextView videoTitle;
        @BindView(R.id.video_count)
        TextView videoCount;
        @BindView(R.id.video_publish_date)
        TextView videoPublishDate;
        Unbinder unbinder;

        public VideoVH(View itemView) {
            super(itemView);
            // bind fills the four @BindView fields through the matching binding class.
            unbinder = ButterKnife.bind(this,itemView);
        }
    }
}
