/*
 * Lists a playlist's videos one per row, lets the list grow page by page, and opens the player on
 * a tapped video. Each bind fills the title, formatted view count, duration, publish date and
 * thumbnail, and attaches a click handler for that video. A tap checks the network, then hands the
 * player the playlist id, the tapped video, every loaded video and the current page token, and
 * logs the play. appendVideos adds a page and stores its token, so the player gets the token from
 * the most recent append, or the constructor's if there was none.
 */
package org.ElvaNor.NewSongsOfTheKingdom.video.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import image.ImageLoader2;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseViewHolder;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BindingRecyclerAdapter;
import org.ElvaNor.NewSongsOfTheKingdom.entity.GospelVideo;
import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2;
import org.ElvaNor.NewSongsOfTheKingdom.utils.TextFormatUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.ToastUtils;
import org.ElvaNor.NewSongsOfTheKingdom.video.YouTubeNextPlaylistActivity;
import org.ElvaNor.NewSongsOfTheKingdom.view.FixCenterRoundedImageView;

public class VideoPlaylistAdapter extends BindingRecyclerAdapter<GospelVideo, VideoPlaylistAdapter.VideoVH> {
    private String playlistId;
    /**
     * Token handed to the player; it comes from the constructor and is replaced by each
     * appendVideos call.
     */
    private String nextPageToken;
    private String playlistTitle;

    public VideoPlaylistAdapter(String nextPageToken, String playlistId, int videoItemLayout, String playlistTitle) {
        super(videoItemLayout);
        this.playlistId = playlistId;
        this.nextPageToken = nextPageToken;
        this.playlistTitle = playlistTitle;
    }

    @Override
    protected void bindItem(VideoVH holder, GospelVideo gospelVideo, int position) {
        bindVideo(holder, gospelVideo);
    }

    private void bindVideo(VideoVH holder, GospelVideo gospelVideo) {
        holder.videoTitle.setText(gospelVideo.getTitle());
        holder.videoCount.setText(TextFormatUtils.formatNumber(gospelVideo.getViewCount()));
        holder.videoThumbnail.setDuration(gospelVideo.getDuration());
        holder.videoPublishDate.setText(gospelVideo.getPublishedDate());

        String url = gospelVideo.getThumbnailURL();
        ImageLoader2.loadThumbnail(holder.itemView.getContext(), url, gospelVideo.getId(), holder.videoThumbnail);

        // The listener is set again on each bind, so a recycled row opens the video it now shows.
        holder.itemView.setOnClickListener((v) -> onVideoClick(gospelVideo,v));
    }

    private void onVideoClick(GospelVideo gospelVideo, View view) {
        openVideo(view, gospelVideo);
    }

    /**
     * Protected so that subclasses can change what a tap does. Offline it only shows a toast, and
     * it does nothing while the base class item list is null.
     */
    protected void openVideo(View view, GospelVideo gospelVideo) {
        if (!NetworkUtils2.isNetworkAvailable()) {
            ToastUtils.showToastFromRes(view.getContext(), R.string.no_network);
            return;
        }
        if (items == null) return;

        // The player gets every loaded video with a fixed maximum of 48.
        YouTubeNextPlaylistActivity.start(view.getContext(), playlistId, gospelVideo, items, nextPageToken, 48);
        GAEventSendUtil.logVideoPlay(gospelVideo.getTitle(),playlistTitle);

    }

    public void appendVideos(List<GospelVideo> list, String nextPageToken) {
        super.addItems(list);
        // The inserted range starts at the old count: with 20 videos loaded and 10 appended,
        // getItemCount is 30 after addItems, so rows 20 to 29 are announced. This needs addItems
        // to have already grown the count.
        notifyItemRangeInserted(getItemCount() - list.size(), list.size());
        this.nextPageToken = nextPageToken;
    }

    /**
     * Public and static with public fields; unlike the other holders it keeps no Unbinder.
     */
    public static class VideoVH extends BaseViewHolder {

        @BindView(R.id.video_thumbnail)
        public FixCenterRoundedImageView videoThumbnail;
        @BindView(R.id.video_title)
        public TextView videoTitle;
        @BindView(R.id.video_count)
        public TextView videoCount;
        @BindView(R.id.video_publish_date)
        public TextView videoPublishDate;

        public VideoVH(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }

    }
}
