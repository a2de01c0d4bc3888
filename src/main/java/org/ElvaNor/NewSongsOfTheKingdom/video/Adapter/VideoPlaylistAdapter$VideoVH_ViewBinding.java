/*
 * Attaches the four views of a VideoPlaylistAdapter.VideoVH row to its fields and detaches them
 * again: the constructor finds the thumbnail, title, view count and publish date by id and type,
 * and unbind nulls them.
 */
package org.ElvaNor.NewSongsOfTheKingdom.video.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.view.FixCenterRoundedImageView;

public class VideoPlaylistAdapter$VideoVH_ViewBinding implements Unbinder {
  private VideoPlaylistAdapter.VideoVH target;

  public VideoPlaylistAdapter$VideoVH_ViewBinding(VideoPlaylistAdapter.VideoVH target, View source) {
    this.target = target;

    // The thumbnail must be a FixCenterRoundedImageView because the adapter calls setDuration on
    // it; a missing id or a wrong type throws at lookup.
    target.videoThumbnail = Utils.findRequiredViewAsType(source, R.id.video_thumbnail, "field 'videoThumbnail'", FixCenterRoundedImageView.class);
    target.videoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'videoTitle'", TextView.class);
    target.videoCount = Utils.findRequiredViewAsType(source, R.id.video_count, "field 'videoCount'", TextView.class);
    target.videoPublishDate = Utils.findRequiredViewAsType(source, R.id.video_publish_date, "field 'videoPublishDate'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoPlaylistAdapter.VideoVH target = this.target;
    // Only the first unbind succeeds; target is null afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoThumbnail = null;
    target.videoTitle = null;
    target.videoCount = null;
    target.videoPublishDate = null;
  }
}
