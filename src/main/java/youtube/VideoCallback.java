/*
 * This turns a video-details response into GospelVideo objects and delivers them in a PlaylistData
 * through onVideosLoaded. An empty result, or any exception during conversion, is reported as
 * onError 1001. When the locale check says Myanmar, each title and description passes through
 * MyanmarConverter using the top activity. Dates, durations and view counts are formatted by the
 * project's text and time utilities before storing. PlaylistCallback and SearchCallback use
 * subclasses of this callback as their second-stage request.
 */
package youtube;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.MyanmarConverter;

import java.util.ArrayList;
import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.entity.GospelVideo;
import org.ElvaNor.NewSongsOfTheKingdom.entity.PlaylistData;
import org.ElvaNor.NewSongsOfTheKingdom.entity.YoutubeVideoModel;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.TextFormatUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.TimeUtils;

public abstract class VideoCallback<T extends YoutubeVideoModel> extends RetrofitCallback<T> {

    protected VideoCallback() {

    }

    public abstract void onVideosLoaded(PlaylistData playlistData);

    /**
     * Builds one GospelVideo per item, in response order. A null item list, or a missing snippet,
     * contentDetails or statistics entry, throws, and the throw is caught in onSuccess.
     */
    private List<GospelVideo> toGospelVideos(T model) {
        List<GospelVideo> gospelVideoList = new ArrayList<>();
        List<YoutubeVideoModel.ItemsBean> itemsBeans = model.getItems();
        for (YoutubeVideoModel.ItemsBean itemsBean : itemsBeans) {
            GospelVideo gospelVideo = new GospelVideo();
            gospelVideo.setId(itemsBean.getId());
            if (LocaleUtil.isMyanmar()) {
                gospelVideo.setTitle(MyanmarConverter.unknownToDisplay(ActivityUtils.getTopActivity(), itemsBean.getSnippet().getTitle()));
            } else {
                gospelVideo.setTitle(itemsBean.getSnippet().getTitle());
            }
            // Keeps the first 19 characters of the ISO 8601 timestamp, the yyyy-MM-ddTHH:mm:ss
            // part, before formatting it as a relative time. A shorter string throws
            // StringIndexOutOfBoundsException.
            gospelVideo.setPublishedDate(TimeUtils.formatTimeAgoFromString(itemsBean.getSnippet().getPublishedAt().substring(0, 19)));
            gospelVideo.setDuration(TimeUtils.formatIsoDuration(itemsBean.getContentDetails().getDuration()));
            gospelVideo.setViewCount(TextFormatUtils.formatWithCommas(itemsBean.getStatistics().getViewCount()));
            if (LocaleUtil.isMyanmar()) {
                gospelVideo.setDescription(MyanmarConverter.unknownToDisplay(ActivityUtils.getTopActivity(), itemsBean.getSnippet().getDescription()));
            } else {
                gospelVideo.setDescription(itemsBean.getSnippet().getDescription());
            }
            // The thumbnail address is derived from the video id alone, not read from the
            // response's thumbnail data.
            gospelVideo.setThumbnailURL("http://img.youtube.com/vi/" + gospelVideo.getId() + "/hqdefault.jpg");
            gospelVideoList.add(gospelVideo);
        }
        return gospelVideoList;
    }

    @Override
    public void onSuccess(T model) {

        try {
            List<GospelVideo> gospels = toGospelVideos(model);
            PlaylistData playlistData = new PlaylistData();
            playlistData.setNumVideo(gospels.size());
            playlistData.getVideos().addAll(gospels);
            // An empty conversion counts as an error, so onVideosLoaded only ever receives at
            // least one video.
            if (gospels.size() > 0) {
                onVideosLoaded(playlistData);
            } else {
                onError(1001, "未知错误");
            }
        } catch (Exception e) {
            e.printStackTrace();
            onError(1001, "未知错误");
        }

    }

}
