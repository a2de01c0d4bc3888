/*
 * Declares listing, lookup by video id, deletion and insertion of video_history rows, each a video
 * id with a watch_history value.
 */
package org.ElvaNor.NewSongsOfTheKingdom.video;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.entity.VideoHistoryData;

public interface  VideoHistoryDao {
    List<VideoHistoryData> getAll();

    VideoHistoryData findByVideoId(String historyId);

    void deleteByVideoId(String videoId);

    void delete(VideoHistoryData... histories);

    void insert(VideoHistoryData... histories);
}
